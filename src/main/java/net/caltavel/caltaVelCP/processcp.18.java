package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    public anywheresoftware.b4a.keywords.Common __c = null;

    public anywheresoftware.b4a.objects.B4XViewWrapper rootView = null;

    public int collectionId = 0;

    public net.caltavel.caltaVelCP.externalstorage externalStorage = null;

    /**
     * Resumable sub that refills the item list; locals are fields so they survive each suspension.
     * Any state can return to the message loop and later continue through resume().
     */
    public static class ResumableSub_filterItems extends BA.ResumableSub {

        public ResumableSub_filterItems(net.caltavel.caltaVelCP.processcp parent,
                net.caltavel.caltaVelCP.b4xmainpage _page,
                boolean _blnhideprogressbar, int _clvrowheightadjustment) {

            this.parent = parent;
            this._page = _page;
            this._blnhideprogressbar = _blnhideprogressbar;
            this._clvrowheightadjustment = _clvrowheightadjustment;
        }

        net.caltavel.caltaVelCP.processcp parent;

        net.caltavel.caltaVelCP.b4xmainpage _page;

        anywheresoftware.b4a.objects.collections.List _list = null;

        int _i = 0;

        net.caltavel.caltaVelCP.itemlistitem _item = null;

        boolean _blnhideprogressbar;

        int _clvrowheightadjustment;

        String _listviewrowtext = "";

        anywheresoftware.b4a.objects.B4XViewWrapper _panel = null;

        int loopLimit;

        int loopStep;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            // Each case sets the next state before running its work, so one pass runs exactly one
            // step. Returning without setting state -1 suspends the sub until it is resumed.
            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;

                        case 0:
                            state = 1;

                            _list = new anywheresoftware.b4a.objects.collections.List();

                            _list.Initialize();

                            break;
                        case 1:
                            // if
                            state = 12;
                            // A non-empty value from the filter field takes the filtered query
                            // straight away. An empty one shows the progress indicator first and
                            // then loads the unfiltered list.
                            if (_page._b4xfloattextfield_filter._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2().length() > 0) {
                                state = 3;
                            } else {
                                state = 5;
                            }

                            break;
                        case 3:
                            state = 12;

                            // The filtered path never shows the progress indicator, yet the hide
                            // step at the end still runs when _blnhideprogressbar is true.
                            _list = parent.getItemListFiltered(_page.collectionIndex, parent.collectionId,
                                    _page.sortOrder, _page._b4xfloattextfield_filter._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2());

                            break;
                        case 5:
                            state = 6;

                            // Sleep(0) suspends for one message loop cycle, and execution resumes
                            // in state 26.
                            anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) 0);
                            this.state = 26;
                            return;
                        case 26:
                            this.state = 6;
                            break;
                        case 6:
                            // try
                            state = 11;
                            // Exceptions raised while showing the progress indicator jump to state
                            // 10, where they are only logged, so the list still loads.
                            this.catchState = 10;
                            this.state = 8;
                            break;
                        case 8:
                            state = 11;
                            this.catchState = 10;

                            _page._anotherprogressbar1._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4(true);

                            _page._label_anotherprogressbar.setVisible(true);

                            _page._label_anotherprogressbar.BringToFront();

                            _page._label_anotherprogressbar
                                    .setText(BA.ObjectToCharSequence("Waiting ... "));

                            break;
                        case 10:
                            state = 11;
                            this.catchState = 0;

                            anywheresoftware.b4a.keywords.Common.LogImpl("14128789", "Error: ignore: "
                                    + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)), 0);

                            break;
                        case 11:
                            state = 12;
                            this.catchState = 0;

                            // This runs after the try block whether or not showing the indicator
                            // failed.
                            _list = parent.getItemList(_page.collectionIndex, parent.collectionId, _page.sortOrder);

                            break;
                        case 12:
                            state = 13;

                            // Clearing happens after the new list is fetched, so an exception
                            // thrown by either query leaves the old rows in place.
                            _page._customlistview_items._clear();

                            break;
                        case 13:
                            // for
                            state = 16;
                            loopStep = 1;
                            // Upper bound is inclusive. An empty list gives -1, so the loop body
                            // never runs and control goes straight to state 16.
                            loopLimit = (int) (_list.getSize() - 1);
                            _i = (int) (0);
                            this.state = 27;
                            if (true)
                                break;

                        case 27:
                            this.state = 16;
                            if ((loopStep > 0 && _i <= loopLimit) || (loopStep < 0 && _i >= loopLimit))
                                this.state = 15;
                            break;
                        case 28:
                            this.state = 27;
                            // Step after each row. Control then returns to state 27, which
                            // re-checks the bound.
                            _i = ((int) (0 + _i + loopStep));
                            if (true)
                                break;

                        case 15:
                            state = 28;

                            _item = (net.caltavel.caltaVelCP.itemlistitem) _list.Get(_i);

                            _listviewrowtext = _item.getDisplayText();

                            _panel = new anywheresoftware.b4a.objects.B4XViewWrapper();

                            _panel = _page.createItemRow(_listviewrowtext);

                            // Row height is the template label height plus the caller's
                            // adjustment; for example 40 + 10 gives 50, and a negative adjustment
                            // shrinks rows.
                            _panel.setHeight((int) (_page._label_item.getHeight() + _clvrowheightadjustment));

                            // The item object is stored as the row value alongside its panel.
                            _page._customlistview_items._add(_panel, _item);

                            // The counter is zero-based. With 3 items the label reads "0 of 3", "1
                            // of 3", "2 of 3" and never "3 of 3".
                            _page._label_anotherprogressbar.setText(
                                    BA.ObjectToCharSequence("Loading Items ... "
                                            + BA.NumberToString(_i) + " of "
                                            + BA.NumberToString(_list.getSize())));

                            // Yielding after every row lets the screen redraw the new row and the
                            // counter while the loop continues. For long lists this makes loading
                            // slower.
                            anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) 0);
                            this.state = 29;
                            return;
                        case 29:
                            this.state = 28;
                            break;
                        case 16:
                            // if
                            state = 25;
                            // When false, the indicator and its label stay visible after loading.
                            if (_blnhideprogressbar) {
                                state = 18;
                            }

                            break;
                        case 18:
                            state = 19;

                            // One more yield, so the last row and counter are drawn before the
                            // indicator is hidden.
                            anywheresoftware.b4a.keywords.Common.Sleep(ba, this, (int) 0);
                            this.state = 30;
                            return;
                        case 30:
                            this.state = 19;
                            break;
                        case 19:
                            // try
                            state = 24;
                            // Failures while hiding the indicator are logged and ignored, like
                            // those in state 10.
                            this.catchState = 23;
                            this.state = 21;
                            break;
                        case 21:
                            state = 24;
                            this.catchState = 23;

                            _page._label_anotherprogressbar.setVisible(false);

                            _page._label_anotherprogressbar.SendToBack();

                            _page._anotherprogressbar1._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4(false);

                            break;
                        case 23:
                            state = 24;
                            this.catchState = 0;

                            anywheresoftware.b4a.keywords.Common.LogImpl("14128837", "Error: ignore: "
                                    + BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)), 0);

                            break;
                        case 24:
                            state = 25;
                            this.catchState = 0;
                            break;
                        case 25:
                            state = -1;
                            break;
                    }
                } catch (Exception e) {
                    // outside a try block the error propagates, inside it jumps to the catch state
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
     * Resumable sub that waits for external storage before continuing with the transfer folder.
     */
    public static class ResumableSub_exportDataToTransfer extends BA.ResumableSub {
        public ResumableSub_exportDataToTransfer(net.caltavel.caltaVelCP.processcp parent) {
            this.parent = parent;
        }

        net.caltavel.caltaVelCP.processcp parent;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;

                        parent.externalStorage._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1(false);

                        // Suspends until the storage_externalfolderavailable event is raised. If
                        // it never is, the sub stays suspended and enterTransferFolder is never
                        // called.
                        anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
                        this.state = 1;
                        return;
                    case 1:
                        this.state = -1;

                        // Runs only after the event, so the folder value is read once the wait is
                        // over.
                        parent.enterTransferFolder(parent.externalStorage._vvvvvvvvv4);

                        break;
                }
            }
        }
    }

    /**
     * Holds the arguments and every local of the CSV export as fields, so they keep their values
     * across suspensions.
     */
    public static class ResumableSub_exportDataToCSV extends BA.ResumableSub {

        public ResumableSub_exportDataToCSV(net.caltavel.caltaVelCP.processcp parent, String _csvfilename,
                String _dbtablename, String _filterstring, int _collectionid) {

            this.parent = parent;
            this._csvfilename = _csvfilename;
            this._dbtablename = _dbtablename;
            this._filterstring = _filterstring;
            this._collectionid = _collectionid;
        }

        net.caltavel.caltaVelCP.processcp parent;

        String _csvfilename;

        String _dbtablename;

        String _filterstring;

        int _collectionid;

        String _sqlstring = "";

        anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;

        anywheresoftware.b4a.objects.collections.List _exportdatalist = null;

        net.caltavel.caltaVelCP.csvparser _parser = null;

        String _s = "";

        boolean _successfulexport = false;

        anywheresoftware.b4a.objects.collections.List _listofprocesseditemids = null;

        int _rowcount = 0;

        String[] _row = null;

        anywheresoftware.b4a.objects.collections.List _listofpicsmaps = null;

        anywheresoftware.b4a.objects.collections.List _exportpicsdatalist = null;

        BA.IterableList rowGroup;

        int rowGroupLen;

        int rowIndex;

        int picIndex;

        BA.IterableList picGroup;

        int picGroupLen;

        int _itemid = 0;

        String _picfoldername = "";

        String _newfiledirectory = "";

        net.caltavel.caltaVelCP.externalstorage._externalfile _newextfiledirectory = null;

        String[] _picsrow = null;

        anywheresoftware.b4a.objects.collections.Map _picturemap = null;

        String _picturename = "";

        String _itempicpath = "";

        String _picturepath = "";

        String _csvpicsfilename = "";

        String _pics = "";

        Object _sf = null;

        int _result = 0;

        String _collectionname = "";

        String _message = "";
    }
}
