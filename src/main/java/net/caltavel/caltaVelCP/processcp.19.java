package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Exports one table to a CSV in the export directory as a resumable coroutine. For
     * TABFIELDVALUES it also writes, for each item, a picture folder and a pictures CSV, and
     * copies them to external storage. The state field records where resume continues after each
     * suspension.
     */
    public static class ResumableSub_exportDataToCSV extends BA.ResumableSub {
        processcp parent;
        String _dbtablename;
        String _filterstring;
        String _csvfilename;
        int _collectionid;
        String _sqlstring = "";
        anywheresoftware.b4a.sql.SQL.ResultSetWrapper _rs = null;
        anywheresoftware.b4a.objects.collections.List _exportdatalist = null;
        csvparser _parser = null;
        String _s = "";
        boolean _successfulexport = false;
        anywheresoftware.b4a.objects.collections.List _listofprocesseditemids = null;
        int _rowcount = 0;
        String[] _row = null;
        anywheresoftware.b4a.objects.collections.List _listofpicsmaps = null;
        anywheresoftware.b4a.objects.collections.List _exportpicsdatalist = null;
        int _itemid = 0;
        String _picfoldername = "";
        String _newfiledirectory = "";
        externalstorage._externalfile _newextfiledirectory = null;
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
        BA.IterableList rowsGroup;
        int rowsIndex;
        int rowsLength;
        BA.IterableList picsGroup;
        int picsIndex;
        int picsLength;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

            while (true) {
                // Exceptions jump to the currently active catch state
                try {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // Table name and filter are inserted verbatim, so _filterstring must be a
                        // complete, non-empty SQL condition.
                        _sqlstring = "SELECT * FROM " + _dbtablename + " WHERE " + _filterstring;
 if (true) break;

                    case 1:
                        //if
                        this.state = 4;
                        // COMBO rows are ordered by tab, combo and text so the CSV comes out
                        // grouped.
                        if (_dbtablename.equals("COMBO")) { 
                            this.state = 3;
                        }
                        if (true) break;

                    case 3:
                        this.state = 4;
                        _sqlstring = _sqlstring + " ORDER BY TABID, COMBOID, DDTEXTVALUE";
 if (true) break;

                    case 4:
                        this.state = 5;
                        _rs = new anywheresoftware.b4a.sql.SQL.ResultSetWrapper();
                        _rs = parent.dataAccess._db_get_export_data(_sqlstring);
                        _exportdatalist = new anywheresoftware.b4a.objects.collections.List();
                        _exportdatalist.Initialize();
                        _exportdatalist = parent.processCommon(_dbtablename,_rs);
                        _parser = new csvparser();
                        _parser._initialize(ba);
                        _s = _parser.listToCsv(_exportdatalist,",");
                        _successfulexport = true;
 if (true) break;

                    case 5:
                        // State 58 is where execution continues after the try. Arming catchState
                        // 57 here covers the main CSV write and all picture work. Errors in the
                        // query and CSV building in state 4 happen before this handler is set.
                        this.state = 58;
                        this.catchState = 57;
                        this.state = 7;
                        if (true) break;

                    case 7:
                        this.state = 8;
                        this.catchState = 57;
                        anywheresoftware.b4a.keywords.Common.File.WriteString(parent.fileUtils.exportDir,_csvfilename,_s);
 if (true) break;

                    case 8:
                        //if
                        this.state = 55;
                        // Only TABFIELDVALUES exports carry pictures, and only they need the
                        // external storage folder.
                        if (_dbtablename.equals("TABFIELDVALUES")) { 
                            this.state = 10;
                        }
                        if (true) break;

                    case 10:
                        this.state = 11;
                        // The coroutine suspends until the storage_externalfolderavailable event,
                        // then resumes at state 68.
                        parent.externalStorage.setMonitoring(anywheresoftware.b4a.keywords.Common.False);
                        anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
                        this.state = 68;
                        return;
                    case 68:
                        this.state = 11;
                        // parent.currentFolder is read later for the picture folder and the
                        // success message.
                        parent.enterFolderPath(parent.externalStorage.rootDir,_csvfilename);
                        _listofprocesseditemids = new anywheresoftware.b4a.objects.collections.List();
                        _listofprocesseditemids.Initialize();
                        _rowcount = 0;
 if (true) break;

                    case 11:
                        //for
                        this.state = 54;
                        rowsGroup = _exportdatalist;
                        rowsIndex = 0;
                        rowsLength = rowsGroup.getSize();
                        this.state = 69;
                        if (true) break;

                    case 13:
                        this.state = 14;
                        _rowcount++;
 if (true) break;

                    case 14:
                        //if
                        this.state = 53;
                        // The first row is skipped; every later row is treated as an item row.
                        if (_rowcount>1) { 
                            this.state = 16;
                        }
                        if (true) break;

                    case 16:
                        this.state = 17;
                        _listofpicsmaps = new anywheresoftware.b4a.objects.collections.List();
                        _listofpicsmaps.Initialize();
                        _exportpicsdatalist = new anywheresoftware.b4a.objects.collections.List();
                        _exportpicsdatalist.Initialize();
                        // Column 3 is parsed as a double and truncated, so "12.0" gives 12. A
                        // non-numeric value throws, and handler 57 then ends the whole export as
                        // failed.
                        _itemid = (int)(Double.parseDouble(_row[3]));
 if (true) break;

                    case 17:
                        //if
                        this.state = 52;
                        // Several rows can share one item ID, and its pictures are exported only
                        // once. IndexOf is a linear search over the IDs seen so far.
                        if (_listofprocesseditemids.IndexOf((Object)(_itemid))==-1) { 
                            this.state = 19;
                        }
                        if (true) break;

                    case 19:
                        this.state = 20;
                        _listofprocesseditemids.Add((Object)(_itemid));
                        _listofpicsmaps = parent.getPicsList(_collectionid,_itemid);
 if (true) break;

                    case 20:
                        //if
                        this.state = 51;
                        // Items without pictures get no folder and no pictures CSV.
                        if (_listofpicsmaps.getSize()>0) { 
                            this.state = 22;
                        }
                        if (true) break;

                    case 22:
                        this.state = 23;
                        // The folder name is the collection name followed directly by the item ID,
                        // so "Coins" and 12 give "Coins12".
                        _picfoldername = parent.getCollectionName(_collectionid) + BA.NumberToString(_itemid);
                        _newfiledirectory = anywheresoftware.b4a.keywords.Common.File.Combine(parent.fileUtils.exportDir,_picfoldername);
 if (true) break;

                    case 23:
                        //if
                        this.state = 26;
                        // An existing folder is reused when exporting again.
                        if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(parent.fileUtils.exportDir,_picfoldername))) { 
                            this.state = 25;
                        }
                        if (true) break;

                    case 25:
                        this.state = 26;
                        anywheresoftware.b4a.keywords.Common.File.MakeDir(parent.fileUtils.exportDir,_picfoldername);
 if (true) break;

                    case 26:
                        this.state = 27;
                        _newextfiledirectory = parent.externalStorage.getFolderFile(parent.currentFolder,_picfoldername);
                        _exportpicsdatalist.Clear();
                        // This header row has 25 columns and must stay in step with the data row
                        // built in state 43.
                        _picsrow = new String[(int) (25)];
                        java.util.Arrays.fill(_picsrow,"");
                        _picsrow[0] = "PICTURESID";
                        _picsrow[1] = "COLLECTIONID";
                        _picsrow[2] = "ITEMID";
                        _picsrow[3] = "PATH";
                        _picsrow[4] = "BLOBID";
                        _picsrow[5] = "TEXT1";
                        _picsrow[6] = "TEXT2";
                        _picsrow[7] = "TEXT3";
                        _picsrow[8] = "TEXT4";
                        _picsrow[9] = "TEXT5";
                        _picsrow[10] = "TEXT6";
                        _picsrow[11] = "TEXT7";
                        _picsrow[12] = "TEXT8";
                        _picsrow[13] = "NOTE1";
                        _picsrow[14] = "NOTE2";
                        _picsrow[15] = "NOTE3";
                        _picsrow[16] = "NOTE4";
                        _picsrow[17] = "DATE1";
                        _picsrow[18] = "DATE2";
                        _picsrow[19] = "DATE3";
                        _picsrow[20] = "DATE4";
                        _picsrow[21] = "DECIMAL1";
                        _picsrow[22] = "DECIMAL2";
                        _picsrow[23] = "DECIMAL3";
                        _picsrow[24] = "DECIMAL4";
                        _exportpicsdatalist.Add((Object)(_picsrow));
 if (true) break;

                    case 27:
                        //for
                        this.state = 44;
                        _picturemap = new anywheresoftware.b4a.objects.collections.Map();
                        picsGroup = _listofpicsmaps;
                        picsIndex = 0;
                        picsLength = picsGroup.getSize();
                        this.state = 71;
                        if (true) break;

                    case 29:
                        this.state = 30;
                        _picturename = parent.fileUtils.getFileName(BA.ObjectToString(_picturemap.Get((Object)("picPath"))));
                        _itempicpath = anywheresoftware.b4a.keywords.Common.File.Combine(parent.fileUtils.picsDir,BA.NumberToString(_itemid));
                        _picturepath = anywheresoftware.b4a.keywords.Common.File.Combine(_itempicpath,_picturename);
 if (true) break;

                    case 30:
                        //if
                        this.state = 43;
                        if (anywheresoftware.b4a.keywords.Common.Not(_picturepath==null)) { 
                            this.state = 32;
                        }
                        if (true) break;

                    case 32:
                        this.state = 33;
 if (true) break;

                    // The inner handler at state 41 covers only one picture, so a failed copy is
                    // logged and the loop goes on, and that picture's CSV row is still added in
                    // state 43.
                    case 33:
                        this.state = 42;
                        this.catchState = 41;
                        this.state = 35;
                        if (true) break;

                    case 35:
                        this.state = 36;
                        this.catchState = 41;
 if (true) break;

                    case 36:
                        //if
                        this.state = 39;
                        // A picture already in the local export folder is not copied or
                        // overwritten. The external copy below still runs every time.
                        if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_newfiledirectory,_picturename))) { 
                            this.state = 38;
                        }
                        if (true) break;

                    case 38:
                        this.state = 39;
                        anywheresoftware.b4a.keywords.Common.File.Copy(_itempicpath,_picturename, _newfiledirectory,_picturename);
 if (true) break;

                    case 39:
                        this.state = 42;
                        parent.copyOneFile(_newfiledirectory,_picturename,(externalstorage._externalfile)(_newextfiledirectory));
 if (true) break;

                    case 41:
                        this.state = 42;
                        this.catchState = 57;
                        anywheresoftware.b4a.keywords.Common.LogImpl("110682553","Error copying picture picturePath = [" + _picturepath + "] error ["+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"]",0);
 if (true) break;

                    // Leaving the inner try restores the outer handler.
                    case 42:
                        this.state = 43;
                        this.catchState = 57;
 if (true) break;

                    case 43:
                        this.state = 72;
                        // A fresh array is needed for every row because the list keeps references,
                        // so refilling one array would make every added row the same as the last.
                        _picsrow = new String[(int) (25)];
                        java.util.Arrays.fill(_picsrow,"");
                        _picsrow[0] = BA.ObjectToString(_picturemap.Get((Object)("pictureId")));
                        _picsrow[1] = BA.ObjectToString(_picturemap.Get((Object)("collectionId")));
                        _picsrow[2] = BA.ObjectToString(_picturemap.Get((Object)("itemId")));
                        _picsrow[3] = BA.ObjectToString(_picturemap.Get((Object)("picturePath")));
                        _picsrow[4] = BA.ObjectToString(_picturemap.Get((Object)("pictureBlobId")));
                        // The TEXT1 column is filled from pictureOriginalPath. Text and note
                        // fields go through cleanText, while dates and decimals are written as
                        // stored.
                        _picsrow[5] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("pictureOriginalPath"))));
                        _picsrow[6] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT2"))));
                        _picsrow[7] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT3"))));
                        _picsrow[8] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT4"))));
                        _picsrow[9] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT5"))));
                        _picsrow[10] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT6"))));
                        _picsrow[11] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT7"))));
                        _picsrow[12] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("TEXT8"))));
                        _picsrow[13] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE1"))));
                        _picsrow[14] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE2"))));
                        _picsrow[15] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE3"))));
                        _picsrow[16] = parent.fileUtils.cleanText(BA.ObjectToString(_picturemap.Get((Object)("NOTE4"))));
                        _picsrow[17] = BA.ObjectToString(_picturemap.Get((Object)("DATE1")));
                        _picsrow[18] = BA.ObjectToString(_picturemap.Get((Object)("DATE2")));
                        _picsrow[19] = BA.ObjectToString(_picturemap.Get((Object)("DATE3")));
                        _picsrow[20] = BA.ObjectToString(_picturemap.Get((Object)("DATE4")));
                        _picsrow[21] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL1")));
                        _picsrow[22] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL2")));
                        _picsrow[23] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL3")));
                        _picsrow[24] = BA.ObjectToString(_picturemap.Get((Object)("DECIMAL4")));
                        _exportpicsdatalist.Add((Object)(_picsrow));
 if (true) break;

                    case 44:
                        this.state = 45;
                        _csvpicsfilename = "";
                        // The pictures CSV is named after the folder name with "_pics.csv"
                        // appended.
                        _csvpicsfilename = parent.getFileName(_newfiledirectory) + "_pics.csv";
                        _parser = new csvparser();
                        _parser._initialize(ba);
                        _pics = _parser.listToCsv(_exportpicsdatalist,",");
 if (true) break;

                    case 45:
                        // Handler 49 covers only this item's pictures CSV. A failure marks the
                        // export unsuccessful but lets the row loop continue with the next item.
                        this.state = 50;
                        this.catchState = 49;
                        this.state = 47;
                        if (true) break;

                    case 47:
                        this.state = 50;
                        this.catchState = 49;
                        anywheresoftware.b4a.keywords.Common.File.WriteString(_newfiledirectory,_csvpicsfilename,_pics);
                        parent.copyOneFile(_newfiledirectory,_csvpicsfilename,(externalstorage._externalfile)(_newextfiledirectory));
 if (true) break;

                    case 49:
                        this.state = 50;
                        this.catchState = 57;
                        // Once this is false, no success message is shown at the end, even if
                        // other items exported.
                        _successfulexport = anywheresoftware.b4a.keywords.Common.False;
                        _sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Export file: " + _csvpicsfilename), BA.ObjectToCharSequence("Export Failed"), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 73;
                        return;
                    case 73:
                        this.state = 50;
                        _result = (Integer) result[0];
                        anywheresoftware.b4a.keywords.Common.LogImpl("110682634","Error exporting " + _csvpicsfilename + " = [" + anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage() + "]",0);
 if (true) break;

                    case 50:
                        this.state = 51;
                        this.catchState = 57;
 if (true) break;

                    case 51:
                        this.state = 52;
 if (true) break;

                    case 52:
                        this.state = 53;
 if (true) break;

                    case 53:
                        this.state = 70;
 if (true) break;

                    case 54:
                        this.state = 55;
 if (true) break;

                    case 55:
                        this.state = 58;
 if (true) break;

                    // catchState is reset to 0 first, so an error raised while showing this dialog
                    // is rethrown rather than looping back into this handler.
                    case 57:
                        this.state = 58;
                        this.catchState = 0;
                        _successfulexport = anywheresoftware.b4a.keywords.Common.False;
                        _sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Export file: " + _csvpicsfilename), BA.ObjectToCharSequence("Export Failed"), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 74;
                        return;
                    case 74:
                        this.state = 58;
                        _result = (Integer) result[0];
                        anywheresoftware.b4a.keywords.Common.LogImpl("110682656","Error exporting " + _csvpicsfilename + " = [" + anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage() + "]",0);
 if (true) break;

                    // Clearing the handler means any error in the success path goes to the caller.
                    case 58:
                        this.state = 67;
                        this.catchState = 0;
                        if (_successfulexport) { 
                            this.state = 60;
                        }
 if (true) break;

                    case 60:
                        this.state = 61;
                        _collectionname = "";
                        _message = "";
 if (true) break;

                    case 61:
                        //if
                        this.state = 66;
                        if (_dbtablename.equals("TABFIELDVALUES")) { 
                            this.state = 63;
                        }
                        else if (_dbtablename.equals("COMBO")) { 
                            this.state = 65;
                        }
                        if (true) break;

                    case 63:
                        this.state = 66;
                        // The collection name is the file name up to ".csv", so "Coins.csv" gives
                        // "Coins". With no ".csv", indexOf returns -1 and substring throws.
                        _collectionname = _csvfilename.substring((int) (0),_csvfilename.indexOf(".csv"));
                        _message = _collectionname + " items exported to " + parent.currentFolder.Name;
                        _sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence(_message), BA.ObjectToCharSequence("Items Exported"), "OK", "", "", (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                        anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
                        this.state = 75;
                        return;
                    case 75:
                        this.state = 66;
                        _result = (Integer) result[0];
 if (true) break;

                    case 65:
                        this.state = 66;
                        // The COMBO name is cut at the first "_", so "Coins_combo.csv" gives
                        // "Coins". A name with no "_" throws. No dialog is shown for COMBO.
                        _collectionname = _csvfilename.substring((int) (0),_csvfilename.indexOf("_"));
 if (true) break;

                    case 66:
                        this.state = 67;
 if (true) break;

                    case 67:
                        this.state = -1;
 if (true) break;

                    // Loop head for the rows. Every element must be a String array or the cast
                    // throws.
                    case 69:
                        this.state = 54;
                        if (rowsIndex < rowsLength) {
                            this.state = 13;
                            _row = (String[])(rowsGroup.Get(rowsIndex));
                        }
 if (true) break;

                    // Advances to the next row and returns to the loop test.
                    case 70:
                        this.state = 69;
                        rowsIndex++;
 if (true) break;

                    // Loop head for the pictures. Each raw java.util.Map is wrapped so the B4A Map
                    // API can be used on it.
                    case 71:
                        this.state = 44;
                        if (picsIndex < picsLength) {
                            this.state = 29;
                            _picturemap = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(picsGroup.Get(picsIndex))));
                        }
 if (true) break;

                    case 72:
                        this.state = 71;
                        picsIndex++;
 if (true) break;
                }
                } catch (Exception e) {
                    // With catchState 0 no handler is armed, so the exception goes to the caller.
                    // Otherwise execution jumps to the handler state, and LastException can read
                    // the error there.
                    if (catchState == 0) {
                        throw e;
                    }
                    this.state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
