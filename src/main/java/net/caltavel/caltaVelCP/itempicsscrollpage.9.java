package net.caltavel.caltaVelCP;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Page class for an item's pictures, with one resumable handler each for removing a picture,
 * picking one from the gallery and taking one with the camera.
 */
public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

    public b4xfloattextfield _b4xfloattextfieldstoredpath = null;
    public b4xfloattextfield _b4xfloattextfieldoriginalpath = null;
    public b4ximageview _b4ximageview1 = null;

    /**
     * State machine for the remove button: each call to resume runs states until a return that
     * waits, and state -1 ends the sub.
     */
    public static class ResumableSub_Button_Pic_Remove_Click extends BA.ResumableSub {
        public ResumableSub_Button_Pic_Remove_Click(itempicsscrollpage parent) {
            this.parent = parent;
        }
        itempicsscrollpage parent;
        Object _sf = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                // Ask for confirmation before deleting the current picture
                _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, BA.ObjectToCharSequence("Remove current picture?"),
                        BA.ObjectToCharSequence("Delete Picture?"), "Yes", "", "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                // Returns after registering the wait; the dialog result resumes this sub in state
                // 5 with the button code in result[0].
                Common.WaitFor("msgbox_result", ba, this, _sf);
                this.state = 5;
                return;

            case 5:
                this.state = 1;
                _result = (Integer) result[0];
                break;

            case 1:
                this.state = 4;
                // -1 is the positive dialog response ("Yes")
                if (_result == -1) {
                    this.state = 3;
                }
                break;

            case 3:
                this.state = 4;
                // The picture is deleted before the page's appear handler runs again, so the
                // refreshed page no longer shows it.
                parent._mainpage.processor.deletePicture(parent._mainpage.collectionIndex,
                        parent._mainpage.selectedItemRow,
                        (int) BA.ObjectToNumber(parent._mainpage.currentPicture.Get("pictureId")));
                parent._b4xfloattextfieldstoredpath._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2("");
                parent._b4xfloattextfieldoriginalpath._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2("");
                parent._b4xpage_appear();
                break;

            case 4:
                this.state = -1;
                break;
            }
        }
        }
    }

    public static class ResumableSub_Button_Gallery_Click extends BA.ResumableSub {
        public ResumableSub_Button_Gallery_Click(itempicsscrollpage parent) {
            this.parent = parent;
        }
        itempicsscrollpage parent;
        boolean _success = false;
        anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper _bmp = null;
        String _picname = "";
        String _picdir = "";
        anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;
        String _picpath = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            try {
            switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                // The picked image is requested at the image view's current width and height.
                parent.requestGalleryImage(parent._b4ximageview1._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1.getWidth(),parent._b4ximageview1._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1.getHeight());
                // Resumes in state 14 with result[0] as the success flag and result[1] as the
                // bitmap.
                anywheresoftware.b4a.keywords.Common.WaitFor("image_available", ba, this, null);
                this.state = 14;
                return;
            case 14:
                this.state = 1;
                _success = (Boolean) result[0];
                _bmp = (anywheresoftware.b4a.objects.B4XViewWrapper.B4XBitmapWrapper) result[1];
                break;

            case 1:
                this.state = 13;
                // On failure or cancel the bitmap is never read and the sub jumps straight to its
                // end.
                if ((_success)) { 
                    this.state = 3;
                }
                break;

            case 3:
                this.state = 4;
                // For collectionIndex 2 and selectedItemRow 7 the name is "2_7_" plus the tag from
                // buildPictureTag(5) plus ".png", stored in the folder named "7" under
                // picturesDir.
                _picname = BA.NumberToString(parent._mainpage.collectionIndex)+"_"+BA.NumberToString(parent._mainpage.selectedItemRow)+"_"+parent._mainpage.processor.paths.buildPictureTag(5)+".png";
                _picdir = anywheresoftware.b4a.keywords.Common.File.Combine(parent._mainpage.processor.paths.picturesDir,BA.NumberToString(parent._mainpage.selectedItemRow));
                break;

            case 4:
                this.state = 7;
                // The row folder is created only when missing, so existing pictures for the row
                // stay in place.
                if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._mainpage.processor.paths.picturesDir,BA.NumberToString(parent._mainpage.selectedItemRow))==anywheresoftware.b4a.keywords.Common.False) { 
                this.state = 6;
                }
                break;

            case 6:
                this.state = 7;
                anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._mainpage.processor.paths.picturesDir,BA.NumberToString(parent._mainpage.selectedItemRow));
                break;

            case 7:
                // Enter the try block that writes the picture
                this.state = 12;
                // Any exception thrown while the state is 9 is caught below and routed to state 11
                // instead of ending the sub.
                this.catchState = 11;
                this.state = 9;
                break;

            case 9:
                this.state = 12;
                this.catchState = 11;
                _out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
                _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_picdir,_picname,anywheresoftware.b4a.keywords.Common.False);
                // Quality 100 is passed with PNG output.
                _bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
                _out.Close();
                break;

            case 11:
                this.state = 12;
                // Clearing catchState makes later exceptions propagate out of resume.
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.LogImpl("120774953",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
                break;

            // Reached after a successful write and after the catch branch logs, so the sleep and
            // the path update run in both cases.
            case 12:
                this.state = 13;
                this.catchState = 0;
                // Waits 250 ms before the saved file is used; the sub resumes in state 15.
                anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (250));
                this.state = 15;
                return;
            case 15:
                this.state = 13;
                _picpath = anywheresoftware.b4a.keywords.Common.File.Combine(_picdir,_picname);
                parent.setPicturePath(_picpath);
                break;

            case 13:
                this.state = -1;
                break;
            }
            } catch (Exception e) {
                // With no active try region the exception leaves resume; otherwise it is stored
                // for LastException and the sub continues in the catch state.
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
     * Same flow as the gallery handler, plus an export of the saved file before its path is
     * recorded.
     */
    public static class ResumableSub_Button_Camera_Click extends BA.ResumableSub {
        public ResumableSub_Button_Camera_Click(itempicsscrollpage parent) {
            this.parent = parent;
        }
        itempicsscrollpage parent;
        boolean _success = false;
        B4XViewWrapper.B4XBitmapWrapper _bmp = null;
        String _picname = "";
        String _picdir = "";
        File.OutputStreamWrapper _out = null;
        String _picpath = "";

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

        while (true) {
            try {
            switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                // The camera image is requested at the image view's current width and height.
                parent.requestCameraImage(parent._b4ximageview1._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1.getWidth(),
                        parent._b4ximageview1._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1.getHeight());
                Common.WaitFor("image_available", ba, this, null);
                this.state = 14;
                return;
            case 14:
                this.state = 1;
                _success = (Boolean) result[0];
                _bmp = (B4XViewWrapper.B4XBitmapWrapper) result[1];
                break;

            case 1:
                this.state = 13;
                if (_success) {
                    this.state = 3;
                }
                break;

            case 3:
                this.state = 4;
                _picname = BA.NumberToString(parent._mainpage.collectionIndex) + "_"
                        + BA.NumberToString(parent._mainpage.selectedItemRow) + "_"
                        + parent._mainpage.processor.paths.buildPictureTag(5) + ".png";
                _picdir = File.Combine(parent._mainpage.processor.paths.picturesDir,
                        BA.NumberToString(parent._mainpage.selectedItemRow));
                break;

            case 4:
                this.state = 7;
                // The row folder is created only when missing, so existing pictures for the row
                // stay in place.
                if (!File.Exists(parent._mainpage.processor.paths.picturesDir,
                        BA.NumberToString(parent._mainpage.selectedItemRow))) {
                    this.state = 6;
                }
                break;

            case 6:
                this.state = 7;
                File.MakeDir(parent._mainpage.processor.paths.picturesDir,
                        BA.NumberToString(parent._mainpage.selectedItemRow));
                break;

            case 7:
                // Enter the try block that writes the picture
                this.state = 12;
                // Any exception thrown while the state is 9 is caught below and routed to state 11
                // instead of ending the sub.
                this.catchState = 11;
                this.state = 9;
                break;

            case 9:
                this.state = 12;
                this.catchState = 11;
                _out = new File.OutputStreamWrapper();
                _out = File.OpenOutput(_picdir, _picname, false);
                _bmp.WriteToStream(_out.getObject(), 100,
                        BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
                _out.Close();
                break;

            case 11:
                this.state = 12;
                this.catchState = 0;
                Common.LogImpl("120643870", BA.ObjectToString(Common.LastException(ba)), 0);
                break;

            // Reached after a successful write and after the catch branch logs, so the sleep and
            // the export run in both cases.
            case 12:
                this.state = 13;
                this.catchState = 0;
                Common.Sleep(ba, this, 250);
                this.state = 15;
                return;
            case 15:
                this.state = 13;
                // Hand a copy of the saved picture on as a PNG
                parent.exportImage(File.OpenInput(_picdir, _picname), _picname, "image/png");
                // A second 250 ms wait follows the export before the picture path is set in state
                // 16.
                Common.Sleep(ba, this, 250);
                this.state = 16;
                return;
            case 16:
                this.state = 13;
                _picpath = File.Combine(_picdir, _picname);
                parent.setPicturePath(_picpath);
                break;

            case 13:
                this.state = -1;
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
    public anywheresoftware.b4a.keywords.Common __c = null;
    public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    public b4xmainpage _mainpage = null;

}
