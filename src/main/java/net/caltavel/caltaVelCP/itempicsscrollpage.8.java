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

/**
 * Page that shows one picture at a time from itemListValues, lets the user rotate it and writes
 * the rotated picture back to the same file.
 */
public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {

	public Common __c = null;
	public B4XViewWrapper.XUI xui = null;
	public b4xmainpage mainPage = null;
	/**
	 * Set by displayCurrentPicAndContent together with cameraFileName; rotating overwrites the
	 * file these two name.
	 */
	public String cameraFilePath = "";
	public String cameraFileName = "";
	public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
	public List itemListValues = null;
	/**
	 * Zero-based index into itemListValues; only the upper bound is clamped before use.
	 */
	public int currentIndex = 0;
	public b4xfloattextfield _b4xfloattextfieldstoredpathcaption = null;
	public b4xfloattextfield _b4xfloattextfieldstoredpath = null;
	public b4ximageview _b4ximageview1 = null;
	public b4xplusminus _b4xplusminus1 = null;
	public b4xfloattextfield _b4xfloattext_pic_x_of_y = null;
	public B4XViewWrapper _button_print_page = null;

	public static class ResumableSub_Button_Pic_Rotate_Click extends BA.ResumableSub {
		public ResumableSub_Button_Pic_Rotate_Click(itempicsscrollpage parent) {
			this.parent = parent;
		}
		itempicsscrollpage parent;
		B4XViewWrapper.B4XBitmapWrapper bitmap = null;
		File.OutputStreamWrapper output = null;

		@Override
		public void resume(BA ba, Object[] results) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							bitmap = new B4XViewWrapper.B4XBitmapWrapper();
							bitmap = parent._b4ximageview1.getBitmap();
							// The rotation is done before the try state, so a failure reading or
							// rotating the bitmap is not caught here and is rethrown to the
							// caller.
							parent._b4ximageview1.setBitmap(bitmap.Rotate((int) (parent._b4ximageview1.imageView.getRotation() + 90.0F)));
							continue;
						case 1:
							this.state = 6;
							// try
							this.catchState = 5;
							this.state = 3;
							continue;
						case 3:
							this.state = 6;
							this.catchState = 5;
							// write the rotated picture back to its stored file
							output = new File.OutputStreamWrapper();
							// Passing false overwrites the stored file instead of appending to it.
							output = File.OpenOutput(parent.cameraFileName, parent.cameraFilePath, false);
							// PNG is lossless, so the quality value of 100 has no effect.
							parent._b4ximageview1.getBitmap().WriteToStream(output.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
							output.Close();
							continue;
						case 5:
							// catch
							this.state = 6;
							this.catchState = 0;
							Common.LogImpl("121102611", BA.ObjectToString(Common.LastException(ba)), 0);
							continue;
						// Reached on success and after a logged failure alike; Sleep(0) lets
						// queued work run before the sub ends.
						case 6:
							this.state = -1;
							this.catchState = 0;
							Common.Sleep(ba, this, 0);
							this.state = 7;
							return;
						case 7:
							this.state = -1;
							continue;
						default:
							continue;
					}
				} catch (Exception e) {
					// catchState 0 means no try block is active, so the error goes to the caller;
					// otherwise the matching catch state runs and LastException returns this
					// error.
					if (catchState == 0) {
						throw e;
					}
					this.state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}


	public static class ResumableSub_Button_Print_Page_Click extends BA.ResumableSub {
		public ResumableSub_Button_Print_Page_Click(itempicsscrollpage parent) {
			this.parent = parent;
		}
		itempicsscrollpage parent;

		Object msgboxFuture = null;
		int result = 0;

		@Override
		public void resume(BA ba, Object[] results) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							continue;
						case 1:
							this.state = 6;
							// try
							this.catchState = 5;
							this.state = 3;
							continue;
						case 3:
							this.state = 6;
							this.catchState = 5;
							// The caption is the current tab label, ": " and the item value, e.g.
							// "Front: 12".
							parent.mainPage.processor.setButtonCaption(parent._button_print_page, parent.mainPage.collectionIndex, parent.mainPage.selectedItemRow, parent.mainPage.currentTab, BA.ObjectToString(parent.mainPage.tabLabels.Get(parent.mainPage.currentTab)) + ": " + parent._b4xfloattextfielditemlistvalue.getText());
							continue;
						case 5:
							// catch
							this.state = 6;
							this.catchState = 0;
							// Any failure in setting the caption is shown to the user, and the sub
							// ends only after the box is dismissed.
							msgboxFuture = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence(Common.LastException(ba).getObject()), BA.ObjectToCharSequence("Error"), "OK", "", "", (CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (Common.Null))));
							Common.WaitFor("msgbox_result", ba, this, msgboxFuture);
							this.state = 7;
							return;
						case 6:
							this.state = -1;
							this.catchState = 0;
							continue;
						case 7:
							this.state = 6;
							result = (Integer) results[0];
							continue;
						default:
							continue;
					}
				} catch (Exception e) {
					if (catchState == 0) {
						throw e;
					}
					this.state = catchState;
					ba.setLastException(e);
				}
			}
		}
	}


	public static class ResumableSub_displayCurrentPicAndContent extends BA.ResumableSub {
		public ResumableSub_displayCurrentPicAndContent(itempicsscrollpage parent) {
			this.parent = parent;
		}
		itempicsscrollpage parent;

		Object msgboxFuture = null;
		int result = 0;

		@Override
		public void resume(BA ba, Object[] results) throws Exception {

			while (true) {
				try {
					switch (state) {
						case -1:
							return;
						case 0:
							this.state = 1;
							// Reset first so an empty list is left showing "0 of 0"; with no items
							// nothing is loaded and refreshFields is not called.
							parent._b4xfloattext_pic_x_of_y.setText("0 of 0");
							parent._b4xfloattext_pic_x_of_y._gettextfield().setEnabled(Common.False);
							continue;
						case 1:
							this.state = 22;
							if (parent.itemListValues.getSize() > 0) { this.state = 3; }
							continue;
						case 3:
							this.state = 4;
							continue;
						case 4:
							// keep the current index inside the list
							this.state = 9;
							if (Common.Not(parent.currentIndex < parent.itemListValues.getSize())) { this.state = 6; }
							continue;
						case 6:
							this.state = 9;
							// An index past the end moves to the last item, e.g. index 5 with 3
							// items becomes 2.
							parent.currentIndex = parent.itemListValues.getSize() - 1;
							continue;
						case 9:
							this.state = 10;
							continue;
						case 10:
							this.state = 21;
							// outer try
							this.catchState = 20;
							this.state = 12;
							continue;
						case 12:
							this.state = 13;
							this.catchState = 20;
							//page from itemListValues
							parent.mainPage.pageMap = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (parent.itemListValues.Get(parent.currentIndex))));
							parent.cameraFilePath = parent.mainPage.processor.pathHelper.resolvePath(BA.ObjectToString(parent.mainPage.pageMap.Get("picPath")));
							// Shown one-based: index 2 of 3 items reads "3 of 3".
							parent._b4xfloattext_pic_x_of_y.setText(BA.NumberToString(parent.currentIndex + 1) + " of " + BA.NumberToString(parent.itemListValues.getSize()));
							parent._b4xfloattextfieldstoredpathcaption.setText("Picture Path");
							parent._b4xfloattextfieldstoredpathcaption._gettextfield().setEnabled(Common.False);
							continue;
						case 13:
							this.state = 18;
							// inner try: loading the picture
							this.catchState = 17;
							this.state = 15;
							continue;
						case 15:
							this.state = 18;
							this.catchState = 17;
							// The file name depends only on mainPage.selectedItemRow; only the
							// directory comes from the current page.
							parent.cameraFileName = parent.mainPage.processor.pathHelper.buildFileName(BA.NumberToString(parent.mainPage.selectedItemRow));
							parent._b4ximageview1.load(parent.cameraFileName, parent.cameraFilePath);
							parent._b4xfloattextfieldstoredpath.setText(anywheresoftware.b4a.keywords.Common.File.Combine(parent.cameraFileName, parent.cameraFilePath));
							continue;
						case 17:
							this.state = 18;
							this.catchState = 20;
							Common.LogImpl("117104931", "Error in B4XImageView1.Load, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
							msgboxFuture = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence(Common.LastException(ba).getObject()), BA.ObjectToCharSequence("Error"), "OK", "", "", (CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (Common.Null))));
							Common.WaitFor("msgbox_result", ba, this, msgboxFuture);
							// After the message is dismissed, state 18 still runs, so the scale
							// types and fields are set even when the picture failed to load.
							this.state = 23;
							return;
						case 18:
							this.state = 21;
							this.catchState = 20;
							// scale types offered by the plus/minus control
							parent._b4xplusminus1.setItems(Common.ArrayToList(new Object[]{(Object) ("FIT"), (Object) ("FILL"), (Object) ("FILL_NO_DISTORTIONS"), (Object) ("FILL_WIDTH"), (Object) ("FILL_HEIGHT"), (Object) ("NONE")}));
							// The scale type goes back to FIT each time a picture is shown.
							parent._b4xplusminus1.setValue("FIT");
							parent._b4ximageview1.setScaleType(BA.ObjectToString(parent._b4xplusminus1.getValue()));
							parent.refreshFields();
							continue;
						case 20:
							this.state = 21;
							this.catchState = 0;
							Common.LogImpl("117104949", "Error in B4XPage_Appear error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
							msgboxFuture = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence(Common.LastException(ba).getObject()), BA.ObjectToCharSequence("Error"), "OK", "", "", (CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (Common.Null))));
							Common.WaitFor("msgbox_result", ba, this, msgboxFuture);
							// An outer failure skips state 18, leaving the scale type and fields
							// as they were.
							this.state = 24;
							return;
						case 21:
							this.state = 22;
							this.catchState = 0;
							continue;
						case 22:
							this.state = -1;
							continue;
						case 23:
							this.state = 18;
							result = (Integer) results[0];
							continue;
						case 24:
							this.state = 21;
							result = (Integer) results[0];
							continue;
						default:
							continue;
					}
				} catch (Exception e) {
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
