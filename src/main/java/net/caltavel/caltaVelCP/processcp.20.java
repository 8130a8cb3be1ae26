package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

public class processcp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _rootview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public net.caltavel.caltaVelCP.processcommon _processcommon = null;
public net.caltavel.caltaVelCP.dataaccesscp _dataaccess = null;
public net.caltavel.caltaVelCP.externalstorage _externalstorage = null;
public net.caltavel.caltaVelCP.externalstorage._externalfile _currentfolder = null;
/**
 * Resumable sub: each case is one step and resume re-enters at the current state. It checks the
 * picked folder's name and copies its contents into the internal directory.
 */
public static class ResumableSub_EnterTransferInFolder extends BA.ResumableSub {
public ResumableSub_EnterTransferInFolder(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _externalfolder) {
this.parent = parent;
this._externalfolder = _externalfolder;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _externalfolder;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Steps run in this loop until one returns to wait for an event, or until state reaches -1.
    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("111403266","EnterFolder folder = "+_externalfolder.Name,0);
if (true) break;

case 1:
//try
this.state = 12;
// Until catchState is cleared, an exception thrown in steps 3 to 9 continues at step 11 instead of
// reaching the caller.
this.catchState = 11;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 11;
if (true) break;

case 4:
this.state = 9;
// Only the name suffix is checked. For example, "Backup_CP_Data_Transfer" passes and
// "CP_Data_Transfer_old" does not.
if (_externalfolder.Name.endsWith("CP_Data_Transfer")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
parent._copyfoldercontents(_externalfolder,File.getDirInternal());
 if (true) break;

case 8:
this.state = 9;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Please select CP_Data_Transfer folder."),BA.ObjectToCharSequence("Invalid folder selected."),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
// The return below suspends the sub. When the msgbox_result event for _sf arrives, resume
// continues at state 13 with the pressed button in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 13;
return;
case 13:
this.state = 9;
_result = (Integer) result[0];
if (true) break;

case 9:
this.state = 12;
 if (true) break;

case 11:
//catch
this.state = 12;
// catchState is cleared first, so an exception raised while handling is rethrown instead of
// looping back into this step.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("111403287",BA.ObjectToString(parent.__c.LastException(ba)),0);
 if (true) break;

case 12:
this.state = -1;
this.catchState = 0;
// Step 12 follows both branches and the catch, so this message appears whichever path was taken.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Load DB Complete.  Please Restart. "),BA.ObjectToCharSequence("Shut down now"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 14;
return;
case 14:
this.state = -1;
_result = (Integer) result[0];
 if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            // The exception is stored so that the catch step can read it through LastException.
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Resumable sub that copies the pending path tree into the chosen folder under "data", then
 * reports the export.
 */
public static class ResumableSub_EnterTemplateFolder extends BA.ResumableSub {
public ResumableSub_EnterTemplateFolder(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _folder,String _lastselectedcollectionname) {
this.parent = parent;
this._folder = _folder;
this._lastselectedcollectionname = _lastselectedcollectionname;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _folder;
String _lastselectedcollectionname;
String _message = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("111599874","EnterFolder folder = "+_folder.Name,0);
// The copy completes before the message is built, so the dialog appears only after it returns.
parent._copydirectorytree(parent._processcommon._pendingpath,_folder,"data");
_message = _lastselectedcollectionname+" exported to Export Dir";
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("Template Exported"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
if (true) break;

            }
        }
    }
}
/**
 * Resumable sub that requests storage access and, once the folder is available, exports the
 * template into the storage root.
 */
public static class ResumableSub_copyTemplateFilestoExternal extends BA.ResumableSub {
public ResumableSub_copyTemplateFilestoExternal(net.caltavel.caltaVelCP.processcp parent,String _lastselectedcollectionname) {
this.parent = parent;
this._lastselectedcollectionname = _lastselectedcollectionname;
}
net.caltavel.caltaVelCP.processcp parent;
String _lastselectedcollectionname;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;
case 0:
this.state = -1;
parent._externalstorage.requestAccess(parent.__c.False);
// The sub suspends here and continues at state 1 when storage_externalfolderavailable is raised.
anywheresoftware.b4a.keywords.Common.WaitFor("storage_externalfolderavailable", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
parent._entertemplatefolder(parent._externalstorage.rootFolder,_lastselectedcollectionname);
 if (true) break;

            }
        }
    }
}
/**
 * Resumable sub that loads the database and pictures from a transfer folder given as a path
 * string.
 */
public static class ResumableSub_CopyFromTransferFolder extends BA.ResumableSub {
public ResumableSub_CopyFromTransferFolder(net.caltavel.caltaVelCP.processcp parent,String _folder) {
this.parent = parent;
this._folder = _folder;
}
net.caltavel.caltaVelCP.processcp parent;
String _folder;
String _picsfolder = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 12;
if (_folder.endsWith("CP_Data_Transfer")) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
// The database is closed before any files are copied into place.
parent._dataaccess._closedatabase();
_picsfolder = File.Combine(_folder,"Pictures");
// This copy runs with catchState 0, so its exceptions go to the caller and not to the
// missing-database message.
parent._copydirectory(_picsfolder,parent._processcommon._picturesdir);
 if (true) break;

case 4:
//try
this.state = 9;
// Only a failure in _copydatabase is caught, and it leads to step 8.
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
parent._copydatabase(_folder,"nmcswDB.sqlite");
 if (true) break;

case 8:
//catch
this.state = 9;
this.catchState = 0;
// This assignment is replaced by the Msgbox2Async result on the next line.
_sf = new Object();
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Load DB Failed. nmcswDB.sqlite missing from selected folder. "),BA.ObjectToCharSequence("Load DB Failed"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 13;
return;
case 13:
this.state = 9;
_result = (Integer) result[0];
if (true) break;

case 9:
// Step 9 is reached after a successful copy and also after the failure message. The completion
// dialog and exit therefore follow in both cases.
this.state = 12;
this.catchState = 0;
File.Delete(parent._processcommon._picturesdir,"nmcswDB.sqlite");
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Load DB Complete.  Please Restart. "),BA.ObjectToCharSequence("Shut down now"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 14;
return;
case 14:
this.state = 12;
_result = (Integer) result[0];
// The application exits only after the user dismisses the completion dialog.
anywheresoftware.b4a.keywords.Common.ExitApplication();
if (true) break;

case 11:
this.state = 12;
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Please select CP_Data_Transfer folder."),BA.ObjectToCharSequence("Invalid folder selected."),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 15;
return;
case 15:
this.state = 12;
_result = (Integer) result[0];
if (true) break;

case 12:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Resumable sub that copies one external file into _todir under the same name, creating _todir if
 * it is missing.
 */
public static class ResumableSub_B4AFileFromExtStorage extends BA.ResumableSub {
public ResumableSub_B4AFileFromExtStorage(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _filetocopy,String _todir) {
this.parent = parent;
this._filetocopy = _filetocopy;
this._todir = _todir;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _filetocopy;
String _todir;
String _filetocopyname = "";
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
//try
this.state = 10;
// Failures from step 3 up to the copy are logged in step 9 and are not thrown.
this.catchState = 9;
this.state = 3;
if (true) break;

case 3:
this.state = 4;
this.catchState = 9;
_filetocopyname = _filetocopy.Name;
anywheresoftware.b4a.keywords.Common.LogImpl("112124167","DEBUG: toDir = ["+_todir+"]",0);
anywheresoftware.b4a.keywords.Common.LogImpl("112124168","DEBUG: FileToCopy.Name = ["+_filetocopyname+"]",0);
anywheresoftware.b4a.keywords.Common.LogImpl("112124169","DEBUG: File.Exists(toDir, FileToCopy.name) = ["+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.File.Exists(_todir,_filetocopyname))+"]",0);
 if (true) break;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.File.Exists(_todir,"")==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.File.MakeDir(_todir,"");
 if (true) break;

case 7:
this.state = 10;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in = parent._externalstorage.openInputStream(_filetocopy);
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Passing False for append means an existing file with this name is overwritten.
_out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_todir,_filetocopyname,anywheresoftware.b4a.keywords.Common.False);
// The sub suspends until the async copy raises "complete", then resumes at state 11 with the
// success flag in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, anywheresoftware.b4a.keywords.Common.File.Copy2Async(ba,_in.getObject(),_out.getObject()));
this.state = 11;
return;
case 11:
this.state = 10;
_success = (Boolean) result[0];
_out.Close();
 if (true) break;

case 9:
//catch
this.state = 10;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("112124208",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
 if (true) break;

case 10:
this.state = -1;
this.catchState = 0;
if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Resumable sub that exports the internal database and the pictures into a CP_Data_Transfer
 * subfolder of _folder.
 */
public static class ResumableSub_B4ACopyFiles extends BA.ResumableSub {
public ResumableSub_B4ACopyFiles(net.caltavel.caltaVelCP.processcp parent,net.caltavel.caltaVelCP.externalstorage._externalfile _folder) {
this.parent = parent;
this._folder = _folder;
}
net.caltavel.caltaVelCP.processcp parent;
net.caltavel.caltaVelCP.externalstorage._externalfile _folder;
net.caltavel.caltaVelCP.externalstorage._externalfile _writetofolder = null;
String _message = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;
case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// With an empty folder name, every step is skipped and no dialog is shown.
if (anywheresoftware.b4a.keywords.Common.Not(_folder.Name.equals(""))) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
//try
this.state = 9;
this.catchState = 8;
this.state = 6;
if (true) break;

case 6:
this.state = 9;
this.catchState = 8;
// If this call or the database copy throws, the error is only logged and step 9 still runs.
_writetofolder = parent._externalstorage.ensureSubfolder(_folder,"CP_Data_Transfer");
parent._copyonefile(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"nmcswDB.sqlite",_writetofolder);
 if (true) break;

case 8:
//catch
this.state = 9;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("111862027","Error copying database = ["+anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"]",0);
 if (true) break;

case 9:
this.state = 10;
this.catchState = 0;
// Pictures are exported whether or not the database copy succeeded.
parent._copydirectorytree(parent._processcommon._picturesdir,_writetofolder,"Pictures");
_message = "Database and pictures exported to "+parent._currentfolder.Name;
_message = "to Export Dir > CP_Data_Transfer.";
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(_message),BA.ObjectToCharSequence("Data Exported"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 11;
return;
case 11:
this.state = 10;
_result = (Integer) result[0];
if (true) break;

case 10:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // no active try block: rethrow, otherwise continue in the catch state
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
}
