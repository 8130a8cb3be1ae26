/*
 * Runs a page that lists and edits the drop-down values for the main page's current collection,
 * tab and selected row, reading and writing them through mainPage.processor. Each appear clears
 * the list view, reloads the values and builds one row per value map from a row layout, then
 * scrolls back to savedFirstVisible. Typing marks an edit as pending. Enter, focus loss, the add
 * button or the close button then write changedText for the row's DDTEXTID, and each write resets
 * textPending, submitted and writing together. Add and delete change the stored values and then
 * rerun the appear routine, and keyboard height changes add or remove a blank trailing item so
 * rows stay reachable above the keyboard.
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

public class editddlpage
extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub lookup table, filled from this class by the first instance's BA and reused by every
     * later instance because it is static.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper root = null;
    public B4XViewWrapper.XUI xui = null;
    public b4xmainpage mainPage = null;
    public customlistview _customlistview_ddls = null;
    /**
     * List of per-row maps with DDTEXTID and DDTEXTVALUE keys; refreshValues replaces it and
     * createRow reads it by position.
     */
    public List values = null;
    public B4XViewWrapper _button_delete_value = null;
    public B4XViewWrapper _button_close = null;
    public B4XViewWrapper _button_add_value = null;
    public b4xfloattextfield _textfield1 = null;
    /**
     * True from the start of the appear routine until it finishes, so text changes made while rows
     * are being filled are not taken as edits.
     */
    public boolean isAppearing = false;
    /**
     * Running counter used as each added row's value; only _class_globals resets it, so it keeps
     * growing across appears.
     */
    public int itemCount = 0;
    /**
     * Set by a text change and cleared by a write or by the field gaining focus; commitPendingText
     * and both save handlers write only while it is set.
     */
    public boolean textPending = false;
    /**
     * submitted and writing record whether Enter or focus loss is doing the write; writeNewText
     * clears both along with textPending.
     */
    public boolean submitted = false;
    public boolean writing = false;
    /**
     * Latest typed value; the database routine reads it when the update runs, so the last change
     * before a write is what gets stored.
     */
    public String changedText = "";
    /**
     * Row index the appear routine scrolls to. Delete and each write store the first visible index
     * here, while created, add, close and close request set it to 0 so the list opens at the top.
     */
    public int savedFirstVisible = 0;
    public int scrollIndex = 0;
    public B4XViewWrapper _labelcollection = null;
    public B4XViewWrapper _labelddl = null;
    public B4XViewWrapper _labeltab = null;
    /**
     * Passed with the collection index and tab to the processor to choose which drop-down list is
     * read, added to and updated.
     */
    public int selectedRow = 0;
    public String currentText = "";
    public int sleepMs = 0;
    public dateutils dateUtils = null;
    public main mainModule = null;
    public cpexecutehtml executeHtml = null;
    public cpreporthtml reportHtml = null;
    public starter starter = null;
    public b4xpages pages = null;
    public b4xcollections collections = null;
    public dbutils dbUtils = null;
    public httputils2service httpService = null;
    public xuiviewsutils xuiViewUtils = null;

    /**
     * The BA is created only on the first call, and the static htSubs is loaded once. Class
     * globals then run either by reflection in shell mode or through raiseEvent2, so the field
     * defaults exist before _initialize continues.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.editddlpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck((BA)this.ba)) {
            this.getClass().getMethod("_class_globals", editddlpage.class).invoke(this, new Object[]{null});
            return;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Starts the appear routine, which pauses at its zero-length sleep, so this returns before the
     * rows exist.
     */
    public void _b4xpage_appear() throws Exception {
        new ResumableSub_B4XPage_Appear(this).resume(this.ba, null);
    }

    /**
     * Returns the wrapper for the resumable routine, which completes in its first step with true.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
        rsub.resume(this.ba, null);
        return (Common.ResumableSubWrapper)AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Loads the page layout into Root1 once; the rows are added later by each appear.
     */
    public String _b4xpage_created(B4XViewWrapper Root1) throws Exception {
        this.root = Root1;
        this.root.LoadLayout("DDLPageCLV_Layout", this.ba);
        this.savedFirstVisible = 0;

        return "";
    }

    /**
     * The height is passed straight through as the keyboard height: 0 removes the stub, and a
     * positive value adds one with no bottom padding.
     */
    public String _b4xpage_keyboardstatechanged(float Height) throws Exception {
        this.updateStub(this._customlistview_ddls, (int)Height, 0);
        return "";
    }

    public String _button_add_value_click() throws Exception {
        try {
            // A pending edit is written first so it is kept when the list is rebuilt. The new
            // value is then added with fixed text, the scroll goes to 0 and appear reloads the
            // list. Any exception is logged and swallowed rather than raised.
            this.commitPendingText();
            this.mainPage.processor.addToDropDownList(this.mainPage._collectionindex, this.mainPage.currentTab, this.selectedRow, " Enter New Value");
            this.savedFirstVisible = 0;
            this._b4xpage_appear();
            return "";
        }
        catch (Exception e) {
            this.ba.setLastException(e);
            Common.LogImpl((String)"134209811", (String)("Error  in SelectComboBoxIndex = [" + Common.LastException((BA)this.ba).getMessage() + "]"), (int)0);
            return "";
        }
    }

    public String _button_close_click() throws Exception {
        // Writes any pending edit before the keyboard is hidden and the page is closed.
        this.commitPendingText();
        this.savedFirstVisible = 0;
        IME ime = new IME();
        ime.Initialize("IME");
        ime.HideKeyboard(this.ba);
        b4xpages._closepage(this.ba, this);
        return "";
    }

    /**
     * The delete runs as a resumable routine so it can yield before the list is rebuilt.
     */
    public void _button_delete_value_click() throws Exception {
        new ResumableSub_Button_Delete_Value_Click(this).resume(this.ba, null);
    }

    /**
     * currentText holds the edited row's DDTEXTID as text, taken from the field's tag, not the
     * typed value. It is parsed as a double and truncated to int, so "12.0" gives 12. The write
     * clears textPending, so a later Enter or focus loss on the same edit does not write again.
     */
    public String commitPendingText() throws Exception {
        if (!this.textPending) return "";
        this.writing = true;
        this.writeNewText((int)Double.parseDouble(this.currentText));
        this.textPending = false;
        return "";
    }

    /**
     * Resets every field to its default. mainPage gets a new b4xmainpage here, which _initialize
     * then replaces with the page registered as MainPage.
     */
    public String _class_globals() throws Exception {
        this.root = new B4XViewWrapper();
        this.xui = new B4XViewWrapper.XUI();
        this.mainPage = new b4xmainpage();
        this._customlistview_ddls = new customlistview();
        this.values = new List();
        this._button_delete_value = new B4XViewWrapper();
        this._button_close = new B4XViewWrapper();
        this._button_add_value = new B4XViewWrapper();
        this._textfield1 = new b4xfloattextfield();
        this.isAppearing = false;
        this.itemCount = 0;
        this.textPending = false;
        this.submitted = false;
        this.writing = false;
        this.changedText = "";
        this.savedFirstVisible = 0;
        this.scrollIndex = 0;
        this._labelcollection = new B4XViewWrapper();
        this._labelddl = new B4XViewWrapper();
        this._labeltab = new B4XViewWrapper();
        this.selectedRow = 0;
        this.currentText = "";
        this.sleepMs = 0;
        return "";
    }

    public String _customlistview_fields_itemclick(int index, Object value) throws Exception {
        if (this.isStub(value)) return "";
        return "";
    }

    /**
     * Builds one row panel, 100% wide and 60 dip tall, and fills it from values at rowIdx. The
     * text field gets DDTEXTVALUE as its text and DDTEXTID as its tag, and the delete button gets
     * the same DDTEXTID tag; the save handlers and the delete routine read these tags back. For
     * example, a map with DDTEXTID 7 and DDTEXTVALUE Red gives a row showing Red whose edits and
     * delete target id 7.
     */
    public B4XViewWrapper createRow(int rowIdx) throws Exception {
        B4XViewWrapper p = new B4XViewWrapper();
        p = B4XViewWrapper.XUI.CreatePanel(this.ba, "");
        p.SetLayoutAnimated(0, 0, 0, Common.PerXToCurrent((float)100.0f, (BA)this.ba), Common.DipToCurrent((int)60));
        p.LoadLayout("DDLRow_Layout", this.ba);
        Map values = new Map();
        values = (Map)AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)this.values.Get(rowIdx));
        this._textfield1._settext(BA.ObjectToString((Object)values.Get((Object)"DDTEXTVALUE")));
        this._textfield1._tag = values.Get((Object)"DDTEXTID");
        this._button_delete_value.setTag(values.Get((Object)"DDTEXTID"));
        return p;
    }

    /**
     * Keyboard height is the root height minus the new height. With a root of 1000 and NewHeight
     * 700, kh is 300 and a 300-pixel stub is added; when NewHeight equals the root height, kh is 0
     * and the stub is removed.
     */
    public String _ime_heightchanged(int NewHeight, int OldHeight) throws Exception {
        int kh = this.root.getHeight() - NewHeight;
        this.updateStub(this._customlistview_ddls, kh, 0);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Only B4XPAGE_CREATED is dispatched here; any other name returns SubNotFound.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare((String)sub, (String)"B4XPAGE_CREATED")) return this._b4xpage_created((B4XViewWrapper)args[0]);
        return BA.SubDelegator.SubNotFound;
    }

    public Object _initialize(BA ba) throws Exception {
        // Initialization must come before the page lookup, because b4xpages._getpage is given
        // this.ba.
        this.innerInitialize(ba);
        this.mainPage = (b4xmainpage)b4xpages._getpage(this.ba, "MainPage");
        return this;
    }

    /**
     * Checks only the last item, which is where updateStub appends the stub, and returns false for
     * an empty list.
     */
    public boolean hasStubItem() throws Exception {
        if (this._customlistview_ddls._getsize() == 0) return false;
        Object last = this._customlistview_ddls._getvalue(this._customlistview_ddls._getsize() - 1);
        return "~stub".equals((Object)BA.ObjectToString((Object)last));
    }

    public boolean isStub(Object value) throws Exception {
        return "~stub".equals((Object)BA.ObjectToString((Object)value));
    }

    public String refreshValues() throws Exception {
        // Reloads values from the processor for the current collection, tab and selectedRow; the
        // appear routine calls this after clearing the view.
        this.values = this.mainPage.processor.getTabDropDownValuesAlt(this.mainPage._collectionindex, this.mainPage.currentTab, this.selectedRow);
        return "";
    }

    /**
     * Adds rows for indexes 0 to size-1 in order, and the v >= 0 check skips the loop when values
     * is empty. For example, size 3 adds rows 0, 1 and 2 and raises itemCount by 3.
     */
    public String addRows() throws Exception {
        int v = this.values.getSize() - 1;
        int v2 = 0;
        if (v >= 0) {
            while (true) {
                ++this.itemCount;
                int rowIdx = v2;
                this._customlistview_ddls._add((B4XViewWrapper)this.createRow(rowIdx), this.itemCount);
                if (v2 == v) break;
                ++v2;
            }
        }
        return "";
    }

    public void _msgbox_result(int result) throws Exception {
    }

    // Adds a blank "~stub" item while the keyboard is shown so the last rows can scroll above it.
    public String updateStub(customlistview clv, int kbHeight, int bottomPad) throws Exception {
        // Only one stub is added. A second positive height while a stub exists falls through to
        // the next check and returns without resizing it.
        if (kbHeight > 0 && !this.hasStubItem()) {
            B4XViewWrapper stub = new B4XViewWrapper();
            stub = B4XViewWrapper.XUI.CreatePanel(this.ba, "");
            stub.setColor(clv._defaulttextbackgroundcolor);
            // The stub's height is kbHeight minus bottomPad; with 300 and 0 it is 300 pixels.
            stub.SetLayoutAnimated(0, 0, 0, clv._asview().getWidth(), kbHeight - bottomPad);
            clv._add((B4XViewWrapper)stub, (Object)"~stub");
            return "";
        }
        // Any nonzero height, including a negative one, leaves the list as it is; only 0 removes
        // the stub.
        if (kbHeight != 0) return "";
        if (!this.hasStubItem()) return "";
        clv._removeat(clv._getsize() - 1);
        return "";
    }

    public String _textfield1_enterpressed() throws Exception {
        b4xfloattextfield tf = (b4xfloattextfield)Common.Sender(this.ba);
        // Enter and focus loss both try to save the same edit. Enter writes a pending edit unless
        // a focus-loss write runs; the write clears the flags, so the focus loss that follows skips it.
        if (Common.Not((boolean)this.writing) && this.textPending) {
            this.submitted = true;
            // The row id comes from the sender's tag, not from currentText.
            this.writeNewText((int)BA.ObjectToNumber(tf._tag));
            return "";
        }
        this.submitted = false;
        return "";
    }

    public String _textfield1_focuschanged(boolean HasFocus) throws Exception {
        // Gaining focus drops the pending flag, so only text typed after focusing counts as an
        // edit.
        if (HasFocus) {
            this.textPending = false;
            return "";
        }
        if (!this.textPending) return "";
        b4xfloattextfield tf = (b4xfloattextfield)Common.Sender(this.ba);
        // Focus loss writes an edit that Enter has not already written (that write cleared
        // textPending above).
        if (Common.Not((boolean)this.submitted)) {
            this.writing = true;
            this.writeNewText((int)BA.ObjectToNumber(tf._tag));
            return "";
        }
        this.writing = false;
        return "";
    }

    public String _textfield1_textchanged(String Old, String New) throws Exception {
        // isAppearing is true while the appear routine builds the rows, so text set during that
        // time is not recorded as an edit.
        if (Common.Not((boolean)this.isAppearing)) {
            b4xfloattextfield tf = (b4xfloattextfield)Common.Sender(this.ba);
            this.currentText = BA.ObjectToString(tf._tag);
            this.textPending = true;
            // Only the newest text is kept; typing a then b leaves changedText as ab.
            this.changedText = New;
        }
        return "";
    }

    public void writeNewText(int textId) throws Exception {
        // Each write saves the pending edit, so the flags go back to their start for the next edit.
        this.textPending = false;
        this.submitted = false;
        this.writing = false;
        // The update call runs inside this first resume call because no wait comes before it; the
        // routine suspends only when a failed update opens the error message box.
        new ResumableSub_writeNewTextToDatabase(this, textId).resume(this.ba, null);
    }

    /**
     * State machine for the appear routine. State 0 sets the header labels, empties values and the
     * list view, then sleeps 0 ms. State 11 reloads the values and adds the rows, states 1 to 9
     * restore the scroll position, and state 10 clears isAppearing.
     */
    public static class ResumableSub_B4XPage_Appear
    extends BA.ResumableSub {
        editddlpage parent;

        public ResumableSub_B4XPage_Appear(editddlpage editddlpage2) {
            this.parent = editddlpage2;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            block3 : while (true) {
                try {
                    switch (this.state) {
                        case -1: {
                            return;
                        }
                        case 0: {
                            this.state = 1;
                            this.parent.sleepMs = 20;
                            this.parent.isAppearing = Common.True;
                            this.parent._labelcollection.setText(BA.ObjectToCharSequence((Object)this.parent.mainPage.processor._getcollectionname(this.parent.mainPage._collectionindex)));
                            this.parent._labeltab.setText(BA.ObjectToCharSequence((Object)this.parent.mainPage.processor._gettabvalue(this.parent.mainPage.currentTab)));
                            this.parent.values.Initialize();
                            this.parent._customlistview_ddls._clear();
                            this.state = 11;
                            // The routine yields here after the list is cleared and resumes at
                            // state 11.
                            Common.Sleep(ba, this, 0);
                            return;
                        }
                        case 1: {
                            this.state = 10;
                            // With no rows there is nothing to scroll to, so it goes straight to
                            // state 10.
                            if (this.parent._customlistview_ddls._getsize() <= 0) continue block3;
                            this.state = 3;
                            continue block3;
                        }
                        case 3: {
                            this.state = 4;
                            continue block3;
                        }
                        case 4: {
                            this.state = 9;
                            this.catchState = 8;
                            this.state = 6;
                            continue block3;
                        }
                        case 6: {
                            this.state = 9;
                            this.catchState = 8;
                            // The jump to the saved index runs with catchState 8. If it raises,
                            // state 8 resets savedFirstVisible to 0 and jumps to the top instead.
                            this.parent._customlistview_ddls._jumptoitem(this.parent.savedFirstVisible);
                            continue block3;
                        }
                        case 8: {
                            this.state = 9;
                            this.catchState = 0;
                            this.parent.savedFirstVisible = 0;
                            this.parent._customlistview_ddls._jumptoitem(this.parent.savedFirstVisible);
                            continue block3;
                        }
                        case 9: {
                            this.state = 10;
                            this.catchState = 0;
                            continue block3;
                        }
                        case 10: {
                            this.state = -1;
                            // Clearing isAppearing here makes the text change handler track edits
                            // again once the rows are built.
                            this.parent.isAppearing = Common.False;
                            return;
                        }
                        case 11: {
                            this.state = 1;
                            this.parent.refreshValues();
                            this.parent.addRows();
                            continue block3;
                        }
                    }
                }
                catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    public static class ResumableSub_B4XPage_CloseRequest
    extends BA.ResumableSub {
        editddlpage parent;
        IME _ime = null;

        public ResumableSub_B4XPage_CloseRequest(editddlpage editddlpage2) {
            this.parent = editddlpage2;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            block1 : while (true) {
                switch (this.state) {
                    case -1: {
                        break block1;
                    }
                    // Resets the scroll position and hides the keyboard, then completes with true
                    // in this first step.
                    case 0: {
                        this.state = -1;
                        this.parent.savedFirstVisible = 0;
                        this._ime = new IME();
                        this._ime.Initialize("IME");
                        this._ime.HideKeyboard(ba);
                        Common.ReturnFromResumableSub(this, (Object)true);
                        return;
                    }
                }
            }
            Common.ReturnFromResumableSub(this, null);
        }
    }

    public static class ResumableSub_Button_Delete_Value_Click
    extends BA.ResumableSub {
        editddlpage parent;

        public ResumableSub_Button_Delete_Value_Click(editddlpage editddlpage2) {
            this.parent = editddlpage2;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            block1 : while (true) {
                switch (this.state) {
                    case -1: {
                        return;
                    }
                    case 0: {
                        this.state = -1;
                        this.parent._button_delete_value = new B4XViewWrapper();
                        // The sender is the clicked row's delete button, whose tag holds that
                        // row's DDTEXTID set in createRow.
                        this.parent._button_delete_value = (B4XViewWrapper)AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
                        this.parent.mainPage.processor._deletedropdownvalue((int)BA.ObjectToNumber((Object)this.parent._button_delete_value.getTag()));
                        // Yields 0 ms after deleting. On resume at state 1, the first visible
                        // index is saved before appear rebuilds the list, so the list returns to
                        // about the same place.
                        Common.Sleep(ba, this, 0);
                        this.state = 1;
                        return;
                    }
                    case 1: {
                        this.state = -1;
                        editddlpage editddlpage2 = this.parent;
                        editddlpage2.savedFirstVisible = editddlpage2._customlistview_ddls._getfirstvisibleindex();
                        this.parent._b4xpage_appear();
                        break block1;
                    }
                }
                break;
            }
            this.state = -1;
        }
    }

    public static class ResumableSub_writeNewTextToDatabase
    extends BA.ResumableSub {
        editddlpage parent;
        Object _sf = null;
        int _result = 0;
        /**
         * The id is fixed when the routine is created, while changedText and the row and tab
         * indexes are read from parent when state 3 runs.
         */
        int _ddtextid;

        public ResumableSub_writeNewTextToDatabase(editddlpage editddlpage2, int _ddtextid) {
            this.parent = editddlpage2;
            this._ddtextid = _ddtextid;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            block3 : while (true) {
                try {
                    switch (this.state) {
                        case -1: {
                            return;
                        }
                        case 0: {
                            this.state = 1;
                            break;
                        }
                        case 1: {
                            this.state = 6;
                            this.catchState = 5;
                            this.state = 3;
                            break;
                        }
                        case 3: {
                            this.state = 6;
                            this.catchState = 5;
                            // Sets the DDTEXTVALUE column of the value with this id to
                            // changedText, scoped by the main page's collection, selected item row
                            // and tab and by this page's selectedRow.
                            this.parent.mainPage.processor._updateddl_value(this.parent.mainPage._collectionindex, this.parent.mainPage._selecteditemrow, this.parent.mainPage.currentTab, this.parent.selectedRow, this._ddtextid, "DDTEXTVALUE", this.parent.changedText);
                            break;
                        }
                        case 5: {
                            this.state = 6;
                            this.catchState = 0;
                            // On failure, the exception is shown in a message box with only an OK
                            // button, and the routine waits for msgbox_result before going to
                            // state 6.
                            CharSequence charSequence = BA.ObjectToCharSequence((Object)Common.LastException((BA)ba).getObject());
                            CharSequence charSequence2 = BA.ObjectToCharSequence((Object)"Error");
                            CanvasWrapper.BitmapWrapper bitmapWrapper = (CanvasWrapper.BitmapWrapper)AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)Common.Null);
                            this._sf = B4XViewWrapper.XUI.Msgbox2Async(ba, charSequence, charSequence2, "OK", "", "", bitmapWrapper);
                            Common.WaitFor("msgbox_result", ba, this, this._sf);
                            this.state = 7;
                            return;
                        }
                        case 6: {
                            this.state = -1;
                            this.catchState = 0;
                            editddlpage editddlpage2 = this.parent;
                            // Both success and failure end here, storing the first visible index
                            // so the next appear returns to it.
                            editddlpage2.savedFirstVisible = editddlpage2._customlistview_ddls._getfirstvisibleindex();
                            break block3;
                        }
                        case 7: {
                            this.state = 6;
                            this._result = (Integer)result[0];
                            continue block3;
                        }
                    }
                    continue;
                }
                catch (Exception e) {
                    if (this.catchState == 0) {
                        throw e;
                    }
                    this.state = this.catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

}
