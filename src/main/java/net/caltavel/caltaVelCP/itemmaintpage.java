/*
 * Edits the stored field values of one item on one tab, where the item can hold several records.
 * Each record is a map of TEXTn, DECIMALn, DATEn and NOTEn values kept in pageList, and the record
 * at pageIndex is shown as a scrolling list of rows built from the tab's four caption lists.
 * Appear loads captions and records through mainPage.processor, then displayCurrentMaintAndContent
 * copies the current record into mainPage.settingsMap and rebuilds the rows. Edit handlers take
 * the field number from the sender's tag, write the value with updateTabTextMultValue, then mirror
 * it into settingsMap and back into the pageList slot so paging keeps the edit. Decimal, date and
 * note fields record typing in change flags and commit on focus loss, and decimal and date also
 * commit on Enter, with entered and writing flags keeping those two paths apart. Steps that wait
 * on a message box or the date dialog run as resumable state machines.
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

public class itemmaintpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so all instances share one method table; the first innerInitialize loads it and
     * later instances hand it to their own BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Root panel given to B4XPage_Created; the date dialog is attached to it, and
     * IME_HeightChanged uses its height to size the keyboard spacer.
     */
    public B4XViewWrapper rootView = null;
    public B4XViewWrapper.XUI xuiLib = null;
    /**
     * Starts as a placeholder from class_globals and is replaced in _initialize by the page
     * registered as MainPage; its processor, settingsMap, selection indexes and tab handler are
     * used throughout this class.
     */
    public b4xmainpage mainPage = null;
    /**
     * Set by the note's text-changed handler; noteText holds the latest typed text, and the commit
     * paths write that text rather than reading the field.
     */
    public boolean noteChanged = false;
    public String noteText = "";
    /**
     * Each holds the field last typed into that has not been committed yet; the commit paths set
     * it to null, so on Linux a tab click commits only fields with pending edits.
     */
    public b4xfloattextfield decimalField = null;
    public b4xfloattextfield dateField = null;
    public b4xfloattextfield noteField = null;
    /**
     * True while Appear fills the rows, so text set by code is not recorded as a user edit by the
     * text-changed handlers.
     */
    public boolean ignoreTextChanges = false;
    /**
     * Scroll position saved by the edit handlers; the date clear and date picker handlers jump
     * back to it and fall back to item 0 if the jump throws.
     */
    public int firstVisibleIndex = 0;
    public customlistview _customlistview_fields = null;
    /**
     * Running list index of the last row added; _addtextrows resets it to -1, so the first row
     * gets 0 and the later row kinds continue the count. Text and date rows store it as
     * clvRowNumber, which is passed straight to getpanel.
     */
    public int rowCounter = 0;
    /**
     * These row views are rebound by LoadLayout to the row most recently built; they are read only
     * while that row is being constructed, and event handlers find their own row through Sender
     * and tags instead.
     */
    public b4xfloattextfield _b4xfloattextfieldcaption = null;
    public b4xcombobox _b4xcombobox_data = null;
    public B4XViewWrapper _button_clear_value = null;
    public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
    public b4xfloattextfield _textfield_decimal = null;
    /**
     * decimalChanged marks typing since the field gained focus and decimalNewText holds that text;
     * decimalEntered marks an Enter-key commit and decimalWriting a focus-loss commit, and the
     * decimal writer clears both when it finishes.
     */
    public boolean decimalChanged = false;
    public String decimalNewText = "";
    public boolean decimalEntered = false;
    public boolean decimalWriting = false;
    public b4xfloattextfield _b4xfloatdatefieldcaption = null;
    public swiftbutton _btndate = null;
    public b4xdialog dialog = null;
    public b4xdatetemplate dateTemplate = null;
    public b4xfloattextfield _textfield_date = null;
    public B4XViewWrapper _button_date_clear_value = null;
    /**
     * Date counterparts of the decimal flags: dateChanged and dateText record typing, dateEntered
     * marks an Enter commit and dateWriting a focus-loss commit, and the date writer clears the
     * last two when it finishes.
     */
    public boolean dateChanged = false;
    public boolean dateEntered = false;
    public boolean dateWriting = false;
    public String dateText = "";
    public b4xfloattextfield _b4xfloatnotefieldcaption = null;
    public b4xfloattextfield _textareanote = null;
    /**
     * One caption per field of each kind, with position i describing field number i+1; a blank
     * caption or one beginning with skipthiscaption hides that field.
     */
    public List textCaptions = null;
    public List decimalCaptions = null;
    public List dateCaptions = null;
    public List noteCaptions = null;
    public String _addtoddl_text_value = "";
    public b4xcombobox comboField = null;
    public astabmenu _astabmenu1 = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    /**
     * One map per record of this item and tab, with pageIndex selecting the one shown; handlers
     * put the edited settingsMap back into the slot at pageIndex so Prev and Next show the edit
     * without reloading.
     */
    public List pageList = null;
    public int pageIndex = 0;
    public B4XViewWrapper _button_add = null;
    public B4XViewWrapper _button_remove = null;
    public B4XViewWrapper _button_prev = null;
    public B4XViewWrapper _button_next = null;
    public b4xfloattextfield _b4xfloattext_page_x_of_y = null;
    public B4XViewWrapper _button_editddl = null;
    public B4XViewWrapper _button_addtoddl = null;
    public B4XViewWrapper _buttonduplicate = null;
    public B4XViewWrapper _button_print_page = null;
    /**
     * Extra pixels added to each row's height; Appear sets it to 20 before any row is built.
     */
    public int spacerHeight = 0;
    public dateutils dateUtils = null;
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
     * Creates this instance's BA once, loading the static method table on first use, then runs
     * class_globals, by reflection in shell mode or as a raised event otherwise, so every field
     * has its starting value before _initialize continues.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.itemmaintpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", itemmaintpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Commit path used by the Linux tab click: writes the pending noteText to the field named by
     * noteField's numeric tag, then mirrors the value into settingsMap and the current pageList
     * slot. Failures are logged rather than thrown, so the tab change still goes ahead.
     */
    public String _alt_textareanote_focuschanged() throws Exception {
        try {
            String fieldName = mainPage.processor.getNoteLabel(mainPage.processor.eventTabA,
                    (int) BA.ObjectToNumber(noteField._tag));
            mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
                    mainPage.processor.eventTabA,
                    (int) BA.ObjectToNumber(mainPage.settingsMap.Get("tabFieldValuesId")), fieldName,
                    noteText);
            // Reached only when the write succeeded, so a failed write leaves noteField set and
            // pending.
            noteField = (b4xfloattextfield) Common.Null;
            mainPage.settingsMap.Put(fieldName, noteText);
            pageList.Set(pageIndex, mainPage.settingsMap.getObject());
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("153739543", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    /**
     * Linux commit path for a pending date: starts the date writer, which parses dateText and
     * reads only the tag map of dateField, then drops the pending reference.
     */
    public String _alt_textfield_date_focuschanged() throws Exception {
        _writenewdatetodatabase(dateField);
        dateField = (b4xfloattextfield) Common.Null;
        return "";
    }

    /**
     * Linux commit path for a pending decimal: starts the decimal writer on decimalNewText, then
     * drops the pending reference so it is not committed twice.
     */
    public String _alt_textfield_decimal_focuschanged() throws Exception {
        _writenewdecimaltodatabase(decimalField);
        decimalField = (b4xfloattextfield) Common.Null;
        return "";
    }

    /**
     * The commit calls build keys from processor.eventTabA, so they run before the click is
     * passed to the main page.
     */
    public String _astabmenu1_tabclick(int index) throws Exception {
        // On Linux, commit edits still pending in the fields before the tab changes
        if (mainPage.processor._processcommon._platformname.equals("linux")) {
            // The null tests skip fields already committed, since each commit path sets its field
            // to null.
            if (Common.Not(decimalField == null) && decimalField.IsInitialized()) {
                _alt_textfield_decimal_focuschanged();
            }
            if (Common.Not(dateField == null) && dateField.IsInitialized()) {
                _alt_textfield_date_focuschanged();
            }
            if (Common.Not(noteField == null) && noteField.IsInitialized()) {
                _alt_textareanote_focuschanged();
            }
        }
        mainPage._handleastabmenu1_click_event(index);
        return "";
    }

    /**
     * Shared by the combo boxes of all text rows: the sender's tag map gives comboBoxNumber, which
     * names the field, and the selected item becomes the stored value in the database, settingsMap
     * and the current pageList slot.
     */
    public String _b4xcombobox_data_selectedindexchanged(int index) throws Exception {
        b4xcombobox comboBox = (b4xcombobox) Common.Sender(ba);
        // An index of -1 means nothing is selected, so nothing is written.
        if (index > -1) {
            Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) comboBox._tag);
            String fieldName = mainPage.processor.getTextLabel(mainPage.processor.eventTabA,
                    (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")));
            mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
                    mainPage.processor.eventTabA,
                    (int) BA.ObjectToNumber(mainPage.settingsMap.Get("tabFieldValuesId")), fieldName,
                    comboBox._getselecteditem());
            firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
            mainPage.settingsMap.Put(fieldName, comboBox._getselecteditem());
            pageList.Set(pageIndex, mainPage.settingsMap.getObject());
        }
        return "";
    }

    /**
     * Starts the reload flow; it runs synchronously up to its Sleep(0), so the rows are rebuilt
     * before this returns.
     */
    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    /**
     * Returns the running sub as a wrapper, whose completion value the caller receives once the
     * keyboard is hidden and tab 0 has been handled by the main page.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Loading the layout binds the tab menu, field list, paging buttons and item label to their
     * fields, so it must come before the tab menu is filled and the date dialog is attached to the
     * root.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        rootView = root;
        root.LoadLayout("ItemMultiPageCLV_Layout", ba);
        textCaptions.Initialize();
        decimalCaptions.Initialize();
        dateCaptions.Initialize();
        noteCaptions.Initialize();
        mainPage._addtabs(_astabmenu1);
        dialog._initialize(ba, rootView);
        dialog._title = "Select Date";
        dateTemplate._initialize(ba);
        // The date picker's lowest year is set to 1000.
        dateTemplate._minyear = 1000;
        pageList.Initialize();
        firstVisibleIndex = 0;
        return "";
    }

    /**
     * The visible height becomes the spacer height with no offset: a positive value adds a spacer
     * row of that height if none exists, and 0 removes it. For example 900 adds a 900-pixel
     * spacer, and a second positive call leaves that spacer as it is.
     */
    public String _b4xpage_keyboardstatechanged(float visibleHeight) throws Exception {
        _updatestubrow(_customlistview_fields, (int) visibleHeight, 0);
        return "";
    }

    /**
     * Starts the date-picker flow for the row whose date button was pressed.
     */
    public void _btndate_click() throws Exception {
        new ResumableSub_btnDate_Click(this).resume(ba, null);
    }

    /**
     * Creates a new record stamped with the current time through the processor, then reloads the
     * records and rows through Appear.
     */
    public String _button_add_click() throws Exception {
        long now = DateTime.getNow();
        mainPage.processor.addRecord(mainPage._collectionindex, mainPage._selecteditemrow,
                mainPage.processor.eventTabA, now);
        pageIndex = pageList.getSize();
        _b4xpage_appear();
        return "";
    }

    /**
     * Opens the add-to-list page for the pressed row's combo box: the page's input is cleared, it
     * is given comboBoxNumber from the button's tag map, and the scroll position is saved before
     * leaving.
     */
    public String _button_addtoddl_click() throws Exception {
        B4XViewWrapper view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        mainPage.addToDdlPage._b4xfloattextfield1._settext("");
        Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) view.getTag());
        mainPage.addToDdlPage._combonumber = (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber"));
        b4xpages._showpage(ba, "Add to DDL Page");
        firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    /**
     * Clears the text value of the pressed row: the empty string is written to the database,
     * settingsMap and pageList, then the row's combo box is reset.
     */
    public String _button_clear_value_click() throws Exception {
        B4XViewWrapper view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) view.getTag());
        String fieldName = mainPage.processor.getTextLabel(mainPage.processor.eventTabA,
                (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")));
        mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
                mainPage.processor.eventTabA,
                (int) BA.ObjectToNumber(mainPage.settingsMap.Get("tabFieldValuesId")), fieldName, "");
        mainPage.settingsMap.Put(fieldName, "");
        pageList.Set(pageIndex, mainPage.settingsMap.getObject());
        firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
        // clvRowNumber equals the row's list index, and view 1 of a text row panel is the combo
        // box's base view, whose tag holds the b4xcombobox object.
        b4xcombobox comboBox = (b4xcombobox) _customlistview_fields._getpanel((int) BA.ObjectToNumber(tagMap.Get("clvRowNumber")))
                .GetView(1).getTag();
        // Text is cleared first, then the processor chooses the index for an empty value, and that
        // index replaces whatever _setcombotext selected.
        _setcombotext(comboBox, "");
        comboBox._setselectedindex(mainPage.processor._selectcomboboxindex(mainPage._collectionindex,
                mainPage.processor.eventTabA, comboBox,
                (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")), ""));
        return "";
    }

    /**
     * Clears a date by storing 0, the no-date value: _createdaterow shows empty text for 0 and the
     * Remove prompt shows blank for anything not positive. The value goes to the database as the
     * string 0 and into settingsMap as the number 0.
     */
    public String _button_date_clear_value_click() throws Exception {
        B4XViewWrapper view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) view.getTag());
        String fieldName = mainPage.processor.dateColumnName(mainPage.processor.eventTabA,
                (int) BA.ObjectToNumber(tagMap.Get("dateFieldNumber")));
        mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
                mainPage.processor.eventTabA,
                (int) BA.ObjectToNumber(mainPage.settingsMap.Get("tabFieldValuesId")), fieldName,
                BA.NumberToString(0));
        mainPage.settingsMap.Put(fieldName, 0);
        pageList.Set(pageIndex, mainPage.settingsMap.getObject());
        b4xfloattextfield textField = null;
        try {
            // View 3 of a date row panel is the date text field's base view; a failure here is
            // only logged, because the value has already been written and stored.
            textField = (b4xfloattextfield) _customlistview_fields._getpanel((int) BA.ObjectToNumber(tagMap.Get("clvRowNumber")))
                    .GetView(3).getTag();
            textField._settext("");
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("154067231",
                    "Error clearing " + (textField == null ? "" : textField._gettext()) + " = [" + Common.LastException(ba).getMessage() + "]",
                    0);
        }
        // Jumps back to the position saved by an earlier handler, as this handler does not refresh
        // it; if that jump throws, the saved index is reset and the list goes to item 0.
        try {
            _customlistview_fields._jumptoitem(firstVisibleIndex);
        } catch (Exception e) {
            ba.setLastException(e);
            firstVisibleIndex = 0;
            _customlistview_fields._jumptoitem(0);
        }
        return "";
    }

    /**
     * Opens the list editor for the pressed row's combo box; comboBoxNumber is 1-based, so field 3
     * takes its label from textCaptions.Get(2) and is passed on as selectedRow 3.
     */
    public String _button_editddl_click() throws Exception {
        B4XViewWrapper view = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        editddlpage editPage = (editddlpage) b4xpages._getpage(ba, "Edit DDL Page");
        Map tagMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) view.getTag());
        editPage._labelddl.setText(BA.ObjectToCharSequence(textCaptions.Get((int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber")) - 1)));
        editPage.selectedRow = (int) BA.ObjectToNumber(tagMap.Get("comboBoxNumber"));
        b4xpages._showpage(ba, "Edit DDL Page");
        firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    /**
     * Moves only when a later record exists; with 3 records and pageIndex 2 the click does
     * nothing.
     */
    public String _button_next_click() throws Exception {
        if (pageIndex < pageList.getSize() - 1) {
            pageIndex++;
            _displaycurrentmaintandcontent();
        }
        return "";
    }

    /**
     * Moves only when an earlier record exists; with pageIndex 0 the click does nothing.
     */
    public String _button_prev_click() throws Exception {
        if (pageIndex > 0) {
            pageIndex--;
            _displaycurrentmaintandcontent();
        }
        return "";
    }

    /**
     * Starts the report flow, which shows any error in a message box.
     */
    public void _button_print_page_click() throws Exception {
        new ResumableSub_Button_Print_Page_Click(this).resume(ba, null);
    }

    /**
     * Starts the confirm-and-delete flow for the current record.
     */
    public void _button_remove_click() throws Exception {
        new ResumableSub_Button_Remove_Click(this).resume(ba, null);
    }

    /**
     * Shows the page registered as Duplicate; nothing is passed to it here.
     */
    public String _buttonduplicate_click() throws Exception {
        b4xpages._showpage(ba, "Duplicate");
        return "";
    }

    /**
     * Gives every field its starting value: views and helper classes become fresh placeholder
     * objects that LoadLayout or _initialize later replace, and flags, counters and text become
     * false, 0 or empty.
     */
    public String _class_globals() throws Exception {
        rootView = new B4XViewWrapper();
        xuiLib = new B4XViewWrapper.XUI();
        mainPage = new b4xmainpage();
        noteChanged = false;
        noteText = "";
        decimalField = new b4xfloattextfield();
        dateField = new b4xfloattextfield();
        noteField = new b4xfloattextfield();
        ignoreTextChanges = false;
        firstVisibleIndex = 0;
        _customlistview_fields = new customlistview();
        rowCounter = 0;
        _b4xfloattextfieldcaption = new b4xfloattextfield();
        _b4xcombobox_data = new b4xcombobox();
        _button_clear_value = new B4XViewWrapper();
        _b4xfloatdecimalfieldcaption = new b4xfloattextfield();
        _textfield_decimal = new b4xfloattextfield();
        decimalChanged = false;
        decimalNewText = "";
        decimalEntered = false;
        decimalWriting = false;
        _b4xfloatdatefieldcaption = new b4xfloattextfield();
        _btndate = new swiftbutton();
        dialog = new b4xdialog();
        dateTemplate = new b4xdatetemplate();
        _textfield_date = new b4xfloattextfield();
        _button_date_clear_value = new B4XViewWrapper();
        dateChanged = false;
        dateEntered = false;
        dateWriting = false;
        dateText = "";
        _b4xfloatnotefieldcaption = new b4xfloattextfield();
        _textareanote = new b4xfloattextfield();
        noteChanged = false;
        noteText = "";
        textCaptions = new List();
        decimalCaptions = new List();
        dateCaptions = new List();
        noteCaptions = new List();
        _addtoddl_text_value = "";
        comboField = new b4xcombobox();
        _astabmenu1 = new astabmenu();
        _b4xfloattextfielditemlistvalue = new b4xfloattextfield();
        pageList = new List();
        pageIndex = 0;
        _button_add = new B4XViewWrapper();
        _button_remove = new B4XViewWrapper();
        _button_prev = new B4XViewWrapper();
        _button_next = new B4XViewWrapper();
        _b4xfloattext_page_x_of_y = new b4xfloattextfield();
        _button_editddl = new B4XViewWrapper();
        _button_addtoddl = new B4XViewWrapper();
        _buttonduplicate = new B4XViewWrapper();
        _button_print_page = new B4XViewWrapper();
        spacerHeight = 0;
        return "";
    }

    /**
     * A click on any row, spacer or not, causes no action.
     */
    public String _customlistview_fields_itemclick(int index, Object value) throws Exception {
        if (_isstub(value)) {}
        return "";
    }

    /**
     * Builds one full-width date row 60 dip tall; loading DateRow_Layout rebinds the date-row
     * fields to this row's views. The date button, clear button and text field share one tag map
     * of clvRowNumber and dateFieldNumber, which their handlers read back.
     */
    public B4XViewWrapper _createdaterow(String caption, int dateFieldNumber, int clvRowNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        row.LoadLayout("DateRow_Layout", ba);
        _setcaption(_b4xfloatdatefieldcaption, caption);
        _b4xfloatdatefieldcaption._gettextfield().setEnabled(false);
        Map tagMap = Common.createMap(new Object[]{"clvRowNumber", clvRowNumber, "dateFieldNumber", dateFieldNumber});
        _btndate._tag = tagMap.getObject();
        _button_date_clear_value.setTag(tagMap.getObject());
        _textfield_date._tag = tagMap.getObject();
        // Dates are stored as ticks under DATEn, so dateFieldNumber 2 reads DATE2; 0 shows an
        // empty field and any other value is formatted with the current date format.
        long dateLong = BA.ObjectToLongNumber(mainPage.settingsMap.Get("DATE" + BA.NumberToString(dateFieldNumber)));
        if (dateLong == 0L) {
            _textfield_date._settext("");
        } else {
            _textfield_date._settext(DateTime.Date(dateLong));
        }
        return row;
    }

    /**
     * Builds one 60-dip decimal row; its text field's tag is the plain field number rather than a
     * map, and the decimal handlers read it back with ObjectToNumber.
     */
    public B4XViewWrapper _createdecimalrow(String caption, int decimalFieldNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        row.LoadLayout("DecimalRow_Layout", ba);
        _setcaption(_b4xfloatdecimalfieldcaption, caption);
        _b4xfloatdecimalfieldcaption._gettextfield().setEnabled(false);
        _textfield_decimal._tag = decimalFieldNumber;
        // The stored value is shown in full, so a stored 12.6 shows as 12.6.
        _textfield_decimal._settext(BA.NumberToString(BA.ObjectToNumber(mainPage.settingsMap.Get("DECIMAL"
                + BA.NumberToString(decimalFieldNumber)))));
        return row;
    }

    /**
     * Builds a 200-dip note row; the note area is tagged with the plain note number and filled
     * from the NOTEn value, for example NOTE1 for noteNumber 1.
     */
    public B4XViewWrapper _createnoterow(String caption, int noteNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(200));
        row.LoadLayout("NoteRow_Layout", ba);
        _setcaption(_b4xfloatnotefieldcaption, caption);
        _b4xfloatnotefieldcaption._gettextfield().setEnabled(false);
        _textareanote._tag = noteNumber;
        _textareanote._settext(BA.ObjectToString(mainPage.settingsMap.Get("NOTE"
                + BA.NumberToString(noteNumber))));
        return row;
    }

    /**
     * Builds one 60-dip text row: the combo box gets its item list first, then the combo and its
     * three buttons share one tag map of clvRowNumber and comboBoxNumber.
     */
    public B4XViewWrapper _createtextrow(String caption, int comboBoxNumber, int clvRowNumber) throws Exception {
        B4XViewWrapper row = B4XViewWrapper.XUI.CreatePanel(ba, "");
        row.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        row.LoadLayout("TextRow_Layout", ba);
        _setcaption(_b4xfloattextfieldcaption, caption);
        _b4xfloattextfieldcaption._gettextfield().setEnabled(false);
        _setcomboitems(_b4xcombobox_data, comboBoxNumber);
        Map tagMap = Common.createMap(new Object[]{"clvRowNumber", clvRowNumber, "comboBoxNumber", comboBoxNumber});
        _b4xcombobox_data._tag = tagMap.getObject();
        _button_addtoddl.setTag(tagMap.getObject());
        _button_clear_value.setTag(tagMap.getObject());
        _button_editddl.setTag(tagMap.getObject());
        // Must follow the tag assignment, because _setcombovalue reads comboBoxNumber back from
        // the combo's tag.
        _setcombovalue(_b4xcombobox_data);
        return row;
    }

    /**
     * Starts the display flow, which clamps pageIndex, loads that record into settingsMap and
     * rebuilds the rows.
     */
    public void _displaycurrentmaintandcontent() throws Exception {
        new ResumableSub_displayCurrentMaintAndContent(this).resume(ba, null);
    }

    /**
     * The spacer height is the root height minus newHeight; for example a 1600-pixel root and
     * newHeight 1000 give 600. The spacer is removed only when the result is exactly 0, and a
     * negative result leaves the list unchanged.
     */
    public String _ime_heightchanged(int newHeight, int oldHeight) throws Exception {
        int listHeight = rootView.getHeight() - newHeight;
        _updatestubrow(_customlistview_fields, listHeight, 0);
        return "";
    }

    /**
     * Must run before the page is used: innerInitialize sets up the BA and runs class_globals, and
     * only then is the placeholder mainPage replaced by the registered MainPage.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        mainPage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        return this;
    }

    // The "~stub" row is a spacer appended below the fields while the keyboard is shown
    public boolean _hastrailingstub() throws Exception {
        // An empty list has no last item to read, so it reports no spacer.
        if (_customlistview_fields._getsize() == 0) {
            return false;
        }
        customlistview fieldList = _customlistview_fields;
        return "~stub".equals(BA.ObjectToString(fieldList._getvalue(fieldList._getsize() - 1)));
    }

    /**
     * Spacer rows are the only rows added with the value ~stub; field rows carry their numeric
     * rowCounter as their value.
     */
    public boolean _isstub(Object value) throws Exception {
        return "~stub".equals(BA.ObjectToString(value));
    }

    /**
     * Replaces the caption list with the processor's captions for the current collection and
     * eventTabA, both passed as strings; the three loaders below do the same for decimal, note and
     * text captions.
     */
    public String _loaddatecaptions() throws Exception {
        dateCaptions = mainPage.processor.getTabDateCaptions(BA.NumberToString(mainPage._collectionindex),
                BA.NumberToString(mainPage.processor.eventTabA), false);
        return "";
    }

    public String _loaddecimalcaptions() throws Exception {
        decimalCaptions = mainPage.processor.getTabDecimalCaptions(BA.NumberToString(mainPage._collectionindex),
                BA.NumberToString(mainPage.processor.eventTabA), false);
        return "";
    }

    public String _loadnotecaptions() throws Exception {
        noteCaptions = mainPage.processor._gettabnotecaptions(BA.NumberToString(mainPage._collectionindex),
                BA.NumberToString(mainPage.processor.eventTabA), false);
        return "";
    }

    public String _loadtextcaptions() throws Exception {
        textCaptions = mainPage.processor._gettabtextcaptions(BA.NumberToString(mainPage._collectionindex),
                BA.NumberToString(mainPage.processor.eventTabA), false);
        return "";
    }

    /**
     * Rows are added in a fixed order and text rows must come first, because _addtextrows resets
     * rowCounter to -1 and the other kinds continue from it. Clearing the list also removes any
     * spacer row.
     */
    public String _rebuildrows() throws Exception {
        _customlistview_fields._clear();
        _addtextrows();
        _adddecimalrows();
        _adddaterows();
        _addnoterows();
        return "";
    }

    /**
     * Fills a combo box with the processor's drop-down values for this field number on eventTabA.
     */
    public String _setcomboitems(b4xcombobox comboBox, int comboBoxNumber) throws Exception {
        comboBox._setitems(mainPage.processor._gettabdropdownvalues(mainPage._collectionindex,
                mainPage.processor.eventTabA, comboBoxNumber));
        return "";
    }

    /**
     * Adds one row per shown date caption; the field number is the caption's position plus one
     * even when earlier captions are skipped, so captions A, blank, C give fields 1 and 3 with
     * consecutive row numbers.
     */
    public String _adddaterows() throws Exception {
        int last = dateCaptions.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            String caption = BA.ObjectToString(dateCaptions.Get(i));
            if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                rowCounter++;
                B4XViewWrapper row = _createdaterow(caption, i + 1, rowCounter);
                // The height, taken from the main page's progress-bar label plus spacerHeight,
                // overrides the 60 dip set while the row was built.
                row.setHeight(mainPage._label_anotherprogressbar.getHeight() + spacerHeight);
                _customlistview_fields._add(row, rowCounter);
            }
        }
        return "";
    }

    /**
     * Same skipping and numbering as the date rows; the decimal row's tag stores only the field
     * number and no clvRowNumber.
     */
    public String _adddecimalrows() throws Exception {
        int last = decimalCaptions.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            String caption = BA.ObjectToString(decimalCaptions.Get(i));
            if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                rowCounter++;
                B4XViewWrapper row = _createdecimalrow(caption, i + 1);
                row.setHeight(mainPage._label_anotherprogressbar.getHeight() + spacerHeight);
                _customlistview_fields._add(row, rowCounter);
            }
        }
        return "";
    }

    /**
     * Same skipping and numbering as the other row kinds, applied to note captions.
     */
    public String _addnoterows() throws Exception {
        int last = noteCaptions.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            String caption = BA.ObjectToString(noteCaptions.Get(i));
            if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                rowCounter++;
                B4XViewWrapper row = _createnoterow(caption, i + 1);
                // Note rows are as tall as their caption field plus the note area plus
                // spacerHeight, read from the views that this row's layout has just bound.
                row.setHeight(_b4xfloatnotefieldcaption._gettextfield().getHeight()
                        + _textareanote._gettextfield().getHeight() + spacerHeight);
                _customlistview_fields._add(row, rowCounter);
            }
        }
        return "";
    }

    public String _addtextrows() throws Exception {
        // Reset to -1 so the increment below gives the first row index 0, matching getpanel's
        // 0-based indexes; with two shown text captions the rows get 0 and 1 and the next kind
        // starts at 2.
        rowCounter = -1;
        int last = textCaptions.getSize() - 1;
        for (int i = 0; i <= last; i++) {
            String caption = BA.ObjectToString(textCaptions.Get(i));
            if (Common.Not(caption.startsWith("skipthiscaption")) && Common.Not(caption.trim().length() == 0)) {
                rowCounter++;
                B4XViewWrapper row = _createtextrow(caption, i + 1, rowCounter);
                row.setHeight(mainPage._label_anotherprogressbar.getHeight() + spacerHeight);
                _customlistview_fields._add(row, rowCounter);
            }
        }
        return "";
    }

    /**
     * Selects the item whose text matches, using the index the combo box reports for that text.
     */
    public String _setcombotext(b4xcombobox comboBox, String comboText) throws Exception {
        comboBox._setselectedindex(comboBox._indexof(comboText));
        return "";
    }

    public String _setcaption(b4xfloattextfield captionField, String caption) throws Exception {
        captionField._settext(caption);
        return "";
    }

    /**
     * Adds or removes the spacer row kept at the end of the list. A positive height adds one,
     * height minus offset pixels tall and coloured like the list background, if none exists; a
     * height of 0 removes an existing one. A positive height while a spacer exists, or a negative
     * height, changes nothing.
     */
    public String _updatestubrow(customlistview fieldList, int height, int offset) throws Exception {
        if (height > 0 && !_hastrailingstub()) {
            B4XViewWrapper stub = B4XViewWrapper.XUI.CreatePanel(ba, "");
            stub.setColor(fieldList._defaulttextbackgroundcolor);
            stub.SetLayoutAnimated(0, 0, 0, fieldList._asview().getWidth(), height - offset);
            fieldList._add(stub, "~stub");
        } else if (height == 0 && _hastrailingstub()) {
            fieldList._removeat(fieldList._getsize() - 1);
        }
        return "";
    }

    /**
     * Shows the stored TEXTn value: comboBoxNumber comes from the combo's tag map, so
     * comboBoxNumber 4 reads TEXT4, and the processor turns that text into the index to select.
     */
    public String _setcombovalue(b4xcombobox comboBox) throws Exception {
        int comboBoxNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) comboBox._tag)).Get("comboBoxNumber"));
        String text = BA.ObjectToString(mainPage.settingsMap.Get("TEXT" + BA.NumberToString(comboBoxNumber)));
        comboBox._setselectedindex(mainPage.processor._selectcomboboxindex(mainPage._collectionindex,
                mainPage.processor.eventTabA, comboBox, comboBoxNumber, text));
        return "";
    }

    /**
     * Gaining focus resets noteChanged so that only typing after that counts; losing it with a
     * pending change writes noteText, for the field named by the sender's numeric tag, to the
     * database, settingsMap and pageList.
     */
    public String _textareanote_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            noteChanged = false;
        } else if (noteChanged) {
            // Cleared before the write, so a later Linux tab click does not commit this note
            // again.
            noteField = (b4xfloattextfield) Common.Null;
            b4xfloattextfield field = (b4xfloattextfield) Common.Sender(ba);
            String fieldName = mainPage.processor.getNoteLabel(mainPage.processor.eventTabA,
                    (int) BA.ObjectToNumber(field._tag));
            mainPage.processor.updateTabTextMultValue(mainPage._collectionindex, mainPage._selecteditemrow,
                    mainPage.processor.eventTabA,
                    (int) BA.ObjectToNumber(mainPage.settingsMap.Get("tabFieldValuesId")), fieldName,
                    noteText);
            mainPage.settingsMap.Put(fieldName, noteText);
            firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
            pageList.Set(pageIndex, mainPage.settingsMap.getObject());
        }
        return "";
    }

    /**
     * Ignored while Appear fills the rows; otherwise each keystroke overwrites noteText and marks
     * the sender as the pending note, so only the last text is committed.
     */
    public String _textareanote_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(ignoreTextChanges)) {
            noteChanged = true;
            noteText = newText;
            noteField = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Starts the Enter-key commit for the date field that sent the event.
     */
    public void _textfield_date_enterpressed() throws Exception {
        new ResumableSub_TextField_Date_EnterPressed(this).resume(ba, null);
    }

    /**
     * Starts the focus-change flow with the new focus state.
     */
    public void _textfield_date_focuschanged(boolean hasFocus) throws Exception {
        new ResumableSub_TextField_Date_FocusChanged(this, hasFocus).resume(ba, null);
    }

    /**
     * Ignored while Appear fills the rows; otherwise records the latest date text and marks the
     * sender as the pending date field.
     */
    public String _textfield_date_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(ignoreTextChanges)) {
            dateChanged = true;
            dateText = newText;
            dateField = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Skipped while a focus-loss write has set decimalWriting, or when nothing was typed since the
     * field gained focus. decimalEntered is set before the
     * write so that focus loss does not write again. The writer clears both flags when it
     * finishes, including after its error dialog closes.
     */
    public String _textfield_decimal_enterpressed() throws Exception {
        // The sender is the field where Enter was pressed; its numeric tag names the decimal
        // field.
        b4xfloattextfield field = (b4xfloattextfield) Common.Sender(ba);
        if (Common.Not(decimalWriting) && decimalChanged) {
            decimalEntered = true;
            _writenewdecimaltodatabase(field);
            mainPage.settingsMap.Put(field, decimalNewText);
            firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
            String fieldName = mainPage.processor.getDecimalLabel(mainPage.processor.eventTabA,
                    (int) BA.ObjectToNumber(field._tag));
            // Only a numeric entry reaches settingsMap and pageList; for text such as abc the
            // writer shows its invalid-number dialog and the record keeps its old value.
            if (Common.IsNumber(decimalNewText)) {
                mainPage.settingsMap.Put(fieldName, decimalNewText);
                pageList.Set(pageIndex, mainPage.settingsMap.getObject());
            }
        }
        return "";
    }

    /**
     * Gaining focus resets decimalChanged; losing it with a pending change clears decimalField
     * and, unless an Enter commit has set decimalEntered, marks decimalWriting and commits the
     * same way Enter does.
     */
    public String _textfield_decimal_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            decimalChanged = false;
        } else if (decimalChanged) {
            decimalField = (b4xfloattextfield) Common.Null;
            b4xfloattextfield field = (b4xfloattextfield) Common.Sender(ba);
            if (Common.Not(decimalEntered)) {
                decimalWriting = true;
                _writenewdecimaltodatabase(field);
                firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
                String fieldName = mainPage.processor.getDecimalLabel(mainPage.processor.eventTabA,
                        (int) BA.ObjectToNumber(field._tag));
                if (Common.IsNumber(decimalNewText)) {
                    mainPage.settingsMap.Put(fieldName, decimalNewText);
                    pageList.Set(pageIndex, mainPage.settingsMap.getObject());
                }
            }
        }
        return "";
    }

    /**
     * Ignored while Appear fills the rows; otherwise records the latest text and marks the sender
     * as the pending decimal field.
     */
    public String _textfield_decimal_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(ignoreTextChanges)) {
            decimalChanged = true;
            decimalNewText = newText;
            decimalField = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Starts the date writer for the given field; the writer parses dateText and uses the field
     * only for its tag map.
     */
    public void _writenewdatetodatabase(b4xfloattextfield dateField) throws Exception {
        new ResumableSub_writeNewDateToDatabase(this, dateField).resume(ba, null);
    }

    /**
     * Starts the decimal writer; it validates decimalNewText and uses the field only for its
     * numeric tag.
     */
    public void _writenewdecimaltodatabase(b4xfloattextfield decimalField) throws Exception {
        new ResumableSub_writeNewDecimalToDatabase(this, decimalField).resume(ba, null);
    }

    /**
     * Stores the sender first, so Common.Sender works inside the handler; only B4XPAGE_CREATED is
     * dispatched here, and any other name returns SubNotFound.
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
     * Empty bodies under the names that the WaitFor calls wait on; the waiting subs receive the
     * dialog result through their resume method.
     */
    public void _complete(int result) throws Exception {}

    public void _msgbox_result(int result) throws Exception {}

    /**
     * Validates and writes decimalNewText as a resumable state machine: state picks the next step,
     * catchState names the step that handles an exception thrown in a protected step, and 0 there
     * means rethrow. A WaitFor on a message box returns from resume, and the next resume gets the
     * dialog result in result[0].
     */
    public static class ResumableSub_writeNewDecimalToDatabase extends BA.ResumableSub {
        String _fieldname = "";
        Object _sf = null;
        int _result = 0;
        itemmaintpage parent;
        b4xfloattextfield _decimalfield;

        public ResumableSub_writeNewDecimalToDatabase(itemmaintpage parent, b4xfloattextfield decimalField) {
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
                                state = 12;
                                // Non-numeric text skips the write and goes to the invalid-format
                                // dialog, so 12.5 is written and abc is not.
                                if (Common.IsNumber(parent.decimalNewText)) {
                                    state = 3;
                                } else {
                                    state = 11;
                                }
                                continue;
                            case 3:
                                state = 4;
                                _fieldname = parent.mainPage.processor.getDecimalLabel(parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(_decimalfield._tag));
                                continue;
                            case 4:
                                // catchState 8 covers the update, so a failure inside the
                                // processor leads to the Check value entered dialog instead of
                                // escaping.
                                state = 9;
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                        parent.mainPage._selecteditemrow, parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")),
                                        _fieldname, parent.decimalNewText);
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                // The dialog is awaited; its response only fills _result, and the
                                // flags are cleared in state 12 after it closes.
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check value entered"),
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
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Invalid number format"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 14;
                                return;
                            // Success and both dialog paths end here, so whichever flag the caller
                            // set stays set while an error dialog is open and blocks the other
                            // commit path until it closes.
                            case 12:
                                state = -1;
                                parent.decimalEntered = false;
                                parent.decimalWriting = false;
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
                    // An exception outside a protected step is rethrown; inside one, the loop
                    // resumes at catchState with the exception saved for LastException.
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
     * Parses dateText and writes the resulting ticks, as a string, to the column named for the tag
     * map's dateFieldNumber. The parse and the update both run under catchState 5, so a bad date
     * or a failed write logs the error and shows the date-format dialog. Apart from a failure
     * while reading the tag in state 0, each path ends in state 6, which clears dateWriting and
     * dateEntered.
     */
    public static class ResumableSub_writeNewDateToDatabase extends BA.ResumableSub {
        Map _tagmap = null;
        String _fieldname = "";
        long _newdatelong = 0L;
        Object _sf = null;
        int _result = 0;
        itemmaintpage parent;
        b4xfloattextfield _datefield;

        public ResumableSub_writeNewDateToDatabase(itemmaintpage parent, b4xfloattextfield dateField) {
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
                                _tagmap = new Map();
                                _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _datefield._tag);
                                _fieldname = parent.mainPage.processor.dateColumnName(parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                // The text is taken from the shared dateText, not from the field,
                                // so dateText must still hold the text being committed when this
                                // runs.
                                _newdatelong = DateTime.DateParse(parent.dateText);
                                parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                        parent.mainPage._selecteditemrow, parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")),
                                        _fieldname, BA.NumberToString(_newdatelong));
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                // Logs the exception before the dialog, so the cause is recorded
                                // even though the user only sees the format hint.
                                Common.LogImpl("154788117",
                                        "Error in TextField_Date_FocusChanged, error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 7;
                                return;
                            case 6:
                                state = -1;
                                catchState = 0;
                                parent.dateWriting = false;
                                parent.dateEntered = false;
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
     * Focus-change commit for a date field, run as a state machine. Gaining focus only resets
     * dateChanged, and losing focus with no change ends at once. With a change and no Enter commit
     * under way, the text is parsed first, and only a good date starts the writer and updates
     * settingsMap and pageList.
     */
    public static class ResumableSub_TextField_Date_FocusChanged extends BA.ResumableSub {
        b4xfloattextfield _datefield = null;
        Map _tagmap = null;
        long _newdatelong = 0L;
        Object _sf = null;
        int _result = 0;
        String _fieldname = "";
        itemmaintpage parent;
        boolean _hasfocus;

        public ResumableSub_TextField_Date_FocusChanged(itemmaintpage parent, boolean hasFocus) {
            this.parent = parent;
            _hasfocus = hasFocus;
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
                                state = 16;
                                if (_hasfocus) {
                                    state = 3;
                                    continue;
                                }
                                if (parent.dateChanged) {
                                    state = 5;
                                }
                                continue;
                            case 3:
                                state = 16;
                                parent.dateChanged = false;
                                continue;
                            case 5:
                                state = 6;
                                // Cleared so that a later Linux tab click does not commit this
                                // date again.
                                parent.dateField = (b4xfloattextfield) Common.Null;
                                _datefield = (b4xfloattextfield) Common.Sender(ba);
                                _tagmap = new Map();
                                _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _datefield._tag);
                                continue;
                            case 6:
                                state = 15;
                                // When an Enter commit has set dateEntered, focus loss writes
                                // nothing.
                                if (Common.Not(parent.dateEntered)) {
                                    state = 8;
                                }
                                continue;
                            case 8:
                                state = 9;
                                // Set before parsing so the Enter handler skips its own write. The
                                // writer started in state 14 clears it, or state 17 after a parse error.
                                parent.dateWriting = true;
                                _newdatelong = 0L;
                                continue;
                            case 9:
                                state = 14;
                                catchState = 13;
                                state = 11;
                                continue;
                            case 11:
                                state = 14;
                                catchState = 13;
                                // Parsed here only to check the text; on an exception the flow
                                // goes to state 13 with newdatelong still 0 and nothing written.
                                _newdatelong = DateTime.DateParse(parent.dateText);
                                continue;
                            case 13:
                                state = 14;
                                catchState = 0;
                                Common.LogImpl("154722594",
                                        "Error in TextField_Date_Action, error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 17;
                                return;
                            case 14:
                                state = 15;
                                catchState = 0;
                                // The writer parses dateText again and writes it, while
                                // settingsMap receives the ticks parsed in state 11 from the same
                                // text.
                                parent._writenewdatetodatabase(_datefield);
                                _fieldname = parent.mainPage.processor.dateColumnName(parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
                                parent.mainPage.settingsMap.Put(_fieldname, _newdatelong);
                                parent.firstVisibleIndex = parent._customlistview_fields._getfirstvisibleindex();
                                parent.pageList.Set(parent.pageIndex, parent.mainPage.settingsMap.getObject());
                                continue;
                            case 15:
                                state = 16;
                                continue;
                            case 16:
                                state = -1;
                                continue;
                            case 17:
                                state = 15;
                                parent.dateWriting = false;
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
     * Skipped while a focus-loss write is running, or when nothing was typed since the field gained
     * focus. Otherwise the text is parsed first, so a bad date reaches the error dialog before
     * anything is written or stored.
     */
    public static class ResumableSub_TextField_Date_EnterPressed extends BA.ResumableSub {
        b4xfloattextfield _datefield = null;
        Map _tagmap = null;
        long _newdatelong = 0L;
        String _fieldname = "";
        Object _sf = null;
        int _result = 0;
        itemmaintpage parent;

        public ResumableSub_TextField_Date_EnterPressed(itemmaintpage parent) {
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
                                // The sender and its tag map are captured in state 0, before
                                // anything is parsed or awaited.
                                _datefield = (b4xfloattextfield) Common.Sender(ba);
                                _tagmap = new Map();
                                _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _datefield._tag);
                                continue;
                            case 1:
                                state = 10;
                                // dateWriting is set while the focus-loss flow commits, and
                                // dateChanged marks typing since the field gained focus.
                                if (Common.Not(parent.dateWriting) && parent.dateChanged) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                // Set before parsing, so a focus loss while the error dialog is
                                // open writes nothing; state 11 clears it after the dialog, and
                                // the writer clears it after a good write.
                                parent.dateEntered = true;
                                _newdatelong = 0L;
                                continue;
                            case 4:
                                state = 9;
                                catchState = 8;
                                state = 6;
                                continue;
                            case 6:
                                state = 9;
                                catchState = 8;
                                // settingsMap receives these parsed ticks, while the writer
                                // started next parses dateText again for the database.
                                _newdatelong = DateTime.DateParse(parent.dateText);
                                parent._writenewdatetodatabase(_datefield);
                                _fieldname = parent.mainPage.processor.dateColumnName(parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
                                parent.mainPage.settingsMap.Put(_fieldname, _newdatelong);
                                parent.firstVisibleIndex = parent._customlistview_fields._getfirstvisibleindex();
                                parent.pageList.Set(parent.pageIndex, parent.mainPage.settingsMap.getObject());
                                continue;
                            case 8:
                                state = 9;
                                catchState = 0;
                                Common.LogImpl("154657060",
                                        "Error in TextField_Date_Action, error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 11;
                                return;
                            case 9:
                                state = 10;
                                catchState = 0;
                                continue;
                            case 10:
                                state = -1;
                                continue;
                            case 11:
                                state = 9;
                                parent.dateEntered = false;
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
     * Shows the record at pageIndex. The counter is first set to 0 of 0 and disabled, and with no
     * records nothing else happens. Otherwise pageIndex is clamped to the last record, that
     * record's map becomes mainPage.settingsMap, the counter shows a 1-based position and the rows
     * are rebuilt. A failure while loading or rebuilding is logged and shown in a message box.
     */
    public static class ResumableSub_displayCurrentMaintAndContent extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        itemmaintpage parent;

        public ResumableSub_displayCurrentMaintAndContent(itemmaintpage parent) {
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
                                parent._b4xfloattext_page_x_of_y._settext("0 of 0");
                                parent._b4xfloattext_page_x_of_y._gettextfield().setEnabled(false);
                                continue;
                            case 1:
                                state = 16;
                                if (parent.pageList.getSize() > 0) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 4;
                                continue;
                            case 4:
                                state = 9;
                                // Clamp: with 3 records and pageIndex 3, pageIndex becomes 2 and
                                // the counter reads 3 of 3.
                                if (Common.Not(parent.pageIndex < parent.pageList.getSize())) {
                                    state = 6;
                                }
                                continue;
                            case 6:
                                state = 9;
                                parent.pageIndex = parent.pageList.getSize() - 1;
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
                                // The rows read their values from settingsMap, so it must be
                                // replaced before _rebuildrows runs.
                                parent.mainPage.settingsMap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent.pageList.Get(parent.pageIndex));
                                parent._b4xfloattext_page_x_of_y._settext(BA.NumberToString(parent.pageIndex + 1) + " of "
                                        + BA.NumberToString(parent.pageList.getSize()));
                                parent._rebuildrows();
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.LogImpl("152363284",
                                        "Error in B4XPage_Appear error = ["
                                        + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 17;
                                return;
                            case 15:
                                state = 16;
                                catchState = 0;
                                continue;
                            case 16:
                                state = -1;
                                continue;
                            case 17:
                                state = 15;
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
     * Asks before deleting the current record, describing it by TEXT1 and DATE1. An empty TEXT1
     * shows as blank, and DATE1 shows as blank unless it is a positive tick count. Only the
     * positive response deletes the record by its tabFieldValuesId and reloads the page through
     * Appear.
     */
    public static class ResumableSub_Button_Remove_Click extends BA.ResumableSub {
        long _longdate = 0L;
        String _strmaint = "";
        String _strdate = "";
        String _strmessage = "";
        Object _sf = null;
        int _result = 0;
        itemmaintpage parent;

        public ResumableSub_Button_Remove_Click(itemmaintpage parent) {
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
                                _longdate = 0L;
                                _strmaint = BA.ObjectToString(parent.mainPage.settingsMap.Get("TEXT1"));
                                continue;
                            case 1:
                                state = 6;
                                if (_strmaint.length() == 0) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                state = 6;
                                _strmaint = "blank";
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                state = 12;
                                catchState = 11;
                                state = 9;
                                continue;
                            case 9:
                                state = 12;
                                catchState = 11;
                                // Read under catchState 11, so a DATE1 value that cannot be read
                                // as a number falls back to 0 instead of ending the flow.
                                _longdate = BA.ObjectToLongNumber(parent.mainPage.settingsMap.Get("DATE1"));
                                continue;
                            case 11:
                                state = 12;
                                catchState = 0;
                                _longdate = 0L;
                                continue;
                            case 12:
                                state = 13;
                                catchState = 0;
                                _strdate = "blank";
                                continue;
                            case 13:
                                state = 16;
                                if (_longdate > 0L) {
                                    state = 15;
                                }
                                continue;
                            case 15:
                                state = 16;
                                _strdate = DateTime.Date(_longdate);
                                continue;
                            case 16:
                                state = 17;
                                _strmessage = "Maintenance: " + _strmaint + " on Date: " + _strdate;
                                // Yes is the positive button and No the negative one; the response
                                // arrives in state 21 and is tested in state 17.
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Remove " + _strmessage + "?"),
                                        BA.ObjectToCharSequence("Delete Maintenance?"), "Yes", "", "No",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                        (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 21;
                                return;
                            case 17:
                                state = 20;
                                if (_result == parent.xuiLib.DialogResponse_Positive) {
                                    state = 19;
                                }
                                continue;
                            case 19:
                                state = 20;
                                // Appear reloads the records from the processor, resets pageIndex
                                // to 0 and sets whether Remove is enabled.
                                parent.mainPage.processor._deletetabmultivalue((int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")));
                                parent._b4xpage_appear();
                                continue;
                            case 20:
                                state = -1;
                                continue;
                            case 21:
                                state = 17;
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
     * Shares a report for the selected item and main-page tab, titled with that tab's label, a
     * colon and the item value shown at the top of this page. Any exception from the report call
     * is shown in a message box, and the flow ends once it closes.
     */
    public static class ResumableSub_Button_Print_Page_Click extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        itemmaintpage parent;

        public ResumableSub_Button_Print_Page_Click(itemmaintpage parent) {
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
                                parent.mainPage.processor._sharepagereport(parent._button_print_page,
                                        parent.mainPage._collectionindex, parent.mainPage._selecteditemrow,
                                        parent.mainPage.currentTab,
                                        BA.ObjectToString(parent.mainPage.tabLabels.Get(parent.mainPage.currentTab))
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
     * Picks a date with the dialog for the pressed row. Before the dialog opens the list jumps to
     * the current first visible item, or to item 0 if that jump throws. A positive response writes
     * the picked date's ticks to the database, settingsMap and pageList and then shows it in the
     * row's text field; a failure there is only logged. Any other response changes nothing.
     */
    public static class ResumableSub_btnDate_Click extends BA.ResumableSub {
        Map _tagmap = null;
        int _result = 0;
        String _fieldname = "";
        long _newdate = 0L;
        b4xfloattextfield _textfield = null;
        itemmaintpage parent;

        public ResumableSub_btnDate_Click(itemmaintpage parent) {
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
                                // The sender replaces the _btndate field, so from here it refers
                                // to the pressed button rather than the last row built.
                                parent._btndate = (swiftbutton) Common.Sender(ba);
                                _tagmap = new Map();
                                _tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent._btndate._tag);
                                parent.firstVisibleIndex = parent._customlistview_fields._getfirstvisibleindex();
                                continue;
                            case 1:
                                state = 6;
                                catchState = 5;
                                state = 3;
                                continue;
                            case 3:
                                state = 6;
                                catchState = 5;
                                parent._customlistview_fields._jumptoitem(parent.firstVisibleIndex);
                                continue;
                            case 5:
                                state = 6;
                                catchState = 0;
                                parent.firstVisibleIndex = 0;
                                parent._customlistview_fields._jumptoitem(parent.firstVisibleIndex);
                                continue;
                            case 6:
                                state = 7;
                                catchState = 0;
                                // The dialog's response is awaited through complete, arrives in
                                // state 17, and is tested in state 7.
                                Common.WaitFor("complete", ba, this,
                                        parent.dialog._showtemplate(parent.dateTemplate, "", "", "CANCEL"));
                                state = 17;
                                return;
                            case 7:
                                state = 16;
                                if (_result == parent.xuiLib.DialogResponse_Positive) {
                                    state = 9;
                                }
                                continue;
                            case 9:
                                state = 10;
                                _fieldname = parent.mainPage.processor.dateColumnName(parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(_tagmap.Get("dateFieldNumber")));
                                _newdate = parent.dateTemplate._getdate();
                                parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                        parent.mainPage._selecteditemrow, parent.mainPage.processor.eventTabA,
                                        (int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")),
                                        _fieldname, BA.NumberToString(_newdate));
                                parent.mainPage.settingsMap.Put(_fieldname, _newdate);
                                parent.pageList.Set(parent.pageIndex, parent.mainPage.settingsMap.getObject());
                                continue;
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                state = 15;
                                catchState = 14;
                                // View 3 of a date row is the text field's base view; the value is
                                // already written, so a failure here only leaves the field showing
                                // the old text.
                                _textfield = (b4xfloattextfield) parent._customlistview_fields._getpanel((int) BA.ObjectToNumber(_tagmap.Get("clvRowNumber")))
                                        .GetView(3).getTag();
                                _textfield._settext(DateTime.Date(_newdate));
                                continue;
                            case 14:
                                state = 15;
                                catchState = 0;
                                Common.LogImpl("154132787",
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
     * Completes at once: hides the keyboard, reports a click on tab 0 to the main page, and
     * returns true, which lets the page close.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        IME _ime = null;
        itemmaintpage parent;

        public ResumableSub_B4XPage_CloseRequest(itemmaintpage parent) {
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
                        parent.mainPage._handleastabmenu1_click_event(0);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Reloads everything for the current item and eventTabA: selects that tab in the menu, clears
     * rows, records and captions, shows the item key in the disabled header field, reloads the
     * four caption lists and the records, enables Remove only when records exist, then shows the
     * first record.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        itemmaintpage parent;

        public ResumableSub_B4XPage_Appear(itemmaintpage parent) {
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
                        parent._astabmenu1._settabindex(parent.mainPage.processor.eventTabA,
                                false, false);
                        // Set before any row is built, since each row's height adds it.
                        parent.spacerHeight = 20;
                        // Text set by code during the rebuild must not count as a user edit; the
                        // flag stays on until after the Sleep(0) below.
                        parent.ignoreTextChanges = true;
                        parent._customlistview_fields._clear();
                        parent.pageList.Clear();
                        parent.textCaptions.Clear();
                        parent.decimalCaptions.Clear();
                        parent.dateCaptions.Clear();
                        parent.noteCaptions.Clear();
                        parent._b4xfloattextfielditemlistvalue._settext(parent.mainPage._selecteditemkey);
                        parent._b4xfloattextfielditemlistvalue._gettextfield().setEnabled(false);
                        parent._loadtextcaptions();
                        parent._loaddecimalcaptions();
                        parent._loaddatecaptions();
                        parent._loadnotecaptions();
                        parent.pageList = parent.mainPage.processor.getTabFieldValuesList(parent.mainPage._collectionindex,
                                parent.mainPage._selecteditemrow, parent.mainPage.processor.eventTabA);
                        continue;
                    case 1:
                        state = 6;
                        if (parent.pageList.getSize() > 0) {
                            state = 3;
                        } else {
                            state = 5;
                        }
                        continue;
                    case 3:
                        state = 6;
                        parent._button_remove.setEnabled(true);
                        continue;
                    case 5:
                        state = 6;
                        parent._button_remove.setEnabled(false);
                        continue;
                    case 6:
                        state = -1;
                        // Starts on the first record; with no records the display flow shows 0 of
                        // 0, and the list stays empty from the clear above.
                        parent.pageIndex = 0;
                        parent._displaycurrentmaintandcontent();
                        parent.noteChanged = false;
                        // Sleep(0) returns to the message loop so that change events raised by the
                        // rebuild are handled, and ignored, before state 7 turns recording back
                        // on.
                        Common.Sleep(ba, this, 0);
                        state = 7;
                        return;
                    case 7:
                        state = -1;
                        parent.ignoreTextChanges = false;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
