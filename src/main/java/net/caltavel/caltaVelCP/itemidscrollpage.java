/*
 * Builds and runs a form page that shows every field of the selected item, one row per field, in a
 * scrolling list and hands each edit back to the main page's processor. Each time the page appears
 * it reads the tab's text, decimal, date and note captions and adds a row for each usable caption
 * in that order, tagging each row's views with their row index and field number. Edits to typed
 * fields are tracked through change flags and a pending-field reference and written on Enter or on
 * focus loss. The main page's collection index, selected item row and current tab decide which
 * record and tab every read and write touches. Buttons delete, duplicate, move, share or re-add
 * the item, and a spacer row at the end of the list makes room for the soft keyboard.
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
 * B4A page class: the framework finds its subs by name through the shared sub table and delivers
 * UI events to the underscore-prefixed handlers. Several handlers start resumable subs, whose
 * state machines wait for dialogs or a message-loop turn and then continue.
 */
public class itemidscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table shared by every instance; the first instance fills it and later instances
     * reuse it.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates this instance's BA context only once, even if called again, and then resets the
     * globals through _class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.itemidscrollpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell-mode runtime _class_globals is called through reflection; otherwise it is
        // raised as the "class_globals" event, so either way the fields below are reset.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", itemidscrollpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _rootview = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Starts as a placeholder from _class_globals and is replaced in _initialize by the page
     * registered as "MainPage"; its processor, collection index, selected item row and current tab
     * decide every read and write.
     */
    public b4xmainpage _mainpage = null;
    /**
     * Set by any note text change that is not ignored; focus loss writes the note only while this
     * is true, and gaining focus clears it.
     */
    public boolean _notechanged = false;
    public String _notetext = "";
    /**
     * The decimal field whose text changed and has not been written yet, or null once written;
     * read by the Linux tab-click path.
     */
    public b4xfloattextfield _decimalediting = null;
    public b4xfloattextfield _dateediting = null;
    public b4xfloattextfield _noteediting = null;
    /**
     * True while the page rebuilds its rows, so text set on fields by the row builders is not
     * taken as a user edit.
     */
    public boolean _ignoretextchanges = false;
    public customlistview _customlistview_fields = null;
    /**
     * Index of the row last added to the fields list; it restarts at -1 for text rows so that it
     * matches the list position of each row and is stored in every row's tag.
     */
    public int _clvrownumber = 0;
    public b4xfloattextfield _b4xfloattextfieldcaption = null;
    public b4xcombobox _b4xcombobox_data = null;
    public B4XViewWrapper _button_addtoddl = null;
    public B4XViewWrapper _button_clear_value = null;
    public B4XViewWrapper _button_editddl = null;
    public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
    public b4xfloattextfield _textfield_decimal = null;
    /**
     * Set when the decimal text changes and cleared when a decimal field gains focus.
     */
    public boolean _decimalchanged = false;
    public String _decimaltext = "";
    /**
     * Set when Enter starts a decimal write, so the later focus loss does not write the same value
     * again; the write's resumable sub clears it.
     */
    public boolean _decimalentered = false;
    /**
     * Set when focus loss starts a decimal write, so Enter is ignored until the write's resumable
     * sub clears it.
     */
    public boolean _decimalfocusing = false;
    public b4xfloattextfield _b4xfloatdatefieldcaption = null;
    public swiftbutton _btndate = null;
    public b4xdialog _datedialog = null;
    public b4xdatetemplate _datetemplate = null;
    public b4xfloattextfield _textfield_date = null;
    public B4XViewWrapper _button_date_clear_value = null;
    public boolean _datetextchanged = false;
    public boolean _dateentered = false;
    public boolean _datefocusing = false;
    public String _datetext = "";
    public b4xfloattextfield _b4xfloatnotefieldcaption = null;
    public b4xfloattextfield _textareanote = null;
    /**
     * Text-field captions for the current tab, in field order; index i holds the caption of combo
     * number i + 1.
     */
    public List _textlabels = null;
    /**
     * Stored text values of the selected item; _setcombotext reads the value of combo number n at
     * index n - 1.
     */
    public List _combovalues = null;
    public List _decimallabels = null;
    public List _decimalvalues = null;
    public List _datelabels = null;
    public List _notevalues = null;
    public List _notelabels = null;
    public List _datevalues = null;
    public String _addtoddl_text_value = "";
    public b4xcombobox _comboediting = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    /**
     * First visible row of the fields list, saved before actions that rebuild or scroll the list
     * and used to jump back to that row.
     */
    public int _listindex = 0;
    public int _collectionindex = 0;
    public B4XViewWrapper _buttonclose = null;
    public B4XViewWrapper _buttonduplicate = null;
    public B4XViewWrapper _buttondelete = null;
    public B4XViewWrapper _buttonmove = null;
    public B4XViewWrapper _button_print_page = null;
    public astabmenu _astabmenu1 = null;
    /**
     * Extra height added to each field row; Appear sets it to 20 before rows are built.
     */
    public int _keyboardoffset = 0;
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
     * Writes the pending note (_notetext) into the note field's column and clears _noteediting;
     * called for Enter and for the Linux tab-click path.
     */
    public String _alt_textareanote_focuschanged() throws Exception {
        int _notefieldnumber = 0;
        String _fieldname = "";
        try {
            // The note field number comes from the tag that _createnoterow put on the field; if
            // _noteediting has no such tag map, the exception is caught and logged below.
            _notefieldnumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _noteediting._tag)).Get("noteFieldNumber"));
            _fieldname = _mainpage._processor.getNoteLabel(_mainpage.currentTab, _notefieldnumber);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage.currentTab, _fieldname, _notetext);
            // Clearing the pending reference stops a later tab click from writing the same note
            // again.
            _noteediting = (b4xfloattextfield) Common.Null;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("123068687", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Writes the pending date field and clears the pending reference; this is the path used when
     * focus events are not raised.
     */
    public String _alt_textfield_date_focuschanged() throws Exception {
        _writenewdatetodatabase(_dateediting);
        _dateediting = (b4xfloattextfield) Common.Null;
        return "";
    }

    /**
     * Writes the pending decimal field and clears the pending reference so that a second tab click
     * does not write it again.
     */
    public String _alt_textfield_decimal_focuschanged() throws Exception {
        _writenewdecimaltodatabase(_decimalediting);
        _decimalediting = (b4xfloattextfield) Common.Null;
        return "";
    }

    /**
     * Runs before leaving the page through the tab menu: flushes any pending edits on Linux,
     * re-adds the item through the close button if that button is shown, then lets the main page
     * switch tabs.
     */
    public String _astabmenu1_tabclick(int _linksitetab) throws Exception {
        // On linux the focus-changed events are not raised, so pending edits are saved here
        if (_mainpage._processor._processcommon._platformname.equals("linux")) {
            if (Common.Not(_decimalediting == null) && _decimalediting.IsInitialized()) {
                _alt_textfield_decimal_focuschanged();
            }
            if (Common.Not(_dateediting == null) && _dateediting.IsInitialized()) {
                _alt_textfield_date_focuschanged();
            }
            if (Common.Not(_noteediting == null) && _noteediting.IsInitialized()) {
                _alt_textareanote_focuschanged();
            }
        }
        // The close button is only visible in some flows; when it is, its click handler re-inserts
        // the item into the main list before the tab changes.
        if (_buttonclose.getVisible()) {
            _buttonclose_click();
        }
        _mainpage._handleastabmenu1_click_event(_linksitetab);
        return "";
    }

    /**
     * Writes the newly selected drop-down value into the text column for this combo and refreshes
     * the caption shown at the top.
     */
    public String _b4xcombobox_data_selectedindexchanged(int _index) throws Exception {
        b4xcombobox _thiscombo = (b4xcombobox) Common.Sender(ba);
        int _combo_sub_number = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _thiscombo._tag)).Get("comboBoxNumber"));
        // An index of -1 means no selection, so nothing is written; the caption refresh and dirty
        // flag below still run.
        if (_index > -1) {
            String _value_field_name = _mainpage._processor.getTextLabel(_mainpage.currentTab,
                    _combo_sub_number);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage.currentTab, _value_field_name, _thiscombo._getselecteditem());
        }
        // Saves the scroll position before the caption is refreshed.
        _listindex = _customlistview_fields._getfirstvisibleindex();
        _refreshitemlistvalue();
        _mainpage._dirty = true;
        return "";
    }

    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    /**
     * Starts the close-request resumable sub and returns its wrapper, so the page framework can
     * wait for its result.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Starts the resumable sub that loads the layout and waits for the first resize.
     */
    public void _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        new ResumableSub_B4XPage_Created(this, _root1).resume(ba, null);
    }

    /**
     * Adds a keyboard-height spacer at the end of the list; a height of 0 removes the spacer, and
     * a positive height adds one only when none is there.
     */
    public String _b4xpage_keyboardstatechanged(float _newheight) throws Exception {
        _addspacer(_customlistview_fields, (int) _newheight, 0);
        return "";
    }

    public void _btndate_click() throws Exception {
        new ResumableSub_btnDate_Click(this).resume(ba, null);
    }

    /**
     * Opens the "Add to DDL Page" for the combo whose number is in the button's tag, after
     * clearing that page's input and passing the combo number to it.
     */
    public String _button_addtoddl_click() throws Exception {
        B4XViewWrapper _buttonaddtoddl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        int _ddlindex = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _buttonaddtoddl.getTag())).Get("comboBoxNumber"));
        // The add page is reused, so its text field is cleared to keep text from an earlier visit
        // out of it.
        _mainpage._addtoddlpage._b4xfloattextfield1._settext("");
        _mainpage._addtoddlpage._combonumber = _ddlindex;
        b4xpages._showpage(ba, "Add to DDL Page");
        _listindex = _customlistview_fields._getfirstvisibleindex();
        // Focus returns to the button that was pressed, so no field in the list keeps focus while
        // the other page is shown.
        _buttonaddtoddl.RequestFocus();
        return "";
    }

    /**
     * Empties one text field: writes an empty value into its column, then resets the combo in the
     * same row to match.
     */
    public String _button_clear_value_click() throws Exception {
        B4XViewWrapper _buttonclearvalue = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _buttonclearvalue.getTag());
        int _combo_sub_number = (int) BA.ObjectToNumber(_tagmap.Get("comboBoxNumber"));
        // The row index from the tag locates the row panel in the fields list; this works because
        // rows are added in order starting at 0 after the list is cleared.
        _clvrownumber = (int) BA.ObjectToNumber(_tagmap.Get("clvRowNumber"));
        String _value_field_name = _mainpage._processor.getTextLabel(_mainpage.currentTab,
                _combo_sub_number);
        _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage.currentTab, _value_field_name, "");
        _listindex = _customlistview_fields._getfirstvisibleindex();
        // Expects child 1 of the row panel to carry the row's combobox object as its tag.
        b4xcombobox _thiscombo = (b4xcombobox) _customlistview_fields._getpanel(_clvrownumber).GetView(1).getTag();
        // Selects the index of the empty value in the combo first; the processor's answer on the
        // next line then sets the final index.
        _selectcombovalue(_thiscombo, "");
        _thiscombo._setselectedindex(_mainpage._processor._selectcomboboxindex(_mainpage._collectionindex,
                _mainpage.currentTab, _thiscombo, _combo_sub_number, ""));
        return "";
    }

    /**
     * Clears a date field by writing 0, the value that _createdaterow shows as an empty field, and
     * then empties the visible text.
     */
    public String _button_date_clear_value_click() throws Exception {
        B4XViewWrapper _buttondateclearvalue = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _buttondateclearvalue.getTag());
        int _datefieldnumber = (int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber"));
        String _fieldname = _mainpage._processor.dateColumnName(_mainpage.currentTab, _datefieldnumber);
        // Dates are written as tick counts in text form, so "0" stands for a cleared date.
        _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage.currentTab, _fieldname, BA.NumberToString(0));
        _listindex = _customlistview_fields._getfirstvisibleindex();
        b4xfloattextfield _thisfield = null;
        try {
            // Expects child 3 of the date row panel to carry the date text field as its tag; if
            // the lookup fails, the error is logged and the stored value stays cleared.
            _thisfield = (b4xfloattextfield) _customlistview_fields._getpanel((int) BA.ObjectToNumber(_tagmap.Get("clvRowNumber")))
                    .GetView(3).getTag();
            _thisfield._settext("");
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("123396379",
                    "Error clearing " + (_thisfield == null ? "" : _thisfield._gettext()) + " = [" + Common.LastException(ba).getMessage() + "]", 0);
        }
        // Jumps back to the saved row; if that index is no longer valid, it falls back to the
        // first row.
        try {
            _customlistview_fields._jumptoitem(_listindex);
        } catch (Exception e) {
            ba.setLastException(e);
            _listindex = 0;
            _customlistview_fields._jumptoitem(0);
        }
        return "";
    }

    /**
     * Opens the "Edit DDL Page" for the combo whose number is in the button's tag, passing the
     * caption and row and resetting that page's scroll position.
     */
    public String _button_editddl_click() throws Exception {
        B4XViewWrapper _buttoneditddl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        int _ddlindex = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _buttoneditddl.getTag())).Get("comboBoxNumber"));
        editddlpage _editddl = (editddlpage) b4xpages._getpage(ba, "Edit DDL Page");
        // Combo numbers are 1-based (caption index + 1), so the caption sits at index - 1; for
        // example, combo 3 uses _textlabels item 2.
        _editddl._labelddl.setText(BA.ObjectToCharSequence(_textlabels.Get(_ddlindex - 1)));
        _editddl.selectedRow = _ddlindex;
        _editddl.savedFirstVisible = 0;
        b4xpages._showpage(ba, "Edit DDL Page");
        _listindex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    public void _button_print_page_click() throws Exception {
        new ResumableSub_Button_Print_Page_Click(this).resume(ba, null);
    }

    /**
     * Builds an item entry from the selected row and key, inserts it at the top of the main page's
     * list, swaps the button set back to the normal actions, then rebuilds this page.
     */
    public String _buttonclose_click() throws Exception {
        itemlistitem _item = new itemlistitem();
        _item._initialize(ba);
        _item._setitemid(_mainpage._selecteditemrow);
        _item._setitemname(_mainpage._selecteditemkey);
        // Row height is the main item label's height plus the current keyboard offset, as for the
        // other rows.
        B4XViewWrapper _addthisrow = _mainpage._createitemrow(_mainpage._selecteditemkey);
        _addthisrow.setHeight(_mainpage._label_item.getHeight() + _keyboardoffset);
        _mainpage._customlistview_items._insertat(0, _addthisrow, _item);
        _buttonclose.setVisible(false);
        _buttonduplicate.setVisible(true);
        _buttonmove.setVisible(true);
        _buttondelete.setVisible(true);
        // Calls the Appear handler directly so the field rows are rebuilt for the same item.
        _b4xpage_appear();
        return "";
    }

    public void _buttondelete_click() throws Exception {
        new ResumableSub_ButtonDelete_Click(this).resume(ba, null);
    }

    public String _buttonduplicate_click() throws Exception {
        b4xpages._showpage(ba, "Duplicate");
        return "";
    }

    public String _buttonmove_click() throws Exception {
        b4xpages._showpage(ba, "SelectCollection");
        return "";
    }

    /**
     * Resets every field to a fresh object or default; it runs from innerInitialize, before
     * _initialize replaces _mainpage with the registered main page.
     */
    public String _class_globals() throws Exception {
        _rootview = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _mainpage = new b4xmainpage();
        _notechanged = false;
        _notetext = "";
        _decimalediting = new b4xfloattextfield();
        _dateediting = new b4xfloattextfield();
        _noteediting = new b4xfloattextfield();
        _ignoretextchanges = false;
        _customlistview_fields = new customlistview();
        _clvrownumber = 0;
        _b4xfloattextfieldcaption = new b4xfloattextfield();
        _b4xcombobox_data = new b4xcombobox();
        _button_addtoddl = new B4XViewWrapper();
        _button_clear_value = new B4XViewWrapper();
        _button_editddl = new B4XViewWrapper();
        _b4xfloatdecimalfieldcaption = new b4xfloattextfield();
        _textfield_decimal = new b4xfloattextfield();
        _decimalchanged = false;
        _decimaltext = "";
        _decimalentered = false;
        _decimalfocusing = false;
        _b4xfloatdatefieldcaption = new b4xfloattextfield();
        _btndate = new swiftbutton();
        _datedialog = new b4xdialog();
        _datetemplate = new b4xdatetemplate();
        _textfield_date = new b4xfloattextfield();
        _button_date_clear_value = new B4XViewWrapper();
        _datetextchanged = false;
        _dateentered = false;
        _datefocusing = false;
        _datetext = "";
        _b4xfloatnotefieldcaption = new b4xfloattextfield();
        _textareanote = new b4xfloattextfield();
        _notechanged = false;
        _notetext = "";
        _textlabels = new List();
        _combovalues = new List();
        _decimallabels = new List();
        _decimalvalues = new List();
        _datelabels = new List();
        _notevalues = new List();
        _notelabels = new List();
        _datevalues = new List();
        _addtoddl_text_value = "";
        _comboediting = new b4xcombobox();
        _b4xfloattextfielditemlistvalue = new b4xfloattextfield();
        _listindex = 0;
        _collectionindex = 0;
        _buttonclose = new B4XViewWrapper();
        _buttonduplicate = new B4XViewWrapper();
        _buttondelete = new B4XViewWrapper();
        _buttonmove = new B4XViewWrapper();
        _button_print_page = new B4XViewWrapper();
        _astabmenu1 = new astabmenu();
        _keyboardoffset = 0;
        return "";
    }

    /**
     * Clicks on the keyboard spacer row are recognized by its "~stub" value; clicks on field rows
     * do nothing either.
     */
    public String _customlistview_fields_itemclick(int _index, Object _value) throws Exception {
        if (_isstub(_value)) {
            return "";
        }
        return "";
    }

    /**
     * Builds one date row: loads the date layout into a new full-width panel, fills the caption,
     * tags the date button, clear button and text field with the row index and date number, and
     * shows the stored date.
     */
    public B4XViewWrapper _createdaterow(String _label_text, int _date_sub_number, int _row_number) throws Exception {
        B4XViewWrapper _xrow = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _xrow.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        // Loading the layout binds the page's date views to this row's views, so the tags below
        // must be set before the next row is loaded.
        _xrow.LoadLayout("DateRow_Layout", ba);
        _setfieldtext(_b4xfloatdatefieldcaption, _label_text);
        _b4xfloatdatefieldcaption._gettextfield().setEnabled(false);
        // The same tag map goes to all three views, so each handler can find both the list row and
        // the date column.
        Map _tagmap = Common.createMap(new Object[]{"clvRowNumber", _row_number, "dateFieldNumber", _date_sub_number});
        _btndate._tag = _tagmap.getObject();
        _button_date_clear_value.setTag(_tagmap.getObject());
        _textfield_date._tag = _tagmap.getObject();
        String _fieldname = _mainpage._processor.dateColumnName(_mainpage.currentTab, _date_sub_number);
        long _datetimevalue = _mainpage._processor.getTabDateFieldValue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                _mainpage.currentTab, _fieldname);
        // A stored value of 0 means no date and shows as empty; any other tick count is formatted
        // with DateTime.Date.
        if (_datetimevalue == 0L) {
            _textfield_date._settext("");
        } else {
            _textfield_date._settext(DateTime.Date(_datetimevalue));
        }
        return _xrow;
    }

    /**
     * Builds one decimal row: loads the decimal layout, tags the text field with the row index and
     * decimal number, and shows the stored double as text.
     */
    public B4XViewWrapper _createdecimalrow(String _label_text, int _decimal_sub_number, int _row_number) throws Exception {
        B4XViewWrapper _xrow = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _xrow.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        _xrow.LoadLayout("DecimalRow_Layout", ba);
        _setfieldtext(_b4xfloatdecimalfieldcaption, _label_text);
        _b4xfloatdecimalfieldcaption._gettextfield().setEnabled(false);
        Map _tagmap = Common.createMap(new Object[]{"clvRowNumber", _row_number, "decimalFieldNumber", _decimal_sub_number});
        _textfield_decimal._tag = _tagmap.getObject();
        // The decimal caption from the processor is used as the column name, the same way the
        // write path looks it up.
        String _fieldname = _mainpage._processor.getDecimalLabel(_mainpage.currentTab, _decimal_sub_number);
        _textfield_decimal._settext(BA.NumberToString(_mainpage._processor.getTabDoubleFieldValue(_mainpage._collectionindex,
                _mainpage._selecteditemrow, _mainpage.currentTab, _fieldname)));
        return _xrow;
    }

    /**
     * Builds one note row, 200 dip tall instead of the 60 dip of the other row types, with the
     * stored text of the note column.
     */
    public B4XViewWrapper _createnoterow(String _label_text, int _note_sub_number, int _row_number) throws Exception {
        B4XViewWrapper _xrow = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _xrow.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(200));
        _xrow.LoadLayout("NoteRow_Layout", ba);
        _setfieldtext(_b4xfloatnotefieldcaption, _label_text);
        _b4xfloatnotefieldcaption._gettextfield().setEnabled(false);
        Map _tagmap = Common.createMap(new Object[]{"clvRowNumber", _row_number, "noteFieldNumber", _note_sub_number});
        _textareanote._tag = _tagmap.getObject();
        String _fieldname = _mainpage._processor.getNoteLabel(_mainpage.currentTab, _note_sub_number);
        _textareanote._settext(_mainpage._processor._gettabtextfieldvalue(_mainpage._collectionindex,
                _mainpage._selecteditemrow, _mainpage.currentTab, _fieldname));
        return _xrow;
    }

    /**
     * Builds one text row: loads the text layout, fills the combo's items for this field number,
     * tags the combo and its three buttons with the row index and combo number, then selects the
     * stored value.
     */
    public B4XViewWrapper _createtextrow(String _label_text, int _combo_sub_number, int _row_number) throws Exception {
        B4XViewWrapper _xrow = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _xrow.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        _xrow.LoadLayout("TextRow_Layout", ba);
        _setfieldtext(_b4xfloattextfieldcaption, _label_text);
        _b4xfloattextfieldcaption._gettextfield().setEnabled(false);
        // Items are filled before the tag is set; _setcombotext below needs the tag to find which
        // stored value to select.
        _setcombovalue(_b4xcombobox_data, _combo_sub_number);
        Map _tagmap = Common.createMap(new Object[]{"clvRowNumber", _row_number, "comboBoxNumber", _combo_sub_number});
        _b4xcombobox_data._tag = _tagmap.getObject();
        _button_addtoddl.setTag(_tagmap.getObject());
        _button_clear_value.setTag(_tagmap.getObject());
        _button_editddl.setTag(_tagmap.getObject());
        _setcombotext(_b4xcombobox_data);
        return _xrow;
    }

    /**
     * Sizes the spacer from how much of the root view the keyboard leaves free; for example, a
     * root height of 1600 and a new height of 1000 give a 600 spacer.
     */
    public String _ime_heightchanged(int _new_height, int _old_height) throws Exception {
        int _new_offset = _rootview.getHeight() - _new_height;
        _addspacer(_customlistview_fields, _new_offset, 0);
        return "";
    }

    /**
     * innerInitialize must run first, because its call to _class_globals replaces _mainpage; the
     * lookup on the next line then sets the registered main page.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _mainpage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        return this;
    }

    /**
     * Reports whether the last list entry is the keyboard spacer; an empty list has none.
     */
    public boolean _hasstubatend() throws Exception {
        if (_customlistview_fields._getsize() == 0) {
            return false;
        }
        return "~stub".equals(BA.ObjectToString(_customlistview_fields._getvalue(_customlistview_fields._getsize() - 1)));
    }

    public boolean _isstub(Object _value) throws Exception {
        return "~stub".equals(BA.ObjectToString(_value));
    }

    /**
     * Fetches the date captions for the main page's collection and current tab, passing both
     * indexes as text.
     */
    public String _loaddatesdata() throws Exception {
        _datelabels = _mainpage._processor.getTabDateCaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    public String _loaddecimalsdata() throws Exception {
        _decimallabels = _mainpage._processor.getTabDecimalCaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    /**
     * Row numbers of 0 or below leave the previous note values in place.
     */
    public String _loadnotevalue(int _rownumber) throws Exception {
        if (_rownumber > 0) {
            _notevalues = _mainpage._processor._gettabnotevalues(_mainpage._collectionindex, _rownumber,
                    _mainpage.currentTab);
        }
        return "";
    }

    public String _loaddecimalvalue(int _rownumber) throws Exception {
        if (_rownumber > 0) {
            _decimalvalues = _mainpage._processor.getTabDecimalValues(_mainpage._collectionindex, _rownumber,
                    _mainpage.currentTab);
        }
        return "";
    }

    public String _loaddatevalue(int _rownumber) throws Exception {
        if (_rownumber > 0) {
            _datevalues = _mainpage._processor.getTabDateValues(_mainpage._collectionindex, _rownumber,
                    _mainpage.currentTab);
        }
        return "";
    }

    public String _loadtextvalue(int _rownumber) throws Exception {
        if (_rownumber > 0) {
            _combovalues = _mainpage._processor._gettabtextvalues(_mainpage._collectionindex, _rownumber,
                    _mainpage.currentTab);
        }
        return "";
    }

    public String _loadnotesdata() throws Exception {
        _notelabels = _mainpage._processor._gettabnotecaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    public String _loadtextsdata() throws Exception {
        _textlabels = _mainpage._processor._gettabtextcaptions(BA.NumberToString(_mainpage._collectionindex),
                BA.NumberToString(_mainpage.currentTab), false);
        return "";
    }

    /**
     * Replaces the combo's items with the drop-down values for this collection, tab and combo
     * number.
     */
    public String _setcombovalue(b4xcombobox _thiscombo, int _combo_sub_number) throws Exception {
        _thiscombo._setitems(_mainpage._processor._gettabdropdownvalues(_mainpage._collectionindex,
                _mainpage.currentTab, _combo_sub_number));
        return "";
    }

    /**
     * Adds a date row for each usable date caption; each row gets the next list index and the
     * 1-based field number i + 1.
     */
    public String _adddaterows(int _rownumber) throws Exception {
        int _last = _datelabels.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            String _label_text = BA.ObjectToString(_datelabels.Get(_i));
            // Captions starting with "skipthiscaption" or made only of whitespace get no row, but
            // they still take up a field number, so later fields keep their column positions.
            if (Common.Not(_label_text.startsWith("skipthiscaption")) && Common.Not(_label_text.trim().length() == 0)) {
                _clvrownumber++;
                B4XViewWrapper _xrow = _createdaterow(_label_text, _i + 1, _clvrownumber);
                // Height is taken from a main-page label plus the keyboard offset, not from the 60
                // dip set while the row was built.
                _xrow.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _keyboardoffset);
                _customlistview_fields._add(_xrow, _clvrownumber);
            }
        }
        return "";
    }

    public String _adddecimalrows(int _rownumber) throws Exception {
        int _last = _decimallabels.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            String _label_text = BA.ObjectToString(_decimallabels.Get(_i));
            if (Common.Not(_label_text.startsWith("skipthiscaption")) && Common.Not(_label_text.trim().length() == 0)) {
                _clvrownumber++;
                B4XViewWrapper _xrow = _createdecimalrow(_label_text, _i + 1, _clvrownumber);
                _xrow.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _keyboardoffset);
                _customlistview_fields._add(_xrow, _clvrownumber);
            }
        }
        return "";
    }

    /**
     * Adds a note row for each usable note caption, continuing the shared row counter.
     */
    public String _addnoterows(int _rownumber) throws Exception {
        int _last = _notelabels.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            String _label_text = BA.ObjectToString(_notelabels.Get(_i));
            if (Common.Not(_label_text.startsWith("skipthiscaption")) && Common.Not(_label_text.trim().length() == 0)) {
                _clvrownumber++;
                B4XViewWrapper _xrow = _createnoterow(_label_text, _i + 1, _clvrownumber);
                // Note rows are sized to the caption field plus the note area plus the keyboard
                // offset; both views are the ones bound by the row just loaded.
                _xrow.setHeight(_b4xfloatnotefieldcaption._gettextfield().getHeight()
                        + _textareanote._gettextfield().getHeight() + _keyboardoffset);
                _customlistview_fields._add(_xrow, _clvrownumber);
            }
        }
        return "";
    }

    public String _addtextrows(int _rownumber) throws Exception {
        // Text rows come first, so the row counter restarts here
        _clvrownumber = -1;
        int _last = _textlabels.getSize() - 1;
        for (int _i = 0; _i <= _last; _i++) {
            String _label_text = BA.ObjectToString(_textlabels.Get(_i));
            if (Common.Not(_label_text.startsWith("skipthiscaption")) && Common.Not(_label_text.trim().length() == 0)) {
                _clvrownumber++;
                B4XViewWrapper _xrow = _createtextrow(_label_text, _i + 1, _clvrownumber);
                _xrow.setHeight(_mainpage._label_anotherprogressbar.getHeight() + _keyboardoffset);
                _customlistview_fields._add(_xrow, _clvrownumber);
            }
        }
        return "";
    }

    /**
     * Shows the item's caption in the header field and also stores it as the main page's selected
     * key.
     */
    public String _setitemlistvalue(String _value) throws Exception {
        _b4xfloattextfielditemlistvalue._settext(_value);
        // Other flows read the selected key, such as the delete prompt and the close button's
        // re-insert.
        _mainpage._selecteditemkey = _value;
        return "";
    }

    /**
     * Selects the entry equal to the value using the combo's own index lookup.
     */
    public String _selectcombovalue(b4xcombobox _thiscombo, String _value) throws Exception {
        _thiscombo._setselectedindex(_thiscombo._indexof(_value));
        return "";
    }

    /**
     * Reads the page caption for the selected item from the processor and shows it through
     * _setitemlistvalue; it also returns the caption.
     */
    public String _refreshitemlistvalue() throws Exception {
        String _value = _mainpage._processor.getPageCaption(_mainpage._collectionindex, _mainpage._selecteditemrow);
        _setitemlistvalue(_value);
        return _value;
    }

    public String _setfieldtext(b4xfloattextfield _thisfield, String _thistext) throws Exception {
        _thisfield._settext(_thistext);
        return "";
    }

    /**
     * Keeps at most one spacer at the end of the list: it adds a "~stub" panel of height minus
     * offset when none exists, and removes it when the height is 0.
     */
    public String _addspacer(customlistview _customlist, int _height, int _offset) throws Exception {
        // A positive height while a spacer already exists changes nothing; the existing spacer
        // keeps its earlier height.
        if (_height > 0 && !_hasstubatend()) {
            B4XViewWrapper _xpnl = B4XViewWrapper.XUI.CreatePanel(ba, "");
            _xpnl.setColor(_customlist._defaulttextbackgroundcolor);
            _xpnl.SetLayoutAnimated(0, 0, 0, _customlist._asview().getWidth(), _height - _offset);
            _customlist._add(_xpnl, "~stub");
        } else if (_height == 0 && _hasstubatend()) {
            _customlist._removeat(_customlist._getsize() - 1);
        }
        return "";
    }

    /**
     * Selects in the combo the stored value for its field, using the combo number from its tag.
     */
    public String _setcombotext(b4xcombobox _thiscombo) throws Exception {
        int _combo_sub_number = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) _thiscombo._tag)).Get("comboBoxNumber"));
        // Missing values count as empty; for example, with three stored values, combo 4 gets ""
        // and combo 2 gets item 1.
        String _new_value = _combovalues.getSize() >= _combo_sub_number
                ? BA.ObjectToString(_combovalues.Get(_combo_sub_number - 1)) : "";
        // The final index comes from the processor, which also receives the combo and its value.
        _thiscombo._setselectedindex(_mainpage._processor._selectcomboboxindex(_mainpage._collectionindex,
                _mainpage.currentTab, _thiscombo, _combo_sub_number, _new_value));
        return "";
    }

    /**
     * Enter in the note area writes the pending note right away, through the same path as the
     * Linux flush.
     */
    public String _textareanote_enterpressed() throws Exception {
        _alt_textareanote_focuschanged();
        return "";
    }

    /**
     * Gaining focus clears the change flag; losing focus after a change writes _notetext into the
     * note column of the sender's field.
     */
    public String _textareanote_focuschanged(boolean _focused) throws Exception {
        if (_focused) {
            _notechanged = false;
        } else if (_notechanged) {
            // Clearing the pending reference first keeps the tab-click flush from writing this
            // note a second time.
            _noteediting = (b4xfloattextfield) Common.Null;
            b4xfloattextfield _thisnotefield = (b4xfloattextfield) Common.Sender(ba);
            int _notefieldnumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _thisnotefield._tag)).Get("noteFieldNumber"));
            String _fieldname = _mainpage._processor.getNoteLabel(_mainpage.currentTab, _notefieldnumber);
            _mainpage._processor._updatetabtextvalue(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    _mainpage.currentTab, _fieldname, _notetext);
            _listindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Records each user change to a note: sets the flag, keeps the newest text and remembers which
     * field sent it, unless the page is rebuilding.
     */
    public String _textareanote_textchanged(String _oldtext, String _newtext) throws Exception {
        if (Common.Not(_ignoretextchanges)) {
            _notechanged = true;
            _notetext = _newtext;
            _noteediting = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Enter writes a changed date only when no focus-loss write is running, and marks the write as
     * started by Enter.
     */
    public String _textfield_date_enterpressed() throws Exception {
        b4xfloattextfield _thisdatefield = (b4xfloattextfield) Common.Sender(ba);
        // Example: the user types a date, presses Enter (dateentered becomes true, the write
        // starts), then leaves the field; focus loss sees dateentered and skips a second write.
        if (Common.Not(_datefocusing) && _datetextchanged) {
            _dateentered = true;
            _listindex = _customlistview_fields._getfirstvisibleindex();
            _writenewdatetodatabase(_thisdatefield);
            _listindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Losing focus after a change writes the date unless Enter already started the write; the
     * write's resumable sub clears both flags when done.
     */
    public String _textfield_date_focuschanged(boolean _focused) throws Exception {
        if (_focused) {
            _datetextchanged = false;
        } else if (_datetextchanged) {
            _dateediting = (b4xfloattextfield) Common.Null;
            b4xfloattextfield _thisdatefield = (b4xfloattextfield) Common.Sender(ba);
            // While a write that was started by Enter is still running or waiting on its error
            // dialog, the flag stays set and focus loss does not write again.
            if (Common.Not(_dateentered)) {
                _datefocusing = true;
                _listindex = _customlistview_fields._getfirstvisibleindex();
                _writenewdatetodatabase(_thisdatefield);
                _listindex = _customlistview_fields._getfirstvisibleindex();
            }
        }
        return "";
    }

    /**
     * Keeps the newest date text and the sending field, unless the page is rebuilding its rows.
     */
    public String _textfield_date_textchanged(String _oldtext, String _newtext) throws Exception {
        if (Common.Not(_ignoretextchanges)) {
            _datetextchanged = true;
            _datetext = _newtext;
            _dateediting = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Enter writes a changed decimal only when no focus-loss write is running, and marks the write
     * as started by Enter.
     */
    public String _textfield_decimal_enterpressed() throws Exception {
        b4xfloattextfield _thisdecimalfield = (b4xfloattextfield) Common.Sender(ba);
        if (Common.Not(_decimalfocusing) && _decimalchanged) {
            _decimalentered = true;
            _listindex = _customlistview_fields._getfirstvisibleindex();
            _writenewdecimaltodatabase(_thisdecimalfield);
            _listindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Gaining focus clears the change flag; losing focus after a change writes the value unless
     * Enter already started the write.
     */
    public String _textfield_decimal_focuschanged(boolean _focused) throws Exception {
        if (_focused) {
            _decimalchanged = false;
        } else if (_decimalchanged) {
            _decimalediting = (b4xfloattextfield) Common.Null;
            b4xfloattextfield _thisdecimalfield = (b4xfloattextfield) Common.Sender(ba);
            // Both flags are cleared at the end of the write's resumable sub, including after its
            // error dialog is closed.
            if (Common.Not(_decimalentered)) {
                _decimalfocusing = true;
                _listindex = _customlistview_fields._getfirstvisibleindex();
                _writenewdecimaltodatabase(_thisdecimalfield);
                _listindex = _customlistview_fields._getfirstvisibleindex();
            }
        }
        return "";
    }

    /**
     * Keeps the newest decimal text and the sending field, unless the page is rebuilding its rows.
     */
    public String _textfield_decimal_textchanged(String _oldtext, String _newtext) throws Exception {
        if (Common.Not(_ignoretextchanges)) {
            _decimalchanged = true;
            _decimaltext = _newtext;
            _decimalediting = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Starts the resumable write of _datetext for the given field; it may wait on an error dialog
     * before it finishes.
     */
    public void _writenewdatetodatabase(b4xfloattextfield _thisdatefield) throws Exception {
        new ResumableSub_writeNewDateToDatabase(this, _thisdatefield).resume(ba, null);
    }

    /**
     * Starts the resumable write of _decimaltext for the given field; it may wait on an error
     * dialog before it finishes.
     */
    public void _writenewdecimaltodatabase(b4xfloattextfield _thisdecimalfield) throws Exception {
        new ResumableSub_writeNewDecimalToDatabase(this, _thisdecimalfield).resume(ba, null);
    }

    /**
     * Records the sender and reports every sub as not found, so the framework falls back to its
     * own lookup through the sub table.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public void _b4xpage_resize(int _width, int _height) throws Exception {}

    public void _complete(int _result) throws Exception {}

    public void _msgbox_result(int _result) throws Exception {}

    /**
     * Validates _decimaltext and writes it into the decimal column named by the field's tag,
     * showing a message box when the text is not a number or the write fails.
     */
    public static class ResumableSub_writeNewDecimalToDatabase extends BA.ResumableSub {
        Map _decimalfieldtag = null;
        int _decimalfieldnumber = 0;
        String _fieldname = "";
        Object _sf = null;
        int _result = 0;
        itemidscrollpage parent;
        b4xfloattextfield _decimalfield;

        public ResumableSub_writeNewDecimalToDatabase(itemidscrollpage parent, b4xfloattextfield _decimalfield) {
            this.parent = parent;
            this._decimalfield = _decimalfield;
        }

        /**
         * State machine: each case picks the next state, and a return after WaitFor pauses until
         * resume is called again with the dialog result; catchState names the case that handles an
         * exception, and 0 means the exception is rethrown.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 6;
                            // Empty text is written as "0"; for example, clearing the field stores
                            // 0 instead of being rejected.
                            if (parent._decimaltext.equals("")) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 6;
                            parent._decimaltext = BA.NumberToString(0);
                            break;
                        case 6:
                            state = 7;
                            break;
                        case 7:
                            // Common.IsNumber decides the path: "12.5" goes on to the write, and
                            // "abc" goes to the "Invalid number format" dialog in state 17.
                            if (Common.IsNumber(parent._decimaltext)) {
                                state = 9;
                            } else {
                                state = 17;
                            }
                            break;
                        case 9:
                            state = 10;
                            _decimalfieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) _decimalfield._tag);
                            _decimalfieldnumber = (int) BA.ObjectToNumber(_decimalfieldtag.Get("decimalFieldNumber"));
                            _fieldname = parent._mainpage._processor.getDecimalLabel(
                                    parent._mainpage.currentTab, _decimalfieldnumber);
                            break;
                        case 10:
                            state = 15;
                            // The write runs with catchState 14, so a failure in the processor
                            // call shows the "Check number format" dialog instead of propagating.
                            catchState = 14;
                            state = 12;
                            break;
                        case 12:
                            state = 15;
                            catchState = 14;
                            parent._mainpage._processor._updatetabtextvalue(parent._mainpage._collectionindex,
                                    parent._mainpage._selecteditemrow, parent._mainpage.currentTab,
                                    _fieldname, parent._decimaltext);
                            break;
                        case 14:
                            state = 15;
                            catchState = 0;
                            Common.LogImpl("123724053", "Error in TextField_Decimal_TextChanged, error = ["
                                    + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            // The message box is shown without waiting in place; _sf is the handle
                            // that WaitFor matches with the msgbox_result event.
                            _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check number format"),
                                    BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            // Execution stops here, and the next resume enters state 19 with the
                            // button pressed.
                            Common.WaitFor("msgbox_result", ba, this, _sf);
                            state = 19;
                            return;
                        case 15:
                            state = 18;
                            catchState = 0;
                            break;
                        case 17:
                            state = 18;
                            _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Invalid number format"),
                                    BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, _sf);
                            state = 20;
                            return;
                        // Every path ends here, so both guard flags are cleared only once the
                        // write and any dialog are finished.
                        case 18:
                            state = -1;
                            parent._decimalentered = false;
                            parent._decimalfocusing = false;
                            break;
                        case 19:
                            state = 15;
                            // The button result is stored but does not change the flow; both
                            // dialog paths go on to clean up.
                            _result = (Integer) result[0];
                            break;
                        case 20:
                            state = 18;
                            _result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // Only exceptions raised while a catch state is active are handled here; all
                    // others go to the caller.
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
     * Parses _datetext and writes the resulting ticks into the date column named by the field's
     * tag, showing a format hint when parsing or writing fails.
     */
    public static class ResumableSub_writeNewDateToDatabase extends BA.ResumableSub {
        Map _datefieldtag = null;
        int _datefieldnumber = 0;
        String _fieldname = "";
        long _newdatelong = 0L;
        Object _sf = null;
        int _result = 0;
        itemidscrollpage parent;
        b4xfloattextfield _datefield;

        public ResumableSub_writeNewDateToDatabase(itemidscrollpage parent, b4xfloattextfield _datefield) {
            this.parent = parent;
            this._datefield = _datefield;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            // The date field number comes from the field's tag; a field without
                            // that tag throws here, before any catch state is set, so the
                            // exception reaches the caller.
                            _datefieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) _datefield._tag);
                            _datefieldnumber = (int) BA.ObjectToNumber(_datefieldtag.Get("dateFieldNumber"));
                            _fieldname = parent._mainpage._processor.dateColumnName(
                                    parent._mainpage.currentTab, _datefieldnumber);
                            break;
                        case 1:
                            state = 6;
                            catchState = 5;
                            state = 3;
                            break;
                        case 3:
                            state = 6;
                            catchState = 5;
                            // DateTime.DateParse uses the current DateTime date format and throws
                            // on text that does not match, which sends control to state 5.
                            _newdatelong = DateTime.DateParse(parent._datetext);
                            parent._mainpage._processor._updatetabtextvalue(parent._mainpage._collectionindex,
                                    parent._mainpage._selecteditemrow, parent._mainpage.currentTab,
                                    _fieldname, BA.NumberToString(_newdatelong));
                            break;
                        // On failure the error is logged and a dialog shows the expected date
                        // format; the column keeps its previous value.
                        case 5:
                            state = 6;
                            catchState = 0;
                            Common.LogImpl("124117267", "Error in TextField_Date_FocusChanged, error = ["
                                    + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                    BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"),
                                    BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, _sf);
                            state = 7;
                            return;
                        // Final state for both paths: it clears the focus and Enter flags so the
                        // next edit can be written.
                        case 6:
                            state = -1;
                            catchState = 0;
                            parent._datefocusing = false;
                            parent._dateentered = false;
                            break;
                        case 7:
                            state = 6;
                            _result = (Integer) result[0];
                            break;
                        default:
                            break;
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
     * Asks for confirmation with Yes and No buttons, and on Yes deletes the item's records,
     * removes its row from the main list and goes back to the main page.
     */
    public static class ResumableSub_ButtonDelete_Click extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        itemidscrollpage parent;

        public ResumableSub_ButtonDelete_Click(itemidscrollpage parent) {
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
                        // The prompt names the item by the main page's selected key.
                        _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                BA.ObjectToCharSequence("Delete " + parent._mainpage._selecteditemkey + " from database?"),
                                BA.ObjectToCharSequence("Confirm"), "Yes", "", "No",
                                (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                        new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        Common.WaitFor("msgbox_result", ba, this, _sf);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // Only the positive response deletes; No or dismissing the dialog goes
                        // straight to state 4 and ends.
                        if (_result == parent._xui.DialogResponse_Positive) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // The item's records are deleted. Then its row at _selecteditemindex is
                        // removed from the main list.
                        parent._mainpage._processor._deletetabtextvalues(parent._mainpage._collectionindex,
                                parent._mainpage._selecteditemrow);
                        parent._mainpage._customlistview_items._removeat(parent._mainpage._selecteditemindex);
                        // Sleep(0) yields once to the message loop before the main page is shown;
                        // resume continues in state 6.
                        Common.Sleep(ba, this, 0);
                        state = 6;
                        return;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 6:
                        state = 4;
                        b4xpages._showpage(ba, "MainPage");
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shares a report of the current item and tab, anchored on the print button, and shows any
     * exception text in a dialog.
     */
    public static class ResumableSub_Button_Print_Page_Click extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        itemidscrollpage parent;

        public ResumableSub_Button_Print_Page_Click(itemidscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            break;
                        case 1:
                            state = 6;
                            catchState = 5;
                            state = 3;
                            break;
                        case 3:
                            state = 6;
                            catchState = 5;
                            // The report title is the current tab's label, then ": ", then the
                            // caption in the header field; for example, "Details: Lamp".
                            parent._mainpage._processor._sharepagereport(parent._button_print_page,
                                    parent._mainpage._collectionindex, parent._mainpage._selecteditemrow,
                                    parent._mainpage.currentTab,
                                    BA.ObjectToString(parent._mainpage.tabLabels.Get(parent._mainpage.currentTab))
                                            + ": " + parent._b4xfloattextfielditemlistvalue._gettext());
                            break;
                        case 5:
                            state = 6;
                            catchState = 0;
                            // The dialog shows the exception object that was recorded when the
                            // share call threw.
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
                            break;
                        case 7:
                            state = 6;
                            _result = (Integer) result[0];
                            break;
                        default:
                            break;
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
     * Opens a date dialog for the date row whose button was pressed, and on OK writes the chosen
     * date into that row's column and shows it in the row's text field.
     */
    public static class ResumableSub_btnDate_Click extends BA.ResumableSub {
        Map _tagmap = null;
        int _result = 0;
        Map _datefieldtag = null;
        int _datefieldnumber = 0;
        String _fieldname = "";
        b4xfloattextfield _textfield = null;
        itemidscrollpage parent;

        public ResumableSub_btnDate_Click(itemidscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            // The page's _btndate field now points at the pressed button, so state
                            // 9 reads the same tag after the dialog closes.
                            parent._btndate = (swiftbutton) Common.Sender(ba);
                            _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) parent._btndate._tag);
                            parent._listindex = parent._customlistview_fields._getfirstvisibleindex();
                            parent._datedialog._initialize(ba, parent._rootview);
                            parent._datedialog._title = "Select Date";
                            parent._datetemplate._initialize(ba);
                            // The date picker starts from year 1000, so old dates can be chosen.
                            parent._datetemplate._minyear = 1000;
                            break;
                        case 1:
                            state = 6;
                            catchState = 5;
                            state = 3;
                            break;
                        case 3:
                            state = 6;
                            catchState = 5;
                            // Scrolls to the saved first visible row before the dialog opens; if
                            // that fails, state 5 falls back to row 0.
                            parent._customlistview_fields._jumptoitem(parent._listindex);
                            break;
                        case 5:
                            state = 6;
                            catchState = 0;
                            parent._listindex = 0;
                            parent._customlistview_fields._jumptoitem(parent._listindex);
                            break;
                        case 6:
                            state = 7;
                            catchState = 0;
                            // Waits for the dialog's "complete" event; the next resume enters
                            // state 17 with the dialog result.
                            Common.WaitFor("complete", ba, this,
                                    parent._datedialog._showtemplate(parent._datetemplate, "", "", "CANCEL"));
                            state = 17;
                            return;
                        case 7:
                            state = 16;
                            // Only a positive result writes; cancel goes to state 16 and ends,
                            // leaving the date as it was.
                            if (_result == parent._xui.DialogResponse_Positive) {
                                state = 9;
                            }
                            break;
                        case 9:
                            state = 10;
                            _datefieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                    (java.util.Map) parent._btndate._tag);
                            _datefieldnumber = (int) BA.ObjectToNumber(_datefieldtag.Get("dateFieldNumber"));
                            _fieldname = parent._mainpage._processor.dateColumnName(
                                    parent._mainpage.currentTab, _datefieldnumber);
                            // The date is written as the template's tick count in text form, the
                            // same form the typed-date path uses.
                            parent._mainpage._processor._updatetabtextvalue(parent._mainpage._collectionindex,
                                    parent._mainpage._selecteditemrow, parent._mainpage.currentTab,
                                    _fieldname, BA.NumberToString(parent._datetemplate._getdate()));
                            break;
                        case 10:
                            state = 15;
                            catchState = 14;
                            state = 12;
                            break;
                        case 12:
                            state = 15;
                            catchState = 14;
                            // Expects child 3 of the row panel to carry the date text field as its
                            // tag; a failed lookup is only logged, and the stored date stays
                            // written.
                            _textfield = (b4xfloattextfield) parent._customlistview_fields._getpanel(
                                    (int) BA.ObjectToNumber(_tagmap.Get("clvRowNumber"))).GetView(3).getTag();
                            _textfield._settext(DateTime.Date(parent._datetemplate._getdate()));
                            break;
                        case 14:
                            state = 15;
                            catchState = 0;
                            Common.LogImpl("123461941", "Error setting " + (_textfield == null ? "" : _textfield._gettext()) + " = ["
                                    + Common.LastException(ba).getMessage() + "]", 0);
                            break;
                        case 15:
                            state = 16;
                            catchState = 0;
                            break;
                        case 16:
                            state = -1;
                            break;
                        case 17:
                            state = 7;
                            _result = (Integer) result[0];
                            break;
                        default:
                            break;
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
     * Runs once when the page is created: loads the page layout, initializes the field lists, adds
     * the tab buttons, then waits for the first resize event.
     */
    public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
        int _width = 0;
        int _height = 0;
        itemidscrollpage parent;
        B4XViewWrapper _root1;

        public ResumableSub_B4XPage_Created(itemidscrollpage parent, B4XViewWrapper _root1) {
            this.parent = parent;
            this._root1 = _root1;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        parent._rootview = _root1;
                        // Loading this layout binds the page's list, buttons and tab menu fields,
                        // which later handlers use.
                        parent._rootview.LoadLayout("ItemPageCLV_Layout", ba);
                        parent._textlabels.Initialize();
                        parent._combovalues.Initialize();
                        parent._decimallabels.Initialize();
                        parent._decimalvalues.Initialize();
                        parent._datelabels.Initialize();
                        parent._notevalues.Initialize();
                        parent._notelabels.Initialize();
                        parent._datevalues.Initialize();
                        // The main page fills this page's tab menu, so tab clicks here follow the
                        // same tab list.
                        parent._mainpage._addtabs(parent._astabmenu1);
                        parent._listindex = 0;
                        parent._collectionindex = 0;
                        // Suspends until the page raises b4xpage_resize; the width and height
                        // arrive in the result array.
                        Common.WaitFor("b4xpage_resize", ba, this, null);
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        _width = (Integer) result[0];
                        _height = (Integer) result[1];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * On a close request it restores the normal button set, hides the soft keyboard, switches the
     * main page to tab 0, and returns true as the close-request result.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        IME _ime = null;
        itemidscrollpage parent;

        public ResumableSub_B4XPage_CloseRequest(itemidscrollpage parent) {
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
                        parent._buttonclose.setVisible(false);
                        parent._buttonduplicate.setVisible(true);
                        parent._buttonmove.setVisible(true);
                        parent._buttondelete.setVisible(true);
                        // A new IME object is created only to hide the keyboard for this activity.
                        _ime = new IME();
                        _ime.Initialize("IME");
                        _ime.HideKeyboard(ba);
                        // Resets the main page to its first tab as this page closes.
                        parent._mainpage._handleastabmenu1_click_event(0);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Rebuilds the page each time it appears: clears the list and data, reloads captions and
     * values for the selected item and current tab, adds the rows in type order, then scrolls back
     * to the saved row.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        itemidscrollpage parent;

        public ResumableSub_B4XPage_Appear(itemidscrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            state = 1;
                            // Text changes are ignored from here until state 10, so filling fields
                            // does not mark them as user edits.
                            parent._ignoretextchanges = true;
                            parent._astabmenu1._settabindex(
                                    parent._mainpage.currentTab, false, false);
                            // Each row's height includes this offset, so it is set before any row
                            // is built.
                            parent._keyboardoffset = 20;
                            parent._buttonclose.setText(BA.ObjectToCharSequence("Add"));
                            // Clearing the list also removes any keyboard spacer, so the row
                            // counter can start at 0 and match list positions.
                            parent._customlistview_fields._clear();
                            parent._textlabels.Clear();
                            parent._combovalues.Clear();
                            parent._decimallabels.Clear();
                            parent._decimalvalues.Clear();
                            parent._datelabels.Clear();
                            parent._notevalues.Clear();
                            parent._notelabels.Clear();
                            parent._datevalues.Clear();
                            parent._setitemlistvalue(parent._mainpage._selecteditemkey);
                            parent._b4xfloattextfielditemlistvalue._gettextfield().setEnabled(false);
                            // Captions must load before the rows are added; the row builders read
                            // only these caption lists and fetch values through the processor.
                            parent._loadtextsdata();
                            parent._loaddecimalsdata();
                            parent._loaddatesdata();
                            parent._loadnotesdata();
                            parent._loadtextvalue(parent._mainpage._selecteditemrow);
                            parent._loaddecimalvalue(parent._mainpage._selecteditemrow);
                            parent._loadnotevalue(parent._mainpage._selecteditemrow);
                            parent._loaddatevalue(parent._mainpage._selecteditemrow);
                            // Order matters: text rows restart the row counter, and the decimal,
                            // date and note rows continue it, so each row's tag index equals its
                            // position in the list.
                            parent._addtextrows(parent._mainpage._selecteditemrow);
                            parent._adddecimalrows(parent._mainpage._selecteditemrow);
                            parent._adddaterows(parent._mainpage._selecteditemrow);
                            parent._addnoterows(parent._mainpage._selecteditemrow);
                            parent._notechanged = false;
                            // Yields once to the message loop before the list is scrolled; resume
                            // continues in state 11 and then state 1.
                            Common.Sleep(ba, this, 0);
                            state = 11;
                            return;
                        case 1:
                            state = 10;
                            // An empty list skips scrolling and goes straight to re-enabling
                            // change tracking.
                            if (parent._customlistview_fields._getsize() > 0) {
                                state = 3;
                            }
                            break;
                        case 3:
                            state = 4;
                            break;
                        case 4:
                            state = 9;
                            catchState = 8;
                            state = 6;
                            break;
                        case 6:
                            state = 9;
                            catchState = 8;
                            // A saved index beyond the rebuilt list throws, and state 8 then
                            // resets it to row 0.
                            parent._customlistview_fields._jumptoitem(parent._listindex);
                            break;
                        case 8:
                            state = 9;
                            catchState = 0;
                            // The fallback jump runs with catchState 0, so a failure here goes to
                            // the caller.
                            parent._listindex = 0;
                            parent._customlistview_fields._jumptoitem(parent._listindex);
                            break;
                        case 9:
                            state = 10;
                            catchState = 0;
                            break;
                        case 10:
                            state = -1;
                            // Change tracking is turned back on only after the rows are built and
                            // the list is scrolled.
                            parent._ignoretextchanges = false;
                            break;
                        case 11:
                            state = 1;
                            break;
                        default:
                            break;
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
