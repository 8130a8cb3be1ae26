package net.caltavel.caltaVelCP;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;
import b4a.example3.customlistview;

import java.io.OutputStream;

public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public Common __c = null;
	public b4xmainpage mainPage = null;
	public B4XViewWrapper _button_switch = null;
	public boolean decimalEditing = false;
	public boolean appearRunning = false;
	public customlistview _customlistview_fields = null;
	public List ddlLabels = null;
	public List decimalCaptions = null;
	public List dateCaptions = null;
	public List contentChooser2 = null;
	public astabmenu _astabmenu1 = null;
	public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
	public List itemListValues = null;
	public int currentIndex = 0;
	public b4xfloattextfield _b4xfloattextfieldstoredpathcaption = null;
	public b4xfloattextfield _b4xfloattextfieldorigpathcaption = null;
	public b4xfloattextfield _b4xfloattextfieldstoredpath = null;
	public b4xfloattextfield _b4xfloattextfieldoriginalpath = null;
	public b4ximageview _b4ximageview1 = null;
	public B4XViewWrapper _button_pic_remove = null;
	public boolean picRotated = false;
	public B4XViewWrapper _button_pic_rotate = null;
	public int picIndex = 0;

	/**
	 * Resumable state machine for B4XPage_Appear: clears the page, reloads the item's values
	 * and refreshes the picture panel.
	 */
	public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
		itempicsscrollpage parent;

		public ResumableSub_B4XPage_Appear(itempicsscrollpage parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;

					// Runs first. After a 100 ms sleep it resumes in state 12, so the state
					// numbers do not follow execution order: 0, 12, 1, 3 or 5, 6, 8 or 10, 11, 13.
					case 0:
						this.state = 1;
						parent._astabmenu1.selectTab(parent.mainPage.processor.tabIndex, false, false);
						parent._button_switch.setText(BA.ObjectToCharSequence("Switch to Meta Data"));
						parent.picIndex = 20;
						// Stays true from here until state 13, which runs only after
						// refreshPicPanel and one more zero-length sleep have completed.
						parent.appearRunning = true;
						parent._b4xfloattextfieldstoredpathcaption.setText("");
						parent._b4xfloattextfieldstoredpathcaption._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldstoredpath._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldorigpathcaption.setText("");
						parent._b4xfloattextfieldorigpathcaption._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldoriginalpath._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldstoredpath.setText("");
						parent._b4xfloattextfieldoriginalpath.setText("");
						parent._b4ximageview1.clear();
						Common.Sleep(ba, this, 100);
						this.state = 12;
						return;

					case 1:
						this.state = 6;
						// The remove and rotate buttons are shown and enabled only when the reload
						// returned at least one value.
						if (parent.itemListValues.getSize() > 0) {
							this.state = 3;
						}
						else {
							this.state = 5;
						}
						continue;

					case 3:
						this.state = 6;
						parent._button_pic_remove.setEnabled(true);
						parent._button_pic_rotate.setEnabled(true);
						parent._button_pic_remove.setVisible(true);
						parent._button_pic_rotate.setVisible(true);
						continue;

					case 5:
						this.state = 6;
						parent._button_pic_remove.setEnabled(false);
						parent._button_pic_rotate.setEnabled(false);
						parent._button_pic_remove.setVisible(false);
						parent._button_pic_rotate.setVisible(false);
						continue;

					// After a rotation the current picture index is kept and only the flag is
					// reset. Any other appearance starts again at index 0.
					case 6:
						this.state = 11;
						if (parent.picRotated) {
							this.state = 8;
						}
						else {
							this.state = 10;
						}
						continue;

					case 8:
						this.state = 11;
						parent.picRotated = false;
						continue;

					case 10:
						this.state = 11;
						parent.currentIndex = 0;
						continue;

					case 11:
						this.state = -1;
						parent.refreshPicPanel();
						parent.decimalEditing = false;
						// Yields once before appearRunning is reset, so work that refreshPicPanel
						// queued on the UI thread runs while the flag is still true.
						Common.Sleep(ba, this, 0);
						this.state = 13;
						return;

					// Runs after the 100 ms pause, so the cleared fields and image have a chance
					// to render before the lists are emptied and refilled.
					case 12:
						this.state = 1;
						parent._customlistview_fields._clear();
						parent.itemListValues.Clear();
						parent.ddlLabels.Clear();
						parent.decimalCaptions.Clear();
						parent.dateCaptions.Clear();
						parent.contentChooser2.Clear();
						parent._b4xfloattextfielditemlistvalue.setText(parent.mainPage.selectedItemKey);
						parent._b4xfloattextfielditemlistvalue._gettextfield().setEnabled(false);
						parent.ensureTextCaptions();
						parent.ensureItemCaption();
						parent.ensureDateCaption();
						parent.ensureNoteCaption();
						// Replaces the list that was just cleared, so everything later in this sub
						// works on the freshly loaded values.
						parent.itemListValues = parent.mainPage.processor.loadItems(parent.mainPage.collectionIndex, parent.mainPage.selectedItemRow);
						continue;

					case 13:
						this.state = -1;
						parent.appearRunning = false;
						continue;

					default:
						continue;
				}
			}
		}
	}

	/**
	 * Resumable state machine that copies an image stream into the device gallery,
	 * through MediaStore on SDK 29+ or into Pictures/ plus a media scan on older devices.
	 */
	public static class ResumableSub_AddBitmapToGallery extends BA.ResumableSub {
		public ResumableSub_AddBitmapToGallery(itempicsscrollpage parent, File.InputStreamWrapper _in, String _targetname, String _mimetype) {
			this.parent = parent;
			this._in = _in;
			this._targetname = _targetname;
			this._mimetype = _mimetype;
		}
		itempicsscrollpage parent;
		File.InputStreamWrapper _in;
		String _targetname;
		String _mimetype;
		Phone _p = null;
		JavaObject _ctxt = null;
		ContentResolverWrapper _cr = null;
		ContentResolverWrapper.ContentValuesWrapper _values = null;
		JavaObject _mediastoreimagesmedia = null;
		ContentResolverWrapper.UriWrapper _external_content_uri = null;
		JavaObject _imageuri = null;
		File.OutputStreamWrapper _out = null;
		RuntimePermissions _rp = null;
		String _permission = "";
		boolean _result = false;
		String _filepath = "";
		JavaObject _mediascannerconnection = null;
		Object _interface = null;
		String _methodname = "";
		Object[] _args = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {

while (true) {
    try {
        switch (state) {
            case -1:
                return;

            case 0:
                this.state = 1;
                this._p = new Phone();
                this._ctxt = new JavaObject();
                this._ctxt.InitializeContext(ba);
                continue;

            case 1:
                this.state = 22;
                // SDK 29 and newer write through MediaStore without a storage permission. Older
                // devices need WRITE_EXTERNAL_STORAGE and a file path.
                if (this._p.getSdkVersion() >= 29) {
                    this.state = 3;
                }
                else {
                    this.state = 11;
                }
                continue;

            // Delete and Insert run with catchState 0, so a failure here is rethrown rather than
            // logged.
            case 3:
                this.state = 4;
                this._cr = new ContentResolverWrapper();
                this._cr.Initialize("cr");
                this._values = new ContentResolverWrapper.ContentValuesWrapper();
                this._values.Initialize();
                this._values.PutString("_display_name", _targetname);
                this._values.PutString("mime_type", _mimetype);
                this._mediastoreimagesmedia = new JavaObject();
                this._mediastoreimagesmedia.InitializeStatic("android.provider.MediaStore.Images$Media");
                this._external_content_uri = new ContentResolverWrapper.UriWrapper();
                this._external_content_uri = (ContentResolverWrapper.UriWrapper) AbsObjectWrapper.ConvertToWrapper(new ContentResolverWrapper.UriWrapper(), (Uri) (this._mediastoreimagesmedia.GetField("EXTERNAL_CONTENT_URI")));
                // Removes earlier gallery entries with the same display name, so saving the same
                // target name repeatedly leaves only one entry.
                this._cr.Delete(this._external_content_uri.getObject(), "_display_name = ?", new String[]{_targetname});
                this._imageuri = new JavaObject();
                this._imageuri = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this._cr.Insert(_external_content_uri, _values.getObject()).getObject());
                continue;

            case 4:
                this.state = 9;
                this.catchState = 8;
                this.state = 6;
                continue;

            // A failure while opening or copying the output stream goes to state 8 and is only
            // logged. The sub still ends normally.
            case 6:
                this.state = 9;
                this.catchState = 8;
                this._out = new File.OutputStreamWrapper();
                this._out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), (OutputStream) (this._ctxt.RunMethodJO("getContentResolver", (Object[]) Common.Null).RunMethod("openOutputStream", new Object[]{this._imageuri.getObject()})));
                Common.File.Copy2(_in.getObject(), _out.getObject());
                this._out.Close();
                continue;

            case 8:
                this.state = 9;
                this.catchState = 0;
                Common.LogImpl("120709400", BA.ObjectToString(Common.LastException(ba)), 0);
                continue;

            case 9:
                this.state = 22;
                this.catchState = 0;
                continue;

            case 11:
                this.state = 12;
                this._rp = new RuntimePermissions();
                this._rp.CheckAndRequest(ba, "android.permission.WRITE_EXTERNAL_STORAGE");
                // Suspends until the page's permission result arrives. Execution resumes in state
                // 23, which stores the permission and result before moving on to state 12.
                Common.WaitFor("b4xpage_permissionresult", ba, this, null);
                this.state = 23;
                return;

            case 12:
                this.state = 21;
                // When permission is denied, nothing is written and the sub ends through states 21
                // and 22.
                if (_result) {
                    this.state = 14;
                }
                continue;

            case 14:
                this.state = 15;
                continue;

            case 15:
                this.state = 20;
                this.catchState = 19;
                this.state = 17;
                continue;

            case 17:
                this.state = 20;
                this.catchState = 19;
                this._out = new File.OutputStreamWrapper();
                // Append is false, so an existing file with the same name under Pictures/ is
                // overwritten.
                this._out = Common.File.OpenOutput(Common.File.getDirRootExternal(), "Pictures/" + _targetname, false);
                Common.File.Copy2(_in.getObject(), _out.getObject());
                this._out.Close();
                _filepath = Common.File.Combine(Common.File.getDirRootExternal(), "Pictures/" + _targetname);
                this._mediascannerconnection = new JavaObject();
                this._mediascannerconnection.InitializeStatic("android.media.MediaScannerConnection");
                // The listener raises ScanCompleted, which the WaitFor below receives as
                // scancompleted_event.
                this._interface = this._mediascannerconnection.CreateEventFromUI(ba, "android.media.MediaScannerConnection.OnScanCompletedListener", "ScanCompleted", Common.Null);
                this._mediascannerconnection.RunMethod("scanFile", new Object[]{this._ctxt.getObject(), new String[]{_filepath}, new String[]{_mimetype}, _interface});
                // Resumes in state 24 once the scan finishes. If the write throws before this
                // point, state 19 logs the exception instead.
                Common.WaitFor("scancompleted_event", ba, this, null);
                this.state = 24;
                return;

            case 19:
                this.state = 20;
                this.catchState = 0;
                Common.LogImpl("120709424", BA.ObjectToString(Common.LastException(ba)), 0);
                continue;

            case 20:
                this.state = 21;
                this.catchState = 0;
                continue;

            case 21:
                this.state = 22;
                continue;

            case 22:
                this.state = -1;
                continue;

            case 23:
                this.state = 12;
                _permission = (String) result[0];
                _result = (Boolean) result[1];
                continue;

            case 24:
                this.state = 20;
                _methodname = (String) result[0];
                _args = (Object[]) result[1];
                // For OnScanCompletedListener, the first argument is the scanned path and the
                // second is the resulting content Uri.
                Common.LogImpl("120709420", BA.ObjectToString(_args[0]), 0);
                Common.LogImpl("120709421", BA.ObjectToString(_args[1]), 0);
                continue;

            default:
                continue;
        }
    }
    catch (Exception e) {
        // A catchState of 0 means no protected region is active, so the exception propagates to
        // the caller. Otherwise execution jumps to the matching handler state.
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        ba.setLastException(e);
    }
}
		}
	}

}
