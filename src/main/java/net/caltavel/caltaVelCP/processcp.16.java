package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public Common __c = null;
public B4XViewWrapper _rootview = null;
public B4XViewWrapper.XUI _xui = null;
public dataaccesscp _dataaccess = null;
public Map _valuemap = null;
public externalstorage _externalstorage = null;

// Aspect type 3 only has eight text fields; every other type has thirty-two.
public String  getTextLabel(int _aspecttypeid,int _textfield) throws Exception{
		// Any aspect type other than 3, including unknown ones, gets the full set. Field numbers
		// outside the range, including 0 and negatives, return "".
		if (_aspecttypeid != 3) {
			switch (_textfield) {
			case  1: return "TEXT1";
			case  2: return "TEXT2";
			case  3: return "TEXT3";
			case  4: return "TEXT4";
			case  5: return "TEXT5";
			case  6: return "TEXT6";
			case  7: return "TEXT7";
			case  8: return "TEXT8";
			case  9: return "TEXT9";
			case  10: return "TEXT10";
			case  11: return "TEXT11";
			case  12: return "TEXT12";
			case  13: return "TEXT13";
			case  14: return "TEXT14";
			case  15: return "TEXT15";
			case  16: return "TEXT16";
			case  17: return "TEXT17";
			case  18: return "TEXT18";
			case  19: return "TEXT19";
			case  20: return "TEXT20";
			case  21: return "TEXT21";
			case  22: return "TEXT22";
			case  23: return "TEXT23";
			case  24: return "TEXT24";
			case  25: return "TEXT25";
			case  26: return "TEXT26";
			case  27: return "TEXT27";
			case  28: return "TEXT28";
			case  29: return "TEXT29";
			case  30: return "TEXT30";
			case  31: return "TEXT31";
			case  32: return "TEXT32";
			default: return "";
		}
		}
			switch (_textfield) {
			case  1: return "TEXT1";
			case  2: return "TEXT2";
			case  3: return "TEXT3";
			case  4: return "TEXT4";
			case  5: return "TEXT5";
			case  6: return "TEXT6";
			case  7: return "TEXT7";
			case  8: return "TEXT8";
			default: return "";
		}
	}
// Aspect type 3 only has four decimal fields; every other type has sixteen.
public String  getDecimalLabel(int _aspecttypeid,int _decimalfield) throws Exception{
		if (_aspecttypeid != 3) {
			switch (_decimalfield) {
			case  1: return "DECIMAL1";
			case  2: return "DECIMAL2";
			case  3: return "DECIMAL3";
			case  4: return "DECIMAL4";
			case  5: return "DECIMAL5";
			case  6: return "DECIMAL6";
			case  7: return "DECIMAL7";
			case  8: return "DECIMAL8";
			case  9: return "DECIMAL9";
			case  10: return "DECIMAL10";
			case  11: return "DECIMAL11";
			case  12: return "DECIMAL12";
			case  13: return "DECIMAL13";
			case  14: return "DECIMAL14";
			case  15: return "DECIMAL15";
			case  16: return "DECIMAL16";
			default: return "";
		}
		}
			switch (_decimalfield) {
			case  1: return "DECIMAL1";
			case  2: return "DECIMAL2";
			case  3: return "DECIMAL3";
			case  4: return "DECIMAL4";
			default: return "";
		}
	}
// Aspect type 3 only has four note fields; every other type has sixteen.
public String  getNoteLabel(int _aspecttypeid,int _notefield) throws Exception{
		if (_aspecttypeid != 3) {
			switch (_notefield) {
			case  1: return "NOTE1";
			case  2: return "NOTE2";
			case  3: return "NOTE3";
			case  4: return "NOTE4";
			case  5: return "NOTE5";
			case  6: return "NOTE6";
			case  7: return "NOTE7";
			case  8: return "NOTE8";
			case  9: return "NOTE9";
			case  10: return "NOTE10";
			case  11: return "NOTE11";
			case  12: return "NOTE12";
			case  13: return "NOTE13";
			case  14: return "NOTE14";
			case  15: return "NOTE15";
			case  16: return "NOTE16";
			default: return "";
		}
		}
			switch (_notefield) {
			case  1: return "NOTE1";
			case  2: return "NOTE2";
			case  3: return "NOTE3";
			case  4: return "NOTE4";
			default: return "";
		}
	}
public long  normalizeLong(long _testvalue) throws Exception{
		if (_testvalue==0) {
return 0;}
else {
return _testvalue;}
	}
// Maps a width (at least minWidth) to a layout tier: 10, 20, 30 or 40.
public int  getWidthTier(int _viewwidth,int _minwidth) throws Exception{
		int _tier = 0;
		_tier = _viewwidth;
// Widths below minWidth are raised to it, and boundary values go to the higher tier. For example,
// 610 gives 20, 760 gives 30 and 1000 gives 40. With minWidth 320 and width 700 the result is 20.
if (_tier<=_minwidth) { 
_tier = _minwidth;}
if (_tier<610) { 
return 10;
 }else if(_tier>=610 && _tier<760) { 
return 20;
 }else if(_tier>=760 && _tier<1000) { 
return 30;
 }else {
return 40;
 }
	}
// Reads a CSV export and loads its rows into the given table, showing progress on the page.
public static class ResumableSub_loadImportedData extends BA.ResumableSub {
public ResumableSub_loadImportedData(processcp parent,String _tablename,exportimportpage _page,String _selecteddir,String _selectedfilename) {
this.parent = parent;
this._tablename = _tablename;
this._page = _page;
this._selecteddir = _selecteddir;
this._selectedfilename = _selectedfilename;
}
processcp parent;
csvparser _parser = null;
List _table = null;
boolean _blncontinue = false;
Object _sf = null;
int _result = 0;
int _rownumber = 0;
int _numberofrows = 0;
List _fieldnames = null;
int _maxitemid = 0;
String _collectionname = "";
int _currentcollectionid = 0;
String[] _row = null;
int _numberofitems = 0;
String _tablename;
exportimportpage _page;
String _selecteddir;
String _selectedfilename;
BA.IterableList tableRows;
int rowIndex;
int rowCount;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_parser = new csvparser();
_parser._initialize(ba);
_table = new List();
_table.Initialize();
_blncontinue = Common.True;
break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
// If parsing throws, _table remains the empty list created in state 0. The row loop then runs zero
// times and the import just hides the progress display.
_table = _parser.parseCsv(File.ReadString(_selecteddir,_selectedfilename),",",Common.False);
break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence("Import file: "+_selectedfilename),BA.ObjectToCharSequence("Import Failed"),"OK","","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 57;
return;
case 57:
this.state = 6;
_result = (Integer) result[0];
// The log runs after the dialog closes, and LastException still holds the parse error.
Common.LogImpl("111206677","Error importing "+_selectedfilename+" = ["+Common.LastException(ba).getMessage()+"]",0);
break;

case 6:
this.state = 7;
this.catchState = 0;
// Starting at -1 makes the first increment number the header row 0.
_rownumber = -1;
_numberofrows = _table.getSize();
_fieldnames = new List();
_fieldnames.Initialize();
// Yielding once lets the UI process pending work before the progress bar is shown.
Common.Sleep(ba,this,0);
this.state = 58;
return;
case 58:
this.state = 7;
break;

case 7:
//try
this.state = 12;
this.catchState = 11;
this.state = 9;
break;

case 9:
this.state = 12;
this.catchState = 11;
// A failure to show the progress widgets is only logged, and the import goes on.
_page._anotherprogressbar1._setvisible(Common.True);
_page._label_anotherprogressbar.setVisible(Common.True);
_page._label_anotherprogressbar.BringToFront();
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence(" ... "));
break;

case 11:
//catch
this.state = 12;
this.catchState = 0;
Common.LogImpl("111206698","Error: ignore: "+BA.ObjectToString(Common.LastException(ba)),0);
break;

case 12:
this.state = 13;
this.catchState = 0;
_maxitemid = 0;
break;

case 13:
//if
this.state = 16;
if ((_tablename).equals("TABFIELDVALUES")) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
// The max item id is read once before the loop, and every row is given the same value.
_maxitemid = parent._dataaccess._getmaxitemid();
parent._valuemap.Clear();
break;

case 16:
this.state = 17;
_collectionname = "";
break;

case 17:
//if
this.state = 22;
// The collection name is the file name up to the first underscore, for example "Trees_2.csv" gives
// "Trees". Otherwise it is the name up to the first dot, so "Trees.csv" also gives "Trees". A name
// starting with "_" takes the dot branch.
if (_selectedfilename.indexOf("_")>0) { 
this.state = 19;
}else {
this.state = 21;
}
break;

case 19:
this.state = 22;
_collectionname = _selectedfilename.substring(0,_selectedfilename.indexOf("_"));
break;

case 21:
this.state = 22;
_collectionname = _selectedfilename.substring(0,_selectedfilename.indexOf("."));
break;

case 22:
this.state = 23;
_currentcollectionid = parent.getCollectionIdFromName(_collectionname);
break;

case 23:
//if
this.state = 30;
// -999 marks a collection that was not found. Only TABFIELDVALUES stops the import; other tables
// continue with that id.
if (_currentcollectionid==-999) { 
this.state = 25;
}
break;

case 25:
this.state = 26;
break;

case 26:
//if
this.state = 29;
if ((_tablename).equals("TABFIELDVALUES")) { 
this.state = 28;
}
break;

case 28:
this.state = 29;
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence("Please import collection template and try again."),BA.ObjectToCharSequence("Collection Missing"),"OK","","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 59;
return;
case 59:
this.state = 29;
_result = (Integer) result[0];
Common.LogImpl("111206739","Collection "+_collectionname+" missing",0);
_blncontinue = Common.False;
break;

case 29:
this.state = 30;
break;

case 30:
//if
this.state = 50;
if (_blncontinue) { 
this.state = 32;
}
break;

case 32:
this.state = 33;
break;

case 33:
//for each row in table
this.state = 46;
this.tableRows = _table;
this.rowIndex = 0;
this.rowCount = tableRows.getSize();
this.state = 60;
break;

case 35:
this.state = 36;
_rownumber = _rownumber+1;
// The header row is not counted, so 11 parsed rows show as 10 items. Progress runs from "0 of 10"
// on the header to "10 of 10" on the last row.
_numberofitems = _numberofrows-1;
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Loading "+_tablename+" Records ... "+BA.NumberToString(_rownumber)+" of "+BA.NumberToString(_numberofitems)));
// Yielding for each row lets the label redraw during a long import, at the cost of one
// message-loop pass per row.
Common.Sleep(ba,this,0);
this.state = 62;
return;
case 62:
this.state = 36;
break;

case 36:
//if: the first row holds the field names
this.state = 45;
if (_rownumber==0) { 
this.state = 38;
}else {
this.state = 40;
}
break;

case 38:
this.state = 45;
// Field names come only from the first row and are reused for every later row. A file containing
// only a header loads nothing.
_fieldnames = parent.stringArrayToList(_row);
break;

case 40:
this.state = 41;
break;

case 41:
//if
this.state = 44;
if ((_tablename).equals("TABFIELDVALUES")) { 
this.state = 43;
}
break;

case 43:
this.state = 44;
// For TABFIELDVALUES the third column is overwritten with the collection id resolved from the file
// name, so each row needs at least three columns. The id stored in the file is ignored.
_row[2] = BA.NumberToString(_currentcollectionid);
break;

case 44:
this.state = 45;
parent.processTemplate(_tablename,_fieldnames,_row,_maxitemid);
break;

case 45:
this.state = 61;
break;

case 46:
//if
this.state = 49;
// Only COMBO and TABFIELDVALUES show a success message. It is skipped when a missing collection
// stopped the import.
if ((_tablename).equals("COMBO") || (_tablename).equals("TABFIELDVALUES")) { 
this.state = 48;
}
break;

case 48:
this.state = 49;
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence("Import Successful."),BA.ObjectToCharSequence("Complete."),"OK","","",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 63;
return;
case 63:
this.state = 49;
_result = (Integer) result[0];
break;

case 49:
this.state = 50;
break;

case 50:
this.state = 51;
Common.Sleep(ba,this,0);
this.state = 64;
return;
case 64:
this.state = 51;
break;

case 51:
//try
this.state = 56;
this.catchState = 55;
this.state = 53;
break;

case 53:
this.state = 56;
this.catchState = 55;
// The progress widgets are hidden on every path, including after a parse failure or a missing
// collection.
_page._label_anotherprogressbar.setVisible(Common.False);
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1._setvisible(Common.False);
break;

case 55:
//catch
this.state = 56;
this.catchState = 0;
Common.LogImpl("111206837","Error: ignore: "+BA.ObjectToString(Common.LastException(ba)),0);
break;

case 56:
this.state = -1;
this.catchState = 0;
break;

case 60:
this.state = 46;
if (this.rowIndex < this.rowCount) {
this.state = 35;
this._row = (String[])(tableRows.Get(rowIndex));}
break;

case 61:
this.state = 60;
this.rowIndex++;
break;
}
      } catch (Exception e) {
        // Exceptions raised while catchState is nonzero jump to that catch state and are stored as
        // the last exception. With catchState 0 they propagate to the caller, so each try block
        // must set catchState before its risky step and reset it to 0 in the following state.
        if (this.catchState == 0) {
          throw e;
        }
        this.state = this.catchState;
        ba.setLastException(e);
      }
        }
    }
}
// Asks for the external folder and, once it is available, imports from its transfer folder.
public static class ResumableSub_importDataFromTransfer extends BA.ResumableSub {
public ResumableSub_importDataFromTransfer(processcp parent) {
this.parent = parent;
}
processcp parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
      try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
//try
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
parent._externalstorage._selectdir(Common.False);
// The sub stays suspended until storage_externalfolderavailable is raised. If it never arrives,
// enterTransferInFolder is never called.
Common.WaitFor("storage_externalfolderavailable", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 6;
parent.enterTransferInFolder(parent._externalstorage._selectedfolder);
break;

case 5:
//catch
this.state = 6;
this.catchState = 0;
Common.LogImpl("111665447",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 6:
this.state = -1;
this.catchState = 0;
break;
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
}
