package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public Common __c = null;
    public B4XViewWrapper.XUI xui = null;
    public List importList = null;
    public String csvPath = "";

    /**
     * Asynchronous import runs as a state machine: each dialog or sleep saves the next state and
     * returns, and resume re-enters with the awaited value in result.
     */
    public static class ResumableSub_importDataFromCSV extends BA.ResumableSub
    {
        public ResumableSub_importDataFromCSV(processcp parent,String _tablename,exportimportpage _page,String _selectedfile)
        {
            this.parent = parent;
            this._tablename = _tablename;
            this._page = _page;
            this._selectedfile = _selectedfile;
        }
        processcp parent;
        String _tablename;
        exportimportpage _page;
        String _selectedfile;
        boolean _blncontinue = false;
        String _selectedfilename = "";
        String _correctedfilename = "";
        Object _sf = null;
        int _result = 0;
        int _underscoreindex = 0;
        int _dotposition = 0;
        String _tabletoimport = "";
        String _collectiontabvaluesfile = "";
        String _collectionddlvaluesfile = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
// The import list is emptied at the start of each run.
parent.importList.Clear();
// Continuing is the default; only a refused correction or confirmation clears it.
_blncontinue = parent.__c.True;
 if (true) break;

case 1:
this.state = 69;
// An empty selection skips straight to the final clean-up.
if (_selectedfile.equals("") == false) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent.csvPath = parent.getDecodedParentPath(_selectedfile);
_selectedfilename = parent.getFileName(_selectedfile);
 if (true) break;

case 4:
this.state = 19;
// A TABFIELDVALUES file with an underscore is offered the part before the first "_", e.g.
// "Fields_old.csv" becomes "Fields.csv".
if ((_tablename.equals("TABFIELDVALUES") && parent.__c.Not(_selectedfilename.indexOf("_")==-1))) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
_correctedfilename = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+".csv";
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Did you mean to select "+_correctedfilename+"?"),BA.ObjectToCharSequence("Invalid File"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)));
parent.__c.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 70;
return;
case 70:
this.state = 7;
_result = (int) result[0];
 if (true) break;

case 7:
// Only the positive button accepts; "No" or dismissing the dialog stops the import.
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 18;
_blncontinue = parent.__c.True;
_selectedfilename = _correctedfilename;
 if (true) break;

case 11:
this.state = 12;
_blncontinue = parent.__c.False;
// Yields once to the message queue before hiding the progress indicators.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 71;
return;
case 71:
this.state = 12;
 if (true) break;

// Hiding the progress indicators is guarded: any failure goes to state 16, is logged and ignored,
// and the flow continues.
case 12:
this.state = 17;
this.catchState = 16;
this.state = 14;
 if (true) break;

case 14:
this.state = 17;
this.catchState = 16;
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1.setProgressActive(parent.__c.False);
 if (true) break;

case 16:
this.state = 17;
this.catchState = 0;
parent.__c.LogImpl("111141192","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 17:
this.state = 18;
this.catchState = 0;
 if (true) break;

case 18:
this.state = 19;
 if (true) break;

case 19:
this.state = 40;
// Collection templates must carry "_Collection"; the suggestion keeps the part before the first
// "_", or before the first "." when there is none, e.g. "Site_Tabs.csv" or "Site.csv" both give
// "Site_Collection.csv".
if ((_tablename.equals("COLLECTIONTEMPLATES") && _selectedfilename.indexOf("_Collection")==-1)) { 
this.state = 21;
}if (true) break;

case 21:
this.state = 22;
_correctedfilename = "";
_underscoreindex = _selectedfilename.indexOf("_");
 if (true) break;

case 22:
if (_underscoreindex==-1) { 
this.state = 24;
}else {
this.state = 26;
}if (true) break;

case 24:
this.state = 27;
_correctedfilename = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("."))+"_Collection.csv";
 if (true) break;

case 26:
this.state = 27;
_correctedfilename = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+"_Collection.csv";
 if (true) break;

case 27:
this.state = 28;
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Did you mean to select "+_correctedfilename+"?"),BA.ObjectToCharSequence("Invalid File"),"Yes","No","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)));
parent.__c.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 72;
return;
case 72:
this.state = 28;
_result = (int) result[0];
 if (true) break;

case 28:
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 30;
}else {
this.state = 32;
}if (true) break;

case 30:
this.state = 39;
_blncontinue = parent.__c.True;
_selectedfilename = _correctedfilename;
 if (true) break;

case 32:
this.state = 33;
_blncontinue = parent.__c.False;
parent.__c.Sleep(ba,this,(int) (0));
this.state = 73;
return;
case 73:
this.state = 33;
 if (true) break;

case 33:
this.state = 38;
this.catchState = 37;
this.state = 35;
 if (true) break;

case 35:
this.state = 38;
this.catchState = 37;
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1.setProgressActive(parent.__c.False);
 if (true) break;

case 37:
this.state = 38;
this.catchState = 0;
parent.__c.LogImpl("111141243","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 38:
this.state = 39;
this.catchState = 0;
 if (true) break;

case 39:
this.state = 40;
 if (true) break;

case 40:
this.state = 68;
if (_blncontinue) { 
this.state = 42;
}if (true) break;

case 42:
this.state = 43;
// Yields once so the progress bar and label can be shown before the confirmation dialog.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 74;
return;
case 74:
this.state = 43;
 if (true) break;

case 43:
this.state = 48;
this.catchState = 47;
this.state = 45;
 if (true) break;

case 45:
this.state = 48;
this.catchState = 47;
_page._anotherprogressbar1.setProgressActive(parent.__c.True);
_page._label_anotherprogressbar.setVisible(parent.__c.True);
_page._label_anotherprogressbar.BringToFront();
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
 if (true) break;

case 47:
this.state = 48;
this.catchState = 0;
parent.__c.LogImpl("111141266","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 48:
this.state = 49;
this.catchState = 0;
// The table name is the file name without its last extension, e.g. "Site_Collection.csv" gives
// "Site_Collection".
_dotposition = _selectedfilename.lastIndexOf(".");
_tabletoimport = _selectedfilename.substring((int) (0),_dotposition);
// The confirmation passes "No" as the negative button, unlike the earlier prompts where it is the
// cancel button; either way, anything but positive cancels.
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Import "+_tabletoimport+"?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(parent.__c.Null)));
parent.__c.WaitFor("msgbox_result", ba, this, (Object)(_sf));
this.state = 75;
return;
case 75:
this.state = 49;
_result = (int) result[0];
 if (true) break;

case 49:
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 51;
}else {
this.state = 53;
}if (true) break;

case 51:
this.state = 60;
_blncontinue = parent.__c.True;
 if (true) break;

case 53:
this.state = 54;
_blncontinue = parent.__c.False;
parent.__c.Sleep(ba,this,(int) (0));
this.state = 76;
return;
case 76:
this.state = 54;
 if (true) break;

case 54:
this.state = 59;
this.catchState = 58;
this.state = 56;
 if (true) break;

case 56:
this.state = 59;
this.catchState = 58;
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1.setProgressActive(parent.__c.False);
 if (true) break;

case 58:
this.state = 59;
this.catchState = 0;
parent.__c.LogImpl("111141310","Error: ignore: "+BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 59:
this.state = 60;
this.catchState = 0;
 if (true) break;

case 60:
this.state = 67;
if (_blncontinue) { 
this.state = 62;
}if (true) break;

case 62:
this.state = 63;
// csvPath was set from the selected file in state 3, so companion files are read from the same
// folder.
parent.importTable(_tablename,_page,parent.csvPath,_selectedfilename);
 if (true) break;

case 63:
this.state = 66;
// Reaching here for COLLECTIONTEMPLATES means the name contains "_Collection", so indexOf("_") is
// never -1; companions share the prefix, e.g. "Site_Collection.csv" gives "Site_TabCaptions.csv"
// and "Site_DropDownLists.csv".
if ((_tablename.equals("COLLECTIONTEMPLATES"))) { 
this.state = 65;
}if (true) break;

// Templates are imported first, then tab captions, then drop-down lists.
case 65:
this.state = 66;
_collectiontabvaluesfile = "";
_collectiontabvaluesfile = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+"_TabCaptions.csv";
parent.importTable("TABTEMPLATE",_page,parent.csvPath,_collectiontabvaluesfile);
_collectionddlvaluesfile = _selectedfilename.substring((int) (0),_selectedfilename.indexOf("_"))+"_DropDownLists.csv";
parent.importTable("COMBO",_page,parent.csvPath,_collectionddlvaluesfile);
 if (true) break;

case 66:
this.state = 67;
 if (true) break;

case 67:
this.state = 68;
 if (true) break;

case 68:
this.state = 69;
 if (true) break;

// Common exit for every path, including an empty selection, a refusal or a finished import, so the
// progress indicators always end hidden.
case 69:
this.state = -1;
_page._label_anotherprogressbar.setVisible(parent.__c.False);
_page._label_anotherprogressbar.setText(BA.ObjectToCharSequence("Waiting ... "));
_page._label_anotherprogressbar.SendToBack();
_page._anotherprogressbar1.setProgressActive(parent.__c.False);
 if (true) break;

            }
            } catch (Exception e) {
                // Outside a guarded block the error propagates; inside one, execution resumes at its catch state.
                if (catchState == 0)
                    throw e;
                this.state = catchState;
                ba.setLastException(e);
            }
        }
    }
    }
}
