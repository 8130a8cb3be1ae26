/*
 * Creates one or more copies of the record selected on the main page. The number of copies is
 * typed into a float text field. `_initialize` first runs `innerInitialize`, which resets every
 * field through `_class_globals`, and then binds `mainPage` and initializes the four shared value
 * lists. The duplicate button starts a resumable state machine. For each copy it creates a new
 * item or event record through `mainPage.processor`, reloads the source row's text, decimal, date
 * and note values into the lists through the load methods, and writes them back under keys such as
 * `TEXT1` or `DATE2`. It then refreshes the main page's current tab, hides the keyboard and closes
 * this page.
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implements SubDelegator so the B4A runtime can reach subs by name through `callSub`. The public
 * fields below hold all state shared between the page's event subs and its two resumable subs.
 */
public class duplicatespage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static table mapping sub names to methods. The first instance's `innerInitialize` fills it,
     * and every later instance hands it to its new BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Holds a placeholder from `_class_globals` until `_initialize` replaces it with the page
     * registered as `MainPage`. The duplicate flow reads `currentTab`, `_collectionindex`,
     * `_selecteditemrow`, `settingsMap`, `cacheMap` and `processor` from it.
     */
    public b4xmainpage mainPage = null;
    public LabelWrapper _labelnote = null;
    /**
     * Holds the copy count as text. `_b4xpage_appear` resets it to 1 each time the page is shown,
     * and the duplicate flow checks it with `IsNumber` and then parses it.
     */
    public b4xfloattextfield _textfield_number = null;
    public B4XViewWrapper _label_times = null;
    public B4XViewWrapper _button_duplicate = null;
    /**
     * These four lists are reused for every tab type and every copy. They are cleared, refilled by
     * the load methods and written out entry by entry. The load methods replace the list reference
     * with the processor's result instead of adding to the existing list.
     */
    public List _textlist = null;
    public List _decimallist = null;
    public List _datelist = null;
    public List _notelist = null;
    /**
     * `_collectionid` receives the id returned by `_addnewitem` when an item is copied.
     * `_clonedid` receives the id returned by `addRecord` when an event is copied.
     */
    public int _collectionid = 0;
    public int _clonedid = 0;
    public B4XViewWrapper _button_cancel = null;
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
     * Builds this instance's BA only when none exists yet, then runs `_class_globals`. Running
     * `_class_globals` resets every field, so any field set before this call is lost.
     * `_initialize` therefore does its own setup only after this returns.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.duplicatespage");
            // The reflective scan of the class runs only while the static table is still empty.
            // Later instances pass the cached `htSubs` into the BA constructor instead of scanning
            // again.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // Both branches end up running `_class_globals`. The shell-mode check decides whether it
        // is called through reflection or raised by name as the `class_globals` event.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", duplicatespage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Runs whenever the page is shown: it resets the count to 1 and sets the note label from the
     * main page's current tab. `switchObjectToInt` returns the position of `currentTab` among the
     * three listed values: 0 for `TYPE_ITEM`, 1 for `eventTabB`, 2 for `eventTabA`. If the tab
     * matches none of them, the label keeps whatever text it had.
     */
    public String _b4xpage_appear() throws Exception {
        // Starting at 1 means that clicking duplicate without editing the field makes exactly one
        // copy.
        _textfield_number._settext(BA.NumberToString(1));
        // The order here lists `eventTabB` before `eventTabA`. The duplicate handler lists
        // `eventTabA` first, so positions 1 and 2 refer to different tabs in the two places.
        int switchObjectToInt = BA.switchObjectToInt(mainPage.currentTab,
                mainPage.processor.TYPE_ITEM,
                mainPage.processor.eventTabB,
                mainPage.processor.eventTabA);
        if (switchObjectToInt != 0) {
            if (switchObjectToInt != 1) {
                if (switchObjectToInt == 2) {
                    _labelnote.setText(BA.ObjectToCharSequence("Duplicate currently selected maintenance."));
                }
            } else {
                _labelnote.setText(BA.ObjectToCharSequence("Duplicate currently selected event."));
            }
        } else {
            _labelnote.setText(BA.ObjectToCharSequence("Duplicate currently selected ID, Description, and Receipt information."));
        }
        return "";
    }

    /**
     * Starts the close-request resumable and returns its wrapper so the caller can wait for its
     * value. The resumable completes inside this first resume call: it hides the keyboard and
     * returns true, which in B4XPages lets the page close.
     */
    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    /**
     * Keeps the root view and loads the `Duplicate_Layout` layout into it. Before this runs, the
     * view fields still hold the empty wrappers created by `_class_globals`.
     */
    public String _b4xpage_created(B4XViewWrapper root) throws Exception {
        _root = root;
        root.LoadLayout("Duplicate_Layout", ba);
        return "";
    }

    /**
     * Hides the soft keyboard before closing the page, so it does not stay open over the page
     * underneath. Nothing is copied, and the main page's `refreshPending` flag is left as it was.
     */
    public String _button_cancel_click() throws Exception {
        IME ime = new IME();
        ime.Initialize("IME");
        ime.HideKeyboard(ba);
        b4xpages._closepage(ba, this);
        return "";
    }

    /**
     * Starts the duplicate state machine at state 0. The call returns once the machine either
     * finishes or suspends at the invalid-number message box. In the second case the rest runs
     * later, when the box's result resumes it.
     */
    public void _button_duplicate_click() throws Exception {
        new ResumableSub_Button_Duplicate_Click(this).resume(ba, null);
    }

    /**
     * Gives every field a fresh wrapper or zero. The lists are created here but not initialized.
     * `mainPage` is a new, unregistered page object until `_initialize` looks up the real one.
     */
    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _xui = new B4XViewWrapper.XUI();
        mainPage = new b4xmainpage();
        _labelnote = new LabelWrapper();
        _textfield_number = new b4xfloattextfield();
        _label_times = new B4XViewWrapper();
        _button_duplicate = new B4XViewWrapper();
        _textlist = new List();
        _decimallist = new List();
        _datelist = new List();
        _notelist = new List();
        _collectionid = 0;
        _clonedid = 0;
        _button_cancel = new B4XViewWrapper();
        return "";
    }

    /**
     * Entry point for construction. `innerInitialize` runs first because its `_class_globals` call
     * would overwrite anything set earlier. Only after that are `MainPage` fetched and the four
     * lists initialized. Returns this instance.
     */
    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // Looks up the page registered under the id `MainPage`. The cast requires that page to be
        // a `b4xmainpage`.
        mainPage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        _textlist.Initialize();
        _decimallist.Initialize();
        _datelist.Initialize();
        _notelist.Initialize();
        return this;
    }

    /**
     * Replaces `_datelist` with the date values the processor returns for this row and tab type in
     * the main page's current collection. A row of zero or less counts as no selection and leaves
     * the list untouched. Because the duplicate flow clears the list beforehand, such a row means
     * no dates are copied.
     */
    public String loadDateRows(int dataRow, int tabType) throws Exception {
        if (dataRow > 0) {
            _datelist = mainPage.processor.getTabDateValues(mainPage._collectionindex,
                    dataRow, tabType);
        }
        return "";
    }

    /**
     * Same pattern as `loadDateRows`, but for decimal values: `_decimallist` is replaced only when
     * `dataRow` is positive. Otherwise the list stays as the caller left it.
     */
    public String loadDecimalRows(int dataRow, int tabType) throws Exception {
        if (dataRow > 0) {
            _decimallist = mainPage.processor.getTabDecimalValues(mainPage._collectionindex,
                    dataRow, tabType);
        }
        return "";
    }

    /**
     * Replaces `_notelist` with the processor's note values for the row and tab type, using the
     * three-argument processor call. A non-positive row leaves the list unchanged.
     */
    public String loadNoteRows(int dataRow, int tabType) throws Exception {
        if (dataRow > 0) {
            _notelist = mainPage.processor._gettabnotevalues(mainPage._collectionindex,
                    dataRow, tabType);
        }
        return "";
    }

    /**
     * Replaces `_textlist` with the processor's text values for the row and tab type. As with the
     * other loaders, the return value is always an empty string, and only a positive row triggers
     * a load.
     */
    public String loadTextRows(int dataRow, int tabType) throws Exception {
        if (dataRow > 0) {
            _textlist = mainPage.processor._gettabtextvalues(mainPage._collectionindex,
                    dataRow, tabType);
        }
        return "";
    }

    /**
     * Variant for event tabs: passes `fieldValuesId` through to the processor as an extra
     * argument, using `_gettabdatevalues`. Rows of zero or less skip the load, and `_datelist`
     * keeps its previous content.
     */
    public String loadFieldDateRows(int dataRow, int tabType, int fieldValuesId) throws Exception {
        if (dataRow > 0) {
            _datelist = mainPage.processor._gettabdatevalues(mainPage._collectionindex,
                    dataRow, tabType, fieldValuesId);
        }
        return "";
    }

    /**
     * Field-based decimal loader: `_decimallist` is replaced with the processor's values for the
     * row, tab type and field-values id. Nothing happens when `dataRow` is not positive.
     */
    public String loadFieldDecimalRows(int dataRow, int tabType, int fieldValuesId) throws Exception {
        if (dataRow > 0) {
            _decimallist = mainPage.processor._gettabdecimalvalues(mainPage._collectionindex,
                    dataRow, tabType, fieldValuesId);
        }
        return "";
    }

    /**
     * Field-based note loader: it calls the four-argument `_gettabnotevalues` overload, unlike
     * `loadNoteRows`, which uses the three-argument form.
     */
    public String loadFieldNoteRows(int dataRow, int tabType, int fieldValuesId) throws Exception {
        if (dataRow > 0) {
            _notelist = mainPage.processor._gettabnotevalues(mainPage._collectionindex,
                    dataRow, tabType, fieldValuesId);
        }
        return "";
    }

    /**
     * Field-based text loader. The event branches of the duplicate flow call it first, right after
     * clearing all four lists.
     */
    public String loadFieldTextRows(int dataRow, int tabType, int fieldValuesId) throws Exception {
        if (dataRow > 0) {
            _textlist = mainPage.processor._gettabtextvalues(mainPage._collectionindex,
                    dataRow, tabType, fieldValuesId);
        }
        return "";
    }

    /**
     * Name-based entry point for the runtime. It records the sender first, so `Sender` lookups
     * inside the sub see it. Only `B4XPAGE_CREATED` is dispatched here, with `args[0]` passed as
     * the root view. Any other name returns `SubNotFound`.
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
     * Target named in the duplicate flow's `WaitFor`. The button code reaches the waiting
     * resumable through its resume arguments, where state 258 reads `result[0]`.
     */
    public void _msgbox_result(int result) throws Exception {}

    // Copies the selected record's text, decimal, date and note values once per requested duplicate.
    public static class ResumableSub_Button_Duplicate_Click extends BA.ResumableSub {
        /**
         * Each `limitN`/`stepN` pair drives one For loop. `limit` is the last index, computed as
         * list size minus one or count minus one. `step` is set to 1 before every loop, so each
         * loop test only ever passes through its step-positive half.
         */
        int limit114;
        int limit118;
        int limit122;
        int limit126;
        int limit161;
        int limit165;
        int limit169;
        int limit175;
        int limit210;
        int limit214;
        int limit218;
        int limit224;
        int limit34;
        int limit38;
        int limit42;
        int limit46;
        int limit5;
        int limit74;
        int limit78;
        int limit82;
        int limit86;
        int step114;
        int step118;
        int step122;
        int step126;
        int step161;
        int step165;
        int step169;
        int step175;
        int step210;
        int step214;
        int step218;
        int step224;
        int step34;
        int step38;
        int step42;
        int step46;
        int step5;
        int step74;
        int step78;
        int step82;
        int step86;
        /**
         * One-based key suffix, set to `_i + 1` before each write, so list index 0 is stored as
         * `TEXT1`, `DECIMAL1`, `DATE1` or `NOTE1`. The event branches also test it to skip the
         * first date.
         */
        int _k = 0;
        /**
         * Outer counter over the requested copies. It runs from 0 up to `limit5` and advances at
         * state 217.
         */
        int _j = 0;
        /**
         * Index into whichever list the current inner loop walks. It is reset to 0 before each of
         * the loops, so the loops never share progress.
         */
        int _i = 0;
        /**
         * Current time from `DateTime.getNow`, in milliseconds. It is taken again for each event
         * copy just before `addRecord` is called.
         */
        long _longdate = 0L;
        /**
         * Handle returned by the asynchronous message box; `WaitFor` uses it to match the
         * `msgbox_result` event to this resumable.
         */
        Object _sf = null;
        /**
         * Button code delivered when the error message box closes. State 258 stores it here.
         */
        int _result = 0;
        IME _ime = null;
        /**
         * Page whose fields the machine reads and writes. All copies share the page's four lists
         * and its `_collectionid` and `_clonedid` fields.
         */
        duplicatespage parent;

        public ResumableSub_Button_Duplicate_Click(duplicatespage parent) {
            this.parent = parent;
        }

        /**
         * Each pass of the while loop runs one state and sets the next, so the method is one long
         * sequence of small steps. It returns at state -1 or after suspending at state 211. An
         * exception in any state jumps to the current `catchState`. Try regions are therefore
         * opened by setting `catchState` on entry and closed by restoring the enclosing value.
         */
        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    switch (state) {
                        // Finished state: any further resume call returns immediately without
                        // doing anything.
                        case -1:
                            return;
                        case 0:
                            // Flags the main page for refresh before any work. The flag is set
                            // even when the count is invalid or every copy fails.
                            this.state = 1;
                            parent.mainPage.refreshPending = true;
                            break;
                        case 1:
                            // Opens the outer try region. An exception not caught by an inner
                            // region lands in 214, which logs it and still reaches the finishing
                            // state 215. The first assignment to `state` is immediately replaced
                            // by state 3.
                            this.state = 215;
                            catchState = 214;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 4;
                            catchState = 214;
                            // `_k` is zeroed once here and then reassigned before each write, so
                            // this value is never used as a key.
                            _k = 0;
                            break;
                        case 4:
                            this.state = 212;
                            // Numeric text continues to the copy loop. Anything else goes to state
                            // 211, which shows an error box before the page closes.
                            if (Common.IsNumber(parent._textfield_number._gettext())) {
                                this.state = 6;
                            } else {
                                this.state = 211;
                            }
                            break;
                        case 6:
                            this.state = 7;
                            break;
                        case 7:
                            this.state = 209;
                            step5 = 1;
                            // The count text is parsed as a double, reduced by one and truncated
                            // to an int to give the last value of `_j`. For "3", `limit5` is 2 and
                            // `_j` runs 0, 1, 2, making three copies. For "2.7" it is 1, making
                            // two. For "0" it is -1 and no copy is made, though the tab is still
                            // refreshed and the page closed.
                            limit5 = (int) (Double.parseDouble(parent._textfield_number._gettext()) - 1.0);
                            _j = 0;
                            this.state = 216;
                            break;
                        case 9:
                            this.state = 10;
                            break;
                        case 10:
                            {
                                this.state = 208;
                                // The tab is checked inside the loop, so each copy follows the
                                // branch for the tab that is current at that moment. Position 0
                                // (`TYPE_ITEM`) goes to state 12, position 1 (`eventTabA`) to 119
                                // and position 2 (`eventTabB`) to 164. A tab matching none leaves
                                // state 208, and that iteration copies nothing.
                                int switchObjectToInt = BA.switchObjectToInt(parent.mainPage.currentTab,
                                        parent.mainPage.processor.TYPE_ITEM,
                                        parent.mainPage.processor.eventTabA,
                                        parent.mainPage.processor.eventTabB);
                                if (switchObjectToInt == 0) {
                                    this.state = 12;
                                } else if (switchObjectToInt == 1) {
                                    this.state = 119;
                                } else if (switchObjectToInt == 2) {
                                    this.state = 164;
                                }
                                break;
                            }
                        case 12:
                            this.state = 13;
                            break;
                        case 13:
                            // Opens the item branch's try region with handler 116. Any error in
                            // this copy that a per-load region does not catch is logged there, and
                            // the outer loop moves on to the next copy.
                            this.state = 117;
                            catchState = 116;
                            this.state = 15;
                            break;
                        case 15:
                            this.state = 16;
                            catchState = 116;
                            // Creates a new item in the current collection and keeps its id for
                            // every write in this branch. The lists are cleared right after, so a
                            // load that fails or is skipped writes nothing rather than values left
                            // over from an earlier copy.
                            parent._collectionid = parent.mainPage.processor._addnewitem(parent.mainPage._collectionindex);
                            parent._textlist.Clear();
                            parent._decimallist.Clear();
                            parent._datelist.Clear();
                            parent._notelist.Clear();
                            break;
                        case 16:
                            // Each load gets its own try region (here with handler 20). A failure
                            // in one value type is logged, and the remaining types are still
                            // loaded and copied.
                            this.state = 21;
                            catchState = 20;
                            this.state = 18;
                            break;
                        case 18:
                            this.state = 21;
                            catchState = 20;
                            // The source is the main page's selected item row, read with tab type
                            // `TYPE_ITEM`.
                            parent.loadTextRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_ITEM);
                            break;
                        case 20:
                            // Logs the text-load error and restores the branch handler 116. It
                            // then carries on to the decimal load with whatever `_textlist` holds,
                            // which is empty after the clear at state 15.
                            this.state = 21;
                            catchState = 116;
                            Common.LogImpl("131129638", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 21:
                            // The first `catchState` assignment restores the branch region. The
                            // second opens the decimal load's own region with handler 25.
                            this.state = 26;
                            catchState = 116;
                            catchState = 25;
                            this.state = 23;
                            break;
                        case 23:
                            this.state = 26;
                            catchState = 25;
                            parent.loadDecimalRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_ITEM);
                            break;
                        case 25:
                            // Same recovery as state 20: log, restore handler 116, continue.
                            // Decimal values that failed to load are simply not copied.
                            this.state = 26;
                            catchState = 116;
                            Common.LogImpl("131129644", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 26:
                            // Opens the date load's region with handler 30, after first restoring
                            // the branch handler.
                            this.state = 31;
                            catchState = 116;
                            catchState = 30;
                            this.state = 28;
                            break;
                        case 28:
                            this.state = 31;
                            catchState = 30;
                            parent.loadDateRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_ITEM);
                            break;
                        case 30:
                            // Logs a date-load failure and continues to the note load with an
                            // empty `_datelist`.
                            this.state = 31;
                            catchState = 116;
                            Common.LogImpl("131129650", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 31:
                            // Opens the note load's region with handler 35; the pattern repeats
                            // for each of the twelve loads in the flow.
                            this.state = 36;
                            catchState = 116;
                            catchState = 35;
                            this.state = 33;
                            break;
                        case 33:
                            this.state = 36;
                            catchState = 35;
                            parent.loadNoteRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_ITEM);
                            break;
                        case 35:
                            // Logs a note-load failure and continues to the write loops, which
                            // then write whatever the other three lists hold.
                            this.state = 36;
                            catchState = 116;
                            Common.LogImpl("131129656", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 36:
                            // Closes the last per-load region and restores the branch handler 116
                            // for the write loops. For three text values, `limit34` is 2 and the
                            // loop writes `TEXT1`, `TEXT2` and `TEXT3`; an empty list gives -1 and
                            // the loop body never runs.
                            this.state = 39;
                            catchState = 116;
                            step34 = 1;
                            limit34 = parent._textlist.getSize() - 1;
                            _i = 0;
                            this.state = 218;
                            break;
                        case 38:
                            // Writes one value, converted to a string, under `TEXT` plus `_k` for
                            // the new item id. The next state advances `_i` and re-tests the
                            // bound.
                            this.state = 219;
                            _k = _i + 1;
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_ITEM,
                                    "TEXT" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._textlist.Get(_i)));
                            break;
                        case 39:
                            // Sets up the decimal loop with the same bound rule: `limit38` is the
                            // decimal list's size minus one.
                            this.state = 42;
                            step38 = 1;
                            limit38 = parent._decimallist.getSize() - 1;
                            _i = 0;
                            this.state = 220;
                            break;
                        case 41:
                            this.state = 221;
                            _k = _i + 1;
                            // Decimal values are written with the same `_updatetabtextvalue` call
                            // as text, using the key prefix `DECIMAL` and the value converted with
                            // `ObjectToString`.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_ITEM,
                                    "DECIMAL" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._decimallist.Get(_i)));
                            break;
                        case 42:
                            // Sets up the date loop for the `TYPE_ITEM` values; `limit42` comes
                            // from `_datelist`'s size.
                            this.state = 45;
                            step42 = 1;
                            limit42 = parent._datelist.getSize() - 1;
                            _i = 0;
                            this.state = 222;
                            break;
                        case 44:
                            this.state = 223;
                            _k = _i + 1;
                            // Dates in the item branch are written starting at index 0, so `DATE1`
                            // is copied here. The event branches skip that key.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_ITEM,
                                    "DATE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._datelist.Get(_i)));
                            break;
                        case 45:
                            // Sets up the note loop; after it ends, state 48 clears the lists for
                            // the next tab type.
                            this.state = 48;
                            step46 = 1;
                            limit46 = parent._notelist.getSize() - 1;
                            _i = 0;
                            this.state = 224;
                            break;
                        case 47:
                            this.state = 225;
                            _k = _i + 1;
                            // Writes each note under `NOTE` plus its one-based position.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_ITEM,
                                    "NOTE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._notelist.Get(_i)));
                            break;
                        case 48:
                            // Clears all four lists before the `TYPE_VALUATION` loads, so values
                            // from the `TYPE_ITEM` pass cannot be written again if a valuation
                            // load fails.
                            this.state = 49;
                            parent._textlist.Clear();
                            parent._decimallist.Clear();
                            parent._datelist.Clear();
                            parent._notelist.Clear();
                            break;
                        case 49:
                            this.state = 54;
                            catchState = 53;
                            this.state = 51;
                            break;
                        case 51:
                            this.state = 54;
                            catchState = 53;
                            // Same source row, now read with tab type `TYPE_VALUATION`. The values
                            // still go to the item id created at state 15.
                            parent.loadTextRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_VALUATION);
                            break;
                        case 53:
                            // Logs a valuation text-load failure and restores the branch handler.
                            // The remaining valuation loads then proceed in the same way.
                            this.state = 54;
                            catchState = 116;
                            Common.LogImpl("131129705", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 54:
                            this.state = 59;
                            catchState = 116;
                            catchState = 58;
                            this.state = 56;
                            break;
                        case 56:
                            this.state = 59;
                            catchState = 58;
                            parent.loadDecimalRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_VALUATION);
                            break;
                        case 58:
                            this.state = 59;
                            catchState = 116;
                            Common.LogImpl("131129711", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 59:
                            this.state = 64;
                            catchState = 116;
                            catchState = 63;
                            this.state = 61;
                            break;
                        case 61:
                            this.state = 64;
                            catchState = 63;
                            parent.loadDateRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_VALUATION);
                            break;
                        case 63:
                            this.state = 64;
                            catchState = 116;
                            Common.LogImpl("131129717", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 64:
                            this.state = 69;
                            catchState = 116;
                            catchState = 68;
                            this.state = 66;
                            break;
                        case 66:
                            this.state = 69;
                            catchState = 68;
                            parent.loadNoteRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_VALUATION);
                            break;
                        case 68:
                            this.state = 69;
                            catchState = 116;
                            Common.LogImpl("131129723", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 69:
                            // Starts the valuation write loops; `limit74` is the text list's size
                            // minus one, and `_i` restarts at 0.
                            this.state = 72;
                            catchState = 116;
                            step74 = 1;
                            limit74 = parent._textlist.getSize() - 1;
                            _i = 0;
                            this.state = 226;
                            break;
                        case 71:
                            this.state = 227;
                            _k = _i + 1;
                            // Writes valuation text under tab type `TYPE_VALUATION` with `TEXT`
                            // keys numbered from 1.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_VALUATION,
                                    "TEXT" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._textlist.Get(_i)));
                            break;
                        case 72:
                            this.state = 75;
                            step78 = 1;
                            limit78 = parent._decimallist.getSize() - 1;
                            _i = 0;
                            this.state = 228;
                            break;
                        case 74:
                            this.state = 229;
                            _k = _i + 1;
                            // Valuation decimals use the `DECIMAL` key prefix on the same update
                            // call.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_VALUATION,
                                    "DECIMAL" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._decimallist.Get(_i)));
                            break;
                        case 75:
                            this.state = 78;
                            step82 = 1;
                            limit82 = parent._datelist.getSize() - 1;
                            _i = 0;
                            this.state = 230;
                            break;
                        case 77:
                            this.state = 231;
                            _k = _i + 1;
                            // Valuation dates are written from `DATE1` onward, without the skip
                            // applied in the event branches.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_VALUATION,
                                    "DATE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._datelist.Get(_i)));
                            break;
                        case 78:
                            this.state = 81;
                            step86 = 1;
                            limit86 = parent._notelist.getSize() - 1;
                            _i = 0;
                            this.state = 232;
                            break;
                        case 80:
                            this.state = 233;
                            _k = _i + 1;
                            // Valuation notes are written under `NOTE` keys for the same new item.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_VALUATION,
                                    "NOTE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._notelist.Get(_i)));
                            break;
                        case 81:
                            // Clears the lists again before the `TYPE_RECEIVED` loads, for the
                            // same reason as state 48.
                            this.state = 82;
                            parent._textlist.Clear();
                            parent._decimallist.Clear();
                            parent._datelist.Clear();
                            parent._notelist.Clear();
                            break;
                        case 82:
                            this.state = 87;
                            catchState = 86;
                            this.state = 84;
                            break;
                        case 84:
                            this.state = 87;
                            catchState = 86;
                            // Third and last tab type in the item branch: the same selected row is
                            // read with `TYPE_RECEIVED`.
                            parent.loadTextRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_RECEIVED);
                            break;
                        case 86:
                            this.state = 87;
                            catchState = 116;
                            Common.LogImpl("131129772", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 87:
                            this.state = 92;
                            catchState = 116;
                            catchState = 91;
                            this.state = 89;
                            break;
                        case 89:
                            this.state = 92;
                            catchState = 91;
                            parent.loadDecimalRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_RECEIVED);
                            break;
                        case 91:
                            this.state = 92;
                            catchState = 116;
                            Common.LogImpl("131129778", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 92:
                            this.state = 97;
                            catchState = 116;
                            catchState = 96;
                            this.state = 94;
                            break;
                        case 94:
                            this.state = 97;
                            catchState = 96;
                            parent.loadDateRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_RECEIVED);
                            break;
                        case 96:
                            this.state = 97;
                            catchState = 116;
                            Common.LogImpl("131129784", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 97:
                            this.state = 102;
                            catchState = 116;
                            catchState = 101;
                            this.state = 99;
                            break;
                        case 99:
                            this.state = 102;
                            catchState = 101;
                            parent.loadNoteRows(parent.mainPage._selecteditemrow, parent.mainPage.processor.TYPE_RECEIVED);
                            break;
                        case 101:
                            this.state = 102;
                            catchState = 116;
                            Common.LogImpl("131129790", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 102:
                            // Starts the received-values write loops; `limit114` is the text
                            // list's size minus one.
                            this.state = 105;
                            catchState = 116;
                            step114 = 1;
                            limit114 = parent._textlist.getSize() - 1;
                            _i = 0;
                            this.state = 234;
                            break;
                        case 104:
                            this.state = 235;
                            _k = _i + 1;
                            // Writes received text under `TYPE_RECEIVED`. Every write in the item
                            // branch targets `_collectionid`.
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_RECEIVED,
                                    "TEXT" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._textlist.Get(_i)));
                            break;
                        case 105:
                            this.state = 108;
                            step118 = 1;
                            limit118 = parent._decimallist.getSize() - 1;
                            _i = 0;
                            this.state = 236;
                            break;
                        case 107:
                            this.state = 237;
                            _k = _i + 1;
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_RECEIVED,
                                    "DECIMAL" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._decimallist.Get(_i)));
                            break;
                        case 108:
                            this.state = 111;
                            step122 = 1;
                            limit122 = parent._datelist.getSize() - 1;
                            _i = 0;
                            this.state = 238;
                            break;
                        case 110:
                            this.state = 239;
                            _k = _i + 1;
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_RECEIVED,
                                    "DATE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._datelist.Get(_i)));
                            break;
                        case 111:
                            // Sets up the received note loop, the last loop of the item branch.
                            this.state = 114;
                            step126 = 1;
                            limit126 = parent._notelist.getSize() - 1;
                            _i = 0;
                            this.state = 240;
                            break;
                        case 113:
                            this.state = 241;
                            _k = _i + 1;
                            parent.mainPage.processor._updatetabtextvalue(parent.mainPage._collectionindex,
                                    parent._collectionid,
                                    parent.mainPage.processor.TYPE_RECEIVED,
                                    "NOTE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._notelist.Get(_i)));
                            break;
                        case 114:
                            // Normal end of the item branch. Passing through state 117 restores
                            // the outer handler 214 before the next copy.
                            this.state = 117;
                            break;
                        case 116:
                            // Branch-level handler: logs the exception, restores handler 214 and
                            // abandons only this copy. The item may already exist with some values
                            // written.
                            this.state = 117;
                            catchState = 214;
                            Common.LogImpl("131129827", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 117:
                            // Common exit of the item branch, reached both normally and after an
                            // error.
                            this.state = 208;
                            catchState = 214;
                            break;
                        case 119:
                            this.state = 120;
                            break;
                        case 120:
                            // Opens the `eventTabA` branch's try region with handler 161.
                            this.state = 162;
                            catchState = 161;
                            this.state = 122;
                            break;
                        case 122:
                            this.state = 123;
                            catchState = 161;
                            // Takes the current time and creates a new record under the selected
                            // row in `eventTabA`. The returned id is stored in `_clonedid`, and
                            // the lists are cleared as in the item branch.
                            _longdate = DateTime.getNow();
                            parent._clonedid = parent.mainPage.processor.addRecord(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    _longdate);
                            parent._textlist.Clear();
                            parent._decimallist.Clear();
                            parent._datelist.Clear();
                            parent._notelist.Clear();
                            break;
                        case 123:
                            this.state = 128;
                            catchState = 127;
                            this.state = 125;
                            break;
                        case 125:
                            this.state = 128;
                            catchState = 127;
                            // Reads the field-values id from `settingsMap` under
                            // `tabFieldValuesId` and converts it to an int. The `eventTabB` branch
                            // reads the same key from `cacheMap` instead.
                            parent.loadFieldTextRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    (int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")));
                            break;
                        case 127:
                            this.state = 128;
                            catchState = 161;
                            // Logs an `eventTabA` text-load failure and restores handler 161, then
                            // continues with the decimal load.
                            Common.LogImpl("131129855", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 128:
                            this.state = 133;
                            catchState = 161;
                            catchState = 132;
                            this.state = 130;
                            break;
                        case 130:
                            this.state = 133;
                            catchState = 132;
                            // Decimal load for `eventTabA`, using the same row and field-values id
                            // as the text load.
                            parent.loadFieldDecimalRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    (int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")));
                            break;
                        case 132:
                            this.state = 133;
                            catchState = 161;
                            Common.LogImpl("131129861", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 133:
                            this.state = 138;
                            catchState = 161;
                            catchState = 137;
                            this.state = 135;
                            break;
                        case 135:
                            this.state = 138;
                            catchState = 137;
                            // Date load for `eventTabA`. Its results are written starting from the
                            // second entry.
                            parent.loadFieldDateRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    (int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")));
                            break;
                        case 137:
                            this.state = 138;
                            catchState = 161;
                            Common.LogImpl("131129867", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 138:
                            this.state = 143;
                            catchState = 161;
                            catchState = 142;
                            this.state = 140;
                            break;
                        case 140:
                            this.state = 143;
                            catchState = 142;
                            // Note load for `eventTabA`, the last load before the write loops.
                            parent.loadFieldNoteRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    (int) BA.ObjectToNumber(parent.mainPage.settingsMap.Get("tabFieldValuesId")));
                            break;
                        case 142:
                            this.state = 143;
                            catchState = 161;
                            Common.LogImpl("131129873", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 143:
                            // Restores handler 161 and sets up the `eventTabA` text loop;
                            // `limit161` is the text list's size minus one.
                            this.state = 146;
                            catchState = 161;
                            step161 = 1;
                            limit161 = parent._textlist.getSize() - 1;
                            _i = 0;
                            this.state = 242;
                            break;
                        case 145:
                            this.state = 243;
                            _k = _i + 1;
                            // Event values are written with `updateTabTextMultValue`, which
                            // receives both the selected row and the cloned record id, plus the
                            // key and the value as a string.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    parent._clonedid,
                                    "TEXT" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._textlist.Get(_i)));
                            break;
                        case 146:
                            this.state = 149;
                            step165 = 1;
                            limit165 = parent._decimallist.getSize() - 1;
                            _i = 0;
                            this.state = 244;
                            break;
                        case 148:
                            this.state = 245;
                            _k = _i + 1;
                            // Writes `eventTabA` decimals under `DECIMAL` keys for `_clonedid`.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    parent._clonedid,
                                    "DECIMAL" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._decimallist.Get(_i)));
                            break;
                        case 149:
                            this.state = 156;
                            step169 = 1;
                            // Sets up the `eventTabA` date loop. Its loop test sends each entry to
                            // state 151 rather than straight to a write.
                            limit169 = parent._datelist.getSize() - 1;
                            _i = 0;
                            this.state = 246;
                            break;
                        case 151:
                            this.state = 152;
                            // Computes the key number first, so state 152 can test it before
                            // writing.
                            _k = _i + 1;
                            break;
                        case 152:
                            this.state = 155;
                            // `DATE1` is skipped: when `_k` is 1 (index 0), the write at state 154
                            // is bypassed. With three dates, only `DATE2` and `DATE3` are written.
                            // The record itself was created with `_longdate` at state 122.
                            if (Common.Not(_k == 1)) {
                                this.state = 154;
                            }
                            break;
                        case 154:
                            this.state = 155;
                            // Writes dates from the second entry onward under their own position,
                            // so `_datelist` index 1 becomes `DATE2`.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    parent._clonedid,
                                    "DATE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._datelist.Get(_i)));
                            break;
                        case 155:
                            // Join point after the optional date write; it goes on to increment
                            // `_i`.
                            this.state = 247;
                            break;
                        case 156:
                            this.state = 159;
                            step175 = 1;
                            // Sets up the `eventTabA` note loop from `_notelist`'s size.
                            limit175 = parent._notelist.getSize() - 1;
                            _i = 0;
                            this.state = 248;
                            break;
                        case 158:
                            this.state = 249;
                            _k = _i + 1;
                            // Writes notes under `NOTE` keys for the cloned `eventTabA` record.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabA,
                                    parent._clonedid,
                                    "NOTE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._notelist.Get(_i)));
                            break;
                        case 159:
                            // Normal end of the `eventTabA` branch.
                            this.state = 162;
                            break;
                        case 161:
                            // Branch handler for `eventTabA`: logs the error, restores 214 and
                            // ends this copy. `addRecord` may already have created the record.
                            this.state = 162;
                            catchState = 214;
                            Common.LogImpl("131129916", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 162:
                            // Common exit of the `eventTabA` branch, restoring the outer handler.
                            this.state = 208;
                            catchState = 214;
                            break;
                        case 164:
                            this.state = 165;
                            break;
                        case 165:
                            // Opens the `eventTabB` branch's try region with handler 206.
                            this.state = 207;
                            catchState = 206;
                            this.state = 167;
                            break;
                        case 167:
                            this.state = 168;
                            catchState = 206;
                            // Creates the new `eventTabB` record with a fresh timestamp and keeps
                            // its id in `_clonedid`. This overwrites any id left from an earlier
                            // copy.
                            _longdate = DateTime.getNow();
                            parent._clonedid = parent.mainPage.processor.addRecord(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    _longdate);
                            parent._textlist.Clear();
                            parent._decimallist.Clear();
                            parent._datelist.Clear();
                            parent._notelist.Clear();
                            break;
                        case 168:
                            this.state = 173;
                            catchState = 172;
                            this.state = 170;
                            break;
                        case 170:
                            this.state = 173;
                            catchState = 172;
                            // The `eventTabB` loads take their field-values id from `cacheMap`,
                            // not `settingsMap`.
                            parent.loadFieldTextRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    (int) BA.ObjectToNumber(parent.mainPage.cacheMap.Get("tabFieldValuesId")));
                            break;
                        case 172:
                            this.state = 173;
                            catchState = 206;
                            // Logs an `eventTabB` text-load failure and restores handler 206, then
                            // continues with the decimal load.
                            Common.LogImpl("131129944", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 173:
                            this.state = 178;
                            catchState = 206;
                            catchState = 177;
                            this.state = 175;
                            break;
                        case 175:
                            this.state = 178;
                            catchState = 177;
                            // Decimal load for `eventTabB` with the same row and `cacheMap` id.
                            parent.loadFieldDecimalRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    (int) BA.ObjectToNumber(parent.mainPage.cacheMap.Get("tabFieldValuesId")));
                            break;
                        case 177:
                            this.state = 178;
                            catchState = 206;
                            Common.LogImpl("131129950", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 178:
                            this.state = 183;
                            catchState = 206;
                            catchState = 182;
                            this.state = 180;
                            break;
                        case 180:
                            this.state = 183;
                            catchState = 182;
                            // Date load for `eventTabB`; as in the `eventTabA` branch, `DATE1` is
                            // later left out.
                            parent.loadFieldDateRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    (int) BA.ObjectToNumber(parent.mainPage.cacheMap.Get("tabFieldValuesId")));
                            break;
                        case 182:
                            this.state = 183;
                            catchState = 206;
                            Common.LogImpl("131129956", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 183:
                            this.state = 188;
                            catchState = 206;
                            catchState = 187;
                            this.state = 185;
                            break;
                        case 185:
                            this.state = 188;
                            catchState = 187;
                            // Note load for `eventTabB`, the last load of this branch.
                            parent.loadFieldNoteRows(parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    (int) BA.ObjectToNumber(parent.mainPage.cacheMap.Get("tabFieldValuesId")));
                            break;
                        case 187:
                            this.state = 188;
                            catchState = 206;
                            Common.LogImpl("131129962", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 188:
                            // Restores handler 206 and sets up the `eventTabB` text loop;
                            // `limit210` is the text list's size minus one.
                            this.state = 191;
                            catchState = 206;
                            step210 = 1;
                            limit210 = parent._textlist.getSize() - 1;
                            _i = 0;
                            this.state = 250;
                            break;
                        case 190:
                            this.state = 251;
                            _k = _i + 1;
                            // Writes `eventTabB` text values to the cloned record under the
                            // selected row.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    parent._clonedid,
                                    "TEXT" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._textlist.Get(_i)));
                            break;
                        case 191:
                            this.state = 194;
                            step214 = 1;
                            limit214 = parent._decimallist.getSize() - 1;
                            _i = 0;
                            this.state = 252;
                            break;
                        case 193:
                            this.state = 253;
                            _k = _i + 1;
                            // Writes `eventTabB` decimals under `DECIMAL` keys.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    parent._clonedid,
                                    "DECIMAL" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._decimallist.Get(_i)));
                            break;
                        case 194:
                            // Sets up the `eventTabB` date loop, whose body goes through the skip
                            // test at state 197.
                            this.state = 201;
                            step218 = 1;
                            limit218 = parent._datelist.getSize() - 1;
                            _i = 0;
                            this.state = 254;
                            break;
                        case 196:
                            this.state = 197;
                            _k = _i + 1;
                            break;
                        case 197:
                            this.state = 200;
                            // Same rule as `eventTabA`: the entry with `_k` equal to 1 is not
                            // written, so only `DATE2` onward are copied.
                            if (Common.Not(_k == 1)) {
                                this.state = 199;
                            }
                            break;
                        case 199:
                            this.state = 200;
                            // Writes the remaining dates to the cloned `eventTabB` record.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    parent._clonedid,
                                    "DATE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._datelist.Get(_i)));
                            break;
                        case 200:
                            this.state = 255;
                            break;
                        case 201:
                            // Sets up the `eventTabB` note loop from `_notelist`'s size.
                            this.state = 204;
                            step224 = 1;
                            limit224 = parent._notelist.getSize() - 1;
                            _i = 0;
                            this.state = 256;
                            break;
                        case 203:
                            this.state = 257;
                            _k = _i + 1;
                            // Writes notes under `NOTE` keys for the cloned `eventTabB` record.
                            parent.mainPage.processor.updateTabTextMultValue(parent.mainPage._collectionindex,
                                    parent.mainPage._selecteditemrow,
                                    parent.mainPage.processor.eventTabB,
                                    parent._clonedid,
                                    "NOTE" + BA.NumberToString(_k),
                                    BA.ObjectToString(parent._notelist.Get(_i)));
                            break;
                        case 204:
                            // Normal end of the `eventTabB` branch.
                            this.state = 207;
                            break;
                        case 206:
                            // Branch handler for `eventTabB`: logs the error, restores handler 214
                            // and abandons only this copy.
                            this.state = 207;
                            catchState = 214;
                            Common.LogImpl("131130005", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 207:
                            // Common exit of the `eventTabB` branch.
                            this.state = 208;
                            catchState = 214;
                            break;
                        case 208:
                            // Every branch, and a tab that matches none, meets here and goes to
                            // state 217 to advance `_j`.
                            this.state = 217;
                            break;
                        case 209:
                            // Reached when `_j` passes `limit5`; the loop is done and the flow
                            // continues to the finishing state.
                            this.state = 212;
                            break;
                        case 211:
                            this.state = 212;
                            // Shows an asynchronous error box with only an OK button and no icon.
                            // The following `WaitFor` suspends the machine until `msgbox_result`
                            // fires.
                            _sf = parent._xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Invalid number format"),
                                    BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
                                    (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, _sf);
                            // On resume the machine re-enters at state 258. From there it goes to
                            // 212 and 215, so an invalid count still refreshes the tab and closes
                            // the page.
                            this.state = 258;
                            return;
                        case 212:
                            // Shared path from the valid and invalid cases to the finishing state.
                            this.state = 215;
                            break;
                        case 214:
                            // Outer handler: logs the exception and sets `catchState` to 0, so any
                            // error in the finishing state is rethrown to the caller instead of
                            // being caught.
                            this.state = 215;
                            catchState = 0;
                            Common.LogImpl("131130027", BA.ObjectToString(Common.LastException(ba)), 0);
                            break;
                        case 215:
                            // Finishing state, reached from the loop, the error box or the outer
                            // handler. It re-runs the main page's tab menu handler for the current
                            // tab, hides the keyboard and closes this page. It then sets state -1
                            // to end the machine.
                            this.state = -1;
                            catchState = 0;
                            parent.mainPage._handleastabmenu1_click_event(parent.mainPage.currentTab);
                            _ime = new IME();
                            _ime.Initialize("IME");
                            _ime.HideKeyboard(ba);
                            b4xpages._closepage(ba, parent);
                            break;
                        case 216:
                            this.state = 209;
                            // Outer loop test: with `step5` at 1, only the `_j <= limit5` half can
                            // pass. A true test enters the body at state 9; otherwise state 209
                            // leaves the loop.
                            if (step5 > 0 && _j <= limit5 || step5 < 0 && _j >= limit5) {
                                this.state = 9;
                            }
                            break;
                        case 217:
                            this.state = 216;
                            // Advances `_j` by `step5` and returns to the loop test at state 216.
                            _j = _j + 0 + step5;
                            break;
                        case 218:
                            this.state = 39;
                            // Inner loop tests follow one pattern: a true test enters the write
                            // state, a false test continues with the next list's setup. Here a
                            // false test goes to state 39, the decimal loop.
                            if (step34 > 0 && _i <= limit34 || step34 < 0 && _i >= limit34) {
                                this.state = 38;
                            }
                            break;
                        case 219:
                            this.state = 218;
                            // Advances `_i` after each item text write; the adding of 0 has no
                            // effect on the result.
                            _i = _i + 0 + step34;
                            break;
                        case 220:
                            this.state = 42;
                            if (step38 > 0 && _i <= limit38 || step38 < 0 && _i >= limit38) {
                                this.state = 41;
                            }
                            break;
                        case 221:
                            this.state = 220;
                            _i = _i + 0 + step38;
                            break;
                        case 222:
                            this.state = 45;
                            if (step42 > 0 && _i <= limit42 || step42 < 0 && _i >= limit42) {
                                this.state = 44;
                            }
                            break;
                        case 223:
                            this.state = 222;
                            _i = _i + 0 + step42;
                            break;
                        case 224:
                            this.state = 48;
                            if (step46 > 0 && _i <= limit46 || step46 < 0 && _i >= limit46) {
                                this.state = 47;
                            }
                            break;
                        case 225:
                            this.state = 224;
                            _i = _i + 0 + step46;
                            break;
                        case 226:
                            this.state = 72;
                            // Valuation text loop test; on exit the flow moves to the valuation
                            // decimal setup at state 72.
                            if (step74 > 0 && _i <= limit74 || step74 < 0 && _i >= limit74) {
                                this.state = 71;
                            }
                            break;
                        case 227:
                            this.state = 226;
                            _i = _i + 0 + step74;
                            break;
                        case 228:
                            this.state = 75;
                            if (step78 > 0 && _i <= limit78 || step78 < 0 && _i >= limit78) {
                                this.state = 74;
                            }
                            break;
                        case 229:
                            this.state = 228;
                            _i = _i + 0 + step78;
                            break;
                        case 230:
                            this.state = 78;
                            if (step82 > 0 && _i <= limit82 || step82 < 0 && _i >= limit82) {
                                this.state = 77;
                            }
                            break;
                        case 231:
                            this.state = 230;
                            _i = _i + 0 + step82;
                            break;
                        case 232:
                            this.state = 81;
                            if (step86 > 0 && _i <= limit86 || step86 < 0 && _i >= limit86) {
                                this.state = 80;
                            }
                            break;
                        case 233:
                            this.state = 232;
                            _i = _i + 0 + step86;
                            break;
                        case 234:
                            this.state = 105;
                            // Received text loop test; the received loops run in the same text,
                            // decimal, date, note order as the other tab types.
                            if (step114 > 0 && _i <= limit114 || step114 < 0 && _i >= limit114) {
                                this.state = 104;
                            }
                            break;
                        case 235:
                            this.state = 234;
                            _i = _i + 0 + step114;
                            break;
                        case 236:
                            this.state = 108;
                            if (step118 > 0 && _i <= limit118 || step118 < 0 && _i >= limit118) {
                                this.state = 107;
                            }
                            break;
                        case 237:
                            this.state = 236;
                            _i = _i + 0 + step118;
                            break;
                        case 238:
                            this.state = 111;
                            if (step122 > 0 && _i <= limit122 || step122 < 0 && _i >= limit122) {
                                this.state = 110;
                            }
                            break;
                        case 239:
                            this.state = 238;
                            _i = _i + 0 + step122;
                            break;
                        case 240:
                            this.state = 114;
                            // Last item-branch loop test: exiting leads to state 114, the normal
                            // end of the item branch.
                            if (step126 > 0 && _i <= limit126 || step126 < 0 && _i >= limit126) {
                                this.state = 113;
                            }
                            break;
                        case 241:
                            this.state = 240;
                            _i = _i + 0 + step126;
                            break;
                        case 242:
                            this.state = 146;
                            // `eventTabA` text loop test; on exit the flow goes to state 146 for
                            // decimals.
                            if (step161 > 0 && _i <= limit161 || step161 < 0 && _i >= limit161) {
                                this.state = 145;
                            }
                            break;
                        case 243:
                            this.state = 242;
                            _i = _i + 0 + step161;
                            break;
                        case 244:
                            this.state = 149;
                            if (step165 > 0 && _i <= limit165 || step165 < 0 && _i >= limit165) {
                                this.state = 148;
                            }
                            break;
                        case 245:
                            this.state = 244;
                            _i = _i + 0 + step165;
                            break;
                        case 246:
                            this.state = 156;
                            // `eventTabA` date loop test: the body starts at state 151, which
                            // computes `_k` for the skip check.
                            if (step169 > 0 && _i <= limit169 || step169 < 0 && _i >= limit169) {
                                this.state = 151;
                            }
                            break;
                        case 247:
                            this.state = 246;
                            _i = _i + 0 + step169;
                            break;
                        case 248:
                            this.state = 159;
                            // `eventTabA` note loop test; exiting leads to state 159, the normal
                            // end of that branch.
                            if (step175 > 0 && _i <= limit175 || step175 < 0 && _i >= limit175) {
                                this.state = 158;
                            }
                            break;
                        case 249:
                            this.state = 248;
                            _i = _i + 0 + step175;
                            break;
                        case 250:
                            this.state = 191;
                            // `eventTabB` text loop test; the `eventTabB` loops mirror the
                            // `eventTabA` ones state for state.
                            if (step210 > 0 && _i <= limit210 || step210 < 0 && _i >= limit210) {
                                this.state = 190;
                            }
                            break;
                        case 251:
                            this.state = 250;
                            _i = _i + 0 + step210;
                            break;
                        case 252:
                            this.state = 194;
                            if (step214 > 0 && _i <= limit214 || step214 < 0 && _i >= limit214) {
                                this.state = 193;
                            }
                            break;
                        case 253:
                            this.state = 252;
                            _i = _i + 0 + step214;
                            break;
                        case 254:
                            this.state = 201;
                            // `eventTabB` date loop test: the body starts at state 196 with the
                            // same skip of the first date.
                            if (step218 > 0 && _i <= limit218 || step218 < 0 && _i >= limit218) {
                                this.state = 196;
                            }
                            break;
                        case 255:
                            this.state = 254;
                            _i = _i + 0 + step218;
                            break;
                        case 256:
                            this.state = 204;
                            // `eventTabB` note loop test; exiting leads to state 204, the normal
                            // end of that branch.
                            if (step224 > 0 && _i <= limit224 || step224 < 0 && _i >= limit224) {
                                this.state = 203;
                            }
                            break;
                        case 257:
                            this.state = 256;
                            _i = _i + 0 + step224;
                            break;
                        case 258:
                            this.state = 212;
                            // Stores the message box's button code from `result[0]`, then
                            // continues toward the finishing state.
                            _result = (Integer) result[0];
                            break;
                        // A state without a case does nothing and leaves `state` unchanged, so the
                        // while loop would repeat it forever. Any new state therefore needs its
                        // own case.
                        default:
                            break;
                    }
                } catch (Exception e) {
                    // `catchState` 0 means no region is open, so the exception leaves `resume`.
                    // Otherwise the machine jumps to the handler state, and `LastException` holds
                    // the error for that handler's log call.
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Single-step resumable for close requests. The first resume hides the keyboard and completes
     * with true; a later resume at state -1 completes with null.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        IME _ime = null;
        duplicatespage parent;

        public ResumableSub_B4XPage_CloseRequest(duplicatespage parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        // Completes with null if the resumable is resumed again after it has
                        // already returned true.
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = -1;
                        // Hides the keyboard before answering, so it is not left open once the
                        // page closes.
                        _ime = new IME();
                        _ime.Initialize("IME");
                        _ime.HideKeyboard(ba);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                }
            }
        }
    }
}
