/*
 * Shows the fields of one selected record on a scrollable list page and writes each edit back
 * through the main page's processor, keyed by the main page's collection index, selected row and
 * current tab. On each appearance the page clears its lists, reloads caption and value lists, then
 * builds text (combo box), decimal, date and note rows into the list view. Each row's views carry
 * a tag map holding the row's list position and its field number. Text-changed events flag an
 * edit, and Enter or focus loss commits it, with paired busy flags so only one of the two paths
 * writes. Date picking, printing and the database writes run as resumable state machines that
 * pause while a dialog is open.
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
 * Page class driven by the BA runtime: events raised for this instance are dispatched through the
 * BA object created in innerInitialize and its method table, and callSub handles the page-created
 * call directly. Almost all persistent data goes through _mainpage's processor; the fields here
 * hold views bound by the loaded layouts, the lists read for the current record and the
 * edit-tracking flags.
 */
public class itemdispscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Method table shared by every instance: the first innerInitialize fills it from this class
     * and later instances pass the cached table to their BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Replaced in _initialize with the page registered as "MainPage". Its collection index,
     * selected row and current tab address every read and write made by this page.
     */
    public b4xmainpage _mainpage = null;
    /**
     * Set by a note text change and cleared when the note gains focus; a focus loss writes
     * _notevalue only while this is true.
     */
    public boolean _notechanged = false;
    public String _notevalue = "";
    /**
     * Last decimal field edited but not yet written; set by the text-changed handler and nulled
     * after a commit, so the tab-click path only writes edits that are still pending.
     */
    public b4xfloattextfield _decimalfield = null;
    public b4xfloattextfield _datefield = null;
    public b4xfloattextfield _notefield = null;
    /**
     * True while the rows are being rebuilt; the text-changed handlers ignore events while it is
     * set, so filling fields with stored values is not taken as a user edit.
     */
    public boolean _isappearing = false;
    public customlistview _customlistview_fields = null;
    /**
     * Position of the last row added to the list view. _buildrows starts it at -1 so the first row
     * is 0, and the other add methods continue the same count; the clear-value click also
     * overwrites it with the row number from a tag.
     */
    public int _rowcounter = 0;
    public b4xfloattextfield _b4xfloattextfieldcaption = null;
    public b4xcombobox _b4xcombobox_data = null;
    public B4XViewWrapper _button_clear_value = null;
    public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
    public b4xfloattextfield _textfield_decimal = null;
    /**
     * Pending-edit flag for the top amount field, which, unlike the decimal rows, keeps no field
     * reference; the amount is always written to the column "DECIMAL1".
     */
    public boolean _amountchanged = false;
    public boolean _decimalchanged = false;
    /**
     * Latest text typed into a decimal row or into the amount field; both write paths read it from
     * here, and an empty value is replaced by "0" before it is checked and stored.
     */
    public String _decimalvalue = "";
    /**
     * Enter-busy and focus-busy flags for decimal rows: each path sets its own flag and skips
     * writing while the other flag is set; the write state machine clears both at its end.
     */
    public boolean _isdecimalenterbusy = false;
    public boolean _isdecimalfocusbusy = false;
    public b4xfloattextfield _b4xfloatdatefieldcaption = null;
    public swiftbutton _btndate = null;
    public b4xdialog _dialog = null;
    public b4xdatetemplate _datetemplate = null;
    public b4xfloattextfield _textfield_date = null;
    public B4XViewWrapper _button_date_clear_value = null;
    public boolean _datechanged = false;
    public boolean _isdateenterbusy = false;
    public boolean _isdatefocusbusy = false;
    /**
     * Latest text typed into a date row; the date write parses this string, not the field's
     * current text.
     */
    public String _datevalue = "";
    public b4xfloattextfield _b4xfloatnotefieldcaption = null;
    public b4xfloattextfield _textareanote = null;
    /**
     * Caption list for the text rows; each caption's index plus one is the combo number stored in
     * the row's tag, so Get(comboNumber - 1) finds the caption again.
     */
    public List _textcaptionlist = null;
    /**
     * Stored text values of the record, looked up by combo number minus one in _setcombovalue;
     * left empty when the selected row is not positive.
     */
    public List _combovaluelist = null;
    public List _decimalcaptionlist = null;
    public List _decimalvaluelist = null;
    public List _datecaptionlist = null;
    public List _datevaluelist = null;
    public List _notecaptionlist = null;
    public List _notevaluelist = null;
    public String _addtoddl_text_value = "";
    public b4xcombobox _combotemp = null;
    public astabmenu _astabmenu1 = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    public b4xfloattextfield _textfield_amount = null;
    public swiftbutton _btntopdate = null;
    public boolean _isamountfocusbusy = false;
    public boolean _isamountenterbusy = false;
    /**
     * First visible list index saved before actions that rebuild or move the list, so the list can
     * be scrolled back; reset to 0 whenever jumping to it throws.
     */
    public int _topindex = 0;
    public int _counter = 0;
    public B4XViewWrapper _buttonclose = null;
    public B4XViewWrapper _button_editddl = null;
    public B4XViewWrapper _button_addtoddl = null;
    public B4XViewWrapper _button_topdate_clear_value = null;
    public B4XViewWrapper _button_print_page = null;
    /**
     * Extra height in pixels added to each row; the appear sequence sets it to 20 before any row
     * is built.
     */
    public int _rowspacing = 0;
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
     * Creates the BA object once per instance; only the first instance loads the method table and
     * caches it in htSubs. Class globals are then initialized either by calling _class_globals by
     * reflection in shell mode or by raising the "class_globals" event.
     */
    private void innerInitialize(BA parentBA) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(parentBA, this, htSubs, "net.caltavel.caltaVelCP.itemdispscrollpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", itemdispscrollpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Commits a pending note edit from the tab-click path. The field number comes from the tag map
     * of the remembered note field, the column label from the processor, and the value from
     * _notevalue. An exception is logged and swallowed so the tab switch that called this still
     * proceeds.
     */
    public String _alt_textareanote_focuschanged() throws Exception {
        try {
            int noteFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _notefield._tag)).Get("noteFieldNumber"));
            String fieldName = _mainpage._processor.getNoteLabel(_mainpage.currentTab,
                    noteFieldNumber);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage.currentTab, fieldName, _notevalue);
            // Cleared only after a successful write; if the write throws, the reference stays so a
            // later tab click can try again.
            _notefield = (b4xfloattextfield) Common.Null;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("145023247", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Commits a pending date edit from the tab-click path. The resumable write keeps its own
     * reference to the field it was given, so nulling _datefield right after starting it does not
     * affect the write, even if it pauses on an error dialog.
     */
    public String _alt_textfield_date_focuschanged() throws Exception {
        _writenewdatetodatabase(_datefield);
        _datefield = (b4xfloattextfield) Common.Null;
        return "";
    }

    /**
     * Same as the date commit but for decimal rows; the write reads _decimalvalue and the field
     * number from the tag of the field passed in.
     */
    public String _alt_textfield_decimal_focuschanged() throws Exception {
        _writenewdecimaltodatabase(_decimalfield);
        _decimalfield = (b4xfloattextfield) Common.Null;
        return "";
    }

    public String _astabmenu1_tabclick(int tabIndex) throws Exception {
        // Pending edits are committed here because focus events are not reliable on this platform
        if (_mainpage._processor._processcommon._platformname.equals("linux")) {
            // A field reference is set by a text-changed event and nulled after a commit, so
            // together with the IsInitialized check this commits only an edit that has not yet
            // been written.
            if (Common.Not(_decimalfield == null) && _decimalfield.IsInitialized()) {
                _alt_textfield_decimal_focuschanged();
            }
            if (Common.Not(_datefield == null) && _datefield.IsInitialized()) {
                _alt_textfield_date_focuschanged();
            }
            if (Common.Not(_notefield == null) && _notefield.IsInitialized()) {
                _alt_textareanote_focuschanged();
            }
            // The amount field has no stored reference, so only the flag shows a pending edit;
            // resetting it stops a later focus or Enter event from writing the same value again.
            if (_amountchanged) {
                _writenewamounttodatabase();
                _amountchanged = false;
            }
        }
        _mainpage._handleastabmenu1_click_event(tabIndex);
        return "";
    }

    /**
     * Writes the chosen item of the combo that raised the event. Its tag gives the combo number,
     * which maps to a column label for the current tab. An index of -1 (no selection) writes
     * nothing, but the scroll position is saved in every case.
     */
    public String _b4xcombobox_data_selectedindexchanged(int index) throws Exception {
        b4xcombobox comboBox = (b4xcombobox) Common.Sender(ba);
        int comboNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) comboBox._tag)).Get("comboBoxNumber"));
        if (index > -1) {
            String fieldName = _mainpage._processor.getTextLabel(_mainpage.currentTab,
                    comboNumber);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage.currentTab, fieldName, comboBox._getselecteditem());
        }
        _topindex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    /**
     * Starts the appear sequence; this call returns once the sequence reaches its Sleep(0), and
     * the rest runs when the sequence resumes.
     */
    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    /**
     * The close sequence has no waits, so resuming it runs to completion here; the wrapper handed
     * back carries its return value of true.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Runs once when the page is created. Loading the layout binds the view fields; the eight
     * lists are initialized here so the appear sequence can Clear them; tabs are added and the
     * shared date dialog and template are prepared for both date buttons.
     */
    public String _b4xpage_created(B4XViewWrapper root1) throws Exception {
        _root = root1;
        root1.LoadLayout("ItemPageRecDispCLV_Layout", ba);
        _textcaptionlist.Initialize();
        _combovaluelist.Initialize();
        _decimalcaptionlist.Initialize();
        _decimalvaluelist.Initialize();
        _datecaptionlist.Initialize();
        _datevaluelist.Initialize();
        _notecaptionlist.Initialize();
        _notevaluelist.Initialize();
        _mainpage._addtabs(_astabmenu1);
        _dialog._initialize(ba, _root);
        _dialog._title = "Select Date";
        _datetemplate._initialize(ba);
        // Sets the date template's minimum year to 1000.
        _datetemplate._minyear = 1000;
        _topindex = 0;
        _counter = 0;
        return "";
    }

    /**
     * The reported keyboard height becomes the spacer height directly; a height of 0 removes an
     * existing spacer.
     */
    public String _b4xpage_keyboardstatechanged(float height) throws Exception {
        _adjuststubspacer(_customlistview_fields, (int) height, 0);
        return "";
    }

    public void _btndate_click() throws Exception {
        new ResumableSub_btnDate_Click(this).resume(ba, null);
    }

    public void _btntopdate_click() throws Exception {
        new ResumableSub_btnTopDate_Click(this).resume(ba, null);
    }

    /**
     * Opens the page that adds an entry to a combo's list. The clicked button's tag gives the
     * combo number, which is handed to that page along with an emptied text field before it is
     * shown; the scroll position is saved and focus returns to the button.
     */
    public String _button_addtoddl_click() throws Exception {
        B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        int comboNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) button.getTag())).Get("comboBoxNumber"));
        _mainpage._addtoddlpage._b4xfloattextfield1._settext("");
        _mainpage._addtoddlpage._combonumber = comboNumber;
        b4xpages._showpage(ba, "Add to DDL Page");
        _topindex = _customlistview_fields._getfirstvisibleindex();
        button.RequestFocus();
        return "";
    }

    /**
     * Clears a text row's stored value and its combo. The button's tag gives both the combo
     * number, mapped to a column label, and the list row, from which the row's combo is recovered;
     * the processor then chooses the combo index that matches an empty value.
     */
    public String _button_clear_value_click() throws Exception {
        B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map viewTag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
        int comboNumber = (int) BA.ObjectToNumber(viewTag.Get("comboBoxNumber"));
        _rowcounter = (int) BA.ObjectToNumber(viewTag.Get("clvRowNumber"));
        String fieldName = _mainpage._processor.getTextLabel(_mainpage.currentTab,
                comboNumber);
        _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage.currentTab, fieldName, "");
        _topindex = _customlistview_fields._getfirstvisibleindex();
        // GetView(1) depends on the combo being the second view of TextRow_Layout, with the combo
        // object itself held in that view's tag.
        b4xcombobox comboBox = (b4xcombobox) _customlistview_fields._getpanel(_rowcounter)
                .GetView(1).getTag();
        _setcombotext(comboBox, "");
        comboBox._setselectedindex(_mainpage._processor._selectcomboboxindex(_mainpage._collectionindex,
                _mainpage.currentTab, comboBox, comboNumber, ""));
        return "";
    }

    /**
     * Clears a date row: the column gets "0", which _createdaterow displays as an empty field. The
     * row's text field is found through the tag's clvRowNumber and cleared; failures there are
     * only logged. The list then jumps back to the saved index, falling back to 0 if that jump
     * throws.
     */
    public String _button_date_clear_value_click() throws Exception {
        B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map viewTag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
        int dateFieldNumber = (int) BA.ObjectToNumber(viewTag.Get("dateFieldNumber"));
        String fieldName = _mainpage._processor.dateColumnName(_mainpage.currentTab,
                dateFieldNumber);
        _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage.currentTab, fieldName, BA.NumberToString(0));
        _topindex = _customlistview_fields._getfirstvisibleindex();
        b4xfloattextfield textField = null;
        try {
            // GetView(3) depends on the date text field being the fourth view of DateRow_Layout,
            // with the field object held in that view's tag.
            textField = (b4xfloattextfield) _customlistview_fields._getpanel((int) BA.ObjectToNumber(viewTag.Get("clvRowNumber")))
                    .GetView(3).getTag();
            textField._settext("");
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("145416475",
                    "Error clearing " + (textField == null ? "" : textField._gettext())
                    + " = [" + Common.LastException(ba).getMessage() + "]", 0);
        }
        try {
            _customlistview_fields._jumptoitem(_topindex);
        } catch (Exception e) {
            ba.setLastException(e);
            _topindex = 0;
            _customlistview_fields._jumptoitem(0);
        }
        return "";
    }

    /**
     * Opens the list editor for one combo. Combo numbers are caption indexes plus one, so caption
     * index 2 gives combo number 3 and Get(2) returns its caption as the editor's label. The
     * editor's saved scroll position is reset to 0 before it is shown.
     */
    public String _button_editddl_click() throws Exception {
        B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        int comboNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) button.getTag())).Get("comboBoxNumber"));
        editddlpage editPage = (editddlpage) b4xpages._getpage(ba, "Edit DDL Page");
        editPage._labelddl.setText(BA.ObjectToCharSequence(_textcaptionlist.Get(comboNumber - 1)));
        editPage.selectedRow = comboNumber;
        editPage.savedFirstVisible = 0;
        b4xpages._showpage(ba, "Edit DDL Page");
        _topindex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    public void _button_print_page_click() throws Exception {
        new ResumableSub_Button_Print_Page_Click(this).resume(ba, null);
    }

    /**
     * The top date always stores into column "DATE1"; writing "0" matches the zero check that
     * shows the label empty when the rows are built.
     */
    public String _button_topdate_clear_value_click() throws Exception {
        _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage.currentTab, "DATE1", BA.NumberToString(0));
        _btntopdate._xlbl.setText(BA.ObjectToCharSequence(""));
        return "";
    }

    /**
     * Runs the same sequence as a close request (hide the keyboard, switch the main page to tab
     * 0); the returned wrapper is not used here.
     */
    public String _buttonclose_click() throws Exception {
        _b4xpage_closerequest();
        return "";
    }

    /**
     * Gives every field a fresh object or default value. It runs inside innerInitialize, before
     * _initialize replaces _mainpage and before layout loading replaces the view fields.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _mainpage = new b4xmainpage();
        _notechanged = false;
        _notevalue = "";
        _decimalfield = new b4xfloattextfield();
        _datefield = new b4xfloattextfield();
        _notefield = new b4xfloattextfield();
        _isappearing = false;
        _customlistview_fields = new customlistview();
        _rowcounter = 0;
        _b4xfloattextfieldcaption = new b4xfloattextfield();
        _b4xcombobox_data = new b4xcombobox();
        _button_clear_value = new B4XViewWrapper();
        _b4xfloatdecimalfieldcaption = new b4xfloattextfield();
        _textfield_decimal = new b4xfloattextfield();
        _amountchanged = false;
        _decimalchanged = false;
        _decimalvalue = "";
        _isdecimalenterbusy = false;
        _isdecimalfocusbusy = false;
        _b4xfloatdatefieldcaption = new b4xfloattextfield();
        _btndate = new swiftbutton();
        _dialog = new b4xdialog();
        _datetemplate = new b4xdatetemplate();
        _textfield_date = new b4xfloattextfield();
        _button_date_clear_value = new B4XViewWrapper();
        _datechanged = false;
        _isdateenterbusy = false;
        _isdatefocusbusy = false;
        _datevalue = "";
        _b4xfloatnotefieldcaption = new b4xfloattextfield();
        _textareanote = new b4xfloattextfield();
        _notechanged = false;
        _notevalue = "";
        _textcaptionlist = new List();
        _combovaluelist = new List();
        _decimalcaptionlist = new List();
        _decimalvaluelist = new List();
        _datecaptionlist = new List();
        _datevaluelist = new List();
        _notecaptionlist = new List();
        _notevaluelist = new List();
        _addtoddl_text_value = "";
        _combotemp = new b4xcombobox();
        _astabmenu1 = new astabmenu();
        _b4xfloattextfielditemlistvalue = new b4xfloattextfield();
        _textfield_amount = new b4xfloattextfield();
        _btntopdate = new swiftbutton();
        _isamountfocusbusy = false;
        _isamountenterbusy = false;
        _topindex = 0;
        _counter = 0;
        _buttonclose = new B4XViewWrapper();
        _button_editddl = new B4XViewWrapper();
        _button_addtoddl = new B4XViewWrapper();
        _button_topdate_clear_value = new B4XViewWrapper();
        _button_print_page = new B4XViewWrapper();
        _rowspacing = 0;
        return "";
    }

    public String _customlistview_fields_itemclick(int index, Object value) throws Exception {
        if (_isstubvalue(value)) {}
        return "";
    }

    /**
     * Builds one date row. Loading DateRow_Layout into a new panel rebinds the layout-bound fields
     * to this row's views, so they are configured here before the next row is loaded. The same tag
     * map goes on the date button, the clear button and the text field. Stored ticks of 0 show an
     * empty field; others are formatted with DateTime.Date.
     */
    public B4XViewWrapper _createdaterow(String caption, int dateFieldNumber, int clvRowNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // The 60 dip height only sizes the panel for layout loading; _adddaterows overrides it
        // right after this method returns.
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        row.LoadLayout("DateRow_Layout", ba);
        _setcaptiontext(_b4xfloatdatefieldcaption, caption);
        _b4xfloatdatefieldcaption._gettextfield().setEnabled(false);
        Map tagMap = Common.createMap(new Object[]{"clvRowNumber", clvRowNumber, "dateFieldNumber", dateFieldNumber});
        _btndate._tag = tagMap.getObject();
        _button_date_clear_value.setTag(tagMap.getObject());
        _textfield_date._tag = tagMap.getObject();
        String fieldName = _mainpage._processor.dateColumnName(_mainpage.currentTab,
                dateFieldNumber);
        long dateTicks = _mainpage._processor.getTabDateFieldValue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage.currentTab, fieldName);
        if (dateTicks == 0L) {
            _textfield_date._settext("");
        } else {
            _textfield_date._settext(DateTime.Date(dateTicks));
        }
        return row;
    }

    /**
     * Builds one decimal row the same way; the stored double is shown with BA.NumberToString, not
     * with the main page's value formatter used for the amount field.
     */
    public B4XViewWrapper _createdecimalrow(String caption, int decimalFieldNumber, int clvRowNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        row.LoadLayout("DecimalRow_Layout", ba);
        _setcaptiontext(_b4xfloatdecimalfieldcaption, caption);
        _b4xfloatdecimalfieldcaption._gettextfield().setEnabled(false);
        Map tagMap = Common.createMap(new Object[]{"clvRowNumber", clvRowNumber, "decimalFieldNumber", decimalFieldNumber});
        _textfield_decimal._tag = tagMap.getObject();
        String fieldName = _mainpage._processor.getDecimalLabel(_mainpage.currentTab,
                decimalFieldNumber);
        _textfield_decimal._settext(BA.NumberToString(_mainpage._processor.getTabDoubleFieldValue(_mainpage._collectionindex,
                _mainpage._selecteditemrow, _mainpage.currentTab, fieldName)));
        return row;
    }

    /**
     * Builds one note row in a taller 200 dip panel; _addnoterows then sets the final height from
     * the caption and note views loaded here.
     */
    public B4XViewWrapper _createnoterow(String caption, int noteFieldNumber, int clvRowNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(200));
        row.LoadLayout("NoteRow_Layout", ba);
        _setcaptiontext(_b4xfloatnotefieldcaption, caption);
        _b4xfloatnotefieldcaption._gettextfield().setEnabled(false);
        Map tagMap = Common.createMap(new Object[]{"clvRowNumber", clvRowNumber, "noteFieldNumber", noteFieldNumber});
        _textareanote._tag = tagMap.getObject();
        String fieldName = _mainpage._processor.getNoteLabel(_mainpage.currentTab,
                noteFieldNumber);
        _textareanote._settext(_mainpage._processor._gettabtextfieldvalue(_mainpage._collectionindex,
                _mainpage._selecteditemrow, _mainpage.currentTab, fieldName));
        return row;
    }

    /**
     * Builds one text row. The combo's items are set first, then one tag map is shared by the
     * combo and its three buttons. _setcombovalue reads the combo number from that tag, so the tag
     * must be assigned before it is called.
     */
    public B4XViewWrapper _createtextrow(String caption, int comboNumber, int clvRowNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        row.LoadLayout("TextRow_Layout", ba);
        _setcaptiontext(_b4xfloattextfieldcaption, caption);
        _b4xfloattextfieldcaption._gettextfield().setEnabled(false);
        _setcomboitems(_b4xcombobox_data, comboNumber);
        Map tagMap = Common.createMap(new Object[]{"clvRowNumber", clvRowNumber, "comboBoxNumber", comboNumber});
        _b4xcombobox_data._tag = tagMap.getObject();
        _button_addtoddl.setTag(tagMap.getObject());
        _button_clear_value.setTag(tagMap.getObject());
        _button_editddl.setTag(tagMap.getObject());
        _setcombovalue(_b4xcombobox_data);
        return row;
    }

    /**
     * Spacer height is the root height minus the new height: with a root of 1000 and a new height
     * of 700, a 300 pixel spacer is added; a new height equal to the root height gives 0 and
     * removes the spacer.
     */
    public String _ime_heightchanged(int newHeight, int oldHeight) throws Exception {
        int spacerHeight = _root.getHeight() - newHeight;
        _adjuststubspacer(_customlistview_fields, spacerHeight, 0);
        return "";
    }

    /**
     * Order matters: innerInitialize creates the BA and resets the globals, and only then is
     * _mainpage looked up; this requires "MainPage" to be registered before this page is
     * initialized.
     */
    public Object _initialize(BA parentBA) throws Exception {
        innerInitialize(parentBA);
        _mainpage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        return this;
    }

    /**
     * An empty list has no spacer; otherwise the last item's value is compared with the spacer
     * marker "~stub".
     */
    public boolean _hasstubatend() throws Exception {
        if (_customlistview_fields._getsize() == 0) {
            return false;
        }
        return "~stub".equals(BA.ObjectToString(_customlistview_fields._getvalue(_customlistview_fields._getsize() - 1)));
    }

    public boolean _isstubvalue(Object value) throws Exception {
        return "~stub".equals(BA.ObjectToString(value));
    }

    /**
     * Replaces the date caption list with the one the processor returns for the current collection
     * and tab, both passed as strings.
     */
    public String _loaddatecaptionlist() throws Exception {
        _datecaptionlist = _mainpage._processor.getTabDateCaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    public String _loaddecimalcaptionlist() throws Exception {
        _decimalcaptionlist = _mainpage._processor.getTabDecimalCaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    /**
     * Only positive row numbers load values; otherwise the list keeps whatever it holds, which
     * after the appear sequence's Clear is empty.
     */
    public String _loaddatevaluelist(int itemRow) throws Exception {
        if (itemRow > 0) {
            _datevaluelist = _mainpage._processor.getTabDateValues(_mainpage._collectionindex,
                    itemRow, _mainpage.currentTab);
        }
        return "";
    }

    public String _loaddecimalvaluelist(int itemRow) throws Exception {
        if (itemRow > 0) {
            _decimalvaluelist = _mainpage._processor.getTabDecimalValues(_mainpage._collectionindex,
                    itemRow, _mainpage.currentTab);
        }
        return "";
    }

    public String _loadnotevaluelist(int itemRow) throws Exception {
        if (itemRow > 0) {
            _notevaluelist = _mainpage._processor._gettabnotevalues(_mainpage._collectionindex,
                    itemRow, _mainpage.currentTab);
        }
        return "";
    }

    /**
     * Fills _combovaluelist, which _setcombovalue reads for every text row, so it must be loaded
     * before _buildrows runs.
     */
    public String _loadcombovaluelist(int itemRow) throws Exception {
        if (itemRow > 0) {
            _combovaluelist = _mainpage._processor._gettabtextvalues(_mainpage._collectionindex,
                    itemRow, _mainpage.currentTab);
        }
        return "";
    }

    public String _loadnotecaptionlist() throws Exception {
        _notecaptionlist = _mainpage._processor._gettabnotecaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    public String _loadtextcaptionlist() throws Exception {
        _textcaptionlist = _mainpage._processor._gettabtextcaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    /**
     * Items depend on collection, tab and combo number, so each text row gets its own list of
     * choices.
     */
    public String _setcomboitems(b4xcombobox comboBox, int comboNumber) throws Exception {
        comboBox._setitems(_mainpage._processor._gettabdropdownvalues(_mainpage._collectionindex,
                _mainpage.currentTab, comboNumber));
        return "";
    }

    /**
     * Adds one row per date caption. The first caption is skipped, as are captions starting with
     * "skipthiscaption" or made of blanks. With captions ["Dates", "Due", "", "Paid"], rows are
     * made for index 1 (field 2) and index 3 (field 4), numbered after the last row already added.
     */
    public String _adddaterows(int itemRow) throws Exception {
        int last = _datecaptionlist.getSize() - 1;
        for (int index = 0; index <= last; index++) {
            // the first entry is the title row
            if (index != 0) {
                String caption = BA.ObjectToString(_datecaptionlist.Get(index));
                if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                    _rowcounter++;
                    B4XViewWrapper row = _createdaterow(caption, index + 1, _rowcounter);
                    // Row height comes from a label on the main page plus _rowspacing; a 48 pixel
                    // label gives 68 once spacing is 20.
                    row.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _rowspacing);
                    _customlistview_fields._add(row, _rowcounter);
                }
            }
        }
        return "";
    }

    /**
     * Same filtering and numbering as the date rows: the first caption is skipped and each kept
     * caption at index i becomes decimal field i + 1.
     */
    public String _adddecimalrows(int itemRow) throws Exception {
        int last = _decimalcaptionlist.getSize() - 1;
        for (int index = 0; index <= last; index++) {
            // the first entry is the title row
            if (index != 0) {
                String caption = BA.ObjectToString(_decimalcaptionlist.Get(index));
                if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                    _rowcounter++;
                    B4XViewWrapper row = _createdecimalrow(caption, index + 1, _rowcounter);
                    row.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _rowspacing);
                    _customlistview_fields._add(row, _rowcounter);
                }
            }
        }
        return "";
    }

    /**
     * Adds note rows with the same caption filter, but starting at index 0. Height is measured
     * after the layout loads: the caption field's height plus the note area's height plus
     * _rowspacing.
     */
    public String _addnoterows(int itemRow) throws Exception {
        int last = _notecaptionlist.getSize() - 1;
        for (int index = 0; index <= last; index++) {
            String caption = BA.ObjectToString(_notecaptionlist.Get(index));
            if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                _rowcounter++;
                B4XViewWrapper row = _createnoterow(caption, index + 1, _rowcounter);
                row.setHeight(_b4xfloatnotefieldcaption._gettextfield().getHeight()
                        + _textareanote._gettextfield().getHeight() + _rowspacing);
                _customlistview_fields._add(row, _rowcounter);
            }
        }
        return "";
    }

    /**
     * Must run before the other add methods, because it resets _rowcounter to -1 so the first text
     * row gets position 0. For a positive row it also fills the top amount (column "DECIMAL1", via
     * the main page formatter) and the top date label (column "DATE1", empty when the ticks are
     * 0).
     */
    public String _buildrows(int itemRow) throws Exception {
        _rowcounter = -1;
        if (itemRow > 0) {
            _textfield_amount._settext(_mainpage.valueFormatter._format(_mainpage._processor.getTabDoubleFieldValue(_mainpage._collectionindex,
                    _mainpage._selecteditemrow, _mainpage.currentTab, "DECIMAL1")));
            long dateTicks = _mainpage._processor.getTabDateFieldValue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage.currentTab, "DATE1");
            if (dateTicks == 0L) {
                _btntopdate._xlbl.setText(BA.ObjectToCharSequence(""));
            } else {
                B4XViewWrapper label = _btntopdate._xlbl;
                label.setText(BA.ObjectToCharSequence(DateTime.Date(dateTicks)));
            }
        }
        // Text captions are numbered from index 0: ["Name", "skipthiscaption1", "Color"] gives row
        // 0 for combo 1 and row 1 for combo 3, and the decimal rows then continue from row 2.
        int last = _textcaptionlist.getSize() - 1;
        for (int index = 0; index <= last; index++) {
            String caption = BA.ObjectToString(_textcaptionlist.Get(index));
            if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                _rowcounter++;
                B4XViewWrapper row = _createtextrow(caption, index + 1, _rowcounter);
                row.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _rowspacing);
                _customlistview_fields._add(row, _rowcounter);
            }
        }
        return "";
    }

    /**
     * Selects the combo entry whose text matches, using the combo's own index lookup for the text.
     */
    public String _setcombotext(b4xcombobox comboBox, String text) throws Exception {
        comboBox._setselectedindex(comboBox._indexof(text));
        return "";
    }

    public String _setcaptiontext(b4xfloattextfield textField, String text)
            throws Exception {
        textField._settext(text);
        return "";
    }

    // Adds a spacer item at the end of the list while the keyboard is shown and removes it again once hidden
    public String _adjuststubspacer(customlistview listView, int height, int offset)
            throws Exception {
        // A spacer is added only when the height is positive and none is present, so repeated
        // events do not stack spacers; a positive height while a spacer exists leaves it
        // unchanged. It is removed only when the height is exactly 0. Both callers pass an offset
        // of 0.
        if (height > 0 && !_hasstubatend()) {
            B4XViewWrapper spacer = B4XViewWrapper.XUI.CreatePanel(ba, "");
            spacer.setColor(listView._defaulttextbackgroundcolor);
            spacer.SetLayoutAnimated(0, 0, 0, listView._asview().getWidth(), height - offset);
            // The "~stub" value marks this item as the spacer for _hasstubatend and _isstubvalue.
            listView._add(spacer, "~stub");
        } else if (height == 0 && _hasstubatend()) {
            listView._removeat(listView._getsize() - 1);
        }
        return "";
    }

    /**
     * The value is read at comboNumber - 1 only when the list is long enough: with two stored
     * values, combo 3 falls back to "". The processor then maps that value to a combo index.
     */
    public String _setcombovalue(b4xcombobox comboBox) throws Exception {
        int comboNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) comboBox._tag)).Get("comboBoxNumber"));
        String value = _combovaluelist.getSize() >= comboNumber
                ? BA.ObjectToString(_combovaluelist.Get(comboNumber - 1)) : "";
        comboBox._setselectedindex(_mainpage._processor._selectcomboboxindex(_mainpage._collectionindex,
                _mainpage.currentTab, comboBox, comboNumber, value));
        return "";
    }

    /**
     * Gaining focus clears the change flag, so only edits made during this focus are written. On
     * losing focus after an edit, the sender's tag gives the note number and _notevalue is
     * written; _notefield is nulled first so the tab-click path does not write the same edit
     * again.
     */
    public String _textareanote_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _notechanged = false;
        } else if (_notechanged) {
            _notefield = (b4xfloattextfield) Common.Null;
            b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
            int noteFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) textField._tag)).Get("noteFieldNumber"));
            String fieldName = _mainpage._processor.getNoteLabel(_mainpage.currentTab,
                    noteFieldNumber);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage.currentTab, fieldName, _notevalue);
            _topindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Ignored while the rows are being built; otherwise it records the text and the field, for
     * both the focus-loss write and the tab-click commit.
     */
    public String _textareanote_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(_isappearing)) {
            _notechanged = true;
            _notevalue = newText;
            _notefield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Writes only when an edit is pending and the focus path is not already writing; the
     * enter-busy flag stays set until the write state machine clears both flags at its end.
     */
    public String _textfield_amount_enterpressed() throws Exception {
        if (_amountchanged && Common.Not(_isamountfocusbusy)) {
            _isamountenterbusy = true;
            _writenewamounttodatabase();
            _amountchanged = false;
        }
        return "";
    }

    /**
     * Runs on both focus gain and loss. After the write, _decimalvalue may have been turned from
     * "" into "0", so a cleared amount is redisplayed as a formatted zero; text that is not a
     * number is left as typed.
     */
    public String _textfield_amount_focuschanged(boolean hasFocus) throws Exception {
        if (_amountchanged && Common.Not(_isamountenterbusy)) {
            _isamountfocusbusy = true;
            _writenewamounttodatabase();
            if (Common.IsNumber(_decimalvalue)) {
                _textfield_amount._settext(_mainpage.valueFormatter._format(Double.parseDouble(_decimalvalue)));
            }
            _amountchanged = false;
        }
        return "";
    }

    /**
     * The amount shares _decimalvalue with the decimal rows, so the last edit of either kind
     * decides what the next amount or decimal write stores.
     */
    public String _textfield_amount_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(_isappearing)) {
            _amountchanged = true;
            _decimalvalue = newText;
        }
        return "";
    }

    /**
     * Commits a date edit on Enter unless the focus path is already writing; the change flag is
     * not cleared here, so a following focus loss checks the enter-busy flag to avoid writing
     * twice.
     */
    public String _textfield_date_enterpressed() throws Exception {
        b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
        if (_datechanged && Common.Not(_isdatefocusbusy)) {
            _isdateenterbusy = true;
            _topindex = _customlistview_fields._getfirstvisibleindex();
            _writenewdatetodatabase(textField);
            _topindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Gaining focus clears the change flag. On losing focus after an edit, _datefield is nulled so
     * the tab-click path skips it, and the write runs only if the Enter path is not already busy.
     */
    public String _textfield_date_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _datechanged = false;
        } else if (_datechanged) {
            _datefield = (b4xfloattextfield) Common.Null;
            b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
            if (Common.Not(_isdateenterbusy)) {
                _isdatefocusbusy = true;
                _topindex = _customlistview_fields._getfirstvisibleindex();
                _writenewdatetodatabase(textField);
                _topindex = _customlistview_fields._getfirstvisibleindex();
            }
        }
        return "";
    }

    /**
     * Records the typed date text and the field that raised the event, unless rows are being
     * built.
     */
    public String _textfield_date_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(_isappearing)) {
            _datechanged = true;
            _datevalue = newText;
            _datefield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Same Enter handling as for dates, for decimal rows, guarded by the decimal focus-busy flag.
     */
    public String _textfield_decimal_enterpressed() throws Exception {
        b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
        if (_decimalchanged && Common.Not(_isdecimalfocusbusy)) {
            _isdecimalenterbusy = true;
            _topindex = _customlistview_fields._getfirstvisibleindex();
            _writenewdecimaltodatabase(textField);
            _topindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Same focus handling as for dates, for decimal rows, guarded by the decimal enter-busy flag.
     */
    public String _textfield_decimal_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _decimalchanged = false;
        } else if (_decimalchanged) {
            _decimalfield = (b4xfloattextfield) Common.Null;
            b4xfloattextfield textField = (b4xfloattextfield) Common.Sender(ba);
            if (Common.Not(_isdecimalenterbusy)) {
                _isdecimalfocusbusy = true;
                _topindex = _customlistview_fields._getfirstvisibleindex();
                _writenewdecimaltodatabase(textField);
                _topindex = _customlistview_fields._getfirstvisibleindex();
            }
        }
        return "";
    }

    public String _textfield_decimal_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(_isappearing)) {
            _decimalchanged = true;
            _decimalvalue = newText;
            _decimalfield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Each write helper starts its state machine, which runs synchronously until it either
     * finishes or opens an error dialog and waits.
     */
    public void _writenewamounttodatabase() throws Exception {
        new ResumableSub_writeNewAmountToDatabase(this).resume(ba, null);
    }

    public void _writenewdatetodatabase(b4xfloattextfield dateField)
            throws Exception {
        new ResumableSub_writeNewDateToDatabase(this, dateField).resume(ba, null);
    }

    public void _writenewdecimaltodatabase(b4xfloattextfield decimalField)
            throws Exception {
        new ResumableSub_writeNewDecimalToDatabase(this, decimalField).resume(ba, null);
    }

    /**
     * The sender is stored first so Common.Sender works inside the called method; only the
     * page-created call is handled here, and any other name returns SubNotFound.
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
     * Empty bodies whose names match the events "complete" and "msgbox_result" that the resumable
     * sequences wait for.
     */
    public void _complete(int result) throws Exception {}

    public void _msgbox_result(int result) throws Exception {}

    /**
     * Writes a decimal row's value. Path: an empty value becomes "0"; a numeric value is written
     * under the column for the field number in the field's tag; a write error is logged and shown
     * as "Check number format"; a non-numeric value shows "Invalid number format". Every path ends
     * in state 18, which clears both decimal busy flags.
     */
    public static class ResumableSub_writeNewDecimalToDatabase extends BA.ResumableSub {
        Map _decimalfieldtag = null;
        int _decimalfieldnumber = 0;
        String _fieldname = "";
        Object _sf = null;
        int _result = 0;
        itemdispscrollpage parent;
        b4xfloattextfield _decimalfield;

        public ResumableSub_writeNewDecimalToDatabase(itemdispscrollpage parent, b4xfloattextfield decimalField) {
            this.parent = parent;
            _decimalfield = decimalField;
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
                                state = 6;
                                // Defaults to state 6 and switches to state 3 only for an empty
                                // value, so clearing the field stores zero.
                                if (this.parent._decimalvalue.equals("")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                this.parent._decimalvalue = BA.NumberToString(0);
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 18;
                                // Numeric text goes on to the write (state 9); anything else goes
                                // to the error message (state 17).
                                if (Common.IsNumber(this.parent._decimalvalue)) {
                                    state = 9;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 9:
                                state = 10;
                                _decimalfieldtag = new Map();
                                // The field number comes from the tag of the field captured when
                                // this sequence was created, not from the shared _decimalfield,
                                // which may already be null.
                                _decimalfieldnumber = (int) BA.ObjectToNumber((_decimalfieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _decimalfield._tag))
                                        .Get("decimalFieldNumber"));
                                _fieldname = this.parent._mainpage._processor.getDecimalLabel(this.parent._mainpage.currentTab,
                                        _decimalfieldnumber);
                                continue;
                            // Enters the guarded region: catchState 14 sends any exception thrown
                            // in state 12 to the logging and message step.
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                this.parent._mainpage._processor._updatetabtextvalue(this.parent._mainpage._collectionindex,
                                        this.parent._mainpage._selecteditemrow,
                                        this.parent._mainpage.currentTab,
                                        _fieldname,
                                        this.parent._decimalvalue);
                                continue;
                            case 14:
                                state = 15;
                                // Handler states clear catchState first, so an exception thrown
                                // while showing the message is rethrown rather than looping back
                                // into this handler.
                                catchState = 0;
                                Common.LogImpl("145744149",
                                        "Error in TextField_Decimal_TextChanged, error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check number format"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                // Control returns to the caller here; when the message is
                                // dismissed, resume runs again with the dialog result and
                                // continues at state 19.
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
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 20;
                                return;
                            // Both busy flags are cleared only here, after any error dialog has
                            // been dismissed, so while a dialog is open the Enter and focus
                            // handlers for decimals skip further writes.
                            case 18:
                                state = -1;
                                this.parent._isdecimalenterbusy = false;
                                this.parent._isdecimalfocusbusy = false;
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
     * Writes a date row's value. The field number from the field's tag selects the column,
     * _datevalue is parsed to ticks and stored as text, and a parse or write error is logged and
     * shown with the expected format. Every path ends in state 12, which clears both date busy
     * flags.
     */
    public static class ResumableSub_writeNewDateToDatabase extends BA.ResumableSub {
        Map _datefieldtag = null;
        int _datefieldnumber = 0;
        String _fieldname = "";
        long _newdatelong = 0L;
        Object _sf = null;
        int _result = 0;
        itemdispscrollpage parent;
        b4xfloattextfield _datefield;

        public ResumableSub_writeNewDateToDatabase(itemdispscrollpage parent, b4xfloattextfield dateField) {
            this.parent = parent;
            _datefield = dateField;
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
                                _datefieldtag = new Map();
                                _datefieldnumber = (int) BA.ObjectToNumber((_datefieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _datefield._tag))
                                        .Get("dateFieldNumber"));
                                _fieldname = this.parent._mainpage._processor.dateColumnName(this.parent._mainpage.currentTab,
                                        _datefieldnumber);
                                continue;
                            case 1:
                                state = 12;
                                // The check is made on the text of the field number read from the
                                // tag; a numeric one leads to the parse and write, otherwise the
                                // "Invalid date format" message is shown.
                                if (Common.IsNumber(BA.NumberToString(_datefieldnumber))) {
                                    state = 3;
                                    continue;
                                }
                                state = 11;
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 9;
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                // DateTime.DateParse uses the current date format and throws on
                                // text that does not match it, which moves execution to state 8.
                                _newdatelong = DateTime.DateParse(this.parent._datevalue);
                                this.parent._mainpage._processor._updatetabtextvalue(this.parent._mainpage._collectionindex,
                                        this.parent._mainpage._selecteditemrow,
                                        this.parent._mainpage.currentTab,
                                        _fieldname, BA.NumberToString(_newdatelong));
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                Common.LogImpl("146465044",
                                        "Error in TextField_Date_FocusChanged, error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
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
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 14;
                                return;
                            case 12:
                                state = -1;
                                // As with decimals, the busy flags stay set until any error dialog
                                // has been dismissed.
                                this.parent._isdatefocusbusy = false;
                                this.parent._isdateenterbusy = false;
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
     * Same steps as the decimal write, but the column is fixed as "DECIMAL1", no field tag is
     * read, a write error is not logged, and the end state clears the amount busy flags.
     */
    public static class ResumableSub_writeNewAmountToDatabase extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        itemdispscrollpage parent;

        public ResumableSub_writeNewAmountToDatabase(itemdispscrollpage parent) {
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
                                state = 6;
                                // An empty amount becomes "0" before the numeric check, and
                                // _textfield_amount_focuschanged then redisplays that zero.
                                if (this.parent._decimalvalue.equals("")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                this.parent._decimalvalue = BA.NumberToString(0);
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 18;
                                if (Common.IsNumber(this.parent._decimalvalue)) {
                                    state = 9;
                                    continue;
                                }
                                state = 17;
                                continue;
                            case 9:
                                state = 10;
                                continue;
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                this.parent._mainpage._processor._updatetabtextvalue(this.parent._mainpage._collectionindex,
                                        this.parent._mainpage._selecteditemrow,
                                        this.parent._mainpage.currentTab,
                                        "DECIMAL1",
                                        this.parent._decimalvalue);
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check number format"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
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
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 20;
                                return;
                            case 18:
                                state = -1;
                                this.parent._isamountfocusbusy = false;
                                this.parent._isamountenterbusy = false;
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
     * Shares a report of the current record. The title joins the current tab's label and the item
     * key shown at the top, e.g. tab label "Expenses" and item "Car" give "Expenses: Car". Any
     * exception is shown in a message box built from the exception object, and the sequence ends
     * after it is dismissed.
     */
    public static class ResumableSub_Button_Print_Page_Click extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        itemdispscrollpage parent;

        public ResumableSub_Button_Print_Page_Click(itemdispscrollpage parent) {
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
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                // The print button is passed along with the record's collection,
                                // row and tab.
                                parent._mainpage._processor._sharepagereport(parent._button_print_page,
                                        parent._mainpage._collectionindex, parent._mainpage._selecteditemrow,
                                        parent._mainpage.currentTab,
                                        BA.ObjectToString(parent._mainpage.tabLabels.Get(parent._mainpage.currentTab))
                                        + ": "
                                        + parent._b4xfloattextfielditemlistvalue._gettext());
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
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
     * Shows the shared date dialog and waits for "complete". On the positive result the picked
     * date is formatted into the top button's label and its ticks are written to "DATE1"; any
     * other result leaves both unchanged.
     */
    public static class ResumableSub_btnTopDate_Click extends BA.ResumableSub {
        int _result = 0;
        itemdispscrollpage parent;

        public ResumableSub_btnTopDate_Click(itemdispscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        // Control returns to the click handler here; the dialog result arrives
                        // through resume and is stored in state 5 before state 1 tests it.
                        Common.WaitFor("complete", ba, this,
                                parent._dialog._showtemplate(parent._datetemplate, "", "", "CANCEL"));
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // -1 is the positive dialog response
                        if (_result == -1) {
                            state = 3;
                        }
                        continue;
                    case 3:
                        state = 4;
                        parent._btntopdate._xlbl
                                .setText(BA.ObjectToCharSequence(DateTime.Date(parent._datetemplate._getdate())));
                        parent._mainpage._processor._updatetabtextvalue(parent._mainpage._collectionindex,
                                parent._mainpage._selecteditemrow,
                                parent._mainpage.currentTab, "DATE1",
                                BA.NumberToString(parent._datetemplate._getdate()));
                        continue;
                    case 4:
                        state = -1;
                        continue;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Date-row picker: remembers the clicked button and its tag, scrolls back to the saved index
     * (0 if that fails), then shows the shared date dialog. On the positive result the ticks are
     * written under the column for the tag's field number, and the row's text field is updated;
     * failures in that last step are only logged.
     */
    public static class ResumableSub_btnDate_Click extends BA.ResumableSub {
        Map _tagmap = null;
        int _result = 0;
        Map _datefieldtag = null;
        int _datefieldnumber = 0;
        String _fieldname = "";
        b4xfloattextfield _textfield = null;
        itemdispscrollpage parent;

        public ResumableSub_btnDate_Click(itemdispscrollpage parent) {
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
                                // Overwrites the layout-bound _btndate with the clicked button, so
                                // the tag read again after the dialog comes from this button.
                                this.parent._btndate = (swiftbutton) Common.Sender(ba);
                                _tagmap = new Map();
                                _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) this.parent._btndate._tag);
                                this.parent._topindex = this.parent._customlistview_fields._getfirstvisibleindex();
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                // Jumps to the index saved just above; an exception sends
                                // execution to state 5, which resets the index to 0 and jumps
                                // there instead.
                                this.parent._customlistview_fields._jumptoitem(this.parent._topindex);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                this.parent._topindex = 0;
                                this.parent._customlistview_fields._jumptoitem(this.parent._topindex);
                                continue;
                            case 6:
                                state = 7;
                                catchState = 0;
                                Common.WaitFor("complete", ba, this,
                                        this.parent._dialog._showtemplate(this.parent._datetemplate,
                                        "", "", "CANCEL"));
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
                                _datefieldtag = new Map();
                                _datefieldnumber = (int) BA.ObjectToNumber((_datefieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) this.parent._btndate._tag))
                                        .Get("dateFieldNumber"));
                                // The column is looked up from the date field number, the same
                                // mapping _createdaterow used to read the value.
                                _fieldname = this.parent._mainpage._processor.dateColumnName(this.parent._mainpage.currentTab,
                                        _datefieldnumber);
                                this.parent._mainpage._processor._updatetabtextvalue(this.parent._mainpage._collectionindex,
                                        this.parent._mainpage._selecteditemrow,
                                        this.parent._mainpage.currentTab,
                                        _fieldname,
                                        BA.NumberToString(this.parent._datetemplate._getdate()));
                                continue;
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                // The row comes from the tag map captured before the dialog;
                                // GetView(3) expects the date text field as the fourth view of
                                // DateRow_Layout, holding the field object in its tag.
                                _textfield = (b4xfloattextfield) this.parent._customlistview_fields._getpanel((int) BA.ObjectToNumber(_tagmap.Get("clvRowNumber")))
                                        .GetView(3).getTag();
                                _textfield._settext(DateTime.Date(this.parent._datetemplate._getdate()));
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.LogImpl("145482027",
                                        "Error setting " + (_textfield == null ? "" : _textfield._gettext()) + " = [" + Common.LastException(ba).getMessage() + "]",
                                        0);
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
     * Close sequence with no waits: hides the soft keyboard, switches the main page to tab 0 and
     * returns true.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        IME _ime = null;
        itemdispscrollpage parent;

        public ResumableSub_B4XPage_CloseRequest(itemdispscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                if (state == -1) {
                    break;
                }
                if (state != 0) {
                    continue;
                }
                // Setting state to -1 before the work means a later resume call falls through to
                // the null return instead of repeating it.
                state = -1;
                (_ime = new IME()).Initialize("IME");
                _ime.HideKeyboard(ba);
                parent._mainpage._handleastabmenu1_click_event(0);
                Common.ReturnFromResumableSub(this, true);
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Rebuilds the page for the current record. State 0 clears the list view and all eight lists,
     * shows the item key read-only, loads captions then values, and builds text, decimal, date and
     * note rows in that order, because only _buildrows resets the row count. After Sleep(0) the
     * list jumps to the saved index if it has rows, and _isappearing is cleared last.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        itemdispscrollpage parent;

        public ResumableSub_B4XPage_Appear(itemdispscrollpage parent) {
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
                                {
                                    state = 1;
                                    this.parent._astabmenu1._settabindex(this.parent._mainpage.currentTab,
                                            false, false);
                                    this.parent._rowspacing = 20;
                                    // Set before any field is filled, so the text-changed handlers
                                    // ignore every event raised during the rebuild.
                                    this.parent._isappearing = true;
                                    // Stale change flags from a previous record are dropped so no
                                    // write fires for values that were never edited.
                                    this.parent._notechanged = false;
                                    this.parent._amountchanged = false;
                                    this.parent._decimalchanged = false;
                                    this.parent._customlistview_fields._clear();
                                    this.parent._textcaptionlist.Clear();
                                    this.parent._combovaluelist.Clear();
                                    this.parent._decimalcaptionlist.Clear();
                                    this.parent._decimalvaluelist.Clear();
                                    this.parent._datecaptionlist.Clear();
                                    this.parent._datevaluelist.Clear();
                                    this.parent._notecaptionlist.Clear();
                                    this.parent._notevaluelist.Clear();
                                    this.parent._b4xfloattextfielditemlistvalue._settext(this.parent._mainpage._selecteditemkey);
                                    B4XViewWrapper itemListField = this.parent._b4xfloattextfielditemlistvalue._gettextfield();
                                    itemListField.setEnabled(false);
                                    // Caption lists decide which rows exist and value lists feed
                                    // the combos, so both are loaded before the rows are built.
                                    this.parent._loadtextcaptionlist();
                                    this.parent._loaddecimalcaptionlist();
                                    this.parent._loaddatecaptionlist();
                                    this.parent._loadnotecaptionlist();
                                    this.parent._loadcombovaluelist(this.parent._mainpage._selecteditemrow);
                                    this.parent._loaddecimalvaluelist(this.parent._mainpage._selecteditemrow);
                                    this.parent._loaddatevaluelist(this.parent._mainpage._selecteditemrow);
                                    this.parent._loadnotevaluelist(this.parent._mainpage._selecteditemrow);
                                    this.parent._buildrows(this.parent._mainpage._selecteditemrow);
                                    this.parent._adddecimalrows(this.parent._mainpage._selecteditemrow);
                                    this.parent._adddaterows(this.parent._mainpage._selecteditemrow);
                                    this.parent._addnoterows(this.parent._mainpage._selecteditemrow);
                                    // Yields once so the newly added rows can be processed before
                                    // the list is scrolled; execution resumes through state 11
                                    // into state 1.
                                    Common.Sleep(ba, this, 0);
                                    state = 11;
                                    return;
                                }
                            case 1:
                                state = 10;
                                // An empty list skips the jump and goes straight to state 10.
                                if (this.parent._customlistview_fields._getsize() > 0) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 9;
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                // An exception here, for example a saved index no longer in range,
                                // leads to state 8, which resets the index to 0 and jumps to the
                                // top.
                                this.parent._customlistview_fields._jumptoitem(this.parent._topindex);
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                this.parent._topindex = 0;
                                this.parent._customlistview_fields._jumptoitem(this.parent._topindex);
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                continue;
                            case 10:
                                state = -1;
                                // Cleared only at the very end, after the yield and the jump, so
                                // text events from the rebuild are never treated as edits.
                                this.parent._isappearing = false;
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
