package net.caltavel.caltaVelCP;

import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public B4XViewWrapper.XUI xui = null;
	public b4xmainpage mainPage = null;
	public String pictureUri = "";
	public fileprovider fileProvider = null;
	public List objectListValues = null;
	public int currentIndex = 0;
	public boolean picRotated = false;

public static class ResumableSub_TakePicture extends BA.ResumableSub {
	public ResumableSub_TakePicture(itempicsscrollpage parent,int _targetwidth,int _targetheight) {
		this.parent = parent;
		this._targetwidth = _targetwidth;
		this._targetheight = _targetheight;
	}
	itempicsscrollpage parent;
	int _targetwidth;
	int _targetheight;
	IntentWrapper intent = null;
	Object uriObject = null;
	String methodName = "";
	Object[] args = null;
	B4XViewWrapper.B4XBitmapWrapper bitmap = null;
	IntentWrapper dataIntent = null;
	ExifUtils exif = null;
	JavaObject javaIntent = null;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
intent = new IntentWrapper();
intent.Initialize("android.media.action.IMAGE_CAPTURE","");
// Any earlier picture at this path is deleted first, so the existence check after the camera
// returns only finds a file written by this capture.
File.Delete(parent.fileProvider.sharedFolder,parent.pictureUri);
uriObject = parent.fileProvider.getFileUri(parent.pictureUri);
intent.PutExtra("output",uriObject);
break;

case 1:
//Try
this.state = 30;
this.catchState = 29;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 29;
parent.startActivityForResult(intent);
Common.WaitFor("ion_event",ba,this,null);
this.state = 31;
return;

case 4:
this.state = 27;
// -1 is Activity.RESULT_OK
if (-1.0 == BA.ObjectToNumber(args[0])) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
break;

case 7:
//Try
this.state = 26;
this.catchState = 25;
this.state = 9;
break;

case 9:
this.state = 10;
this.catchState = 25;
dataIntent = new IntentWrapper();
dataIntent = (IntentWrapper) AbsObjectWrapper.ConvertToWrapper(new IntentWrapper(), (Intent)(args[1]));
break;

case 10:
this.state = 23;
if (File.Exists(parent.fileProvider.sharedFolder,parent.pictureUri)) { 
this.state = 12;
}else if(dataIntent.HasExtra("data")) { 
this.state = 22;
}
break;

case 12:
this.state = 13;
exif = new ExifUtils();
exif.Initialize(parent.fileProvider.sharedFolder,parent.pictureUri);
// Both sample bounds use the larger target side, so an image that is rotated afterwards keeps
// enough pixels on either axis. A 300x400 target samples at 400x400.
bitmap = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(Common.LoadBitmapSample(parent.fileProvider.sharedFolder,parent.pictureUri,(int) (Common.Max(_targetwidth,_targetheight)),(int) (Common.Max(_targetwidth,_targetheight))).getObject()));
Common.LogImpl("120840465","Orientation: "+exif.getAttribute("Orientation"),0);
break;

case 13:
//select on the EXIF orientation 3, 6 or 8
this.state = 20;
// EXIF orientation 3 rotates 180, 6 rotates 90 and 8 rotates 270. Any other value, including a
// missing attribute, goes straight to the resize.
switch (BA.switchObjectToInt(exif.getAttribute("Orientation"),BA.NumberToString(3),BA.NumberToString(6),BA.NumberToString(8))) {
case 0: {
this.state = 15;
break; }
case 1: {
this.state = 17;
break; }
case 2: {
this.state = 19;
break; }
}
break;

case 15:
this.state = 20;
bitmap = bitmap.Rotate(180);
break;

case 17:
this.state = 20;
bitmap = bitmap.Rotate(90);
break;

case 19:
this.state = 20;
bitmap = bitmap.Rotate(270);
break;

case 20:
this.state = 23;
// Resizing keeps the aspect ratio and runs after rotation, so the target box applies to the
// upright image.
bitmap = bitmap.Resize(_targetwidth,_targetheight,true);
break;

case 22:
this.state = 23;
javaIntent = new JavaObject();
javaIntent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), dataIntent.getObject());
// When no file was written, only the small bitmap in the result's "data" extra is available.
bitmap = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(javaIntent.RunMethodJO("getExtras",(Object[]) Common.Null).RunMethod("get",new Object[]{"data"})));
break;

case 23:
this.state = 26;
break;

case 25:
this.state = 26;
this.catchState = 29;
// An error while reading the result is only logged. Flow still reaches state 27, which reports
// whether a bitmap was loaded.
Common.LogImpl("120840480",BA.ObjectToString(Common.LastException(ba)),0);
break;

case 26:
this.state = 27;
this.catchState = 29;
break;

case 27:
this.state = 30;
Common.CallSubDelayed3(ba,parent,"Image_Available",bitmap.IsInitialized(),bitmap);
break;

case 29:
this.state = 30;
this.catchState = 0;
// Reached when starting the camera activity or the outer block fails. Image_Available is still
// raised, with false and a null bitmap.
Common.ToastMessageShow(BA.ObjectToCharSequence("Camera is not available."),true);
Common.LogImpl("120840486",BA.ObjectToString(Common.LastException(ba)),0);
Common.CallSubDelayed3(ba,parent,"Image_Available",false,Common.Null);
break;

case 30:
this.state = -1;
this.catchState = 0;
break;

case 31:
this.state = 4;
methodName = (String) result[0];
args = (Object[]) result[1];
// The bitmap starts uninitialized on every resume. If neither the file nor the "data" extra
// exists, Image_Available then receives false.
bitmap = new B4XViewWrapper.B4XBitmapWrapper();
break;

default:
break;
            }
        } catch (Exception e) {
            // A catchState of 0 means no handler is active, so the exception propagates to the
            // caller.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
}
}

public static class ResumableSub_processPicName extends BA.ResumableSub {
	public ResumableSub_processPicName(itempicsscrollpage parent,String _selectedpicture) {
		this.parent = parent;
		this._selectedpicture = _selectedpicture;
	}
	itempicsscrollpage parent;
	String _selectedpicture;
	int _dotposition = 0;
	String _fileextension = "";
	String _lcfileextension = "";
	Object _sf = null;
	int result2 = 0;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
//if
this.state = 10;
// An empty name skips all processing and shows no message.
if (!_selectedpicture.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// With no dot, lastIndexOf gives -1 and substring(0) checks the whole name as the extension.
_dotposition = _selectedpicture.lastIndexOf(".");
_fileextension = _selectedpicture.substring(_dotposition+1);
_lcfileextension = _fileextension.toLowerCase();
break;

case 4:
//if
this.state = 9;
// Matching uses startsWith, so any extension beginning with one of these formats is accepted.
if (!_lcfileextension.startsWith("jpg") && !_lcfileextension.startsWith("jpeg") && !_lcfileextension.startsWith("bmp") && !_lcfileextension.startsWith("png") && !_lcfileextension.startsWith("gif")) { 
this.state = 8;
}else {
this.state = 6;
}
break;

case 6:
this.state = 9;
parent.processNewPicture(_selectedpicture);
break;

case 8:
this.state = 9;
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Please select gif, jpg, jpeg, bmp, or png format. "),BA.ObjectToCharSequence("Picture format"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
// The dialog is awaited only so the sub ends after it closes. The button pressed is not used.
Common.WaitFor("msgbox_result",ba,this,_sf);
this.state = 11;
return;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
break;

case 11:
this.state = 9;
this.result2 = (Integer) result[0];
break;

default:
break;
            }
        }
    }
}

public static class ResumableSub_processNewPicture extends BA.ResumableSub {
	public ResumableSub_processNewPicture(itempicsscrollpage parent,String _selectedpicfilenameandpath) {
		this.parent = parent;
		this._selectedpicfilenameandpath = _selectedpicfilenameandpath;
	}
	itempicsscrollpage parent;
	String _selectedpicfilenameandpath;
	String _newfiledirectory = "";
	String _selectedpicpath = "";
	String _selectedpicfilename = "";
	Object _sf = null;
	int result = 0;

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
//Try
this.state = 14;
this.catchState = 13;
this.state = 3;
break;

case 3:
this.state = 4;
this.catchState = 13;
break;

case 4:
//if
this.state = 7;
// Each item row gets its own subfolder, named by its row number.
if (Common.Not(File.Exists(parent.mainPage.processor.fileProvider.subDirPath,BA.NumberToString(parent.mainPage.selectedItemRow)))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
File.MakeDir(parent.mainPage.processor.fileProvider.subDirPath,BA.NumberToString(parent.mainPage.selectedItemRow));
break;

case 7:
this.state = 8;
_newfiledirectory = File.Combine(parent.mainPage.processor.fileProvider.subDirPath,BA.NumberToString(parent.mainPage.selectedItemRow));
_selectedpicpath = parent.mainPage.processor.fileProvider.getFilePath(_selectedpicfilenameandpath);
_selectedpicfilename = parent.mainPage.processor.fileProvider.getFileName(_selectedpicfilenameandpath);
break;

case 8:
//if
this.state = 11;
// The copy is skipped when a file of that name is already in the row folder, so an existing file
// is never overwritten.
if (Common.Not(File.Exists(_newfiledirectory,_selectedpicfilename))) { 
this.state = 10;
}
break;

case 10:
this.state = 11;
File.Copy(_selectedpicpath,_selectedpicfilename,_newfiledirectory,_selectedpicfilename);
break;

case 11:
this.state = 14;
break;

case 13:
this.state = 14;
this.catchState = 0;
Common.LogImpl("119791892","Error in B4XImageView1.Load, error = ["+BA.ObjectToString(Common.LastException(ba))+"]",0);
_sf = parent.xui.Msgbox2Async(ba,BA.ObjectToCharSequence(Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result",ba,this,_sf);
this.state = 15;
return;

case 14:
this.state = -1;
this.catchState = 0;
// This state is reached both after a successful copy and after the error dialog closes, so addItem
// always runs.
parent.mainPage.processor.addItem(-999,parent.mainPage.collectionIndex,parent.mainPage.selectedItemRow,_selectedpicfilename,0,_selectedpicfilenameandpath,"yes","","","","","","","","","","",0L,0L,0L,0L,999.0,0.0,0.0,0.0);
// currentIndex is read after addItem and is set to the list size at that point.
parent.currentIndex = parent.objectListValues.getSize();
parent.picRotated = true;
parent._b4xpage_appear();
break;

case 15:
this.state = 14;
this.result = (Integer) result[0];
break;

default:
break;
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

}
