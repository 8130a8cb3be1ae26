/*
 * Shows the items related to the item selected on the main page as a scrolling list, one row per
 * related item with its name, an editable relationship text and a delete button. On appearing, the
 * page reads the main page's selection (collection index, item row, current tab, sort order) and
 * asks the main page's processor for the related items, then builds the rows. A relationship edit
 * is written back through the processor when Enter is pressed or the field loses focus; the
 * editing and saving flags make sure one edit is saved once. Deleting removes the relation and
 * reloads the list by running Appear again. Tapping a row opens that item on the main page, and a
 * filler row at the list's end follows the keyboard height so the last rows can scroll above it.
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
 * The page's state is shared between its event handlers and resumable subs through the public
 * fields below. Most of the view fields are rebound by LoadLayout each time a row layout is
 * loaded.
 */
public class itemrelatescrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	private static HashMap<String, Method> htSubs;
    /**
     * Runs in one step from state 0: it hides the soft keyboard and completes with True, which
     * lets the page close. State -1 completes with Null if the sub is resumed again.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        public ResumableSub_B4XPage_CloseRequest(net.caltavel.caltaVelCP.itemrelatescrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] output) throws Exception {

            while (true) {
                switch (state) {
                    case -1: {
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    }

                    case 0: {
                        state = -1;
                        _ime = new IME();
                        _ime.Initialize("IME");
                        _ime.HideKeyboard(ba);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }

                }

            }

        }

        IME _ime = null;
        net.caltavel.caltaVelCP.itemrelatescrollpage parent;
    }

    /**
     * Rebuilds the related list from the main page's current selection. The Sleep(0) splits the
     * work into two states: clearing and loading happen first, and the rows are built after the
     * pause.
     */
    public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
        public ResumableSub_B4XPage_Appear(net.caltavel.caltaVelCP.itemrelatescrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] output) throws Exception {

            while (true) {
                switch (state) {
                    case -1: {
                        return;
                    }

                    case 0: {
                        state = -1;
                        parent._astabmenu1._settabindex(parent.mainPage.currentTab, false, false);
                        // Sets the extra height added to each row on top of its two caption
                        // heights, which _refreshRelatedRows uses.
                        parent.rowSpacing = 40;
                        // itemsReady stays true until the rows are built in state 1. While it is
                        // true, _textfieldrelationship_textchanged ignores the text set while
                        // filling rows.
                        parent.itemsReady = true;
                        parent._b4xfloattextfielditemlistvalue._settext(parent.mainPage._selecteditemkey);
                        parent._b4xfloattextfielditemlistvalue._gettextfield().setEnabled(false);
                        parent.relatedItems.Initialize();
                        // The processor's list replaces the one initialized just above. Rows are
                        // later read from it by index.
                        parent.relatedItems = parent.mainPage.processor.getRelatedItemList(parent.mainPage._selecteditemrow, parent.mainPage.currentTab, parent.mainPage.sortOrder);
                        parent._customlistview_relateds._clear();
                        // Returns control to the message loop before the rows are built, then
                        // resumes in state 1.
                        Common.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    }

                    case 1: {
                        state = -1;
                        parent.refreshRelatedRows();
                        parent.itemsReady = false;
                        break;
                    }

                }

            }

        }

        net.caltavel.caltaVelCP.itemrelatescrollpage parent;
    }

    /**
     * Deletes one relation and redraws the page. The delete button that raised the click is
     * identified through Sender, because one handler serves the button on every row.
     */
    public static class ResumableSub_Button_Delete_Value_Click extends BA.ResumableSub {
        public ResumableSub_Button_Delete_Value_Click(net.caltavel.caltaVelCP.itemrelatescrollpage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] output) throws Exception {

            while (true) {
                switch (state) {
                    case -1: {
                        return;
                    }

                    case 0: {
                        state = -1;
                        parent._button_delete_value = new anywheresoftware.b4a.objects.B4XViewWrapper(); 
                        parent._button_delete_value = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), Common.Sender(ba)));
                        // The tag holds the source item id that _createrelatedrow stored on this
                        // row's button.
                        _relateditemid = (int) (anywheresoftware.b4a.BA.ObjectToNumber(parent._button_delete_value.getTag()));
                        parent.mainPage.processor._deletetabrelatedtextvalues(parent.mainPage._collectionindex, parent.mainPage._selecteditemrow, parent.mainPage.currentTab, _relateditemid);
                        // After the pause, state 1 runs Appear again, which reloads the list from
                        // the processor, so the deleted row disappears.
                        Common.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    }

                    case 1: {
                        this.state = -1;
                        parent._b4xpage_appear();
                        break;
                    }

                }

            }

        }

        int _relateditemid = 0;
        net.caltavel.caltaVelCP.itemrelatescrollpage parent;
    }

    /**
     * Saves the edited relationship text for one field. State 3 is the guarded body, and
     * catchState 5 sends any exception there to the error dialog in state 5. Both paths end in
     * state 6. On success the whole sub finishes inside the resume call. On failure it returns
     * while the dialog is open and finishes only after the dialog closes.
     */
    public static class ResumableSub_writeNewTextToDatabase extends BA.ResumableSub {
        public ResumableSub_writeNewTextToDatabase(net.caltavel.caltaVelCP.itemrelatescrollpage parent, b4xfloattextfield _b4xfloattextfield) {
            this.parent = parent;
            this._b4xfloattextfield = _b4xfloattextfield;
        }

        @Override
        public void resume(BA ba, Object[] output) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1: {
                            return;
                        }

                        case 0: {
                            state = 1;
                            break;
                        }

                        case 1: {
                            state = 6;
                            catchState = 5;
                            state = 3;
                            break;
                        }

                        case 3: {
                            state = 6;
                            catchState = 5;
                            _tagmap = new anywheresoftware.b4a.objects.collections.Map();
                            // The field's tag is the map built in _createrelatedrow, so
                            // tabFieldValuesId identifies the stored value being updated.
                            _tagmap = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _b4xfloattextfield._tag));
                            _tabfieldvaluesid = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_tagmap.Get("tabFieldValuesId")));
                            // Writes editedText, the last text reported by TextChanged, rather
                            // than reading the field again.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex, parent.mainPage._selecteditemrow, parent.mainPage.currentTab, _tabfieldvaluesid, "TEXT2", parent.editedText);
                            break;
                        }

                        case 5: {
                            // The save failed: tell the user and wait for the dialog to close
                            state = 6;
                            catchState = 0;
                            _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Check value entered"), BA.ObjectToCharSequence("Error"), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, _sf);
                            this.state = 7;
                            return;
                        }

                        // Clears both flags whether the save succeeded or failed. On failure,
                        // saving stays true while the dialog is open, so a focus loss during that
                        // time does not start a second save.
                        case 6: {
                            state = -1;
                            catchState = 0;
                            parent.saving = false;
                            parent.editing = false;
                            break;
                        }

                        case 7: {
                            state = 6;
                            // The dialog offers only "OK", so the result is stored but no branch
                            // depends on it.
                            _result = (Integer) output[0];
                            break;
                        }

                    }
                } catch (Exception e) {
                    // catchState 0 means the exception happened outside the guarded body, so it is
                    // rethrown to the caller. Otherwise control jumps to the handler state and the
                    // exception is kept on the BA.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }

            }

        }

        anywheresoftware.b4a.objects.collections.Map _tagmap = null;
        int _tabfieldvaluesid = 0;
        Object _sf = null;
        int _result = 0;
        b4xfloattextfield _b4xfloattextfield;
        net.caltavel.caltaVelCP.itemrelatescrollpage parent;
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper rootPanel = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI xui = null;
    public net.caltavel.caltaVelCP.b4xmainpage mainPage = null;
    public customlistview _customlistview_relateds = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _button_delete_value = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper _textfielditem = null;
    public b4xfloattextfield _textfieldrelationship = null;
    /**
     * True only while Appear fills the list. Text changes made during that time are not treated as
     * user edits.
     */
    public boolean itemsReady = false;
    /**
     * Set by a text change after the field gained focus; cleared on focus gain and when a save
     * finishes.
     */
    public boolean editing = false;
    /**
     * Latest text reported for the relationship field. It is the value saved and copied into
     * relatedItems.
     */
    public String editedText = "";
    /**
     * True from the start of a save until writeNewTextToDatabase finishes. It keeps the Enter and
     * focus-loss handlers from saving the same edit twice.
     */
    public boolean saving = false;
    public boolean enterHandled = false;
    public int firstVisibleIndex = 0;
    public int scrollPosition = 0;
    /**
     * Holds the related items in list order. The rows' clvRowNumber tags index into it.
     */
    public anywheresoftware.b4a.objects.collections.List relatedItems = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    public b4xfloattextfield _b4xfloattextfield_item_caption = null;
    public b4xfloattextfield _b4xfloattextfield_relationship_caption = null;
    public int currentRow = 0;
    public anywheresoftware.b4a.objects.B4XViewWrapper _buttonadd = null;
    public net.caltavel.caltaVelCP.astabmenu _astabmenu1 = null;
    public int rowSpacing = 0;
    public dateutils _dateutils = null;
    public net.caltavel.caltaVelCP.main _main = null;
    public net.caltavel.caltaVelCP.cpexecutehtml _cpexecutehtml = null;
    public net.caltavel.caltaVelCP.cpreporthtml _cpreporthtml = null;
    public net.caltavel.caltaVelCP.starter _starter = null;
    public net.caltavel.caltaVelCP.b4xpages _b4xpages = null;
    public net.caltavel.caltaVelCP.b4xcollections _b4xcollections = null;
    public net.caltavel.caltaVelCP.dbutils _dbutils = null;
    public net.caltavel.caltaVelCP.httputils2service _httputils2service = null;
    public net.caltavel.caltaVelCP.xuiviewsutils _xuiviewsutils = null;

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;

    }

    public void _msgbox_result(int _result) throws Exception {
        return;
    }

    public java.lang.String  _astabmenu1_tabclick(int _index) throws Exception{
        mainPage._handleastabmenu1_click_event(_index);
        return "";
    }

    /**
     * Starts the Appear sub. It is also called directly after a delete to reload the list.
     */
    public void _b4xpage_appear() throws Exception{
        new ResumableSub_B4XPage_Appear(this).resume(this.ba, null);
    }

    /**
     * The returned wrapper completes with True once the keyboard is hidden, telling the page
     * framework the close may go ahead.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
        ResumableSub_B4XPage_CloseRequest res = new ResumableSub_B4XPage_CloseRequest(this);
        res.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), res);
    }

    public java.lang.String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
        rootPanel = _root1;
        // Loading the page layout binds the list view, tab menu, add button and item field to the
        // matching fields, and _addtabs needs them bound.
        _root1.LoadLayout("ItemPageRelateCLV_Layout", ba);
        mainPage._addtabs(_astabmenu1);
        firstVisibleIndex = 0;
        scrollPosition = 0;
        return "";
    }

    public java.lang.String  _b4xpage_keyboardstatechanged(float _height) throws Exception{
        // The keyboard height is used as the stub height, and 0 removes the stub once the keyboard
        // is hidden.
        updateStub(_customlistview_relateds, (int) _height, 0);
        return "";
    }

    public void _button_delete_value_click() throws Exception{
        new ResumableSub_Button_Delete_Value_Click(this).resume(this.ba, null);
    }

    public java.lang.String  _buttonadd_click() throws Exception{
        // Opens the page registered under "Add Related Item"; that page reads the current
        // selection from the main page.
        b4xpages._showpage(ba, "Add Related Item");
        return "";
    }

    public java.lang.String  _class_globals() throws Exception{
        rootPanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
        xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
        // This placeholder main page is replaced in _initialize with the page registered as
        // "MainPage".
        mainPage = new net.caltavel.caltaVelCP.b4xmainpage();
        _customlistview_relateds = new customlistview();
        _button_delete_value = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _textfielditem = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _textfieldrelationship = new b4xfloattextfield();
        itemsReady = false;
        editing = false;
        editedText = "";
        saving = false;
        enterHandled = false;
        firstVisibleIndex = 0;
        scrollPosition = 0;
        relatedItems = new anywheresoftware.b4a.objects.collections.List();
        _b4xfloattextfielditemlistvalue = new b4xfloattextfield();
        _b4xfloattextfield_item_caption = new b4xfloattextfield();
        _b4xfloattextfield_relationship_caption = new b4xfloattextfield();
        currentRow = 0;
        _buttonadd = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _astabmenu1 = new net.caltavel.caltaVelCP.astabmenu();
        rowSpacing = 0;
        return "";
    }

    public java.lang.String  _customlistview_fields_itemclick(int _index,Object _value) throws Exception{
        if (isStub(_value)) 
        {return "";}
        return "";
    }

    public java.lang.String  _customlistview_relateds_itemclick(int _index,Object _rowvalue) throws Exception{
        // The keyboard's spacer row carries "~stub", not a related item, and opens nothing.
        if (isStub(_rowvalue)) return "";
        // Rows other than the stub carry the itemlistrelateditem they were added with in
        // _refreshRelatedRows.
        net.caltavel.caltaVelCP.itemlistrelateditem _value = (net.caltavel.caltaVelCP.itemlistrelateditem) _rowvalue;
        // Set on the main page before its selection handlers run below.
        mainPage.relatedItemClicked = true;
        new net.caltavel.caltaVelCP.itemlistrelateditem()._initialize(ba);
        // Builds the item the main list would pass to its own click handler, using the related
        // item's source id, name and description.
        net.caltavel.caltaVelCP.itemlistitem _itemlistitem1 = new net.caltavel.caltaVelCP.itemlistitem();
        _itemlistitem1._initialize(ba);
        _itemlistitem1._setitemid(_value._getsourceitemid());
        _itemlistitem1._setitemname(_value._getitemname());
        _itemlistitem1._setitemdescription(_value._getitemdescription());
        // The related item's collection becomes the current one, as a pick in the collection combo makes it.
        mainPage._b4xcombobox_collections_selectedindexchanged(mainPage._b4xcombobox_collections._indexof(mainPage.processor._getcollectionname(_value._getcollectionid())));
        // Called after the collection switch, so the main page opens the item in the related
        // item's collection.
        mainPage._customlistview_items_itemclick(_index,_itemlistitem1);
        return "";
    }

    /**
     * Builds the panel for relatedItems entry _index and fills it. The panel is 100%x wide and
     * first 100dip tall; _refreshRelatedRows then sets its real height.
     */
    public anywheresoftware.b4a.objects.B4XViewWrapper  _createrelatedrow(int _index) throws Exception{
        anywheresoftware.b4a.objects.B4XViewWrapper _pnl = new anywheresoftware.b4a.objects.B4XViewWrapper();
        _pnl = B4XViewWrapper.XUI.CreatePanel(ba,"");
        _pnl.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent(100));
        // LoadLayout rebinds the caption, item, relationship and delete-button fields to this
        // row's views. Those fields therefore refer to the newest row until the next call.
        _pnl.LoadLayout("RelatedItemRow_Layout",ba);
        net.caltavel.caltaVelCP.itemlistrelateditem _itemlistfield_row = (net.caltavel.caltaVelCP.itemlistrelateditem)(relatedItems.Get(_index));
        _b4xfloattextfield_item_caption._settext("Related Item");
        _b4xfloattextfield_item_caption._gettextfield().setEnabled(false);
        _b4xfloattextfield_relationship_caption._settext("How Related");
        _b4xfloattextfield_relationship_caption._gettextfield().setEnabled(false);
        _textfielditem.setText(BA.ObjectToCharSequence(_itemlistfield_row._getitemname()));
        _textfieldrelationship._settext(_itemlistfield_row._getrelationship());
        // The relationship field's tag carries the row index, source item id and tabFieldValuesId.
        // The Enter, focus and save handlers read these back from whichever field raised the
        // event.
        anywheresoftware.b4a.objects.collections.Map _tagmap = new anywheresoftware.b4a.objects.collections.Map();
        _tagmap.Initialize();
        _tagmap.Put((Object)("clvRowNumber"),(Object)(_index));
        _tagmap.Put((Object)("sourceItemID"),(Object)(_itemlistfield_row._getsourceitemid()));
        _tagmap.Put((Object)("tabFieldValuesId"),(Object)(_itemlistfield_row._gettabfieldvaluesid()));
        _textfieldrelationship._tag = _tagmap.getObject();
        // The delete button's tag is the source item id, which the delete handler passes to the
        // processor.
        _button_delete_value.setTag((Object)(_itemlistfield_row._getsourceitemid()));
        return _pnl;
    }

    public java.lang.String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
        // The stub takes the height the keyboard hides: the root height minus the new visible
        // height, e.g. 1800 - 1100 = 700, and 0 once the keyboard is hidden.
        int _stubheight = rootPanel.getHeight()-_newheight;
        updateStub(_customlistview_relateds,_stubheight,(int) (0));
        return "";
    }

    public Object _initialize(anywheresoftware.b4a.BA ba) throws Exception {
        // innerInitialize must run first, because it creates ba, which the page lookup below uses.
        innerInitialize(ba);
        // mainPage is the shared source of the selection and of the processor used for all reads
        // and writes here.
        mainPage = (net.caltavel.caltaVelCP.b4xmainpage)(b4xpages._getpage(this.ba,"MainPage"));
        return this;
    }

    public boolean  hasStubAtEnd() throws Exception {
        // An empty list has no last row to test, so the answer is False.
        if (_customlistview_relateds._getsize() == 0) 
        {return Common.False;};
        // The stub is always added last, so checking only the final value is enough.
        return "~stub".equals(BA.ObjectToString(_customlistview_relateds._getvalue((int) (_customlistview_relateds._getsize()-1))));
    }

    public boolean  isStub(Object _value) throws Exception {
        // Compares the value's string form, so any value whose text is "~stub" counts as the stub.
        return "~stub".equals(BA.ObjectToString(_value));
    }

    public java.lang.String  refreshRelatedRows() throws Exception{
        // Clearing first means repeated calls never duplicate rows.
        _customlistview_relateds._clear();
        {
            final int step10 = 1;
            final int limit10 = (int) (relatedItems.getSize()-1);
            // With an empty relatedItems the limit is -1 and no row is built.
            for (int _row = 0 ; (step10 > 0 && _row <= limit10) || (step10 < 0 && _row >= limit10); _row = ((int)(0 + _row + step10))  ) {
                anywheresoftware.b4a.objects.B4XViewWrapper _dummy = new anywheresoftware.b4a.objects.B4XViewWrapper();
                _dummy = _createrelatedrow(_row);
                // Each row is as tall as its two caption fields plus rowSpacing, e.g. 50 + 50 + 40
                // = 140. The captions read are those just bound by _createrelatedrow.
                _dummy.setHeight((int) (_b4xfloattextfield_item_caption._gettextfield().getHeight()+_b4xfloattextfield_relationship_caption._gettextfield().getHeight()+rowSpacing));
                // The item itself is stored as the row value, which the item-click handler casts
                // back.
                _customlistview_relateds._add(_dummy,relatedItems.Get(_row));
            }
        };
        return "";
    }

    // Adds a filler row of the given height at the end of the list, or removes it when the height is 0
    public java.lang.String  updateStub(customlistview _clv,int _height,int _top) throws Exception{
        // A stub is added only when none exists, so a positive height while a stub is present
        // leaves the existing stub's height unchanged.
        if (_height>0 && hasStubAtEnd()==Common.False) {
            anywheresoftware.b4a.objects.B4XViewWrapper _stubpanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
            _stubpanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
            _stubpanel.setColor(_clv._defaulttextbackgroundcolor);
            // The stub spans the list's width and is _height - _top tall, e.g. 700 - 0 = 700.
            _stubpanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_height-_top);
            _clv._add(_stubpanel,(Object)("~stub"));
        }
        else if (_height==0 && hasStubAtEnd()) {
            // Removes the last row, which hasStubAtEnd has just confirmed is the stub.
            _clv._removeat((int) (_clv._getsize()-1));
        };
        return "";
    }

    /**
     * Saves on Enter only while enterHandled is false and the text was edited since the field gained
     * focus. saving is set before the save. On success
     * saveTextField clears editing, so a later focus loss does not save the same edit again.
     */
    public java.lang.String  _textfieldrelationship_enterpressed() throws Exception{
        // One handler serves every row's relationship field, so the field is taken from Sender.
        b4xfloattextfield _sender = (b4xfloattextfield)(Common.Sender(ba));
        if (Common.Not(enterHandled) && editing) {
            saving = Common.True;
            anywheresoftware.b4a.objects.collections.Map _tagmap = new anywheresoftware.b4a.objects.collections.Map();
            _tagmap = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _sender._tag));
            // The row index is read from the tag before the save starts.
            int _clvrow = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_tagmap.Get((Object)("clvRowNumber"))));
            saveTextField(_sender);
            // The edited text is also copied into relatedItems, so a rebuild from that list shows
            // it without a reload. This update runs even if the save showed its error dialog.
            net.caltavel.caltaVelCP.itemlistrelateditem _itemlistfield_row = (net.caltavel.caltaVelCP.itemlistrelateditem)(relatedItems.Get(_clvrow));
            _itemlistfield_row._setrelationship(editedText);
            relatedItems.Set(_clvrow,_itemlistfield_row);
            // Records the list's first visible row at the time of the save.
            firstVisibleIndex = _customlistview_relateds._getfirstvisibleindex();
        }
        return "";
    }

    public java.lang.String  _textfieldrelationship_focuschanged(boolean _hasfocus) throws Exception{
        // Gaining focus resets editing, so only text changed after focus counts as an edit.
        if (_hasfocus) {
            editing = Common.False;
        }
        else {
            if (editing) {
                b4xfloattextfield _sender = (b4xfloattextfield)(Common.Sender(ba));
                // Skips the save when an Enter-triggered save is still running. One example is the
                // error dialog being open, which keeps saving true.
                if (Common.Not(saving)) {
                    saving = Common.True;
                    saveTextField(_sender);
                    // The list's first visible row is recorded here too, before relatedItems is
                    // updated.
                    firstVisibleIndex = _customlistview_relateds._getfirstvisibleindex();
                    anywheresoftware.b4a.objects.collections.Map _tagmap = new anywheresoftware.b4a.objects.collections.Map();
                    _tagmap = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _sender._tag));
                    int _clvrow = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_tagmap.Get((Object)("clvRowNumber"))));
                    net.caltavel.caltaVelCP.itemlistrelateditem _itemlistfield_row = (net.caltavel.caltaVelCP.itemlistrelateditem)(relatedItems.Get(_clvrow));
                    _itemlistfield_row._setrelationship(editedText);
                    relatedItems.Set(_clvrow,_itemlistfield_row);
                }
            }
        };
        return "";
    }

    public java.lang.String  _textfieldrelationship_textchanged(java.lang.String _oldtext,java.lang.String _newtext) throws Exception{
        // Text set while the rows are being filled is not a user edit
        if (Common.Not(itemsReady)) {
            // Only changes made outside the Appear fill mark the field as edited and keep its new
            // text.
            editing = Common.True;
            editedText = _newtext;
        };
        return "";
    }

    public void  saveTextField(b4xfloattextfield _b4xfloattextfield) throws Exception{
        // The sub runs immediately. On success it has cleared saving and editing before this
        // method returns.
        new ResumableSub_writeNewTextToDatabase(this,_b4xfloattextfield).resume(this.ba, null);
    }
    /**
     * Creates this instance's BA once. The method table is loaded only for the first instance and
     * kept in the static htSubs for later ones. Class globals are then set either by direct
     * reflection or by raising class_globals.
     */
    private void innerInitialize(anywheresoftware.b4a.BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4a.BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.itemrelatescrollpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", net.caltavel.caltaVelCP.itemrelatescrollpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
}
