/*
 * Backs a page for editing the caption of each field on a collection's tabs, and for copying a
 * whole collection. When the page appears, it fills the collection, tab and field-type combo
 * boxes. It then asks the main page's _processor for the captions that match _collectionindex,
 * _tabindex and _typeindex, and adds one row per caption to _customlistview_cols. Any combo change
 * clears the list and reloads it with the updated index. Editing a row writes its caption back
 * through _writenewtextfieldcaptiontodatabase; shared flags stop Enter and focus loss from both
 * saving. The duplicate button copies every tab's captions and drop-down values into a new
 * collection, then closes the page.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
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
 * Implements BA.SubDelegator so callSub can dispatch the page-created event straight to
 * _b4xpage_created. Every other event handler here is a public method named after its event, and
 * the sub table built in innerInitialize points to those methods. The page state lives entirely in
 * the public fields below, which _class_globals replaces with fresh objects at initialization.
 */
public class edittemplatepage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance of this class. The first instance's innerInitialize fills it
     * through loadHtSubs, and later instances pass the filled map to their BA constructor instead
     * of scanning the class again.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Looked up under "MainPage" in _initialize. Its _processor performs every database read and
     * write on this page. Its _collectionindex and comboIndex seed the collection selection in the
     * default branch of Appear.
     */
    public b4xmainpage _mainpage = null;
    public customlistview _customlistview_cols = null;
    /**
     * Holds the templatelistitem objects of the current load. _createrow reads it by row position,
     * so it must be replaced by a fresh _gettabcaptions result before _addrows runs, or rows would
     * show the previous tab's captions.
     */
    public List _templateitems = null;
    public B4XViewWrapper _button_close = null;
    /**
     * True from the start of Appear until its rows are built. While it is set, text changes caused
     * by filling rows do not raise _focuspending, so a freshly loaded page does not count as
     * edited.
     */
    public boolean _appearing = false;
    /**
     * Read by Appear to choose collection 0 instead of the main page's collection. Every branch of
     * Appear clears it, and no method of this class sets it to true.
     */
    public boolean _editingpending = false;
    /**
     * Running value given to each row as its list item value. It is reset only by _class_globals,
     * so values keep rising across reloads: two loads of three rows each give values 1, 2, 3 and
     * then 4, 5, 6.
     */
    public int _itemcounter = 0;
    /**
     * Set when Enter has just saved a caption. The following focus loss sees it, skips a second
     * write of the same text, and clears it.
     */
    public boolean _textediting = false;
    /**
     * Set when a focus loss has just saved a caption. The next Enter press sees it, clears it, and
     * does not save again.
     */
    public boolean _focusediting = false;
    /**
     * Raised by a user text change and cleared when any row field gains focus. A focus loss only
     * considers saving while this is true, so leaving an unchanged field writes nothing.
     */
    public boolean _focuspending = false;
    public int _tabselectedindex = 0;
    public b4xcombobox _b4xcombobox_collection = null;
    public b4xcombobox _b4xcombobox_tab = null;
    public b4xcombobox _b4xcombobox_type = null;
    public B4XViewWrapper _label_textfield = null;
    public b4xfloattextfield _textfield = null;
    /**
     * A collection id obtained from _processor._getcollectionid, not a position in the collection
     * combo box. Every caption load and write on this page uses it as the collection argument.
     */
    public int _collectionindex = 0;
    /**
     * One greater than the selected tab combo index, because Appear drops the first tab label
     * before filling that combo. Combo index 0 therefore maps to tab 1.
     */
    public int _tabindex = 0;
    /**
     * Equals the selected field-type combo index, 0 to 3, and is passed as the context argument of
     * _gettabcaptions. The duplicate routine pairs context 0 with TEXT, 1 with DECIMAL, 2 with
     * DATE and 3 with NOTE captions.
     */
    public int _typeindex = 0;
    public b4xfloattextfield _b4xfloattextfieldselectcollection = null;
    public b4xfloattextfield _b4xfloattextfieldselecttab = null;
    public b4xfloattextfield _b4xfloattextfieldselecttype = null;
    public List _captionsa = null;
    public List _captionsb = null;
    public List _captionsc = null;
    /**
     * Checked first by Appear. When it is true, the collection combo jumps to
     * _defaultcollectionindex, its id becomes _collectionindex, and the flag is cleared. This
     * class never sets it to true itself.
     */
    public boolean _reloadrequested = false;
    public int _defaultcollectionindex = 0;
    public B4XViewWrapper _button_duplicate = null;
    /**
     * Working lists for the duplicate routine, refilled from the source collection once per tab
     * type. Entry i-1 holds the caption written to column number i: TEXT1 to TEXT32, and DECIMAL,
     * DATE and NOTE 1 to 16.
     */
    public List _textcaptions = null;
    public List _decimalcaptions = null;
    public List _datecaptions = null;
    public List _notecaptions = null;
    public anotherprogressbar _anotherprogressbar1 = null;
    public B4XViewWrapper _label_anotherprogressbar = null;
    /**
     * Set to 20 each time the page appears.
     */
    public int _progressmax = 0;
    public dateutils _dateutils = null;
    public main _main = null;
    public cpexecutehtml _exhtml = null;
    public cpreporthtml _rehtml = null;
    public starter _starter = null;
    public b4xpages _pages = null;
    public b4xcollections _b4x_collections = null;
    public dbutils _dbutils = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the BA for this instance only once, guarded by the ba null check, and builds the
     * shared sub table only once per class. It then runs _class_globals, by direct reflective call
     * in shell mode or as a raised event otherwise. Fields must be read only after this step,
     * because _class_globals replaces every field with a new object. _initialize relies on this
     * when it initializes the caption lists straight afterwards.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.edittemplatepage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", edittemplatepage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Starts a new resumable sub for each change event. The handler returns as soon as that sub
     * reaches its Sleep(0); the caption reload finishes on a later pass of the message loop.
     */
    public void _b4xcombobox_collection_selectedindexchanged(int _index) throws Exception {
        new ResumableSub_B4XComboBox_Collection_SelectedIndexChanged(this, _index).resume(ba, null);
    }

    /**
     * Same shape as the collection handler. The tab index offset is applied inside the resumable
     * sub, not here.
     */
    public void _b4xcombobox_tab_selectedindexchanged(int _index) throws Exception {
        new ResumableSub_B4XComboBox_Tab_SelectedIndexChanged(this, _index).resume(ba, null);
    }

    /**
     * Same shape as the other combo handlers. The reload it triggers keeps the current collection
     * and tab and replaces only the field type.
     */
    public void _b4xcombobox_type_selectedindexchanged(int _index) throws Exception {
        new ResumableSub_B4XComboBox_Type_SelectedIndexChanged(this, _index).resume(ba, null);
    }

    /**
     * Runs each time the page is shown. The work is in ResumableSub_B4XPage_Appear, which yields
     * once before filling the combo boxes and loading rows.
     */
    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    /**
     * The close request runs to completion in its first resume, hiding the keyboard and returning
     * true. The wrapper therefore hands the framework a sub whose result is already available, and
     * the page is allowed to close.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Loads the page layout into the root view. The layout binds the list view, combo boxes,
     * buttons and float text fields to the fields of the same names. Only after that can the three
     * selector fields receive their prompt texts. This must precede Appear, which uses those bound
     * views.
     */
    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        _root1.LoadLayout("TemplatePageCLV_Layout", ba);
        _b4xfloattextfieldselectcollection._settext("Select Collection");
        _b4xfloattextfieldselecttab._settext("Select Tab");
        _b4xfloattextfieldselecttype._settext("Select Field Type");
        return "";
    }

    /**
     * The float height is truncated to an int before it reaches _updatespacer. For example, 700.6
     * becomes 700 and adds a 700-pixel stub row, while 0 removes any existing stub.
     */
    public String _b4xpage_keyboardstatechanged(float _visible) throws Exception {
        _updatespacer(_customlistview_cols, (int) _visible, 0);
        return "";
    }

    /**
     * A new IME object is initialized with the IME event prefix each time. The keyboard is hidden
     * before b4xpages closes the page, so the keyboard is down by the time the page is closed.
     */
    public String _button_close_click() throws Exception {
        IME _ime = new IME();
        _ime.Initialize("IME");
        _ime.HideKeyboard(ba);
        b4xpages._closepage(ba, this);
        return "";
    }

    /**
     * Starts the long copy routine. The handler returns at the routine's first Sleep, and the copy
     * continues over many later resumes while the progress label updates.
     */
    public void _button_duplicate_click() throws Exception {
        new ResumableSub_Button_Duplicate_Click(this).resume(ba, null);
    }

    /**
     * Gives every field a fresh object or default value. _tabindex and _typeindex start at 1 here,
     * but Appear sets them to 1 and 0 before the first caption load. The caption lists created
     * here are initialized in _initialize.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        _mainpage = new b4xmainpage();
        _customlistview_cols = new customlistview();
        _templateitems = new List();
        _button_close = new B4XViewWrapper();
        _appearing = false;
        _editingpending = false;
        _itemcounter = 0;
        _textediting = false;
        _focusediting = false;
        _focuspending = false;
        _tabselectedindex = 0;
        _b4xcombobox_collection = new b4xcombobox();
        _b4xcombobox_tab = new b4xcombobox();
        _b4xcombobox_type = new b4xcombobox();
        _label_textfield = new B4XViewWrapper();
        _textfield = new b4xfloattextfield();
        _collectionindex = 0;
        _tabindex = 1;
        _typeindex = 1;
        _b4xfloattextfieldselectcollection = new b4xfloattextfield();
        _b4xfloattextfieldselecttab = new b4xfloattextfield();
        _b4xfloattextfieldselecttype = new b4xfloattextfield();
        _captionsa = new List();
        _captionsb = new List();
        _captionsc = new List();
        _reloadrequested = false;
        _defaultcollectionindex = 0;
        _button_duplicate = new B4XViewWrapper();
        _textcaptions = new List();
        _decimalcaptions = new List();
        _datecaptions = new List();
        _notecaptions = new List();
        _anotherprogressbar1 = new anotherprogressbar();
        _label_anotherprogressbar = new B4XViewWrapper();
        _progressmax = 0;
        return "";
    }

    public String _customlistview_fields_itemclick(int _itemindex, Object _value) throws Exception {
        if (_isstub(_value)) {
            return "";
        }
        return "";
    }

    /**
     * Builds one row panel that is the full list width and 60 dip tall, then loads the row layout
     * into it. Loading the layout rebinds _label_textfield and _textfield to this row's views,
     * which is why the lines below act on the new row. _index must be below the size of
     * _templateitems, or Get fails.
     */
    public B4XViewWrapper _createrow(int _index) throws Exception {
        B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent(100.0F, ba), Common.DipToCurrent(60));
        _p.LoadLayout("TemplateRow_Layout", ba);
        templatelistitem _tmpitem = (templatelistitem) _templateitems.Get(_index);
        _label_textfield.setText(BA.ObjectToCharSequence(_tmpitem._getname()));
        _textfield._settext(_tmpitem._getvalue());
        // the tag keeps the caption column name for the database update
        _textfield._tag = _label_textfield.getText();
        // Tabs 4 and 5 make their DATE1CAPTION and DECIMAL1CAPTION rows read-only by disabling the
        // inner text field. For example, choosing tab combo index 3 gives _tabindex 4 and disables
        // the DATE1CAPTION row, while tab 3 leaves the same row editable.
        int _tab = _tabindex;
        if ((_tab == 4 || _tab == 5) && (_label_textfield.getText().equals("DATE1CAPTION")
                || _label_textfield.getText().equals("DECIMAL1CAPTION"))) {
            _textfield._gettextfield().setEnabled(false);
        }
        return _p;
    }

    /**
     * Converts the reported keyboard height into spacer height by subtracting it from the root
     * height. With a 1800-pixel root and a new height of 1200, the difference is 600, so a
     * 600-pixel stub row is added. When the keyboard closes, the values match, the difference is
     * 0, and the stub is removed.
     */
    public String _ime_heightchanged(int _newheight, int _oldheight) throws Exception {
        int _newdiff = _root.getHeight() - _newheight;
        _updatespacer(_customlistview_cols, _newdiff, 0);
        return "";
    }

    /**
     * Order matters: innerInitialize must run first, because _class_globals creates the three
     * caption lists that are initialized here. The main page must already be registered with
     * b4xpages under "MainPage" for this lookup to return it.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        _mainpage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        _captionsa.Initialize();
        _captionsb.Initialize();
        _captionsc.Initialize();
        return this;
    }

    /**
     * Returns false on an empty list before reading the last item, which would otherwise mean
     * index -1. Only the last item is checked, because _updatespacer always appends the stub at
     * the end.
     */
    public boolean _hasstubrow() throws Exception {
        if (_customlistview_cols._getsize() == 0) {
            return false;
        }
        customlistview _clv = _customlistview_cols;
        return "~stub".equals(BA.ObjectToString(_clv._getvalue(_clv._getsize() - 1)));
    }

    /**
     * Compares the string form of a list item value with the stub marker. Row values are integers
     * from _itemcounter, so they never match.
     */
    public boolean _isstub(Object _value) throws Exception {
        return "~stub".equals(BA.ObjectToString(_value));
    }

    /**
     * Passes all three arguments straight to the processor. Callers use the middle argument for a
     * tab: _tabindex or one of the processor's tab constants. The last argument is a field-type
     * context from 0 to 3. The result becomes _templateitems or one of the duplicate routine's
     * caption lists.
     */
    public List _gettabcaptions(int _dcollectionindex, int _dcollectionid, int _dcontextindex)
            throws Exception {
        return _mainpage._processor._gettabcaptionsbytype(_dcollectionindex, _dcollectionid, _dcontextindex);
    }

    /**
     * Adds one row per caption in order. An empty _templateitems gives a limit of -1, so no rows
     * are added. With three items, rows 0 to 2 are built and the counter rises by three.
     */
    public String _addrows() throws Exception {
        int limit = _templateitems.getSize() - 1;
        for (int _row = 0; _row <= limit; _row++) {
            _itemcounter++;
            _customlistview_cols._add(_createrow(_row), _itemcounter);
        }
        return "";
    }

    // Adds an empty "~stub" row at the end so the list can scroll above the keyboard, removes it when the keyboard closes.
    public String _updatespacer(customlistview _clv, int _height, int _topoffset)
            throws Exception {
        // Adds a stub only when none is present, so a second positive height with a stub already
        // showing leaves its size unchanged. The panel matches the list's width and default text
        // background, and is height minus offset tall: a height of 600 with offset 0 gives 600.
        if (_height > 0 && !_hasstubrow()) {
            B4XViewWrapper _p = B4XViewWrapper.XUI.CreatePanel(ba, "");
            _p.setColor(_clv._defaulttextbackgroundcolor);
            _p.SetLayoutAnimated(0, 0, 0, _clv._asview().getWidth(), _height - _topoffset);
            _clv._add(_p, "~stub");
        } else if (_height == 0 && _hasstubrow()) {
            _clv._removeat(_clv._getsize() - 1);
        }
        return "";
    }

    /**
     * Takes the field from Common.Sender because _textfield otherwise points to the last row
     * built, not to the row the user edited. The field's tag supplies the caption column name.
     * Example trace: the user types and presses Enter, which saves and sets _textediting; the
     * later focus loss sees _textediting, clears it, and skips a second write.
     */
    public String _textfield_enterpressed() throws Exception {
        _textfield = (b4xfloattextfield) Common.Sender(ba);
        if (Common.Not(_focusediting)) {
            _textediting = true;
            String _newtext = _textfield._gettext();
            _writenewtextfieldcaptiontodatabase(_collectionindex, _tabindex,
                    BA.ObjectToString(_textfield._tag), _newtext);
        } else {
            _focusediting = false;
        }
        return "";
    }

    /**
     * Gaining focus clears _focuspending. Losing focus writes only if the text changed since then.
     * Losing focus after an Enter that already saved just clears _textediting.
     */
    public String _textfield_focuschanged(boolean _hasfocus) throws Exception {
        // The focus-loss path needs _focuspending, so that only text changed since the last focus
        // gain is considered.
        if (_hasfocus) {
            _focuspending = false;
        } else if (_focuspending) {
            // Resolves the field that lost focus from the event sender, so the tag and text come
            // from that row.
            _textfield = (b4xfloattextfield) Common.Sender(ba);
            // Example trace: the user types and taps another row, which saves here and sets
            // _focusediting. A later Enter in any field then finds _focusediting set, clears it,
            // and does not save.
            if (Common.Not(_textediting)) {
                _focusediting = true;
                String _newtext = _textfield._gettext();
                _writenewtextfieldcaptiontodatabase(_collectionindex, _tabindex,
                        BA.ObjectToString(_textfield._tag), _newtext);
            } else {
                _textediting = false;
            }
        }
        return "";
    }

    /**
     * Text changes during Appear are ignored, because filling rows calls _settext and would
     * otherwise mark every loaded row as edited.
     */
    public String _textfield_textchanged(String _old, String _new) throws Exception {
        if (Common.Not(_appearing)) {
            _focuspending = true;
        }
        return "";
    }

    /**
     * Starts the write as a resumable sub and returns at once. If the update fails, the error
     * dialog appears after this method has already returned to the event handler.
     */
    public void _writenewtextfieldcaptiontodatabase(int _collectionid, int _tabid, String _field, String _newtext)
            throws Exception {
        new ResumableSub_writeNewTextFieldCaptionToDatabase(this, _collectionid, _tabid, _field, _newtext).resume(ba, null);
    }

    /**
     * Storing the sender lets Common.Sender return it inside the handler. Only the page-created
     * event is dispatched here; any other name gets SubNotFound.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    public void _msgbox_result(int result) throws Exception {
    }

    /**
     * A state machine around one caption update. State 3 calls _updatetabcaption under catchState
     * 5, and state 6 ends the sub. If the update throws, the catch block moves to state 5, which
     * logs, shows an error dialog and waits. State 7 then takes the dialog result and ends the
     * sub. The constructor arguments are kept as fields so they survive the wait.
     */
    public static class ResumableSub_writeNewTextFieldCaptionToDatabase extends BA.ResumableSub {
        Object _sf = null;
        int _result = 0;
        edittemplatepage parent;
        int _collectionid;
        int _tabid;
        String _field;
        String _newtext;

        public ResumableSub_writeNewTextFieldCaptionToDatabase(edittemplatepage parent, int _collectionid, int _tabid,
                String _field, String _newtext) {
            this.parent = parent;
            this._collectionid = _collectionid;
            this._tabid = _tabid;
            this._field = _field;
            this._newtext = _newtext;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each continue re-enters the switch with the new state. A return suspends the sub
            // until the framework calls resume again, so all values needed after a wait must be
            // fields, not locals.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            continue;
                        case 1:
                            // Of the three assignments, only the last state, 3, counts. The
                            // catchState of 5 is what matters here: it routes an exception from
                            // the update to the error handler.
                            this.state = 6;
                            this.catchState = 5;
                            this.state = 3;
                            continue;
                        case 3:
                            this.state = 6;
                            this.catchState = 5;
                            // Writes the new caption text into the named caption column of the
                            // given collection and tab.
                            parent._mainpage._processor._updatetabcaption(_collectionid, _tabid, _field, _newtext);
                            continue;
                        case 5:
                            this.state = 6;
                            // Clears catchState before showing the dialog, so an exception inside
                            // the error handling is rethrown instead of looping back into state 5.
                            this.catchState = 0;
                            Common.LogImpl("137355530",
                                    "Error in writeNewTextFieldCaptionToDatabase, error = ["
                                    + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            // Shows the exception text in an error dialog that has only an OK
                            // button and no icon. The returned object is the sender that WaitFor
                            // listens to.
                            _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                    BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                    BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                            new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            // Suspends until the dialog raises its result event. The framework
                            // then calls resume with the result array, and execution continues at
                            // state 7.
                            Common.WaitFor("msgbox_result", ba, this, _sf);
                            this.state = 7;
                            return;
                        case 6:
                            this.state = -1;
                            this.catchState = 0;
                            continue;
                        case 7:
                            this.state = 6;
                            // Stores the dialog's button code before moving to the final state.
                            _result = (Integer) result[0];
                            continue;
                        default:
                            continue;
                    }
                } catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Copies the source collection into a new one, tab by tab. For each of seven tab types it
     * reloads the four caption lists from the source and writes TEXT1 to 32, then DECIMAL, DATE
     * and NOTE 1 to 16, into the new collection. Each loop has its own catch state that logs and
     * moves on. Afterwards it copies drop-down values for combo ids 1 to 32 across the same seven
     * types, and finally hides the progress display and closes the page.
     */
    public static class ResumableSub_Button_Duplicate_Click extends BA.ResumableSub {
        /**
         * Iterator state for the seven drop-down loops, one set per tab type: the list being
         * walked, its length taken once at loop start, and the current position.
         */
        BA.IterableList group281;
        BA.IterableList group291;
        BA.IterableList group301;
        BA.IterableList group311;
        BA.IterableList group321;
        BA.IterableList group331;
        BA.IterableList group341;
        int groupLen281;
        int groupLen291;
        int groupLen301;
        int groupLen311;
        int groupLen321;
        int groupLen331;
        int groupLen341;
        int index281;
        int index291;
        int index301;
        int index311;
        int index321;
        int index331;
        int index341;
        /**
         * Loop bounds and steps are fields rather than locals, because each Sleep or WaitFor
         * returns from resume and the loops must continue where they stopped.
         */
        int limit107;
        int limit115;
        int limit129;
        int limit137;
        int limit145;
        int limit15;
        int limit153;
        int limit167;
        int limit175;
        int limit183;
        int limit191;
        int limit205;
        int limit213;
        int limit221;
        int limit229;
        int limit23;
        int limit243;
        int limit251;
        int limit259;
        int limit267;
        int limit276;
        int limit31;
        int limit39;
        int limit53;
        int limit61;
        int limit69;
        int limit77;
        int limit91;
        int limit99;
        int step107;
        int step115;
        int step129;
        int step137;
        int step145;
        int step15;
        int step153;
        int step167;
        int step175;
        int step183;
        int step191;
        int step205;
        int step213;
        int step221;
        int step229;
        int step23;
        int step243;
        int step251;
        int step259;
        int step267;
        int step276;
        int step31;
        int step39;
        int step53;
        int step61;
        int step69;
        int step77;
        int step91;
        int step99;
        /**
         * Both names are fixed text, so every copy gets the same name and description.
         */
        String _newname = "";
        String _newdescription = "";
        /**
         * Id returned by _addcollection. It is the target collection of every caption and
         * drop-down write, while reads keep using the page's _collectionindex as the source.
         */
        int _newcollectionid = 0;
        int _i = 0;
        templatelistitem _item = null;
        /**
         * Holds the drop-down rows read for the current tab type and combo id. It is replaced for
         * each of the seven types inside each combo iteration.
         */
        List _ddllistvalues = null;
        int _comboid = 0;
        Map _m = null;
        Object _sf = null;
        int _result = 0;
        IME _ime = null;
        edittemplatepage parent;

        public ResumableSub_Button_Duplicate_Click(edittemplatepage parent) {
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
                                // Shows the progress bar and label before any database work, then
                                // creates the target collection. The Sleep(0) returns control so
                                // the label can paint, and execution resumes at state 328, which
                                // loads the first tab's captions.
                                parent._anotherprogressbar1._setprogressvisible(true);
                                parent._label_anotherprogressbar.setVisible(true);
                                parent._label_anotherprogressbar.BringToFront();
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence(" ... "));
                                _newname = "aa Template Copy New Name";
                                _newdescription = "aa Template Copy New Description";
                                _newcollectionid = parent._mainpage._processor._addcollection(_newname,
                                        _newdescription);
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy ID Tab Captions ... "));
                                Common.Sleep(ba, this, 0);
                                state = 328;
                                return;
                            case 1:
                                // Sets catchState 9 to guard the ID tab's TEXT loop; the final
                                // state assignment, 3, is the one that takes effect.
                                state = 10;
                                catchState = 9;
                                state = 3;
                                continue;
                            case 3:
                                state = 4;
                                catchState = 9;
                                continue;
                            case 4:
                                // Loop setup for TEXT captions: with step 1 and limit 32, _i runs
                                // from 1 to 32. The test in state 329 sends execution to state 6
                                // while _i is within range, and to state 7 once it reaches 33.
                                state = 7;
                                step15 = 1;
                                limit15 = 32;
                                _i = 1;
                                state = 329;
                                continue;
                            case 6:
                                state = 330;
                                // _i - 1 converts the one-based column number to a list position:
                                // _i 3 reads entry 2 and writes TEXT3CAPTION. If the list holds
                                // fewer than 32 entries, Get throws, state 9 logs, and the
                                // remaining TEXT columns of this tab are skipped.
                                _item = (templatelistitem) parent._textcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_ITEM,
                                        "TEXT" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 7:
                                state = 10;
                                continue;
                            case 9:
                                state = 10;
                                catchState = 0;
                                // Logs and goes to state 10 rather than back into the loop. One
                                // failing caption therefore abandons the rest of its loop; for
                                // example, a failure at TEXT5 skips TEXT6 to TEXT32 and moves on
                                // to the DECIMAL captions.
                                Common.LogImpl("137617709", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 10:
                                // Sets catchState 18 to guard the DECIMAL loop of the ID tab, so a
                                // failure there is logged separately from the TEXT loop.
                                state = 19;
                                catchState = 0;
                                catchState = 18;
                                state = 12;
                                continue;
                            case 12:
                                state = 13;
                                catchState = 18;
                                continue;
                            case 13:
                                state = 16;
                                step23 = 1;
                                // DECIMAL, DATE and NOTE loops all stop at 16, half the TEXT
                                // count, matching the column names used in the writes.
                                limit23 = 16;
                                _i = 1;
                                state = 331;
                                continue;
                            case 15:
                                state = 332;
                                // Reads the ID tab's decimal caption list, filled at state 328
                                // with context 1.
                                _item = (templatelistitem) parent._decimalcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_ITEM,
                                        "DECIMAL" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 16:
                                state = 19;
                                continue;
                            case 18:
                                state = 19;
                                catchState = 0;
                                Common.LogImpl("137617722", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 19:
                                state = 28;
                                catchState = 0;
                                catchState = 27;
                                state = 21;
                                continue;
                            case 21:
                                state = 22;
                                catchState = 27;
                                continue;
                            case 22:
                                state = 25;
                                step31 = 1;
                                limit31 = 16;
                                _i = 1;
                                state = 333;
                                continue;
                            case 24:
                                state = 334;
                                // DATE captions use context 2 lists, so entry 0 becomes
                                // DATE1CAPTION.
                                _item = (templatelistitem) parent._datecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_ITEM,
                                        "DATE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 25:
                                state = 28;
                                continue;
                            case 27:
                                state = 28;
                                catchState = 0;
                                Common.LogImpl("137617735", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 28:
                                state = 37;
                                catchState = 0;
                                catchState = 36;
                                state = 30;
                                continue;
                            case 30:
                                state = 31;
                                catchState = 36;
                                continue;
                            case 31:
                                state = 34;
                                step39 = 1;
                                limit39 = 16;
                                _i = 1;
                                state = 335;
                                continue;
                            case 33:
                                state = 336;
                                // NOTE captions from context 3 complete the four field types of
                                // the ID tab before the next tab type begins.
                                _item = (templatelistitem) parent._notecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_ITEM,
                                        "NOTE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 34:
                                state = 37;
                                continue;
                            case 36:
                                state = 37;
                                catchState = 0;
                                Common.LogImpl("137617748", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 37:
                                state = 46;
                                catchState = 0;
                                catchState = 45;
                                state = 39;
                                continue;
                            case 39:
                                state = 40;
                                catchState = 45;
                                // Updates the progress text, then yields so it paints. State 337
                                // reloads the four caption lists for TYPE_VALUATION before its
                                // TEXT loop starts.
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy Description Tab Captions ... "));
                                Common.Sleep(ba, this, 0);
                                state = 337;
                                return;
                            case 40:
                                state = 43;
                                step53 = 1;
                                limit53 = 32;
                                _i = 1;
                                state = 338;
                                continue;
                            case 42:
                                state = 339;
                                _item = (templatelistitem) parent._textcaptions.Get(_i - 1);
                                // Same pattern as the ID tab, but written under TYPE_VALUATION.
                                // The lists now hold that tab's source captions.
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_VALUATION,
                                        "TEXT" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 43:
                                state = 46;
                                continue;
                            case 45:
                                state = 46;
                                catchState = 0;
                                // A failure in the TYPE_VALUATION TEXT loop, including the list
                                // reload at state 337, lands here and skips to the DECIMAL loop.
                                Common.LogImpl("137617773", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 46:
                                state = 55;
                                catchState = 0;
                                catchState = 54;
                                state = 48;
                                continue;
                            case 48:
                                state = 49;
                                catchState = 54;
                                continue;
                            case 49:
                                state = 52;
                                step61 = 1;
                                limit61 = 16;
                                _i = 1;
                                state = 340;
                                continue;
                            case 51:
                                state = 341;
                                // Reads the decimal captions reloaded at state 337 for
                                // TYPE_VALUATION.
                                _item = (templatelistitem) parent._decimalcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_VALUATION,
                                        "DECIMAL" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 52:
                                state = 55;
                                continue;
                            case 54:
                                state = 55;
                                catchState = 0;
                                Common.LogImpl("137617786", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 55:
                                state = 64;
                                catchState = 0;
                                catchState = 63;
                                state = 57;
                                continue;
                            case 57:
                                state = 58;
                                catchState = 63;
                                continue;
                            case 58:
                                state = 61;
                                step69 = 1;
                                limit69 = 16;
                                _i = 1;
                                state = 342;
                                continue;
                            case 60:
                                state = 343;
                                _item = (templatelistitem) parent._datecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_VALUATION,
                                        "DATE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 61:
                                state = 64;
                                continue;
                            case 63:
                                state = 64;
                                catchState = 0;
                                Common.LogImpl("137617799", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 64:
                                state = 73;
                                catchState = 0;
                                catchState = 72;
                                state = 66;
                                continue;
                            case 66:
                                state = 67;
                                catchState = 72;
                                continue;
                            case 67:
                                state = 70;
                                step77 = 1;
                                limit77 = 16;
                                _i = 1;
                                state = 344;
                                continue;
                            case 69:
                                state = 345;
                                _item = (templatelistitem) parent._notecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_VALUATION,
                                        "NOTE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 70:
                                state = 73;
                                continue;
                            case 72:
                                state = 73;
                                catchState = 0;
                                Common.LogImpl("137617812", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 73:
                                state = 82;
                                catchState = 0;
                                catchState = 81;
                                state = 75;
                                continue;
                            case 75:
                                state = 76;
                                catchState = 81;
                                // Progress text for the itemIndex3 tab. The lists are reloaded for
                                // itemIndex3 at state 346 after the yield.
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy Pics Tab Captions ... "));
                                Common.Sleep(ba, this, 0);
                                state = 346;
                                return;
                            case 76:
                                state = 79;
                                step91 = 1;
                                limit91 = 32;
                                _i = 1;
                                state = 347;
                                continue;
                            case 78:
                                state = 348;
                                _item = (templatelistitem) parent._textcaptions.Get(_i - 1);
                                // Writes TEXT captions under itemIndex3, which is used as the tab
                                // argument in both the reload and the write.
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.itemIndex3,
                                        "TEXT" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 79:
                                state = 82;
                                continue;
                            case 81:
                                state = 82;
                                catchState = 0;
                                Common.LogImpl("137617837", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 82:
                                state = 91;
                                catchState = 0;
                                catchState = 90;
                                state = 84;
                                continue;
                            case 84:
                                state = 85;
                                catchState = 90;
                                continue;
                            case 85:
                                state = 88;
                                step99 = 1;
                                limit99 = 16;
                                _i = 1;
                                state = 349;
                                continue;
                            case 87:
                                state = 350;
                                // Copies DECIMAL captions for the itemIndex3 tab.
                                _item = (templatelistitem) parent._decimalcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.itemIndex3,
                                        "DECIMAL" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 88:
                                state = 91;
                                continue;
                            case 90:
                                state = 91;
                                catchState = 0;
                                Common.LogImpl("137617850", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 91:
                                state = 100;
                                catchState = 0;
                                catchState = 99;
                                state = 93;
                                continue;
                            case 93:
                                state = 94;
                                catchState = 99;
                                continue;
                            case 94:
                                state = 97;
                                step107 = 1;
                                limit107 = 16;
                                _i = 1;
                                state = 351;
                                continue;
                            case 96:
                                state = 352;
                                _item = (templatelistitem) parent._datecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.itemIndex3,
                                        "DATE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 97:
                                state = 100;
                                continue;
                            case 99:
                                state = 100;
                                catchState = 0;
                                Common.LogImpl("137617863", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 100:
                                state = 109;
                                catchState = 0;
                                catchState = 108;
                                state = 102;
                                continue;
                            case 102:
                                state = 103;
                                catchState = 108;
                                continue;
                            case 103:
                                state = 106;
                                step115 = 1;
                                limit115 = 16;
                                _i = 1;
                                state = 353;
                                continue;
                            case 105:
                                state = 354;
                                _item = (templatelistitem) parent._notecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.itemIndex3,
                                        "NOTE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 106:
                                state = 109;
                                continue;
                            case 108:
                                state = 109;
                                catchState = 0;
                                Common.LogImpl("137617876", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 109:
                                state = 118;
                                catchState = 0;
                                catchState = 117;
                                state = 111;
                                continue;
                            case 111:
                                state = 112;
                                catchState = 117;
                                // Progress text for TYPE_RECEIVED. State 355 reloads the four
                                // lists for that tab after the yield.
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy Receipt Tab Captions ... "));
                                Common.Sleep(ba, this, 0);
                                state = 355;
                                return;
                            case 112:
                                state = 115;
                                step129 = 1;
                                limit129 = 32;
                                _i = 1;
                                state = 356;
                                continue;
                            case 114:
                                state = 357;
                                _item = (templatelistitem) parent._textcaptions.Get(_i - 1);
                                // Writes TEXT captions under TYPE_RECEIVED from the lists loaded
                                // at state 355.
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_RECEIVED,
                                        "TEXT" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 115:
                                state = 118;
                                continue;
                            case 117:
                                state = 118;
                                catchState = 0;
                                Common.LogImpl("137617901", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 118:
                                state = 127;
                                catchState = 0;
                                catchState = 126;
                                state = 120;
                                continue;
                            case 120:
                                state = 121;
                                catchState = 126;
                                continue;
                            case 121:
                                state = 124;
                                step137 = 1;
                                limit137 = 16;
                                _i = 1;
                                state = 358;
                                continue;
                            case 123:
                                state = 359;
                                // Copies DECIMAL captions for TYPE_RECEIVED.
                                _item = (templatelistitem) parent._decimalcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_RECEIVED,
                                        "DECIMAL" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 124:
                                state = 127;
                                continue;
                            case 126:
                                state = 127;
                                catchState = 0;
                                Common.LogImpl("137617914", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 127:
                                state = 136;
                                catchState = 0;
                                catchState = 135;
                                state = 129;
                                continue;
                            case 129:
                                state = 130;
                                catchState = 135;
                                continue;
                            case 130:
                                state = 133;
                                step145 = 1;
                                limit145 = 16;
                                _i = 1;
                                state = 360;
                                continue;
                            case 132:
                                state = 361;
                                _item = (templatelistitem) parent._datecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_RECEIVED,
                                        "DATE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 133:
                                state = 136;
                                continue;
                            case 135:
                                state = 136;
                                catchState = 0;
                                Common.LogImpl("137617927", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 136:
                                state = 145;
                                catchState = 0;
                                catchState = 144;
                                state = 138;
                                continue;
                            case 138:
                                state = 139;
                                catchState = 144;
                                continue;
                            case 139:
                                state = 142;
                                step153 = 1;
                                limit153 = 16;
                                _i = 1;
                                state = 362;
                                continue;
                            case 141:
                                state = 363;
                                _item = (templatelistitem) parent._notecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_RECEIVED,
                                        "NOTE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 142:
                                state = 145;
                                continue;
                            case 144:
                                state = 145;
                                catchState = 0;
                                Common.LogImpl("137617940", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 145:
                                state = 154;
                                catchState = 0;
                                catchState = 153;
                                state = 147;
                                continue;
                            case 147:
                                state = 148;
                                catchState = 153;
                                // Progress text for TYPE_DISPOSED; the lists are reloaded at state
                                // 364.
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy Disposition Tab Captions ... "));
                                Common.Sleep(ba, this, 0);
                                state = 364;
                                return;
                            case 148:
                                state = 151;
                                step167 = 1;
                                limit167 = 32;
                                _i = 1;
                                state = 365;
                                continue;
                            case 150:
                                state = 366;
                                _item = (templatelistitem) parent._textcaptions.Get(_i - 1);
                                // Writes TEXT captions under TYPE_DISPOSED.
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_DISPOSED,
                                        "TEXT" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 151:
                                state = 154;
                                continue;
                            case 153:
                                state = 154;
                                catchState = 0;
                                Common.LogImpl("137617965", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 154:
                                state = 163;
                                catchState = 0;
                                catchState = 162;
                                state = 156;
                                continue;
                            case 156:
                                state = 157;
                                catchState = 162;
                                continue;
                            case 157:
                                state = 160;
                                step175 = 1;
                                limit175 = 16;
                                _i = 1;
                                state = 367;
                                continue;
                            case 159:
                                state = 368;
                                // Copies DECIMAL captions for TYPE_DISPOSED.
                                _item = (templatelistitem) parent._decimalcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_DISPOSED,
                                        "DECIMAL" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 160:
                                state = 163;
                                continue;
                            case 162:
                                state = 163;
                                catchState = 0;
                                Common.LogImpl("137617978", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 163:
                                state = 172;
                                catchState = 0;
                                catchState = 171;
                                state = 165;
                                continue;
                            case 165:
                                state = 166;
                                catchState = 171;
                                continue;
                            case 166:
                                state = 169;
                                step183 = 1;
                                limit183 = 16;
                                _i = 1;
                                state = 369;
                                continue;
                            case 168:
                                state = 370;
                                _item = (templatelistitem) parent._datecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_DISPOSED,
                                        "DATE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 169:
                                state = 172;
                                continue;
                            case 171:
                                state = 172;
                                catchState = 0;
                                Common.LogImpl("137617991", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 172:
                                state = 181;
                                catchState = 0;
                                catchState = 180;
                                state = 174;
                                continue;
                            case 174:
                                state = 175;
                                catchState = 180;
                                continue;
                            case 175:
                                state = 178;
                                step191 = 1;
                                limit191 = 16;
                                _i = 1;
                                state = 371;
                                continue;
                            case 177:
                                state = 372;
                                _item = (templatelistitem) parent._notecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.TYPE_DISPOSED,
                                        "NOTE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 178:
                                state = 181;
                                continue;
                            case 180:
                                state = 181;
                                catchState = 0;
                                Common.LogImpl("137618004", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 181:
                                state = 190;
                                catchState = 0;
                                catchState = 189;
                                state = 183;
                                continue;
                            case 183:
                                state = 184;
                                catchState = 189;
                                // Progress text for eventTabA; the lists are reloaded at state
                                // 373.
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy Maintenance Tab Captions ... "));
                                Common.Sleep(ba, this, 0);
                                state = 373;
                                return;
                            case 184:
                                state = 187;
                                step205 = 1;
                                limit205 = 32;
                                _i = 1;
                                state = 374;
                                continue;
                            case 186:
                                state = 375;
                                _item = (templatelistitem) parent._textcaptions.Get(_i - 1);
                                // Writes TEXT captions under eventTabA, using the same column
                                // naming as every other tab.
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabA,
                                        "TEXT" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 187:
                                state = 190;
                                continue;
                            case 189:
                                state = 190;
                                catchState = 0;
                                Common.LogImpl("137618031", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 190:
                                state = 199;
                                catchState = 0;
                                catchState = 198;
                                state = 192;
                                continue;
                            case 192:
                                state = 193;
                                catchState = 198;
                                continue;
                            case 193:
                                state = 196;
                                step213 = 1;
                                limit213 = 16;
                                _i = 1;
                                state = 376;
                                continue;
                            case 195:
                                state = 377;
                                // Copies DECIMAL captions for eventTabA.
                                _item = (templatelistitem) parent._decimalcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabA,
                                        "DECIMAL" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 196:
                                state = 199;
                                continue;
                            case 198:
                                state = 199;
                                catchState = 0;
                                Common.LogImpl("137618044", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 199:
                                state = 208;
                                catchState = 0;
                                catchState = 207;
                                state = 201;
                                continue;
                            case 201:
                                state = 202;
                                catchState = 207;
                                continue;
                            case 202:
                                state = 205;
                                step221 = 1;
                                limit221 = 16;
                                _i = 1;
                                state = 378;
                                continue;
                            case 204:
                                state = 379;
                                _item = (templatelistitem) parent._datecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabA,
                                        "DATE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 205:
                                state = 208;
                                continue;
                            case 207:
                                state = 208;
                                catchState = 0;
                                Common.LogImpl("137618057", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 208:
                                state = 217;
                                catchState = 0;
                                catchState = 216;
                                state = 210;
                                continue;
                            case 210:
                                state = 211;
                                catchState = 216;
                                continue;
                            case 211:
                                state = 214;
                                step229 = 1;
                                limit229 = 16;
                                _i = 1;
                                state = 380;
                                continue;
                            case 213:
                                state = 381;
                                _item = (templatelistitem) parent._notecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabA,
                                        "NOTE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 214:
                                state = 217;
                                continue;
                            case 216:
                                state = 217;
                                catchState = 0;
                                Common.LogImpl("137618070", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 217:
                                state = 226;
                                catchState = 0;
                                catchState = 225;
                                state = 219;
                                continue;
                            case 219:
                                state = 220;
                                catchState = 225;
                                // Progress text for eventTabB, the last caption pass; the lists
                                // are reloaded at state 382.
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy Events Tab Captions ... "));
                                Common.Sleep(ba, this, 0);
                                state = 382;
                                return;
                            case 220:
                                state = 223;
                                step243 = 1;
                                limit243 = 32;
                                _i = 1;
                                state = 383;
                                continue;
                            case 222:
                                state = 384;
                                _item = (templatelistitem) parent._textcaptions.Get(_i - 1);
                                // Writes TEXT captions under eventTabB.
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabB,
                                        "TEXT" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 223:
                                state = 226;
                                continue;
                            case 225:
                                state = 226;
                                catchState = 0;
                                Common.LogImpl("137618095", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 226:
                                state = 235;
                                catchState = 0;
                                catchState = 234;
                                state = 228;
                                continue;
                            case 228:
                                state = 229;
                                catchState = 234;
                                continue;
                            case 229:
                                state = 232;
                                step251 = 1;
                                limit251 = 16;
                                _i = 1;
                                state = 385;
                                continue;
                            case 231:
                                state = 386;
                                // Copies DECIMAL captions for eventTabB.
                                _item = (templatelistitem) parent._decimalcaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabB,
                                        "DECIMAL" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 232:
                                state = 235;
                                continue;
                            case 234:
                                state = 235;
                                catchState = 0;
                                Common.LogImpl("137618108", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 235:
                                state = 244;
                                catchState = 0;
                                catchState = 243;
                                state = 237;
                                continue;
                            case 237:
                                state = 238;
                                catchState = 243;
                                continue;
                            case 238:
                                state = 241;
                                step259 = 1;
                                limit259 = 16;
                                _i = 1;
                                state = 387;
                                continue;
                            case 240:
                                state = 388;
                                _item = (templatelistitem) parent._datecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabB,
                                        "DATE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 241:
                                state = 244;
                                continue;
                            case 243:
                                state = 244;
                                catchState = 0;
                                Common.LogImpl("137618121", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 244:
                                state = 253;
                                catchState = 0;
                                catchState = 252;
                                state = 246;
                                continue;
                            case 246:
                                state = 247;
                                catchState = 252;
                                continue;
                            case 247:
                                state = 250;
                                step267 = 1;
                                limit267 = 16;
                                _i = 1;
                                state = 389;
                                continue;
                            case 249:
                                state = 390;
                                // The last caption loop. After it, or after its catch state,
                                // execution reaches state 253 and the drop-down copy begins.
                                _item = (templatelistitem) parent._notecaptions.Get(_i - 1);
                                parent._mainpage._processor._updatetabcaption(_newcollectionid,
                                        parent._mainpage._processor.eventTabB,
                                        "NOTE" + BA.NumberToString(_i) + "CAPTION", _item._getvalue());
                                continue;
                            case 250:
                                state = 253;
                                continue;
                            case 252:
                                state = 253;
                                catchState = 0;
                                Common.LogImpl("137618134", BA.ObjectToString(Common.LastException(ba)), 0);
                                continue;
                            case 253:
                                state = 254;
                                // Caption copying is finished, so errors are no longer caught
                                // here. An initialized empty list is created so the first Clear at
                                // state 393 has a list to act on.
                                catchState = 0;
                                (_ddllistvalues = new List()).Initialize();
                                continue;
                            case 254:
                                state = 327;
                                // Outer loop over combo ids 1 to 32. Each iteration copies that
                                // combo's values for all seven tab types before moving to the next
                                // id.
                                step276 = 1;
                                limit276 = 32;
                                _comboid = 1;
                                state = 391;
                                continue;
                            case 256:
                                state = 257;
                                // Shows the current combo id, for example "Copy DDL Values ... 5
                                // of 32", then yields so the label paints. State 393 fetches that
                                // combo's TYPE_ITEM values.
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Copy DDL Values ... "
                                        + BA.NumberToString(_comboid) + " of 32"));
                                Common.Sleep(ba, this, 0);
                                state = 393;
                                return;
                            case 257:
                                state = 266;
                                // Captures the list reference and its size before iterating. Each
                                // row is a map that is wrapped into _m at state 394 before its
                                // update runs.
                                _m = new Map();
                                group281 = _ddllistvalues;
                                index281 = 0;
                                groupLen281 = group281.getSize();
                                state = 394;
                                continue;
                            case 259:
                                state = 260;
                                continue;
                            case 260:
                                state = 265;
                                catchState = 264;
                                state = 262;
                                continue;
                            case 262:
                                state = 265;
                                catchState = 264;
                                // Copies one drop-down text value into the new collection for the
                                // same tab type and combo id, passing -999 for the two other
                                // numeric arguments. The value comes from the row map's
                                // DDTEXTVALUE entry.
                                parent._mainpage._processor._updateddl_value(_newcollectionid, -999,
                                        parent._mainpage._processor.TYPE_ITEM,
                                        _comboid, -999, "DDTEXTVALUE", BA.ObjectToString(_m.Get("DDTEXTVALUE")));
                                continue;
                            case 264:
                                state = 265;
                                catchState = 0;
                                // A failed value write shows the exception in a dialog and waits
                                // for it. After dismissal, states 396 and 265 lead to state 395,
                                // which advances to the next value, so one bad row does not stop
                                // the loop.
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 396;
                                return;
                            case 265:
                                state = 395;
                                catchState = 0;
                                continue;
                            case 266:
                                state = 267;
                                // Empties the previous type's list before fetching this type's
                                // values for the same combo id from the source collection. The
                                // fetch runs with catchState 0, so a failure here leaves resume.
                                _ddllistvalues.Clear();
                                _ddllistvalues = parent._mainpage._processor.getTabDropDownValuesAlt(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_VALUATION, _comboid);
                                continue;
                            case 267:
                                state = 276;
                                _m = new Map();
                                group291 = _ddllistvalues;
                                index291 = 0;
                                groupLen291 = group291.getSize();
                                state = 397;
                                continue;
                            case 269:
                                state = 270;
                                continue;
                            case 270:
                                state = 275;
                                catchState = 274;
                                state = 272;
                                continue;
                            case 272:
                                state = 275;
                                catchState = 274;
                                // Writes TYPE_VALUATION drop-down values with the same argument
                                // pattern as the TYPE_ITEM write.
                                parent._mainpage._processor._updateddl_value(_newcollectionid, -999,
                                        parent._mainpage._processor.TYPE_VALUATION,
                                        _comboid, -999, "DDTEXTVALUE", BA.ObjectToString(_m.Get("DDTEXTVALUE")));
                                continue;
                            case 274:
                                state = 275;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 399;
                                return;
                            case 275:
                                state = 398;
                                catchState = 0;
                                continue;
                            case 276:
                                state = 277;
                                _ddllistvalues.Clear();
                                // Fetches the itemIndex3 drop-down rows for the current combo id.
                                _ddllistvalues = parent._mainpage._processor.getTabDropDownValuesAlt(parent._collectionindex,
                                        parent._mainpage._processor.itemIndex3, _comboid);
                                continue;
                            case 277:
                                state = 286;
                                _m = new Map();
                                group301 = _ddllistvalues;
                                index301 = 0;
                                groupLen301 = group301.getSize();
                                state = 400;
                                continue;
                            case 279:
                                state = 280;
                                continue;
                            case 280:
                                state = 285;
                                catchState = 284;
                                state = 282;
                                continue;
                            case 282:
                                state = 285;
                                catchState = 284;
                                parent._mainpage._processor._updateddl_value(_newcollectionid, -999,
                                        parent._mainpage._processor.itemIndex3,
                                        _comboid, -999, "DDTEXTVALUE", BA.ObjectToString(_m.Get("DDTEXTVALUE")));
                                continue;
                            case 284:
                                state = 285;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 402;
                                return;
                            case 285:
                                state = 401;
                                catchState = 0;
                                continue;
                            case 286:
                                state = 287;
                                _ddllistvalues.Clear();
                                // Fetches the TYPE_RECEIVED drop-down rows for the current combo
                                // id.
                                _ddllistvalues = parent._mainpage._processor.getTabDropDownValuesAlt(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_RECEIVED, _comboid);
                                continue;
                            case 287:
                                state = 296;
                                _m = new Map();
                                group311 = _ddllistvalues;
                                index311 = 0;
                                groupLen311 = group311.getSize();
                                state = 403;
                                continue;
                            case 289:
                                state = 290;
                                continue;
                            case 290:
                                state = 295;
                                catchState = 294;
                                state = 292;
                                continue;
                            case 292:
                                state = 295;
                                catchState = 294;
                                parent._mainpage._processor._updateddl_value(_newcollectionid, -999,
                                        parent._mainpage._processor.TYPE_RECEIVED,
                                        _comboid, -999, "DDTEXTVALUE", BA.ObjectToString(_m.Get("DDTEXTVALUE")));
                                continue;
                            case 294:
                                state = 295;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 405;
                                return;
                            case 295:
                                state = 404;
                                catchState = 0;
                                continue;
                            case 296:
                                state = 297;
                                _ddllistvalues.Clear();
                                // Fetches the TYPE_DISPOSED drop-down rows for the current combo
                                // id.
                                _ddllistvalues = parent._mainpage._processor.getTabDropDownValuesAlt(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_DISPOSED, _comboid);
                                continue;
                            case 297:
                                state = 306;
                                _m = new Map();
                                group321 = _ddllistvalues;
                                index321 = 0;
                                groupLen321 = group321.getSize();
                                state = 406;
                                continue;
                            case 299:
                                state = 300;
                                continue;
                            case 300:
                                state = 305;
                                catchState = 304;
                                state = 302;
                                continue;
                            case 302:
                                state = 305;
                                catchState = 304;
                                parent._mainpage._processor._updateddl_value(_newcollectionid, -999,
                                        parent._mainpage._processor.TYPE_DISPOSED,
                                        _comboid, -999, "DDTEXTVALUE", BA.ObjectToString(_m.Get("DDTEXTVALUE")));
                                continue;
                            case 304:
                                state = 305;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 408;
                                return;
                            case 305:
                                state = 407;
                                catchState = 0;
                                continue;
                            case 306:
                                state = 307;
                                _ddllistvalues.Clear();
                                // Fetches the eventTabA drop-down rows for the current combo id.
                                _ddllistvalues = parent._mainpage._processor.getTabDropDownValuesAlt(parent._collectionindex,
                                        parent._mainpage._processor.eventTabA, _comboid);
                                continue;
                            case 307:
                                state = 316;
                                _m = new Map();
                                group331 = _ddllistvalues;
                                index331 = 0;
                                groupLen331 = group331.getSize();
                                state = 409;
                                continue;
                            case 309:
                                state = 310;
                                continue;
                            case 310:
                                state = 315;
                                catchState = 314;
                                state = 312;
                                continue;
                            case 312:
                                state = 315;
                                catchState = 314;
                                parent._mainpage._processor._updateddl_value(_newcollectionid, -999,
                                        parent._mainpage._processor.eventTabA,
                                        _comboid, -999, "DDTEXTVALUE", BA.ObjectToString(_m.Get("DDTEXTVALUE")));
                                continue;
                            case 314:
                                state = 315;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 411;
                                return;
                            case 315:
                                state = 410;
                                catchState = 0;
                                continue;
                            case 316:
                                state = 317;
                                _ddllistvalues.Clear();
                                // Fetches the eventTabB rows, the last of the seven types for this
                                // combo id.
                                _ddllistvalues = parent._mainpage._processor.getTabDropDownValuesAlt(parent._collectionindex,
                                        parent._mainpage._processor.eventTabB, _comboid);
                                continue;
                            case 317:
                                state = 326;
                                _m = new Map();
                                group341 = _ddllistvalues;
                                index341 = 0;
                                groupLen341 = group341.getSize();
                                state = 412;
                                continue;
                            case 319:
                                state = 320;
                                continue;
                            case 320:
                                state = 325;
                                catchState = 324;
                                state = 322;
                                continue;
                            case 322:
                                state = 325;
                                catchState = 324;
                                parent._mainpage._processor._updateddl_value(_newcollectionid, -999,
                                        parent._mainpage._processor.eventTabB,
                                        _comboid, -999, "DDTEXTVALUE", BA.ObjectToString(_m.Get("DDTEXTVALUE")));
                                continue;
                            case 324:
                                state = 325;
                                catchState = 0;
                                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba,
                                        BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
                                        BA.ObjectToCharSequence("Error"), "OK", "", "",
                                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(
                                                new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                                Common.WaitFor("msgbox_result", ba, this, _sf);
                                state = 414;
                                return;
                            case 325:
                                state = 413;
                                catchState = 0;
                                continue;
                            case 326:
                                // All seven types are done for this combo id. State 392 increments
                                // the id and tests it against 32.
                                state = 392;
                                continue;
                            case 327:
                                // Runs once _comboid passes 32. It restores the progress label to
                                // its idle text and hides it, hides the keyboard, and closes the
                                // page. The state is set to -1 first, so the next pass through the
                                // switch returns.
                                state = -1;
                                parent._label_anotherprogressbar.setVisible(false);
                                parent._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
                                parent._label_anotherprogressbar.SendToBack();
                                parent._anotherprogressbar1._setprogressvisible(false);
                                (_ime = new IME()).Initialize("IME");
                                _ime.HideKeyboard(ba);
                                b4xpages._closepage(ba, parent);
                                continue;
                            case 328:
                                state = 1;
                                // Runs after the first yield with catchState still 0, so a failure
                                // in these reloads leaves resume instead of being logged. Contexts
                                // 0 to 3 fill the TEXT, DECIMAL, DATE and NOTE lists from the
                                // source collection's TYPE_ITEM tab.
                                parent._textcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_ITEM, 0);
                                parent._decimalcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_ITEM, 1);
                                parent._datecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_ITEM, 2);
                                parent._notecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_ITEM, 3);
                                continue;
                            case 329:
                                state = 7;
                                // With step 1, only the first half of the test matters: _i 32
                                // enters the body, and _i 33 exits to state 7. The negative-step
                                // half never applies here.
                                if (step15 > 0 && _i <= limit15 || step15 < 0 && _i >= limit15) {
                                    state = 6;
                                }
                                continue;
                            case 330:
                                state = 329;
                                // Adds the step and returns to the test. Every caption loop below
                                // repeats this test-and-increment pair with its own bounds.
                                _i = _i + 0 + step15;
                                continue;
                            case 331:
                                state = 16;
                                if (step23 > 0 && _i <= limit23 || step23 < 0 && _i >= limit23) {
                                    state = 15;
                                }
                                continue;
                            case 332:
                                state = 331;
                                _i = _i + 0 + step23;
                                continue;
                            case 333:
                                state = 25;
                                if (step31 > 0 && _i <= limit31 || step31 < 0 && _i >= limit31) {
                                    state = 24;
                                }
                                continue;
                            case 334:
                                state = 333;
                                _i = _i + 0 + step31;
                                continue;
                            case 335:
                                state = 34;
                                if (step39 > 0 && _i <= limit39 || step39 < 0 && _i >= limit39) {
                                    state = 33;
                                }
                                continue;
                            case 336:
                                state = 335;
                                _i = _i + 0 + step39;
                                continue;
                            case 337:
                                state = 40;
                                // Resumes here after the yield in state 39, with catchState still
                                // 45. An exception in these reloads is therefore logged by state
                                // 45 and skips the TYPE_VALUATION TEXT loop.
                                parent._textcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_VALUATION, 0);
                                parent._decimalcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_VALUATION, 1);
                                parent._datecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_VALUATION, 2);
                                parent._notecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_VALUATION, 3);
                                continue;
                            case 338:
                                state = 43;
                                if (step53 > 0 && _i <= limit53 || step53 < 0 && _i >= limit53) {
                                    state = 42;
                                }
                                continue;
                            case 339:
                                state = 338;
                                _i = _i + 0 + step53;
                                continue;
                            case 340:
                                state = 52;
                                if (step61 > 0 && _i <= limit61 || step61 < 0 && _i >= limit61) {
                                    state = 51;
                                }
                                continue;
                            case 341:
                                state = 340;
                                _i = _i + 0 + step61;
                                continue;
                            case 342:
                                state = 61;
                                if (step69 > 0 && _i <= limit69 || step69 < 0 && _i >= limit69) {
                                    state = 60;
                                }
                                continue;
                            case 343:
                                state = 342;
                                _i = _i + 0 + step69;
                                continue;
                            case 344:
                                state = 70;
                                if (step77 > 0 && _i <= limit77 || step77 < 0 && _i >= limit77) {
                                    state = 69;
                                }
                                continue;
                            case 345:
                                state = 344;
                                _i = _i + 0 + step77;
                                continue;
                            case 346:
                                state = 76;
                                // Same as the TYPE_VALUATION reload, but for itemIndex3, under
                                // catchState 81 from state 75.
                                parent._textcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.itemIndex3, 0);
                                parent._decimalcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.itemIndex3, 1);
                                parent._datecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.itemIndex3, 2);
                                parent._notecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.itemIndex3, 3);
                                continue;
                            case 347:
                                state = 79;
                                if (step91 > 0 && _i <= limit91 || step91 < 0 && _i >= limit91) {
                                    state = 78;
                                }
                                continue;
                            case 348:
                                state = 347;
                                _i = _i + 0 + step91;
                                continue;
                            case 349:
                                state = 88;
                                if (step99 > 0 && _i <= limit99 || step99 < 0 && _i >= limit99) {
                                    state = 87;
                                }
                                continue;
                            case 350:
                                state = 349;
                                _i = _i + 0 + step99;
                                continue;
                            case 351:
                                state = 97;
                                if (step107 > 0 && _i <= limit107 || step107 < 0 && _i >= limit107) {
                                    state = 96;
                                }
                                continue;
                            case 352:
                                state = 351;
                                _i = _i + 0 + step107;
                                continue;
                            case 353:
                                state = 106;
                                if (step115 > 0 && _i <= limit115 || step115 < 0 && _i >= limit115) {
                                    state = 105;
                                }
                                continue;
                            case 354:
                                state = 353;
                                _i = _i + 0 + step115;
                                continue;
                            case 355:
                                state = 112;
                                // Reloads for TYPE_RECEIVED under catchState 117, which was set
                                // before the yield.
                                parent._textcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_RECEIVED, 0);
                                parent._decimalcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_RECEIVED, 1);
                                parent._datecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_RECEIVED, 2);
                                parent._notecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_RECEIVED, 3);
                                continue;
                            case 356:
                                state = 115;
                                if (step129 > 0 && _i <= limit129 || step129 < 0 && _i >= limit129) {
                                    state = 114;
                                }
                                continue;
                            case 357:
                                state = 356;
                                _i = _i + 0 + step129;
                                continue;
                            case 358:
                                state = 124;
                                if (step137 > 0 && _i <= limit137 || step137 < 0 && _i >= limit137) {
                                    state = 123;
                                }
                                continue;
                            case 359:
                                state = 358;
                                _i = _i + 0 + step137;
                                continue;
                            case 360:
                                state = 133;
                                if (step145 > 0 && _i <= limit145 || step145 < 0 && _i >= limit145) {
                                    state = 132;
                                }
                                continue;
                            case 361:
                                state = 360;
                                _i = _i + 0 + step145;
                                continue;
                            case 362:
                                state = 142;
                                if (step153 > 0 && _i <= limit153 || step153 < 0 && _i >= limit153) {
                                    state = 141;
                                }
                                continue;
                            case 363:
                                state = 362;
                                _i = _i + 0 + step153;
                                continue;
                            case 364:
                                state = 148;
                                // Reloads for TYPE_DISPOSED under catchState 153.
                                parent._textcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_DISPOSED, 0);
                                parent._decimalcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_DISPOSED, 1);
                                parent._datecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_DISPOSED, 2);
                                parent._notecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_DISPOSED, 3);
                                continue;
                            case 365:
                                state = 151;
                                if (step167 > 0 && _i <= limit167 || step167 < 0 && _i >= limit167) {
                                    state = 150;
                                }
                                continue;
                            case 366:
                                state = 365;
                                _i = _i + 0 + step167;
                                continue;
                            case 367:
                                state = 160;
                                if (step175 > 0 && _i <= limit175 || step175 < 0 && _i >= limit175) {
                                    state = 159;
                                }
                                continue;
                            case 368:
                                state = 367;
                                _i = _i + 0 + step175;
                                continue;
                            case 369:
                                state = 169;
                                if (step183 > 0 && _i <= limit183 || step183 < 0 && _i >= limit183) {
                                    state = 168;
                                }
                                continue;
                            case 370:
                                state = 369;
                                _i = _i + 0 + step183;
                                continue;
                            case 371:
                                state = 178;
                                if (step191 > 0 && _i <= limit191 || step191 < 0 && _i >= limit191) {
                                    state = 177;
                                }
                                continue;
                            case 372:
                                state = 371;
                                _i = _i + 0 + step191;
                                continue;
                            case 373:
                                state = 184;
                                // Reloads for eventTabA under catchState 189.
                                parent._textcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabA, 0);
                                parent._decimalcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabA, 1);
                                parent._datecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabA, 2);
                                parent._notecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabA, 3);
                                continue;
                            case 374:
                                state = 187;
                                if (step205 > 0 && _i <= limit205 || step205 < 0 && _i >= limit205) {
                                    state = 186;
                                }
                                continue;
                            case 375:
                                state = 374;
                                _i = _i + 0 + step205;
                                continue;
                            case 376:
                                state = 196;
                                if (step213 > 0 && _i <= limit213 || step213 < 0 && _i >= limit213) {
                                    state = 195;
                                }
                                continue;
                            case 377:
                                state = 376;
                                _i = _i + 0 + step213;
                                continue;
                            case 378:
                                state = 205;
                                if (step221 > 0 && _i <= limit221 || step221 < 0 && _i >= limit221) {
                                    state = 204;
                                }
                                continue;
                            case 379:
                                state = 378;
                                _i = _i + 0 + step221;
                                continue;
                            case 380:
                                state = 214;
                                if (step229 > 0 && _i <= limit229 || step229 < 0 && _i >= limit229) {
                                    state = 213;
                                }
                                continue;
                            case 381:
                                state = 380;
                                _i = _i + 0 + step229;
                                continue;
                            case 382:
                                state = 220;
                                // Reloads for eventTabB under catchState 225.
                                parent._textcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabB, 0);
                                parent._decimalcaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabB, 1);
                                parent._datecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabB, 2);
                                parent._notecaptions = parent._gettabcaptions(parent._collectionindex,
                                        parent._mainpage._processor.eventTabB, 3);
                                continue;
                            case 383:
                                state = 223;
                                if (step243 > 0 && _i <= limit243 || step243 < 0 && _i >= limit243) {
                                    state = 222;
                                }
                                continue;
                            case 384:
                                state = 383;
                                _i = _i + 0 + step243;
                                continue;
                            case 385:
                                state = 232;
                                if (step251 > 0 && _i <= limit251 || step251 < 0 && _i >= limit251) {
                                    state = 231;
                                }
                                continue;
                            case 386:
                                state = 385;
                                _i = _i + 0 + step251;
                                continue;
                            case 387:
                                state = 241;
                                if (step259 > 0 && _i <= limit259 || step259 < 0 && _i >= limit259) {
                                    state = 240;
                                }
                                continue;
                            case 388:
                                state = 387;
                                _i = _i + 0 + step259;
                                continue;
                            case 389:
                                state = 250;
                                if (step267 > 0 && _i <= limit267 || step267 < 0 && _i >= limit267) {
                                    state = 249;
                                }
                                continue;
                            case 390:
                                state = 389;
                                _i = _i + 0 + step267;
                                continue;
                            case 391:
                                state = 327;
                                // Outer drop-down loop test: combo ids 1 to 32 enter state 256,
                                // and id 33 goes to the final state 327.
                                if (step276 > 0 && _comboid <= limit276 || step276 < 0 && _comboid >= limit276) {
                                    state = 256;
                                }
                                continue;
                            case 392:
                                state = 391;
                                _comboid = _comboid + 0 + step276;
                                continue;
                            case 393:
                                state = 257;
                                // Runs after the per-combo yield. It fetches the TYPE_ITEM
                                // drop-down rows for this combo id, which start the seven-type
                                // sequence.
                                _ddllistvalues.Clear();
                                _ddllistvalues = parent._mainpage._processor.getTabDropDownValuesAlt(parent._collectionindex,
                                        parent._mainpage._processor.TYPE_ITEM, _comboid);
                                continue;
                            case 394:
                                state = 266;
                                // While rows remain, the raw map at the current position is
                                // wrapped into _m and execution goes to the update. When the list
                                // is exhausted, it moves on to the next type's fetch at state 266.
                                // An empty list goes straight there.
                                if (index281 < groupLen281) {
                                    state = 259;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group281.Get(index281));
                                }
                                continue;
                            case 395:
                                state = 394;
                                index281++;
                                continue;
                            case 396:
                                state = 265;
                                // Records the dialog result, then returns to state 265 to continue
                                // with the next value.
                                _result = (Integer) result[0];
                                continue;
                            case 397:
                                state = 276;
                                if (index291 < groupLen291) {
                                    state = 269;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group291.Get(index291));
                                }
                                continue;
                            case 398:
                                state = 397;
                                index291++;
                                continue;
                            case 399:
                                state = 275;
                                _result = (Integer) result[0];
                                continue;
                            case 400:
                                state = 286;
                                if (index301 < groupLen301) {
                                    state = 279;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group301.Get(index301));
                                }
                                continue;
                            case 401:
                                state = 400;
                                index301++;
                                continue;
                            case 402:
                                state = 285;
                                _result = (Integer) result[0];
                                continue;
                            case 403:
                                state = 296;
                                if (index311 < groupLen311) {
                                    state = 289;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group311.Get(index311));
                                }
                                continue;
                            case 404:
                                state = 403;
                                index311++;
                                continue;
                            case 405:
                                state = 295;
                                _result = (Integer) result[0];
                                continue;
                            case 406:
                                state = 306;
                                if (index321 < groupLen321) {
                                    state = 299;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group321.Get(index321));
                                }
                                continue;
                            case 407:
                                state = 406;
                                index321++;
                                continue;
                            case 408:
                                state = 305;
                                _result = (Integer) result[0];
                                continue;
                            case 409:
                                state = 316;
                                if (index331 < groupLen331) {
                                    state = 309;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group331.Get(index331));
                                }
                                continue;
                            case 410:
                                state = 409;
                                index331++;
                                continue;
                            case 411:
                                state = 315;
                                _result = (Integer) result[0];
                                continue;
                            case 412:
                                state = 326;
                                if (index341 < groupLen341) {
                                    state = 319;
                                    _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                            (java.util.Map) group341.Get(index341));
                                }
                                continue;
                            case 413:
                                state = 412;
                                index341++;
                                continue;
                            case 414:
                                state = 325;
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
     * Runs to completion on its first resume: it moves to state -1, hides the keyboard, and
     * returns true. A later resume finds state -1, leaves the loop, and returns null.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        IME _ime = null;
        edittemplatepage parent;

        public ResumableSub_B4XPage_CloseRequest(edittemplatepage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                if (this.state == -1) {
                    break;
                }
                if (this.state != 0) {
                    continue;
                }
                this.state = -1;
                (_ime = new IME()).Initialize("IME");
                _ime.HideKeyboard(ba);
                Common.ReturnFromResumableSub(this, true);
                return;
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    /**
     * Prepares the page each time it is shown. State 0 resets the progress display and clears the
     * list, then yields. State 13 fills the three combo boxes, and state 1 chooses the collection.
     * State 12 loads captions for tab 1 and type 0 and builds the rows. _appearing stays true
     * throughout, so the rows' initial text does not mark _focuspending.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        List _edittabcaptionslist = null;
        List _fieldtypelist = null;
        edittemplatepage parent;

        public ResumableSub_B4XPage_Appear(edittemplatepage parent) {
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
                        // Sets _appearing before clearing and refilling the list, so text-change
                        // events raised during loading are ignored.
                        parent._progressmax = 20;
                        parent._appearing = true;
                        parent._label_anotherprogressbar.setVisible(false);
                        parent._label_anotherprogressbar.SendToBack();
                        parent._anotherprogressbar1._setprogressvisible(false);
                        // Empties the item list and the rows, then yields so the cleared list is
                        // drawn before the database reads in state 13.
                        parent._templateitems.Initialize();
                        parent._customlistview_cols._clear();
                        Common.Sleep(ba, this, 0);
                        state = 13;
                        return;
                    case 1:
                        state = 12;
                        // Decides which collection to load. A reload request takes precedence over
                        // a pending edit, which takes precedence over the main page's current
                        // collection.
                        if (parent._reloadrequested) {
                            state = 3;
                            continue;
                        }
                        state = 5;
                        continue;
                    case 3:
                        state = 12;
                        parent._reloadrequested = false;
                        // Moves the combo to _defaultcollectionindex and turns that entry's name
                        // into a collection id. For example, if the default is 2, the third name
                        // is looked up and its id is used for the load.
                        parent._b4xcombobox_collection._setselectedindex(parent._defaultcollectionindex);
                        parent._collectionindex = parent._mainpage._processor._getcollectionid(
                                parent._b4xcombobox_collection._getitem(parent._defaultcollectionindex));
                        parent._editingpending = false;
                        continue;
                    case 5:
                        state = 6;
                        continue;
                    case 6:
                        state = 11;
                        if (parent._editingpending) {
                            state = 8;
                            continue;
                        }
                        state = 10;
                        continue;
                    case 8:
                        state = 11;
                        parent._editingpending = false;
                        // After a pending edit the combo box is moved to index 0, and
                        // _collectionindex is set to that item's id for the caption load below.
                        parent._b4xcombobox_collection._setselectedindex(0);
                        parent._collectionindex = parent._mainpage._processor._getcollectionid(
                                parent._b4xcombobox_collection._getitem(0));
                        continue;
                    case 10:
                        state = 11;
                        // Uses the main page's collection id for loading and its comboIndex for
                        // the visible selection. Both come from the main page, so the shown name
                        // and the loaded captions must refer to the same collection there.
                        parent._collectionindex = parent._mainpage._collectionindex;
                        parent._b4xcombobox_collection._setselectedindex(parent._mainpage.comboIndex);
                        parent._editingpending = false;
                        continue;
                    case 11:
                        state = 12;
                        continue;
                    case 12:
                        state = -1;
                        // Resets both combos to their first entries, which matches _tabindex 1 and
                        // _typeindex 0 from state 13. Captions for that tab and type are then
                        // loaded and turned into rows before _appearing is cleared.
                        parent._b4xcombobox_tab._setselectedindex(0);
                        parent._b4xcombobox_type._setselectedindex(0);
                        parent._templateitems = parent._gettabcaptions(parent._collectionindex,
                                parent._tabindex, parent._typeindex);
                        parent._addrows();
                        parent._appearing = false;
                        continue;
                    case 13:
                        state = 1;
                        // Runs after the yield. It fills the collection names, then drops the
                        // first and last tab labels before filling the tab combo. A list of 9
                        // labels leaves 7 entries, and at least two labels are needed for both
                        // removals.
                        parent._b4xcombobox_collection._setitems(parent._mainpage._processor._getcollectionnames());
                        _edittabcaptionslist = new List();
                        (_edittabcaptionslist = parent._mainpage._processor._gettablabels(true)).RemoveAt(0);
                        _edittabcaptionslist.RemoveAt(_edittabcaptionslist.getSize() - 1);
                        parent._b4xcombobox_tab._setitems(_edittabcaptionslist);
                        (_fieldtypelist = new List()).Initialize();
                        // The order matters: combo index 0 to 3 becomes _typeindex and the context
                        // argument, pairing with TEXT, DECIMAL, DATE and NOTE captions as in the
                        // duplicate routine.
                        _fieldtypelist.Add("Drop Down TEXT");
                        _fieldtypelist.Add("DECIMAL");
                        _fieldtypelist.Add("DATE");
                        _fieldtypelist.Add("NOTE");
                        parent._b4xcombobox_type._setitems(_fieldtypelist);
                        // Sets the indexes for the first load: tab 1 corresponds to tab combo
                        // index 0 after the first label was dropped.
                        parent._tabindex = 1;
                        parent._typeindex = 0;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Handles a new field type. It stores the combo index as _typeindex, clears the rows, yields,
     * then reloads captions for the current collection and tab with that type.
     */
    public static class ResumableSub_B4XComboBox_Type_SelectedIndexChanged extends BA.ResumableSub {
        edittemplatepage parent;
        int _index;

        public ResumableSub_B4XComboBox_Type_SelectedIndexChanged(edittemplatepage parent, int _index) {
            this.parent = parent;
            this._index = _index;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        parent._typeindex = _index;
                        // Clears the rows before the yield, so the old type's rows disappear at
                        // once while the reload waits for the next pass.
                        parent._customlistview_cols._clear();
                        Common.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        // Empties the previous item list before replacing it with the new load.
                        // _addrows then builds rows from the new list, continuing the item
                        // counter.
                        parent._templateitems.Clear();
                        parent._templateitems = parent._gettabcaptions(parent._collectionindex,
                                parent._tabindex, parent._typeindex);
                        parent._addrows();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Handles a new tab. The combo index is shifted by one because the first tab label is not in
     * the combo: index 0 becomes tab 1, and index 3 becomes tab 4, where DATE1CAPTION and
     * DECIMAL1CAPTION rows are disabled.
     */
    public static class ResumableSub_B4XComboBox_Tab_SelectedIndexChanged extends BA.ResumableSub {
        edittemplatepage parent;
        int _index;

        public ResumableSub_B4XComboBox_Tab_SelectedIndexChanged(edittemplatepage parent, int _index) {
            this.parent = parent;
            this._index = _index;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        // Applies the offset before the reload, so _gettabcaptions and
                        // _createrow's disabling rule both see the shifted tab number.
                        parent._tabindex = _index + 1;
                        parent._customlistview_cols._clear();
                        Common.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._templateitems.Clear();
                        parent._templateitems = parent._gettabcaptions(parent._collectionindex,
                                parent._tabindex, parent._typeindex);
                        parent._addrows();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /**
     * Handles a new collection. The selected combo name is converted to its collection id, and
     * captions are reloaded for the current tab and type.
     */
    public static class ResumableSub_B4XComboBox_Collection_SelectedIndexChanged extends BA.ResumableSub {
        edittemplatepage parent;
        int _index;

        public ResumableSub_B4XComboBox_Collection_SelectedIndexChanged(edittemplatepage parent, int _index) {
            this.parent = parent;
            this._index = _index;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        this.state = -1;
                        // Looks up the id from the combo entry text, so _collectionindex holds a
                        // database id, not the combo position. Later caption writes from the rows
                        // use this id.
                        parent._collectionindex = parent._mainpage._processor._getcollectionid(
                                parent._b4xcombobox_collection._getitem(_index));
                        parent._customlistview_cols._clear();
                        Common.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;
                        parent._templateitems.Clear();
                        // Loads the new collection's captions for the unchanged tab and type, then
                        // rebuilds the rows.
                        parent._templateitems = parent._gettabcaptions(parent._collectionindex,
                                parent._tabindex, parent._typeindex);
                        parent._addrows();
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
}
