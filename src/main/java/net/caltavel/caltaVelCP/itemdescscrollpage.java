/*
 * Shows a selected item's valuation fields as editable rows in one scrolling custom list view. The
 * row kinds are drop-down text fields, decimal fields, date fields and notes. On appear, captions
 * and stored values come from the main page's processor, and one row panel is built for each
 * caption that is not skipped. Each row's controls carry a tag map with the row's list index and
 * field number, which the edit handlers use to find the column name before writing back through
 * `_updatetabtextvalue`. Shared flags, the `_editing*` references and `_scrollindex` tie change,
 * Enter and focus events together so that each edit is saved once and the scroll position is
 * restored afterwards. Work that waits on a dialog or a sleep runs as resumable routines.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements `SubDelegator` so that the runtime can hand events to this instance by name.
 * `callSub` handles only page creation directly.
 */
public class itemdescscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance of the page. The first instance loads it from the class's methods
     * through `loadHtSubs`, and later instances pass the same table to their `BA`.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xmainpage _mainpage = null;
    /**
     * Pending note edit. `_textareanote_textchanged` sets `_notedited` and `_notetext`, and the
     * focus-loss or Enter path writes `_notetext` to storage.
     */
    public boolean _notedited = false;
    public String _notetext = "";
    /**
     * Each `_editing*` field refers to the field of that kind that has an unsaved edit. It is
     * cleared to `Null` once the save starts, and the Linux tab switch uses it to flush pending
     * edits.
     */
    public b4xfloattextfield _editingdecimal = null;
    public b4xfloattextfield _editingdate = null;
    public b4xfloattextfield _editingnote = null;
    /**
     * True while the page is rebuilding its rows. The text-change handlers then ignore the
     * `_settext` calls made during row creation, so loaded values never count as user edits.
     */
    public boolean _loading = false;
    public customlistview _customlistview_fields = null;
    /**
     * Running list index used to number rows. `_addcomborows` resets it to -1 so the first row
     * gets 0, and the decimal, date and note builders keep counting, so each tag's `clvRowNumber`
     * equals the row's position in the list.
     */
    public int _rowcounter = 0;
    /**
     * These row views are rebound by `LoadLayout` each time a row layout is loaded, so they point
     * only at the most recently built row of that kind. Anything specific to a row lives in its
     * tag map.
     */
    public b4xfloattextfield _b4xfloattextfieldcaption = null;
    public b4xcombobox _b4xcombobox_data = null;
    public B4XViewWrapper _button_addtoddl = null;
    public B4XViewWrapper _button_clear_value = null;
    public B4XViewWrapper _button_editddl = null;
    public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
    public b4xfloattextfield _textfield_decimal = null;
    public boolean _decimaledited = false;
    public String _decimaltext = "";
    /**
     * Enter and focus loss can both try to save the same decimal edit. The first to save sets its
     * flag so the other skips, and the save routine clears both flags when it finishes.
     */
    public boolean _decimalenterhandled = false;
    public boolean _decimalfocushandled = false;
    public b4xfloattextfield _b4xfloatdatefieldcaption = null;
    public swiftbutton _btndate = null;
    public b4xdialog _dialog = null;
    public b4xdatetemplate _datetemplate = null;
    public b4xfloattextfield _textfield_date = null;
    public B4XViewWrapper _button_date_clear_value = null;
    public boolean _dateedited = false;
    /**
     * Same Enter/focus-loss guard as for decimals, applied to date edits and cleared by the date
     * save routine.
     */
    public boolean _dateenterhandled = false;
    public boolean _datefocushandled = false;
    public String _datetext = "";
    public b4xfloattextfield _b4xfloatnotefieldcaption = null;
    public b4xfloattextfield _textareanote = null;
    /**
     * Captions and values per field kind, all held in caption order. For example, index 0 of
     * `_comboarray` is the caption of combo field 1, and `_combovalues` holds the stored text of
     * that same field at the same index.
     */
    public List _comboarray = null;
    public List _combovalues = null;
    public List _decimalarray = null;
    public List _decimalarray2 = null;
    public List _datearray = null;
    public List _datearray2 = null;
    public List _noteheadingarray = null;
    public List _notearray = null;
    public String _addtoddl_text_value = "";
    public b4xcombobox _combobox = null;
    public astabmenu _astabmenu1 = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    /**
     * First visible list index. It is recorded before actions that save data or leave the page,
     * and `ResumableSub_B4XPage_Appear` and the date handlers jump back to it, falling back to 0
     * if the jump throws.
     */
    public int _scrollindex = 0;
    public int _pendingrow = 0;
    public B4XViewWrapper _buttonclose = null;
    public B4XViewWrapper _button_print_page = null;
    /**
     * Extra pixels added to every row's height. It is set to 20 each time the page appears.
     */
    public int _itempadding = 0;
    public dateutils _dateutils = null;
    public main _main = null;
    public cpexecutehtml _cpexecutehtml = null;
    public cpreporthtml _cpreporthtml = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    public b4xcollections _b4xcollections = null;
    public dbutils _dbutils = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the `BA` context only once per instance and then runs `_class_globals`, which must
     * happen before any field is used because it allocates every wrapper and list.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.itemdescscrollpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // Shell mode invokes `_class_globals` directly by reflection. Otherwise it is raised as
        // the "class_globals" event through the same `BA`.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", itemdescscrollpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Saves a pending note using the field recorded in `_editingnote`. It is called from the tab
     * switch and from Enter on a note. A failure, such as a tag that is not a map, is logged
     * rather than thrown, and then `_editingnote` is left set.
     */
    public String _alt_textareanote_focuschanged() throws Exception {
        try {
            // The note number comes from the tag set in `_createnoterow`, so the note built from
            // the third caption saves under label 3.
            int _altnotenumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _editingnote._tag)).Get("noteFieldNumber"));
            String _alttxt = _mainpage._processor.getNoteLabel(_mainpage._processor.TYPE_VALUATION,
                    _altnotenumber);
            // Writes `_notetext`, the last text captured by the change handler, not a fresh read
            // of the field, keyed by the main page's collection index and selected item row.
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage._processor.TYPE_VALUATION, _alttxt, _notetext);
            _editingnote = (b4xfloattextfield) Common.Null;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("141484303", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * The save routine reads the shared `_datetext`, not the passed field's text. The field is
     * passed only so the routine can find the date number from its tag.
     */
    public String _alt_textfield_date_focuschanged() throws Exception {
        _savedatefield(_editingdate);
        _editingdate = (b4xfloattextfield) Common.Null;
        return "";
    }

    /**
     * Starts the decimal save, which runs synchronously until it either finishes or waits on an
     * error dialog, and then drops the pending reference.
     */
    public String _alt_textfield_decimal_focuschanged() throws Exception {
        _savedecimalfield(_editingdecimal);
        _editingdecimal = (b4xfloattextfield) Common.Null;
        return "";
    }

    /**
     * Hands the tab index to the main page after the optional flush, so a tab change never loses
     * an edit whose focus-loss event has not yet fired on Linux.
     */
    public String _astabmenu1_tabclick(int _tabindex) throws Exception {
        // On linux pending edits are saved explicitly before switching tabs
        if (_mainpage._processor._processcommon._platformname.equals("linux")) {
            // Both checks are needed. After a save the reference is set to `Null`, and before any
            // edit it is the fresh uninitialized wrapper from `_class_globals`, so only a field
            // set by a change handler passes.
            if (Common.Not(_editingdecimal == null) && _editingdecimal.IsInitialized()) {
                _alt_textfield_decimal_focuschanged();
            }
            if (Common.Not(_editingdate == null) && _editingdate.IsInitialized()) {
                _alt_textfield_date_focuschanged();
            }
            if (Common.Not(_editingnote == null) && _editingnote.IsInitialized()) {
                _alt_textareanote_focuschanged();
            }
        }
        _mainpage._handleastabmenu1_click_event(_tabindex);
        return "";
    }

    /**
     * The combo that raised the event comes from `Sender`, and its tag gives the combo number. An
     * index of -1 means no item is selected, for example after the value was cleared, and then
     * nothing is written.
     */
    public String _b4xcombobox_data_selectedindexchanged(int _index) throws Exception {
        b4xcombobox _b = (b4xcombobox) Common.Sender(ba);
        int _combonumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _b._tag)).Get("comboBoxNumber"));
        if (_index > -1) {
            // The column label is found from the combo number, so selecting "Oak" in combo 2
            // stores "Oak" under the text label of field 2.
            String _fieldname = _mainpage._processor.getTextLabel(_mainpage._processor.TYPE_VALUATION,
                    _combonumber);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage._processor.TYPE_VALUATION, _fieldname, _b._getselecteditem());
        }
        // Recorded whether or not a value was written, so a later rebuild returns to this spot.
        _scrollindex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    /**
     * Starts the appear routine. Control returns here at its first `Sleep`, and the rest of the
     * rebuild runs when the sleep completes.
     */
    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    /**
     * Returns the routine wrapped as a `ResumableSubWrapper` so the page framework can wait for
     * its result. The routine completes within this first resume and returns true.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Runs once when the page is created. It loads the main layout, which binds the list view and
     * tab menu, and initializes the eight lists before the appear routine clears and refills them.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        _root1.LoadLayout("ItemPageCLV_Layout", ba);
        _comboarray.Initialize();
        _combovalues.Initialize();
        _decimalarray.Initialize();
        _decimalarray2.Initialize();
        _datearray.Initialize();
        _datearray2.Initialize();
        _noteheadingarray.Initialize();
        _notearray.Initialize();
        // The tab menu's entries are supplied by the main page, so this page shows the same tabs
        // as the rest of the app.
        _mainpage._addtabs(_astabmenu1);
        _dialog._initialize(ba, _root);
        _dialog._title = "Select Date";
        // The date picker used by `_btndate_click` is shown inside `_dialog` with this template.
        // The minimum year of 1000 keeps old dates selectable.
        _datetemplate._initialize(ba);
        _datetemplate._minyear = 1000;
        _scrollindex = 0;
        _pendingrow = 0;
        return "";
    }

    /**
     * A keyboard height in pixels adds a spacer row of that height at the end of the list, and a
     * height of 0 removes it.
     */
    public String _b4xpage_keyboardstatechanged(float _height) throws Exception {
        _updatespacer(_customlistview_fields, (int) _height, 0);
        return "";
    }

    public void _btndate_click() throws Exception {
        new ResumableSub_btnDate_Click(this).resume(ba, null);
    }

    /**
     * Opens the "Add to DDL Page" for the clicked row's combo. It first clears that page's text
     * field and gives it the combo number, so the new entry is added to the right drop-down list.
     */
    public String _button_addtoddl_click() throws Exception {
        B4XViewWrapper _b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        int _combonumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _b.getTag())).Get("comboBoxNumber"));
        _mainpage._addtoddlpage._b4xfloattextfield1._settext("");
        _mainpage._addtoddlpage._combonumber = _combonumber;
        b4xpages._showpage(ba, "Add to DDL Page");
        _scrollindex = _customlistview_fields._getfirstvisibleindex();
        _b.RequestFocus();
        return "";
    }

    /**
     * Clears a combo value. It stores an empty string under the combo's column, then finds that
     * row's combo through the list panel and resets its selection.
     */
    public String _button_clear_value_click() throws Exception {
        B4XViewWrapper _b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map _buttontag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
        int _combonumber = (int) BA.ObjectToNumber(_buttontag.Get("comboBoxNumber"));
        // `_rowcounter` is reused here to hold the clicked row's list index taken from the tag.
        // This is safe only because the row builders are not running at the same time.
        _rowcounter = (int) BA.ObjectToNumber(_buttontag.Get("clvRowNumber"));
        String _fieldname = _mainpage._processor.getTextLabel(_mainpage._processor.TYPE_VALUATION,
                _combonumber);
        _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage._processor.TYPE_VALUATION, _fieldname, "");
        _scrollindex = _customlistview_fields._getfirstvisibleindex();
        // Relies on the row layout placing the combo's base view at child index 1 of the row
        // panel, with the `b4xcombobox` object as that view's tag.
        b4xcombobox _c = (b4xcombobox) _customlistview_fields._getpanel(_rowcounter).GetView(1).getTag();
        _setcombotext(_c, "");
        // After the text is cleared, the processor chooses the index for an empty value, so the
        // selection is decided by the same rule as on load.
        _c._setselectedindex(_mainpage._processor._selectcomboboxindex(_mainpage._collectionindex,
                _mainpage._processor.TYPE_VALUATION, _c, _combonumber, ""));
        return "";
    }

    /**
     * Clears a date by storing "0". `_createdaterow` shows a stored 0 as a blank field, so the row
     * reads empty after the next rebuild as well.
     */
    public String _button_date_clear_value_click() throws Exception {
        B4XViewWrapper _b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map _buttontag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _b.getTag());
        int _datenumber = (int) BA.ObjectToNumber(_buttontag.Get("dateFieldNumber"));
        String _fieldname = _mainpage._processor.dateColumnName(_mainpage._processor.TYPE_VALUATION,
                _datenumber);
        _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage._processor.TYPE_VALUATION, _fieldname, BA.NumberToString(0));
        _scrollindex = _customlistview_fields._getfirstvisibleindex();
        b4xfloattextfield _datefield = null;
        try {
            // The row's date text field is child index 3 of the row panel. Errors reaching it are
            // only logged, because the stored value is already cleared.
            _datefield = (b4xfloattextfield) _customlistview_fields._getpanel((int) BA.ObjectToNumber(_buttontag.Get("clvRowNumber")))
                    .GetView(3).getTag();
            _datefield._settext("");
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("141811995",
                    "Error clearing " + (_datefield == null ? "" : _datefield._gettext()) + " = [" + Common.LastException(ba).getMessage() + "]", 0);
        }
        // `_jumptoitem` can throw if the recorded index is no longer valid. In that case the
        // position is reset to the top.
        try {
            _customlistview_fields._jumptoitem(_scrollindex);
        } catch (Exception e) {
            ba.setLastException(e);
            _scrollindex = 0;
            _customlistview_fields._jumptoitem(0);
        }
        return "";
    }

    /**
     * Opens the "Edit DDL Page" for the clicked combo. Its label shows the caption at index
     * `_combonumber - 1`, so combo 2 shows `_comboarray` entry 1.
     */
    public String _button_editddl_click() throws Exception {
        B4XViewWrapper _b = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        int _combonumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _b.getTag())).Get("comboBoxNumber"));
        editddlpage _dlgpage = (editddlpage) b4xpages._getpage(ba, "Edit DDL Page");
        _dlgpage._labelddl.setText(BA.ObjectToCharSequence(_comboarray.Get(_combonumber - 1)));
        _dlgpage.selectedRow = _combonumber;
        // The DDL page receives the combo number as its selected row and a sleep time of 0 before
        // it is shown.
        _dlgpage.sleepMs = 0;
        b4xpages._showpage(ba, "Edit DDL Page");
        _scrollindex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    public void _button_print_page_click() throws Exception {
        new ResumableSub_Button_Print_Page_Click(this).resume(ba, null);
    }

    /**
     * Takes the same path as a back request: the keyboard is hidden and the main page returns to
     * tab 0.
     */
    public String _buttonclose_click() throws Exception {
        _b4xpage_closerequest();
        return "";
    }

    /**
     * Allocates a fresh, uninitialized wrapper for every view field and an empty list for every
     * collection. The views are bound later by `LoadLayout`, and the lists are initialized in
     * `_b4xpage_created`.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _mainpage = new b4xmainpage();
        _notedited = false;
        _notetext = "";
        _editingdecimal = new b4xfloattextfield();
        _editingdate = new b4xfloattextfield();
        _editingnote = new b4xfloattextfield();
        _loading = false;
        _customlistview_fields = new customlistview();
        _rowcounter = 0;
        _b4xfloattextfieldcaption = new b4xfloattextfield();
        _b4xcombobox_data = new b4xcombobox();
        _button_addtoddl = new B4XViewWrapper();
        _button_clear_value = new B4XViewWrapper();
        _button_editddl = new B4XViewWrapper();
        _b4xfloatdecimalfieldcaption = new b4xfloattextfield();
        _textfield_decimal = new b4xfloattextfield();
        _decimaledited = false;
        _decimaltext = "";
        _decimalenterhandled = false;
        _decimalfocushandled = false;
        _b4xfloatdatefieldcaption = new b4xfloattextfield();
        _btndate = new swiftbutton();
        _dialog = new b4xdialog();
        _datetemplate = new b4xdatetemplate();
        _textfield_date = new b4xfloattextfield();
        _button_date_clear_value = new B4XViewWrapper();
        _dateedited = false;
        _dateenterhandled = false;
        _datefocushandled = false;
        _datetext = "";
        _b4xfloatnotefieldcaption = new b4xfloattextfield();
        _textareanote = new b4xfloattextfield();
        _notedited = false;
        _notetext = "";
        _comboarray = new List();
        _combovalues = new List();
        _decimalarray = new List();
        _decimalarray2 = new List();
        _datearray = new List();
        _datearray2 = new List();
        _noteheadingarray = new List();
        _notearray = new List();
        _addtoddl_text_value = "";
        _combobox = new b4xcombobox();
        _astabmenu1 = new astabmenu();
        _b4xfloattextfielditemlistvalue = new b4xfloattextfield();
        _scrollindex = 0;
        _pendingrow = 0;
        _buttonclose = new B4XViewWrapper();
        _button_print_page = new B4XViewWrapper();
        _itempadding = 0;
        return "";
    }

    public String _customlistview_fields_itemclick(int _index, Object _value) throws Exception {
        // Clicks on the keyboard spacer row are ignored
        if (_isstub(_value)) {
            return "";
        }
        return "";
    }

    /**
     * Builds one date row: a full-width panel loaded from "DateRow_Layout". The 60 dip height is
     * replaced by the caller.
     */
    public B4XViewWrapper _createdaterow(String _caption, int _index, int _rowcounter1) throws Exception {
        B4XViewWrapper _panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _panel.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        _panel.LoadLayout("DateRow_Layout", ba);
        _setfieldtext(_b4xfloatdatefieldcaption, _caption);
        // The caption field is disabled so that it acts as a read-only label showing the field's
        // caption.
        _b4xfloatdatefieldcaption._gettextfield().setEnabled(false);
        // One map is shared by the picker button, the clear button and the text field. Each
        // handler can therefore reach the same row index and date number from whichever control
        // raised the event.
        Map _datefieldmap = Common.createMap(new Object[]{"clvRowNumber", _rowcounter1, "dateFieldNumber", _index});
        _btndate._tag = _datefieldmap.getObject();
        _button_date_clear_value.setTag(_datefieldmap.getObject());
        _textfield_date._tag = _datefieldmap.getObject();
        String _fieldname = _mainpage._processor.dateColumnName(_mainpage._processor.TYPE_VALUATION,
                _index);
        long _datelong = _mainpage._processor.getTabDateFieldValue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage._processor.TYPE_VALUATION, _fieldname);
        // A stored value of 0 means no date and shows as blank. Any other value is treated as
        // ticks and formatted with `DateTime.Date` in the current date format.
        if (_datelong == 0L) {
            _textfield_date._settext("");
        } else {
            _textfield_date._settext(DateTime.Date(_datelong));
        }
        return _panel;
    }

    /**
     * Builds one decimal row. The stored double is shown through `NumberToString`, so the field
     * starts with the processor's current value for this item and column.
     */
    public B4XViewWrapper _createdecimalrow(String _caption, int _index, int _rowcounter1) throws Exception {
        B4XViewWrapper _panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _panel.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        _panel.LoadLayout("DecimalRow_Layout", ba);
        _setfieldtext(_b4xfloatdecimalfieldcaption, _caption);
        _b4xfloatdecimalfieldcaption._gettextfield().setEnabled(false);
        Map _decimalfieldmap = Common.createMap(new Object[]{"clvRowNumber", _rowcounter1, "decimalFieldNumber", _index});
        _textfield_decimal._tag = _decimalfieldmap.getObject();
        // Decimal values are looked up by the decimal label for the field number, and
        // `ResumableSub_writeNewDecimalToDatabase` writes under the same label.
        String _fieldname = _mainpage._processor.getDecimalLabel(_mainpage._processor.TYPE_VALUATION,
                _index);
        _textfield_decimal._settext(BA.NumberToString(_mainpage._processor.getTabDoubleFieldValue(_mainpage._collectionindex,
                _mainpage._selecteditemrow, _mainpage._processor.TYPE_VALUATION, _fieldname)));
        return _panel;
    }

    /**
     * Builds one note row in a taller 200 dip panel. The caller then sets the final height from
     * the loaded caption and text area views.
     */
    public B4XViewWrapper _createnoterow(String _caption, int _index, int _rowcounter1) throws Exception {
        B4XViewWrapper _panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _panel.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(200));
        _panel.LoadLayout("NoteRow_Layout", ba);
        _setfieldtext(_b4xfloatnotefieldcaption, _caption);
        _b4xfloatnotefieldcaption._gettextfield().setEnabled(false);
        Map _notefieldmap = Common.createMap(new Object[]{"clvRowNumber", _rowcounter1, "noteFieldNumber", _index});
        _textareanote._tag = _notefieldmap.getObject();
        String _fieldname = _mainpage._processor.getNoteLabel(_mainpage._processor.TYPE_VALUATION,
                _index);
        // Notes are read as text under the note label, the same key the note save handlers write
        // to.
        _textareanote._settext(_mainpage._processor._gettabtextfieldvalue(_mainpage._collectionindex,
                _mainpage._selecteditemrow, _mainpage._processor.TYPE_VALUATION, _fieldname));
        return _panel;
    }

    /**
     * Builds one combo row. The drop-down items are filled first, then the tag map is attached to
     * the combo and its three buttons, and only then is the stored value selected.
     */
    public B4XViewWrapper _createcomborow(String _caption, int _combonumber, int _rowcounter1) throws Exception {
        B4XViewWrapper _panel = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _panel.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        _panel.LoadLayout("TextRow_Layout", ba);
        _setfieldtext(_b4xfloattextfieldcaption, _caption);
        _b4xfloattextfieldcaption._gettextfield().setEnabled(false);
        _loadcomboitems(_b4xcombobox_data, _combonumber);
        Map _combomap = Common.createMap(new Object[]{"clvRowNumber", _rowcounter1, "comboBoxNumber", _combonumber});
        _b4xcombobox_data._tag = _combomap.getObject();
        _button_addtoddl.setTag(_combomap.getObject());
        _button_clear_value.setTag(_combomap.getObject());
        _button_editddl.setTag(_combomap.getObject());
        // Must come after the tag is set, because `_setcombovalue` reads the combo number back
        // from the combo's tag.
        _setcombovalue(_b4xcombobox_data);
        return _panel;
    }

    /**
     * The difference between the root height and the new height is the area covered by the
     * keyboard. For example, a root of 1600 and a new height of 1000 give a 600 px spacer.
     */
    public String _ime_heightchanged(int _new, int _old) throws Exception {
        int _heightdiff = _root.getHeight() - _new;
        _updatespacer(_customlistview_fields, _heightdiff, 0);
        return "";
    }

    /**
     * Must run after "MainPage" is registered with the page framework, because every load and save
     * goes through the main page's processor and selection.
     */
    public Object _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        _mainpage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        return this;
    }

    /**
     * An empty list has no spacer. Otherwise only the last row is checked, because `_updatespacer`
     * always appends the spacer at the end.
     */
    public boolean _hasstubrow() throws Exception {
        if (_customlistview_fields._getsize() == 0) {
            return false;
        }
        return "~stub".equals(BA.ObjectToString(_customlistview_fields._getvalue(_customlistview_fields._getsize() - 1)));
    }

    public boolean _isstub(Object _value) throws Exception {
        return "~stub".equals(BA.ObjectToString(_value));
    }

    /**
     * Fetches the date captions for the current collection and the valuation type. Both are passed
     * as strings.
     */
    public String _loaddatecaptions() throws Exception {
        _datearray = _mainpage._processor.getTabDateCaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage._processor.TYPE_VALUATION), false);
        return "";
    }

    public String _loaddecimalcaptions() throws Exception {
        _decimalarray = _mainpage._processor.getTabDecimalCaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage._processor.TYPE_VALUATION), false);
        return "";
    }

    /**
     * A row index of 0 or less leaves the list as the appear routine cleared it, so no values are
     * read for it.
     */
    public String _loaddatearray2(int _index) throws Exception {
        if (_index > 0) {
            _datearray2 = _mainpage._processor.getTabDateValues(_mainpage._collectionindex, _index,
                    _mainpage._processor.TYPE_VALUATION);
        }
        return "";
    }

    public String _loaddecimalarray2(int _index) throws Exception {
        if (_index > 0) {
            _decimalarray2 = _mainpage._processor.getTabDecimalValues(_mainpage._collectionindex, _index,
                    _mainpage._processor.TYPE_VALUATION);
        }
        return "";
    }

    /**
     * Note values for the item are loaded into `_notearray`. The row builder reads the actual text
     * per field through `_gettabtextfieldvalue`.
     */
    public String _loadnotearray2(int _index) throws Exception {
        if (_index > 0) {
            _notearray = _mainpage._processor._gettabnotevalues(_mainpage._collectionindex, _index,
                    _mainpage._processor.TYPE_VALUATION);
        }
        return "";
    }

    /**
     * Stored combo texts for the selected item, one per combo field in caption order, consumed by
     * `_setcombovalue`.
     */
    public String _loadcombocaptions2(int _index) throws Exception {
        if (_index > 0) {
            _combovalues = _mainpage._processor._gettabtextvalues(_mainpage._collectionindex, _index,
                    _mainpage._processor.TYPE_VALUATION);
        }
        return "";
    }

    public String _loadnotecaptions() throws Exception {
        _noteheadingarray = _mainpage._processor._gettabnotecaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage._processor.TYPE_VALUATION), false);
        return "";
    }

    public String _loadcombocaptions() throws Exception {
        _comboarray = _mainpage._processor._gettabtextcaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage._processor.TYPE_VALUATION), false);
        return "";
    }

    /**
     * Replaces the combo's items with the drop-down list stored for this collection and combo
     * number.
     */
    public String _loadcomboitems(b4xcombobox _b, int _combonumber) throws Exception {
        _b._setitems(_mainpage._processor._gettabdropdownvalues(_mainpage._collectionindex,
                _mainpage._processor.TYPE_VALUATION, _combonumber));
        return "";
    }

    /**
     * Adds one row for each usable caption. The parameter is not read. The field number passed is
     * the caption position plus one, so skipping does not renumber fields: captions ["A",
     * "skipthiscaption", "C"] produce rows for fields 1 and 3.
     */
    public String _adddaterows(int _index) throws Exception {
        int _limit = _datearray.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            String _t1 = BA.ObjectToString(_datearray.Get(_i));
            // Captions starting with "skipthiscaption" or that are blank after trimming produce no
            // row and do not advance `_rowcounter`.
            if (Common.Not(_t1.startsWith("skipthiscaption")) && Common.Not(_t1.trim().length() == 0)) {
                _rowcounter++;
                B4XViewWrapper _p = _createdaterow(_t1, _i + 1, _rowcounter);
                // Row height is the main page's progress label height plus `_itempadding`, so
                // these rows match that label's height plus 20 px.
                _p.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _itempadding);
                // The row's value in the list is its row number, which is also stored in the tag
                // as `clvRowNumber`.
                _customlistview_fields._add(_p, _rowcounter);
            }
        }
        return "";
    }

    /**
     * Same filtering and numbering as the date rows. This runs after the combo rows, so
     * `_rowcounter` continues from the last combo row's index.
     */
    public String _adddecimalrows(int _index) throws Exception {
        int _limit = _decimalarray.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            String _t1 = BA.ObjectToString(_decimalarray.Get(_i));
            if (Common.Not(_t1.startsWith("skipthiscaption")) && Common.Not(_t1.trim().length() == 0)) {
                _rowcounter++;
                B4XViewWrapper _p = _createdecimalrow(_t1, _i + 1, _rowcounter);
                _p.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _itempadding);
                _customlistview_fields._add(_p, _rowcounter);
            }
        }
        return "";
    }

    /**
     * Note rows follow the date rows. The filter also drops caption index 4, so note field 5 never
     * gets a row.
     */
    public String _addnoterows(int _index) throws Exception {
        int _limit = _noteheadingarray.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            String _t1 = BA.ObjectToString(_noteheadingarray.Get(_i));
            // The fifth note field is not shown
            if (_i != 4 && Common.Not(_t1.startsWith("skipthiscaption")) && Common.Not(_t1.trim().length() == 0)) {
                _rowcounter++;
                B4XViewWrapper _p = _createnoterow(_t1, _i + 1, _rowcounter);
                // Height comes from the caption and text area just loaded for this row, plus
                // padding, so a taller text area in the layout gives a taller row.
                _p.setHeight(_b4xfloatnotefieldcaption._gettextfield().getHeight()
                        + _textareanote._gettextfield().getHeight() + _itempadding);
                _customlistview_fields._add(_p, _rowcounter);
            }
        }
        return "";
    }

    /**
     * Must be the first of the row builders, because it resets `_rowcounter` to -1 and the others
     * continue the count.
     */
    public String _addcomborows(int _index) throws Exception {
        _rowcounter = -1;
        int _limit = _comboarray.getSize() - 1;
        for (int _i = 0; _i <= _limit; _i++) {
            String _t1 = BA.ObjectToString(_comboarray.Get(_i));
            if (Common.Not(_t1.startsWith("skipthiscaption")) && Common.Not(_t1.trim().length() == 0)) {
                _rowcounter++;
                B4XViewWrapper _p = _createcomborow(_t1, _i + 1, _rowcounter);
                _p.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _itempadding);
                _customlistview_fields._add(_p, _rowcounter);
            }
        }
        return "";
    }

    /**
     * Selects the item whose text matches exactly, using `_indexof` on the combo's current items.
     */
    public String _setcombotext(b4xcombobox _b, String _text) throws Exception {
        _b._setselectedindex(_b._indexof(_text));
        return "";
    }

    public String _setfieldtext(b4xfloattextfield _b, String _text) throws Exception {
        _b._settext(_text);
        return "";
    }

    /**
     * Adds a spacer only when none exists, with height `_spacerheight - _prevheight`, and removes
     * it when the height drops to 0. A new positive height while a spacer exists does not resize
     * it, so 600 then 400 leaves the 600 px row.
     */
    public String _updatespacer(customlistview _clv, int _spacerheight, int _prevheight) throws Exception {
        // A "~stub" row at the end keeps the list scrollable above the keyboard
        if (_spacerheight > 0 && !_hasstubrow()) {
            B4XViewWrapper _spacer = B4XViewWrapper.XUI.CreatePanel(ba, "");
            // The spacer uses the list's default background colour so it blends with the rows
            // above.
            _spacer.setColor(_clv._defaulttextbackgroundcolor);
            _spacer.SetLayoutAnimated(0, 0, 0, _clv._asview().getWidth(), _spacerheight - _prevheight);
            _clv._add(_spacer, "~stub");
        } else if (_spacerheight == 0 && _hasstubrow()) {
            _clv._removeat(_clv._getsize() - 1);
        }
        return "";
    }

    /**
     * Selects the stored value in a combo. The combo number comes from its tag, and the value is
     * taken from `_combovalues` at number minus one.
     */
    public String _setcombovalue(b4xcombobox _b) throws Exception {
        int _combonumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _b._tag)).Get("comboBoxNumber"));
        // If there are fewer stored values than the combo number, the value is treated as empty.
        // For example, 3 stored values and combo 5 give "".
        String _value = _combovalues.getSize() >= _combonumber
                ? BA.ObjectToString(_combovalues.Get(_combonumber - 1)) : "";
        _b._setselectedindex(_mainpage._processor._selectcomboboxindex(_mainpage._collectionindex,
                _mainpage._processor.TYPE_VALUATION, _b, _combonumber, _value));
        return "";
    }

    /**
     * Enter on a note saves immediately through the same path as a tab switch.
     */
    public String _textareanote_enterpressed() throws Exception {
        _alt_textareanote_focuschanged();
        return "";
    }

    /**
     * Gaining focus resets `_notedited`, so a field is only saved if text changed during this
     * focus. Losing focus after an edit saves `_notetext` under the label taken from the sender's
     * tag.
     */
    public String _textareanote_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _notedited = false;
        } else if (_notedited) {
            _editingnote = (b4xfloattextfield) Common.Null;
            b4xfloattextfield _b = (b4xfloattextfield) Common.Sender(ba);
            int _notenumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _b._tag)).Get("noteFieldNumber"));
            String _fieldname = _mainpage._processor.getNoteLabel(_mainpage._processor.TYPE_VALUATION,
                    _notenumber);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage._processor.TYPE_VALUATION, _fieldname, _notetext);
            _scrollindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * While rows are being built this does nothing. Otherwise it records the new text and the
     * field being edited.
     */
    public String _textareanote_textchanged(String _old, String _new) throws Exception {
        if (Common.Not(_loading)) {
            _notedited = true;
            _notetext = _new;
            _editingnote = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Saves on Enter only if the text was edited and focus loss has not already saved it. Setting
     * `_dateenterhandled` makes the following focus loss skip its save.
     */
    public String _textfield_date_enterpressed() throws Exception {
        b4xfloattextfield _b = (b4xfloattextfield) Common.Sender(ba);
        if (Common.Not(_datefocushandled) && _dateedited) {
            _dateenterhandled = true;
            _scrollindex = _customlistview_fields._getfirstvisibleindex();
            _savedatefield(_b);
            _scrollindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * On focus loss after an edit, the pending reference is cleared first. The save runs only if
     * Enter did not already handle this edit.
     */
    public String _textfield_date_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _dateedited = false;
        } else if (_dateedited) {
            _editingdate = (b4xfloattextfield) Common.Null;
            b4xfloattextfield _b = (b4xfloattextfield) Common.Sender(ba);
            if (Common.Not(_dateenterhandled)) {
                _datefocushandled = true;
                _scrollindex = _customlistview_fields._getfirstvisibleindex();
                _savedatefield(_b);
                _scrollindex = _customlistview_fields._getfirstvisibleindex();
            }
        }
        return "";
    }

    /**
     * Captures the typed date text into `_datetext`, which the save routine parses later.
     */
    public String _textfield_date_textchanged(String _old, String _new) throws Exception {
        if (Common.Not(_loading)) {
            _dateedited = true;
            _datetext = _new;
            _editingdate = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Decimal counterpart of the date Enter handler, sharing the same flags with its focus
     * handler.
     */
    public String _textfield_decimal_enterpressed() throws Exception {
        b4xfloattextfield _b = (b4xfloattextfield) Common.Sender(ba);
        if (Common.Not(_decimalfocushandled) && _decimaledited) {
            _decimalenterhandled = true;
            _scrollindex = _customlistview_fields._getfirstvisibleindex();
            _savedecimalfield(_b);
            _scrollindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Gaining focus only resets `_decimaledited`. Losing focus saves unless Enter already did, and
     * `_decimalfocushandled` blocks a later Enter from saving again.
     */
    public String _textfield_decimal_focuschanged(boolean _hasfocus) throws Exception {
        if (_hasfocus) {
            _decimaledited = false;
        } else if (_decimaledited) {
            _editingdecimal = (b4xfloattextfield) Common.Null;
            b4xfloattextfield _b = (b4xfloattextfield) Common.Sender(ba);
            if (Common.Not(_decimalenterhandled)) {
                _decimalfocushandled = true;
                _scrollindex = _customlistview_fields._getfirstvisibleindex();
                _savedecimalfield(_b);
                _scrollindex = _customlistview_fields._getfirstvisibleindex();
            }
        }
        return "";
    }

    /**
     * Captures the typed text into `_decimaltext`, which the decimal save routine validates and
     * writes.
     */
    public String _textfield_decimal_textchanged(String _old, String _new) throws Exception {
        if (Common.Not(_loading)) {
            _decimaledited = true;
            _decimaltext = _new;
            _editingdecimal = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * A new routine is started on each call. It runs until it finishes or waits on an error
     * message box.
     */
    public void _savedatefield(b4xfloattextfield _datefield) throws Exception {
        new ResumableSub_writeNewDateToDatabase(this, _datefield).resume(ba, null);
    }

    public void _savedecimalfield(b4xfloattextfield _decimalfield) throws Exception {
        new ResumableSub_writeNewDecimalToDatabase(this, _decimalfield).resume(ba, null);
    }

    /**
     * Stores the sender first so that `Common.Sender` works inside the handler. Only page creation
     * is dispatched here, and any other name returns `SubNotFound`.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty handlers named after the events ("complete", "msgbox_result") that the resumable
     * routines wait on.
     */
    public void _complete(int _result) throws Exception {}

    public void _msgbox_result(int _result) throws Exception {}

    /**
     * Validates and saves the shared `_decimaltext` for the field whose tag is held. Each state is
     * one step, and a wait on a message box returns and resumes at the next state.
     */
    public static class ResumableSub_writeNewDecimalToDatabase extends BA.ResumableSub {
        Map _decimalfieldtag = null;
        int _decimalfieldnumber = 0;
        String _fieldname = "";
        Object _sf = null;
        int _result = 0;
        itemdescscrollpage parent;
        b4xfloattextfield _decimalfield;

        public ResumableSub_writeNewDecimalToDatabase(itemdescscrollpage parent, b4xfloattextfield _decimalfield) {
            this.parent = parent;
            this._decimalfield = _decimalfield;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // The outer loop catches any exception. If a handler state is set in `catchState`, the
            // routine continues there. If `catchState` is 0, the exception is rethrown to the
            // caller.
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                // Empty text is saved as "0". For example, "" becomes "0" and is
                                // stored, "12.5" is stored as typed, and "abc" fails `IsNumber`
                                // and shows the "Invalid number format" message.
                                if (parent._decimaltext.equals("")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                // Writes into the page's shared field, so the normalized text is
                                // what the later steps see.
                                parent._decimaltext = BA.NumberToString(0);
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                if (Common.IsNumber(parent._decimaltext)) {
                                    state = 9;
                                } else {
                                    state = 17;
                                }
                                continue;
                            case 9:
                                state = 10;
                                _decimalfieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _decimalfield._tag);
                                _decimalfieldnumber = (int) BA.ObjectToNumber(_decimalfieldtag.Get("decimalFieldNumber"));
                                _fieldname = parent._mainpage._processor.getDecimalLabel(
                                        parent._mainpage._processor.TYPE_VALUATION, _decimalfieldnumber);
                                continue;
                            case 10:
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                // The decimal is written as the typed text under its decimal
                                // label. A failure here jumps to the handler state, which logs it
                                // and shows "Check number format".
                                parent._mainpage._processor._updatetabtextvalue(parent._mainpage._collectionindex,
                                        parent._mainpage._selecteditemrow,
                                        parent._mainpage._processor.TYPE_VALUATION, _fieldname,
                                        parent._decimaltext);
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.LogImpl("142139669",
                                        "Error in TextField_Decimal_TextChanged, error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check number format"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                // Returns to the event loop. When the box is dismissed, the
                                // routine resumes with the button result and continues toward the
                                // flag reset.
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 19;
                                return;
                            case 15:
                                state = 18;
                                catchState = 0;
                                continue;
                            case 17:
                                state = 18;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Invalid number format"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 20;
                                return;
                            case 18:
                                state = -1;
                                // Every validation path reaches this state, so the Enter and focus
                                // guards are cleared before the next edit.
                                parent._decimalenterhandled = false;
                                parent._decimalfocushandled = false;
                                continue;
                            case 19:
                                state = 15;
                                _result = (Integer) result[0];
                                continue;
                            case 20:
                                state = 18;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Parses the shared `_datetext` and stores it for the date field named in the held field's
     * tag. A parse or write failure shows "Check date format (MM/DD/YYYY)".
     */
    public static class ResumableSub_writeNewDateToDatabase extends BA.ResumableSub {
        Map _datefieldtag = null;
        int _datefieldnumber = 0;
        String _fieldname = "";
        long _newdatelong = 0L;
        Object _sf = null;
        int _result = 0;
        itemdescscrollpage parent;
        b4xfloattextfield _datefield;

        public ResumableSub_writeNewDateToDatabase(itemdescscrollpage parent, b4xfloattextfield _datefield) {
            this.parent = parent;
            this._datefield = _datefield;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // The tag was set in `_createdaterow`, so the date number names
                                // the column through `dateColumnName`.
                                _datefieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _datefield._tag);
                                _datefieldnumber = (int) BA.ObjectToNumber(_datefieldtag.Get("dateFieldNumber"));
                                _fieldname = parent._mainpage._processor.dateColumnName(
                                        parent._mainpage._processor.TYPE_VALUATION, _datefieldnumber);
                                continue;
                            case 1:
                                if (Common.IsNumber(BA.NumberToString(_datefieldnumber))) {
                                    state = 3;
                                } else {
                                    state = 11;
                                }
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                // `DateParse` uses the current `DateTime` date format and yields
                                // ticks. These are stored as a decimal string, which
                                // `_createdaterow` later reads back as a long and formats.
                                _newdatelong = DateTime.DateParse(parent._datetext);
                                parent._mainpage._processor._updatetabtextvalue(parent._mainpage._collectionindex,
                                        parent._mainpage._selecteditemrow,
                                        parent._mainpage._processor.TYPE_VALUATION, _fieldname,
                                        BA.NumberToString(_newdatelong));
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                Common.LogImpl("142532884",
                                        "Error in TextField_Date_FocusChanged, error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 13;
                                return;
                            case 9:
                                state = 12;
                                catchState = 0;
                                continue;
                            case 11:
                                state = 12;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Invalid date format"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 14;
                                return;
                            case 12:
                                state = -1;
                                // Both date guards are cleared on every completed path, including
                                // the error message paths.
                                parent._datefocushandled = false;
                                parent._dateenterhandled = false;
                                continue;
                            case 13:
                                state = 9;
                                _result = (Integer) result[0];
                                continue;
                            case 14:
                                state = 12;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Shares a report of the current item and tab. The title is the current tab's label, ": ", and
     * the item key shown at the top of the page.
     */
    public static class ResumableSub_Button_Print_Page_Click extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        itemdescscrollpage parent;

        public ResumableSub_Button_Print_Page_Click(itemdescscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                // The print button is passed along with the collection index, the
                                // selected row and the current tab.
                                parent._mainpage._processor._sharepagereport(parent._button_print_page,
                                        parent._mainpage._collectionindex, parent._mainpage._selecteditemrow,
                                        parent._mainpage.currentTab,
                                        BA.ObjectToString(parent._mainpage.tabLabels.Get(parent._mainpage.currentTab))
                                        + ": " + parent._b4xfloattextfielditemlistvalue._gettext());
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                // Any failure is shown to the user as a message box holding the
                                // exception text, and the routine ends when the box is dismissed.
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 7;
                                return;
                            case 6:
                                state = -1;
                                catchState = 0;
                                continue;
                            case 7:
                                state = 6;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Handles the date picker button. It restores the scroll position, shows the date template in
     * a dialog, and on a positive result stores the chosen date and writes it into the row's text
     * field.
     */
    public static class ResumableSub_btnDate_Click extends BA.ResumableSub {
        Map _tagmap = null;
        int _result = 0;
        Map _datefieldtag = null;
        int _datefieldnumber = 0;
        String _fieldname = "";
        b4xfloattextfield _textfield = null;
        itemdescscrollpage parent;

        public ResumableSub_btnDate_Click(itemdescscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // `_btndate` is reassigned to the button that was clicked, so the
                                // later states read that row's tag rather than the last row built.
                                parent._btndate = (swiftbutton) Common.Sender(ba);
                                _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent._btndate._tag);
                                // The position is recorded and jumped to before the dialog opens.
                                // A failed jump falls back to the top.
                                parent._scrollindex = parent._customlistview_fields._getfirstvisibleindex();
                                continue;
                            case 1:
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                parent._customlistview_fields._jumptoitem(parent._scrollindex);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                parent._scrollindex = 0;
                                parent._customlistview_fields._jumptoitem(parent._scrollindex);
                                continue;
                            case 6:
                                state = 7;
                                catchState = 0;
                                // The dialog is shown with only a "CANCEL" button label. The
                                // routine waits for "complete" and resumes with the dialog's
                                // result code.
                                Common.WaitFor("complete", ba, this,
                                        parent._dialog._showtemplate(parent._datetemplate, "", "", "CANCEL"));
                                state = 17;
                                return;
                            case 7:
                                state = 16;
                                // -1 is the positive dialog response
                                if (_result == -1) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                _datefieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent._btndate._tag);
                                _datefieldnumber = (int) BA.ObjectToNumber(_datefieldtag.Get("dateFieldNumber"));
                                _fieldname = parent._mainpage._processor.dateColumnName(
                                        parent._mainpage._processor.TYPE_VALUATION, _datefieldnumber);
                                // The chosen date's ticks are saved as a decimal string before the
                                // text field is touched, so a display error leaves the stored
                                // value updated.
                                parent._mainpage._processor._updatetabtextvalue(parent._mainpage._collectionindex,
                                        parent._mainpage._selecteditemrow,
                                        parent._mainpage._processor.TYPE_VALUATION, _fieldname,
                                        BA.NumberToString(parent._datetemplate._getdate()));
                                continue;
                            case 10:
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                // The date text field is child index 3 of the row panel, located
                                // through the `clvRowNumber` captured from the tag when the click
                                // started.
                                _textfield = (b4xfloattextfield) parent._customlistview_fields._getpanel(
                                        (int) BA.ObjectToNumber(_tagmap.Get("clvRowNumber"))).GetView(3).getTag();
                                _textfield._settext(DateTime.Date(parent._datetemplate._getdate()));
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                // Display errors are only logged. The stored date is already
                                // written, and the field shows it after the next rebuild.
                                Common.LogImpl("141877547",
                                        "Error setting " + (_textfield == null ? "" : _textfield._gettext()) + " = ["
                                        + Common.LastException(ba).getMessage() + "]", 0);
                                continue;
                            case 15:
                                state = 16;
                                catchState = 0;
                                continue;
                            case 16:
                                state = -1;
                                continue;
                            case 17:
                                state = 7;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Hides the keyboard and switches the main page back to tab 0. It then returns true so the
     * page framework goes ahead with closing.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        IME _ime = null;
        itemdescscrollpage parent;

        public ResumableSub_B4XPage_CloseRequest(itemdescscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = -1;
                        _ime = new IME();
                        _ime.Initialize("IME");
                        _ime.HideKeyboard(ba);
                        parent._mainpage._handleastabmenu1_click_event(0);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Rebuilds the whole field list each time the page appears. It clears everything, loads
     * captions and then values, adds rows by kind, then after a zero sleep jumps to `_scrollindex`
     * and ends loading mode.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        itemdescscrollpage parent;

        public ResumableSub_B4XPage_Appear(itemdescscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                // Marks the valuation tab, whose index is the processor's
                                // `TYPE_VALUATION`, as selected in this page's tab menu.
                                parent._astabmenu1._settabindex(parent._mainpage._processor.TYPE_VALUATION,
                                        false, false);
                                parent._itempadding = 20;
                                parent._loading = true;
                                parent._customlistview_fields._clear();
                                parent._comboarray.Clear();
                                parent._combovalues.Clear();
                                parent._decimalarray.Clear();
                                parent._decimalarray2.Clear();
                                parent._datearray.Clear();
                                parent._datearray2.Clear();
                                parent._noteheadingarray.Clear();
                                parent._notearray.Clear();
                                // Shows the selected item's key as a disabled, read-only header.
                                // Its text is also used as the title of the shared report.
                                parent._b4xfloattextfielditemlistvalue._settext(parent._mainpage._selecteditemkey);
                                parent._b4xfloattextfielditemlistvalue._gettextfield().setEnabled(false);
                                parent._loadcombocaptions();
                                parent._loaddecimalcaptions();
                                parent._loaddatecaptions();
                                parent._loadnotecaptions();
                                parent._loadcombocaptions2(parent._mainpage._selecteditemrow);
                                parent._loaddecimalarray2(parent._mainpage._selecteditemrow);
                                parent._loaddatearray2(parent._mainpage._selecteditemrow);
                                parent._loadnotearray2(parent._mainpage._selecteditemrow);
                                // The row kinds are added in this order because only
                                // `_addcomborows` resets `_rowcounter`. The list order is combos,
                                // decimals, dates, then notes.
                                parent._addcomborows(parent._mainpage._selecteditemrow);
                                parent._adddecimalrows(parent._mainpage._selecteditemrow);
                                parent._adddaterows(parent._mainpage._selecteditemrow);
                                parent._addnoterows(parent._mainpage._selecteditemrow);
                                parent._notedited = false;
                                // Yields to the event loop so the new rows are laid out before
                                // jumping. The routine resumes at state 11, which leads to the
                                // jump.
                                Common.Sleep(ba, this, 0);
                                state = 11;
                                return;
                            case 1:
                                state = 10;
                                // An empty list skips the jump and goes straight to clearing
                                // `_loading`.
                                if (parent._customlistview_fields._getsize() > 0) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                // If the saved index is out of range for the rebuilt list, the
                                // handler resets it to 0 and jumps to the top.
                                parent._customlistview_fields._jumptoitem(parent._scrollindex);
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                parent._scrollindex = 0;
                                parent._customlistview_fields._jumptoitem(parent._scrollindex);
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                continue;
                            case 10:
                                state = -1;
                                // Cleared only after the rows exist and the jump has run, so no
                                // change event raised during the rebuild is taken as an edit.
                                parent._loading = false;
                                continue;
                            case 11:
                                state = 1;
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
