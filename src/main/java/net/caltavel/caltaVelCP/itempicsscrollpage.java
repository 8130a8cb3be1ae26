/*
 * Shows the pictures stored for one selected item and edits each picture's text, decimal, date and
 * note values. B4XPage_Appear reloads the captions and picture list into itemListValues;
 * _showcurrentitem makes the entry at currentIndex the main page's pageMap, loads its image and
 * rebuilds the field rows. Edits go through mainPage.processor and are mirrored into pageMap.
 * Text-changed handlers record a pending value; focus loss, Enter or a tab click writes it, with
 * paired flags stopping a double write. Dialog, camera, chooser and gallery steps run as resumable
 * state machines that return at each wait.
 */
package net.caltavel.caltaVelCP;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.jpegutils.ExifUtils;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ContentResolverWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;

// Page that shows the pictures of an item: the page lifecycle and the handlers for its
// buttons, tabs and input fields. The following members are declared in other parts of
// this class and are used by the code here:
//   public String refreshFields() throws Exception
//   public String _resizelistview(customlistview listView, int height, int offset) throws Exception
//   public void _savedatefield(b4xfloattextfield field) throws Exception
//   public void _writenewdecimaltodatabase(b4xfloattextfield decimalField) throws Exception
//   public static class ResumableSub_Button_Camera_Click extends BA.ResumableSub
//   public static class ResumableSub_btnDate_Click extends BA.ResumableSub
//   public static class ResumableSub_B4XPage_Created extends BA.ResumableSub
//   public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub
//   public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub
//   public static class ResumableSub_AddBitmapToGallery extends BA.ResumableSub
public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub table shared by every instance of the class. The first innerInitialize call loads it
     * from the class and stores it here, and later instances hand it to their new BA.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xmainpage _mainpage = null;
    public String _picturedir = "";
    public String _picturefilename = "";
    public Phone.ContentChooser _contentchooser = null;
    public String _tempfilename = "";
    public fileprovider _provider = null;
    /**
     * Listener object created by _startactivityforresult for the activity result, kept here while
     * the camera intent is running.
     */
    public Object _ion = null;
    public B4XViewWrapper _button_camera = null;
    public B4XViewWrapper _button_switch = null;
    public b4xdrawer _drawer = null;
    public boolean _pageready = false;
    /**
     * Last text typed into a note field. _textareanote_textchanged sets it, and the focus-lost and
     * tab-click paths write it to the picture's NOTE column.
     */
    public String _notetext = "";
    // -----------------------------
    // Fields that currently have the focus
    // -----------------------------
    public b4xfloattextfield _activedecimalfield = null;
    public b4xfloattextfield _activedatefield = null;
    public b4xfloattextfield _activenotefield = null;
    public boolean _fieldschanged = false;
    /**
     * List position saved by most field handlers; the date button jumps back to it before opening
     * the picker.
     */
    public int _firstvisibleindex = 0;
    public customlistview _customlistview_fields = null;
    public int _fieldcount = 0;
    public b4xfloattextfield _b4xfloattextfieldcaption = null;
    public b4xcombobox _b4xcombobox_data = null;
    public B4XViewWrapper _button_clear_value = null;
    public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
    public b4xfloattextfield _textfield_decimal = null;
    /**
     * Set by typing in a decimal field and cleared when a decimal field gains focus. Enter and
     * focus loss write the value only while it is set.
     */
    public boolean _decimalchanged = false;
    /**
     * Last typed decimal text. The write sub reads this rather than the field, and replaces an
     * empty value with 0 before validating it.
     */
    public String _decimaltext = "";
    public boolean _enterpressed = false;
    public boolean _decimalhandled = false;
    // -----------------------------
    // Date picker members
    // -----------------------------
    public b4xfloattextfield _b4xfloatdatefieldcaption = null;
    public swiftbutton _btndate = null;
    public b4xdialog _dialog = null;
    public b4xdatetemplate _datetemplate = null;
    public b4xfloattextfield _textfield_date = null;
    public B4XViewWrapper _button_date_clear_value = null;
    // Set while a date field has been edited and not yet written.
    public boolean _datechanged = false;
    public boolean _datehandled = false;
    public boolean _datepickeropen = false;
    /**
     * Last typed date text. Every date parse on this page reads this value, whichever field
     * triggered the parse.
     */
    public String _datetext = "";
    public b4xfloattextfield _b4xfloatnotefieldcaption = null;
    public b4xfloattextfield _textareanote = null;
    public List _fieldnames = null;
    public List _fieldtypes = null;
    public List _fieldcaptions = null;
    public List _ddlvalues = null;
    public String _addtoddl_text_value = "";
    public b4xcombobox _activecombobox = null;
    public astabmenu _astabmenu1 = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    // -----------------------------
    // Picture fields controls
    // -----------------------------
    public List _picturelist = null;
    public int _pictureindex = 0;
    public b4xfloattextfield _b4xfloattextfieldstoredpathcaption = null;
    public b4xfloattextfield _b4xfloattextfieldorigpathcaption = null;
    public b4xfloattextfield _b4xfloattextfieldstoredpath = null;
    public b4xfloattextfield _b4xfloattextfieldoriginalpath = null;
    public b4ximageview _b4ximageview1 = null;
    public b4xplusminus _b4xplusminus1 = null;
    public B4XViewWrapper _button_pic_remove = null;
    public B4XViewWrapper _button_pic_prev = null;
    public b4xfloattextfield _b4xfloattext_pic_x_of_y = null;
    public B4XViewWrapper _button_pic_next = null;
    public boolean _rotated = false;
    public B4XViewWrapper _button_editddl = null;
    public B4XViewWrapper _button_addtoddl = null;
    public B4XViewWrapper _button_print_page = null;
    public B4XViewWrapper _button_pic_rotate = null;
    public int _screenwidth = 0;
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
     * Set in _initialize to the same MainPage instance as _mainpage, so the two names are
     * interchangeable in the handlers below.
     */
    public b4xmainpage mainPage = null;
    public b4xdrawer drawer = null;
    public int firstVisibleIndex = 0;
    /**
     * Text captions for the current collection. Index 0 is the original-path caption shown in the
     * fixed field; the caption at index n labels combo box number n+1.
     */
    public List ddlLabels = null;
    /**
     * One map per picture of the selected item, reloaded from the processor on every
     * B4XPage_Appear. currentIndex picks the entry that is shown and made the main page's pageMap.
     */
    public List itemListValues = null;
    public int currentIndex = 0;
    public B4XViewWrapper _pageview = null;
    public String _selecteddir = "";
    public String _selectedfilename = "";
    public String _tempimagefilename = "";
    public fileprovider _fileprovider = null;
    public Object _permissioneventhandler = null;
    public boolean _capturenewpic = false;
    public String _picturefile = "";
    public b4xfloattextfield _decimalparser = null;
    public b4xfloattextfield _dateparser = null;
    public b4xfloattextfield _noteparser = null;
    /**
     * Set by B4XPage_Appear while it refills the page, so the text-changed handlers do not mistake
     * the values it writes into the fields for user edits.
     */
    public boolean _appearrunning = false;
    public int _topmostlistruleindex = 0;
    public int _dynamicrowheight = 0;
    public boolean _decimalfocused = false;
    public boolean _decimalvalid = false;
    public b4xdialog _datedialog = null;
    public boolean _datefocused = false;
    public boolean _notefocused = false;
    public List _items = null;
    public List _ddlitems = null;
    public List _ddlkeys = null;
    public b4xcombobox _b4xcombobox_ddl = null;
    public boolean _picturesloaded = false;
    public Phone.ContentChooser contentChooser = null;
    /**
     * Running row number shared by the four populate passes. The text pass resets it, so row
     * numbers stay consecutive across field types.
     */
    public int itemCounter = 0;
    /**
     * Decimal and date captions, one entry per field number. Note captions are kept in
     * contentChooser2, which populateCustomListViewNoteFields reads.
     */
    public List decimalCaptions = null;
    public List dateCaptions = null;
    public List contentChooser2 = null;
    /**
     * Extra pixels added to each row's height when the populate passes size the row panels.
     */
    public int rowPadding = 0;
    public boolean _notechanged = false;
    public b4xfloattextfield _editingdecimalfield = null;
    public b4xfloattextfield _editingdatefield = null;
    public b4xfloattextfield _editingnotefield = null;
    // set while a decimal value is being saved from the enter key, so the focus handler skips it
    public boolean _decimalenterhandled = false;
    // set while a decimal value is being saved from focus loss, so the enter handler skips it
    public boolean _decimalfocushandled = false;
    public B4XViewWrapper.XUI xui = null;
    public b4xfloattextfield _datefield = null;
    // Set while the Enter key handler is processing a date.
    public boolean _enterbusy = false;
    // Set while the focus-lost handler is processing a date.
    public boolean _focusbusy = false;
    /**
     * Name of the file the camera writes into the file provider's shared folder. class_globals
     * sets it to tempimage.jpg, and the capture sub deletes it before each capture.
     */
    public String pictureUri = "";
    public fileprovider fileProvider = null;
    public List objectListValues = null;
    /**
     * When set, the next B4XPage_Appear keeps currentIndex instead of resetting it to 0, then
     * clears the flag. The new-picture flow sets it.
     */
    public boolean picRotated = false;
    /**
     * Location of the shown picture. The display sub fills both, the image view loads from them,
     * and the rotate sub writes the rotated bitmap back to them in the same argument order.
     */
    public String cameraFilePath = "";
    public String cameraFileName = "";
    public B4XViewWrapper pageView;
    public b4xdialog dialog;
    public b4xdatetemplate dateTemplate;
    public main mainActivity;
    public boolean decimalEditing = false;
    public boolean appearRunning = false;
    public int picIndex = 0;

    /**
     * Creates this instance's BA on first use. The static sub table is loaded once and reused by
     * later instances. The class globals are then reset, by reflection on _class_globals in shell
     * mode or by raising the class_globals event otherwise.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.itempicsscrollpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", itempicsscrollpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    /**
     * Starts the gallery copy state machine. The call returns when that sub first waits, which on
     * older devices is the permission result or the media scan, so the copy may still be running
     * afterwards.
     */
    public void _addbitmaptogallery(File.InputStreamWrapper inputStream, String title, String mimeType)
            throws Exception {
        new ResumableSub_AddBitmapToGallery(this, inputStream, title, mimeType).resume(ba, null);
    }

    // Stores the note text of the current picture when the note field loses the focus.
    public String _alt_textareanote_focuschanged() throws Exception {
        // Errors anywhere in the save are logged and the method still returns normally. This
        // includes a null _activenotefield when no text was typed.
        try {
            new Map();
            // The active field's tag is the map built by _createnoteitem. Its noteFieldNumber,
            // e.g. 1 for the first note row, is turned into the column name by getFieldName.
            int noteFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _activenotefield._tag))
                    .Get("noteFieldNumber"));
            String fieldName = _mainpage._processor.getFieldName("NOTE",
                    noteFieldNumber);
            // Writes the last typed text for the picture whose pictureId is in pageMap, then
            // mirrors it into pageMap so the rebuilt rows show the new value.
            _mainpage._processor._updatepicvalue_string(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    (int) BA.ObjectToNumber(_mainpage.pageMap.Get("pictureId")), fieldName,
                    _notetext);
            _mainpage.pageMap.Put(fieldName, _notetext);
            // refreshFields clears and rebuilds every row, so the field views that raised the
            // pending edit are replaced by new ones.
            refreshFields();
            // A null active field marks notes as having nothing pending for the next tab click.
            _activenotefield = (b4xfloattextfield) Common.Null;
        } catch (Exception e) {
            ba.setLastException(e);
            Common.LogImpl("118612243", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    // -----------------------------
    // DATE events
    // -----------------------------
    public String _alt_textfield_date_focuschanged() throws Exception {
        // Clearing the active field happens after the write sub has run. That sub finishes inside
        // this call unless a parse error leaves it waiting on its dialog.
        _savedatefield(_activedatefield);
        _activedatefield = (b4xfloattextfield) Common.Null;
        return "";
    }

    // -----------------------------
    // DECIMAL events
    // -----------------------------
    public String _alt_textfield_decimal_focuschanged() throws Exception {
        // The write reads the field only for its tag; the value written is the page's
        // _decimaltext. Clearing the reference marks decimals as saved for the tab-click check.
        _writenewdecimaltodatabase(_activedecimalfield);
        _activedecimalfield = (b4xfloattextfield) Common.Null;
        return "";
    }

    // On linux the focus-lost events are not raised when a tab is clicked, so the pending
    // field values are stored here before the tab changes.
    public String _astabmenu1_tabclick(int index) throws Exception {
        // Each of the three field types is checked separately, so a pending decimal, date and note
        // are all stored before switching. A type that was never typed into has a null reference
        // and is skipped.
        if (_mainpage._processor._processcommon._platformname.equals("linux")) {
            if (Common.Not(_activedecimalfield == null)
                    && _activedecimalfield.IsInitialized()) {
                _alt_textfield_decimal_focuschanged();
            }
            if (Common.Not(_activedatefield == null)
                    && _activedatefield.IsInitialized()) {
                _alt_textfield_date_focuschanged();
            }
            if (Common.Not(_activenotefield == null)
                    && _activenotefield.IsInitialized()) {
                _alt_textareanote_focuschanged();
            }
        }
        // Tab handling itself is left to the main page on every platform, after any pending values
        // are saved.
        _mainpage._handleastabmenu1_click_event(index);
        return "";
    }

    public String _b4xcombobox_data_selectedindexchanged(int index) throws Exception {
        b4xcombobox comboBox = (b4xcombobox) Common.Sender(ba);
        // An index of -1 means nothing is selected, and the stored value is then left as it is.
        if (index > -1) {
            new Map();
            // The combo box tag holds the row number and the 1-based comboBoxNumber set in
            // _createtextitem. getFieldName turns that number into the TEXT column name.
            Map map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) comboBox._tag);
            String fieldName = _mainpage._processor.getFieldName("TEXT",
                    (int) BA.ObjectToNumber(map.Get("comboBoxNumber")));
            _mainpage._processor._updatepicvalue_string(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    (int) BA.ObjectToNumber(_mainpage.pageMap.Get("pictureId")), fieldName,
                    comboBox._getselecteditem());
            _mainpage.pageMap.Put(fieldName,
                    comboBox._getselecteditem());
            _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
            _mainpage.pageMap.Put(fieldName,
                    comboBox._getselecteditem());
            // Stores the updated pageMap back at currentIndex in the picture list. Paging to
            // another picture and back then shows the new selection rather than the loaded value.
            itemListValues.Set(currentIndex,
                    _mainpage.pageMap.getObject());
        }
        return "";
    }

    // -----------------------------
    // B4XPage events
    // -----------------------------
    public void _b4xpage_appear() throws Exception {
        // Each call starts a new appear state machine, which returns at its first 100 ms Sleep.
        // Callers such as the remove and new-picture flows therefore continue before the page is
        // reloaded.
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        // The returned wrapper carries the value given to ReturnFromResumableSub. It is false when
        // the close request was used to toggle or close the drawer, and true when the page may
        // close.
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public void _b4xpage_created(B4XViewWrapper root) throws Exception {
        // Starts the setup sub, which loads the drawer and page layouts and initializes the
        // caption lists, the date dialog and the picture list.
        new ResumableSub_B4XPage_Created(this, root).resume(ba, null);
    }

    // Removes the "up" indicator from the action bar when the page is left.
    public String _b4xpage_disappear() throws Exception {
        b4xpages._getmanager(ba)._actionbar
                .RunMethod("setHomeAsUpIndicator", new Object[]{0});
        return "";
    }

    /**
     * The keyboard height becomes the stub height with no offset. A 300-pixel keyboard adds a
     * 300-pixel blank item at the bottom, and a height of 0 removes it again.
     */
    public String _b4xpage_keyboardstatechanged(float height) throws Exception {
        _resizelistview(_customlistview_fields, (int) height, 0);
        return "";
    }

    /**
     * The value is one of the resize mode names set by the display sub, such as FIT or FILL_WIDTH,
     * applied to the image view as text.
     */
    public String _b4xplusminus1_valuechanged(Object value) throws Exception {
        _b4ximageview1._setresizemode(BA.ObjectToString(value));
        return "";
    }

    /**
     * The date flow waits on the dialog, so this returns before the user picks a date.
     */
    public void _btndate_click() throws Exception {
        new ResumableSub_btnDate_Click(this).resume(ba, null);
    }

    // Opens the page that adds a new value to the drop-down list of the clicked combo box.
    public String _button_addtoddl_click() throws Exception {
        new B4XViewWrapper();
        B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        // The add page's input is cleared and given the combo number from the button's tag before
        // it is shown, so it knows which drop-down list receives the new value.
        _mainpage._addtoddlpage._b4xfloattextfield1._settext("");
        new Map();
        Map map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
        _mainpage._addtoddlpage._combonumber = (int) BA.ObjectToNumber(map.Get("comboBoxNumber"));
        b4xpages._showpage(ba, "Add to DDL Page");
        _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    /**
     * Returns as soon as the capture sub starts waiting for Image_Available.
     */
    public void _button_camera_click() throws Exception {
        new ResumableSub_Button_Camera_Click(this).resume(ba, null);
    }

	/**
	 * Clears the TEXT value of the row whose button was pressed. It writes an empty string to the
	 * database and pageMap, then finds that row's combo box and reselects it for the empty value.
	 */
	public String _button_clear_value_click() throws Exception{
		B4XViewWrapper senderView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
		Map comboBoxDetails = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) senderView.getTag());
		String fieldName = mainPage.processor.getFieldName("TEXT",(int) BA.ObjectToNumber(comboBoxDetails.Get("comboBoxNumber")));
		mainPage.processor._updatepicvalue_string(mainPage._collectionindex,mainPage._selecteditemrow, (int) BA.ObjectToNumber(mainPage.pageMap.Get("pictureId")),fieldName,"");
		mainPage.pageMap.Put(fieldName,"");
		_firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
		// The row number in the tag selects the list panel. View 1 of a text row holds the combo
		// box in its tag, following the TextRow_Layout that _createtextitem loads.
		B4XViewWrapper panWrapper = _customlistview_fields._getpanel((int) BA.ObjectToNumber(comboBoxDetails.Get("clvRowNumber")));
		b4xcombobox comboBoxWrapper = (b4xcombobox)(panWrapper.GetView(1).getTag());
		setComboBoxValue(comboBoxWrapper,"");
		// The processor chooses which index represents an empty value, and that choice replaces
		// the selection made just above.
		comboBoxWrapper._setselectedindex(mainPage.processor._selectcomboboxindex(mainPage._collectionindex,mainPage.processor.itemIndex3,comboBoxWrapper,(int) BA.ObjectToNumber(comboBoxDetails.Get("comboBoxNumber")),""));
		
        return "";
	}
	public String _button_date_clear_value_click() throws Exception{
		B4XViewWrapper senderView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
		Map comboBoxDetails = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) senderView.getTag());
		
		// dateFieldNumber picks the DATE column. A timestamp of 0 is stored because
		// _createdateitem shows 0 as an empty field.
		int fieldNumber = (int) BA.ObjectToNumber(comboBoxDetails.Get("dateFieldNumber"));
		String blankDate = mainPage.processor.getFieldName("DATE", fieldNumber);
		mainPage.processor._updatepicvalue_date(mainPage._collectionindex,mainPage._selecteditemrow, (int) BA.ObjectToNumber(mainPage.pageMap.Get("pictureId")),blankDate,0L);
		_firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
		mainPage.pageMap.Put(blankDate,0);
		// Writes pageMap back into the picture list at currentIndex so the cleared date persists
		// while paging.
		itemListValues.Set(currentIndex,mainPage.pageMap.getObject()); 
		b4xfloattextfield tagPlanned = null;
		try{
			// View 3 of a date row carries the text field in its tag. Failures here are only
			// logged, since the stored value has already been cleared.
			tagPlanned = (b4xfloattextfield)(_customlistview_fields._getpanel((int) BA.ObjectToNumber(comboBoxDetails.Get("clvRowNumber"))).GetView(3).getTag());
			tagPlanned._settext("");
		}
		catch (Exception e3){
			ba.setLastException(e3);
			Common.LogImpl("118939937","Error clearing "+(tagPlanned == null ? "" : tagPlanned._gettext())+" = ["+Common.LastException(ba).getMessage()+"]",0);
		}
		
		return "";
	}
	public String _button_editddl_click() throws Exception{
		B4XViewWrapper senderView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
		editddlpage editDDLPage = (editddlpage) b4xpages._getpage(ba, "Edit DDL Page");
		Map btnTag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) senderView.getTag());
		// Labels are indexed from 0 while combo numbers start at 1, so combo number 2 shows the
		// label at index 1. selectedRow receives the unchanged 1-based number.
		editDDLPage._labelddl.setText(BA.ObjectToCharSequence(ddlLabels.Get( (int) BA.ObjectToNumber(btnTag.Get("comboBoxNumber")) - 1)));
		editDDLPage.selectedRow = (int) BA.ObjectToNumber(btnTag.Get("comboBoxNumber"));
        b4xpages._showpage(ba, "Edit DDL Page");
		
		_firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
        return "";
	}

	public void _button_gallery_click() throws Exception{
		ResumableSub_Button_Gallery_Click rsub  = new  ResumableSub_Button_Gallery_Click(this);
		rsub.resume(ba, null);
	}	
	/**
	 * Each click flips the left drawer between open and closed.
	 */
	public String _button_pic_add_click() throws Exception{
        drawer._setleftopen(Common.Not(drawer._getleftopen()));
        return "";
	}
	/**
	 * Moves only while a later entry exists. With three pictures, index 2 is the last, and a
	 * further click leaves it there.
	 */
	public String _button_pic_next_click() throws Exception{ 
		if (currentIndex < (itemListValues.getSize()-1)) {
			currentIndex = currentIndex+1;
			_showcurrentitem();
		}
		
        return "";
	}
	/**
	 * Stops at the first entry, so at index 0 the click is ignored.
	 */
	public String _button_pic_prev_click() throws Exception{
		if (currentIndex > 0) {
			currentIndex = currentIndex-1;
			_showcurrentitem();
		}
        return "";
	}
	public void _button_pic_remove_click() throws Exception{
		ResumableSub_Button_Pic_Remove_Click rsub  = new  ResumableSub_Button_Pic_Remove_Click(this);
		rsub.resume(ba, null);
	}	
	public void _button_pic_rotate_click() throws Exception{
		ResumableSub_Button_Pic_Rotate_Click rsub  = new  ResumableSub_Button_Pic_Rotate_Click(this);
		rsub.resume(ba, null);
	}	
	public void _button_print_page_click() throws Exception{
		ResumableSub_Button_Print_Page_Click rsub = new ResumableSub_Button_Print_Page_Click(this);
		rsub.resume(ba, null);
	}
	/**
	 * Each click flips the image view's visibility, makes the resize control match it and flips
	 * the field list. The button text then names the view that the next click brings up.
	 */
	public String _button_switch_click() throws Exception{
		_b4ximageview1._mbase.setVisible(Common.Not(_b4ximageview1._mbase.getVisible()));
		_b4xplusminus1._mbase.setVisible(_b4ximageview1._mbase.getVisible());
		_customlistview_fields._asview().setVisible(Common.Not(_customlistview_fields._asview().getVisible()));
		if (_b4ximageview1._mbase.getVisible() == true) {
			_button_switch.setText(BA.ObjectToCharSequence("Switch to Meta Data"));
		}else {
			_button_switch.setText(BA.ObjectToCharSequence("Switch to Pictures"));
		}
		return "";
	}
	
	
	/**
	 * Result event of the content chooser initialized with the CC prefix in _initialize. Either
	 * branch raises Image_Available later through CallSubDelayed3, which the gallery flow waits
	 * for.
	 */
	public String _cc_result(boolean success,String Dir,String FileName) throws Exception{
		if (success) {
        	// On success the picked file is loaded from the returned directory and name into a
        	// bitmap wrapper before being passed on.
        	B4XViewWrapper.B4XBitmapWrapper b = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) Common.LoadBitmap(Dir, FileName).getObject());
        	b.Resize(_b4ximageview1._mbase.getWidth(), _b4ximageview1._mbase.getHeight(), true);
            Common.CallSubDelayed3(ba, this, "Image_Available",true,b);
        }
		else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No Success :("), true);
            // Failure passes false and a null bitmap, so the gallery flow ends without saving.
            Common.CallSubDelayed3(ba, this, "Image_Available",false,Common.Null);
        }
        return "";
	}

/**
 * Resets every page field to its starting value. innerInitialize runs it for each new instance,
 * before _initialize replaces the main page created here with the registered MainPage.
 */
public String  _class_globals() throws Exception{
_pageview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
// From here on, xui and _xui refer to the same XUI object.
xui = _xui;
_mainpage = new b4xmainpage();
_selecteddir = "";
_selectedfilename = "";
_contentchooser = new Phone.ContentChooser();
pictureUri = "tempimage.jpg";
fileProvider = new fileprovider();
_permissioneventhandler = new Object();
_button_camera = new B4XViewWrapper();
_button_switch = new B4XViewWrapper();
drawer = new b4xdrawer();
_capturenewpic = false;
_picturefile = "";
_decimalparser = new b4xfloattextfield();
_dateparser = new b4xfloattextfield();
_noteparser = new b4xfloattextfield();
_appearrunning = false;
_topmostlistruleindex = 0;
_customlistview_fields = new customlistview();
_dynamicrowheight = 0;
_b4xfloattextfieldcaption = new b4xfloattextfield();
_b4xcombobox_data = new b4xcombobox();
_button_clear_value = new B4XViewWrapper();
_b4xfloatdecimalfieldcaption = new b4xfloattextfield();
_textfield_decimal = new b4xfloattextfield();
_decimalfocused = false;
_decimaltext = "";
_decimalchanged = false;
_decimalvalid = false;
_b4xfloatdatefieldcaption = new b4xfloattextfield();
_btndate = new swiftbutton();
dialog = new b4xdialog();
dateTemplate = new b4xdatetemplate();
_textfield_date = new b4xfloattextfield();
_button_date_clear_value = new B4XViewWrapper();
_datefocused = false;
_datechanged = false;
_notefocused = false;
_notetext = "";
_b4xfloatnotefieldcaption = new b4xfloattextfield();
_textareanote = new b4xfloattextfield();
_capturenewpic = false;
_picturefile = "";
// These lists are created but not initialized here. B4XPage_Created initializes the caption lists
// and itemListValues before B4XPage_Appear clears them.
_items = new List();
ddlLabels = new List();
decimalCaptions = new List();
dateCaptions = new List();
contentChooser2 = new List();
_ddlitems = new List();
_ddlkeys = new List();
_ddlvalues = new List();
_addtoddl_text_value = "";
_b4xcombobox_ddl = new b4xcombobox();
_astabmenu1 = new astabmenu();
_b4xfloattextfielditemlistvalue = new b4xfloattextfield();
itemListValues = new List();
currentIndex = 0;
_b4xfloattextfieldstoredpathcaption = new b4xfloattextfield();
_b4xfloattextfieldorigpathcaption = new b4xfloattextfield();
_b4xfloattextfieldstoredpath = new b4xfloattextfield();
_b4xfloattextfieldoriginalpath = new b4xfloattextfield();
_b4ximageview1 = new b4ximageview();
_b4xplusminus1 = new b4xplusminus();
_button_pic_remove = new B4XViewWrapper();
_button_pic_prev = new B4XViewWrapper();
_b4xfloattext_pic_x_of_y = new b4xfloattextfield();
_button_pic_next = new B4XViewWrapper();
_picturesloaded = false;
_button_editddl = new B4XViewWrapper();
_button_addtoddl = new B4XViewWrapper();
_button_print_page = new B4XViewWrapper();
_button_pic_rotate = new B4XViewWrapper();
picRotated = false;
return "";
}
/**
 * The method does nothing for any click, because the stub check has an empty body.
 */
public String  _customlistview_fields_itemclick(int _index,Object _value) throws Exception{
if (_isstub(_value)) { 
 };
return "";
}
/**
 * Builds one date row. Loading DateRow_Layout binds the page's date caption, button, text field
 * and clear button to the new views, so these fields refer to the most recently built row and are
 * configured for it here.
 */
public B4XViewWrapper  _createdateitem(String _caption,int _datefieldnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _datepanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_datepanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(60));
_datepanel.LoadLayout("DateRow_Layout",ba);
_setcaption(_b4xfloatdatefieldcaption,_caption);
_b4xfloatdatefieldcaption._gettextfield().setEnabled(false);
new Map();
// The button, clear button and text field share one tag map holding the list row number and the
// 1-based date field number. Their click, clear and focus handlers read it back.
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"dateFieldNumber",_datefieldnumber});
_btndate._tag = _pnlclearvalue.getObject();
_button_date_clear_value.setTag(_pnlclearvalue.getObject());
_textfield_date._tag = _pnlclearvalue.getObject();
// Reads DATE<n> from pageMap, e.g. DATE2 for the second date field. The value is a timestamp in
// ticks.
long _timestamp = BA.ObjectToLongNumber(_mainpage.pageMap.Get("DATE"+BA.NumberToString(_datefieldnumber)));
// a zero timestamp means no date has been stored yet
if (_timestamp==0L) { 
_textfield_date._settext("");
 }else {
// DateTime.Date formats the ticks with the app's current date format.
_textfield_date._settext(DateTime.Date(_timestamp));
 };
return _datepanel;
}
/**
 * Builds one decimal row the same way from DecimalRow_Layout. Its tag map carries
 * decimalFieldNumber instead of dateFieldNumber.
 */
public B4XViewWrapper  _createdecimalitem(String _caption,int _decimalfieldnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _decimalpanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_decimalpanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(60));
_decimalpanel.LoadLayout("DecimalRow_Layout",ba);
_setcaption(_b4xfloatdecimalfieldcaption,_caption);
_b4xfloatdecimalfieldcaption._gettextfield().setEnabled(false);
new Map();
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"decimalFieldNumber",_decimalfieldnumber});
_textfield_decimal._tag = _pnlclearvalue.getObject();
// The DECIMAL<n> value passes through a number conversion before it is shown, so stored text and
// numbers appear in one number format.
_textfield_decimal._settext(BA.NumberToString(BA.ObjectToNumber(_mainpage.pageMap.Get("DECIMAL"
		+ BA.NumberToString(_decimalfieldnumber)))));
return _decimalpanel;
}
public B4XViewWrapper  _createnoteitem(String _caption,int _notefieldnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _notepanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
// Note rows are 200dip tall, against 60dip for the single-line rows, to leave room for the text
// area.
_notepanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(200));
_notepanel.LoadLayout("NoteRow_Layout",ba);
_setcaption(_b4xfloatnotefieldcaption,_caption);
_b4xfloatnotefieldcaption._gettextfield().setEnabled(false);
new Map();
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"noteFieldNumber",_notefieldnumber});
_textareanote._tag = _pnlclearvalue.getObject();
_textareanote._settext(BA.ObjectToString(_mainpage.pageMap.Get("NOTE"
		+ BA.NumberToString(_notefieldnumber))));
return _notepanel;
}
/**
 * Builds one text row. The combo box gets the drop-down values for its 1-based number, and the
 * combo box and its three buttons share one tag map with the row number and combo number.
 */
public B4XViewWrapper  _createtextitem(String _caption,int _comboboxnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _textpanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_textpanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(60));
_textpanel.LoadLayout("TextRow_Layout",ba);
_setcaption(_b4xfloattextfieldcaption,_caption);
_b4xfloattextfieldcaption._gettextfield().setEnabled(false);
_fillcombobox(_b4xcombobox_data,_comboboxnumber);
new Map();
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"comboBoxNumber",_comboboxnumber});
_b4xcombobox_data._tag = _pnlclearvalue.getObject();
_button_addtoddl.setTag(_pnlclearvalue.getObject());
_button_clear_value.setTag(_pnlclearvalue.getObject());
_button_editddl.setTag(_pnlclearvalue.getObject());
// Runs after the tag is set, because it reads comboBoxNumber from the tag to choose the stored
// value.
_setcurrentcombobox(_b4xcombobox_data);
return _textpanel;
}
/**
 * Displays the picture at currentIndex and rebuilds its rows. The sub runs to its end within this
 * call unless an error dialog makes it wait.
 */
public void  _showcurrentitem() throws Exception{
new ResumableSub_displayCurrentPicAndContent(this).resume(ba,null);
}
public String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
// shrink the list so that it stays above the soft keyboard
int _visibleheight = pageView.getHeight()-_newheight;
// The remaining height becomes the stub height: with a 1000-pixel page and newHeight 400, a
// 600-pixel stub is requested. The stub is removed only when the passed value is exactly 0.
_resizelistview(_customlistview_fields,_visibleheight,0);
return "";
}
/**
 * MainPage must be registered before this runs, since both main page references come from that
 * lookup.
 */
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
_mainpage = (b4xmainpage) b4xpages._getpage(this.ba,"MainPage");
mainPage = _mainpage;
// The chooser reports through the CC_Result event, which _cc_result handles.
_contentchooser.Initialize("CC");
return this;
}
public boolean  hasStubItem() throws Exception{
// An empty list has no stub. Otherwise only the last item is checked, because _resizelistview
// appends the stub after the rows.
if (_customlistview_fields._getsize()==0) { 
return false;
 };
return "~stub".equals(BA.ObjectToString(_customlistview_fields._getvalue(_customlistview_fields._getsize()-1)));
}
public boolean  _isstub(Object _value) throws Exception{
return "~stub".equals(BA.ObjectToString(_value));
}

	// Loads the date captions, creating the default one when none are stored yet.
	public String loadDateCaptions() throws Exception {
		// The processor is queried with the collection index as text. The default caption is
		// created only when the list comes back empty, and the list is then fetched again so it
		// includes the new caption.
		if ((dateCaptions = mainPage.processor.getPicsDateCaptions(BA.NumberToString(mainPage._collectionindex)))
				.getSize() == 0) {
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "DATE1CAPTION", "Date Picture Taken");
			dateCaptions = mainPage.processor.getPicsDateCaptions(BA.NumberToString(mainPage._collectionindex));
		}
		return "";
	}

	// Loads the decimal captions, creating the default one when none are stored yet.
	public String loadDecimalCaptions() throws Exception {
		if ((decimalCaptions = mainPage.processor.getPicsDecimalCaptions(BA.NumberToString(mainPage._collectionindex)))
				.getSize() == 0) {
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "DECIMAL1CAPTION", "Sequence");
			decimalCaptions = mainPage.processor.getPicsDecimalCaptions(BA.NumberToString(mainPage._collectionindex));
		}
		return "";
	}

	// Loads the note captions, creating the default one when none are stored yet.
	public String loadNoteCaptions() throws Exception {
		// Note captions land in contentChooser2, which populateCustomListViewNoteFields reads.
		if ((contentChooser2 = mainPage.processor.getPicsNoteCaptions(BA.NumberToString(mainPage._collectionindex)))
				.getSize() == 0) {
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "NOTE1CAPTION", "Picture Notes");
			contentChooser2 = mainPage.processor.getPicsNoteCaptions(BA.NumberToString(mainPage._collectionindex));
		}
		return "";
	}

	// Loads the text captions, creating the default set when none are stored yet.
	public String loadTextCaptions() throws Exception {
		// When no text captions exist, defaults for all four field types are written at once.
		// B4XPage_Appear runs this loader first, so these defaults are written before the decimal,
		// date and note loaders check their lists.
		if ((ddlLabels = mainPage.processor.getPicsTextCaptions(BA.NumberToString(mainPage._collectionindex)))
				.getSize() == 0) {
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "TEXT1CAPTION",
					"Original Picture Path");
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "TEXT2CAPTION", "Include in Reports?");
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "DECIMAL1CAPTION", "Sequence");
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "DATE1CAPTION", "Date Taken");
			mainPage.processor._updatetabcaption(mainPage._collectionindex,
					mainPage.processor.itemIndex3, "NOTE1CAPTION", "Notes");
			ddlLabels = mainPage.processor.getPicsTextCaptions(BA.NumberToString(mainPage._collectionindex));
		}
		return "";
	}

	/**
	 * Rebuilds every row in a fixed order: text, decimal, date, note. The text pass resets
	 * itemCounter to -1 and each later pass continues it, so two text rows and one decimal row get
	 * numbers 0, 1 and 2. Clearing also drops any keyboard stub.
	 */
	public String refreshFields() throws Exception {
		_customlistview_fields._clear();
		populateCustomListViewTextFields();
		populateCustomListViewDecimalFields();
		populateCustomListViewDateFields();
		populateCustomListViewNoteFields();
		return "";
	}

	/**
	 * i is the 1-based combo number. The values come from the processor for the current collection
	 * and its itemIndex3.
	 */
	public String _fillcombobox(b4xcombobox comboBox, int i) throws Exception {
		comboBox._setitems(mainPage.processor._gettabdropdownvalues(mainPage._collectionindex,
				mainPage.processor.itemIndex3, i));
		return "";
	}

	/**
	 * A caption becomes a row unless it is blank or starts with skipthiscaption. The field number
	 * is index+1, so it follows the caption's position even when earlier captions are skipped:
	 * captions A, skipthiscaption, C give rows for fields 1 and 3.
	 */
	public String populateCustomListViewDateFields() throws Exception {
		int last = dateCaptions.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(dateCaptions.Get(index));
			if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
				itemCounter++;
				new B4XViewWrapper();
				B4XViewWrapper wrapper = _createdateitem(s, index + 1,
						itemCounter);
				// Single-line rows take their height from a main-page label plus rowPadding, so
				// they all share one height.
				wrapper.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowPadding);
				_customlistview_fields._add(wrapper, itemCounter);
			}
		}
		return "";
	}

	public String populateCustomListViewDecimalFields() throws Exception {
		int last = decimalCaptions.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(decimalCaptions.Get(index));
			if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
				itemCounter++;
				new B4XViewWrapper();
				B4XViewWrapper wrapper = _createdecimalitem(s, index + 1,
						itemCounter);
				wrapper.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowPadding);
				_customlistview_fields._add(wrapper, itemCounter);
			}
		}
		return "";
	}

	public String populateCustomListViewNoteFields() throws Exception {
		int last = contentChooser2.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(contentChooser2.Get(index));
			if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
				itemCounter++;
				new B4XViewWrapper();
				B4XViewWrapper wrapper = _createnoteitem(s, index + 1,
						itemCounter);
				// Note rows are sized from the caption and text area just loaded into the new row,
				// plus rowPadding.
				wrapper.setHeight(_b4xfloatnotefieldcaption._gettextfield().getHeight()
						+ _textareanote._gettextfield().getHeight() + rowPadding);
				_customlistview_fields._add(wrapper, itemCounter);
			}
		}
		return "";
	}

	// The first text caption belongs to the fixed original-path field; the others become list items.
	public String populateCustomListViewTextFields() throws Exception {
		// Starts at -1 because the counter is increased before each row is added, which gives the
		// first row the number 0.
		itemCounter = -1;
		int last = ddlLabels.getSize() - 1;
		for (int index = 0; index <= last; index++) {
			String s = BA.ObjectToString(ddlLabels.Get(index));
			try {
				// The caption at index 0 never becomes a row. It labels the fixed original-path
				// field, which is filled from pictureOriginalPath.
				if (index == 0) {
					_b4xfloattextfieldorigpathcaption._settext(s);
					_b4xfloattextfieldorigpathcaption._gettextfield().setEnabled(false);
					_b4xfloattextfieldoriginalpath._settext(BA.ObjectToString(mainPage.pageMap.Get("pictureOriginalPath")));
				} else if (Common.Not(s.startsWith("skipthiscaption")) && Common.Not(s.trim().length() == 0)) {
					itemCounter++;
					new B4XViewWrapper();
					// The field number is index+1, so the first row, from index 1, is combo box 2.
					// _setcurrentcombobox treats combo number 1 as having no stored value.
					B4XViewWrapper wrapper = _createtextitem(s, index + 1,
							itemCounter);
					wrapper.setHeight(mainPage._label_anotherprogressbar.getHeight() + rowPadding);
					_customlistview_fields._add(wrapper, itemCounter);
				}
			} catch (Exception e) {
				ba.setLastException(e);
				Common.LogImpl("117432616",
						"Error  in populateCustomListViewTextFields = [" + Common.LastException(ba).getMessage() + "]",
						0);
			}
		}
		return "";
	}

	public void processNewPicture(String s) throws Exception {
		new ResumableSub_processNewPicture(this, s).resume(ba, null);
	}

	/**
	 * Checks the file extension of the picked path before importing it.
	 */
	public void setPicturePath(String s) throws Exception {
		new ResumableSub_processPicName(this, s).resume(ba, null);
	}

	/**
	 * Selects whatever position _indexof reports for the text. Callers pass an empty string to
	 * clear a row.
	 */
	public String setComboBoxValue(b4xcombobox comboBox, String s) throws Exception {
		comboBox._setselectedindex(comboBox._indexof(s));
		return "";
	}

	/**
	 * The chooser accepts any image type, and its answer arrives in _cc_result.
	 */
	public String showImageChooser(int position, int count) throws Exception {
		_contentchooser.Show(ba, "image/*", "Choose image");
		return "";
	}

	public String _setcaption(b4xfloattextfield textField, String s)
			throws Exception {
		textField._settext(s);
		return "";
	}

	// Adds a blank stub item at the end of the list while the keyboard is shown, and removes it once it is hidden.
	public String _resizelistview(customlistview listView, int keyboardHeight, int offset)
			throws Exception {
		// keyboardHeight minus offset sets the stub height, so 400 and 0 give a 400-pixel stub. A
		// positive height while a stub is present, or a negative height, changes nothing.
		if (keyboardHeight > 0 && !hasStubItem()) {
			new B4XViewWrapper();
			B4XViewWrapper wrapper = B4XViewWrapper.XUI.CreatePanel(ba, "");
			// The stub takes the list's default background colour so it shows as empty space.
			wrapper.setColor(listView._defaulttextbackgroundcolor);
			wrapper.SetLayoutAnimated(0, 0, 0, listView._asview().getWidth(), keyboardHeight - offset);
			listView._add(wrapper, "~stub");
		} else if (keyboardHeight == 0 && hasStubItem()) {
			listView._removeat(listView._getsize() - 1);
		}
		return "";
	}

	// Selects the stored value of the combo box whose number is kept in its tag map.
	public String _setcurrentcombobox(b4xcombobox comboBox) throws Exception {
		new Map();
		int i = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
				(java.util.Map) comboBox._tag))
				.Get("comboBoxNumber"));
		// Combo number 1 always gets an empty value. Any other number n reads TEXT<n> from
		// pageMap, e.g. 3 reads TEXT3, and the processor maps that value to the index to select.
		String s = i != 1 ? BA.ObjectToString(mainPage.pageMap.Get("TEXT" + BA.NumberToString(i))) : "";
		comboBox._setselectedindex(mainPage.processor._selectcomboboxindex(mainPage._collectionindex,
				mainPage.processor.itemIndex3, comboBox, i, s));
		return "";
	}

    /**
     * Starts an intent for a result through the activity's BA, found by calling getBA on this
     * object. The listener is created for IOnActivityResult with the ion prefix, so the result
     * arrives as ion_event, which the capture sub waits for.
     */
    public String _startactivityforresult(IntentWrapper intent) throws Exception {
        new JavaObject();
        JavaObject me = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
        JavaObject activityBA = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                me.RunMethod("getBA", (Object[]) Common.Null));
        activityBA.RunMethod("startActivityForResult",
                new Object[]{_ion = activityBA.CreateEvent(ba,
                "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null), intent.getObject()});
        return "";
    }

    /**
     * The two values reach the capture sub as the target width and height of the returned bitmap.
     * The camera click passes the image view's size.
     */
    public void _takepicture(int requestCode, int resultCode) throws Exception {
        new ResumableSub_TakePicture(this, requestCode, resultCode).resume(ba, null);
    }

    /**
     * Gaining focus clears the pending flag, so only text typed during the current focus is
     * written when the focus is lost.
     */
    public String _textareanote_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _notechanged = false;
        } else if (_notechanged) {
            // The save reads the tag from the sender rather than from _activenotefield. That
            // reference is cleared first so a later tab click does not store the same text again.
            _activenotefield = (b4xfloattextfield) Common.Null;
            b4xfloattextfield noteField = (b4xfloattextfield) Common.Sender(ba);
            new Map();
            int noteFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) noteField._tag))
                    .Get("noteFieldNumber"));
            String fieldName = _mainpage._processor.getFieldName("NOTE",
                    noteFieldNumber);
            _mainpage._processor._updatepicvalue_string(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    (int) BA.ObjectToNumber(_mainpage.pageMap.Get("pictureId")), fieldName,
                    _notetext);
            _mainpage.pageMap.Put(fieldName, _notetext);
            _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    public String _textareanote_textchanged(String oldText, String newText) throws Exception {
        // Ignores text set while B4XPage_Appear fills the fields. Otherwise it records the text
        // and the sending field for the focus and tab-click saves.
        if (Common.Not(_appearrunning)) {
            _notechanged = true;
            _notetext = newText;
            _activenotefield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    public void _textfield_date_enterpressed() throws Exception {
        new ResumableSub_TextField_Date_EnterPressed(this).resume(ba, null);
    }

    public void _textfield_date_focuschanged(boolean hasFocus) throws Exception {
        new ResumableSub_TextField_Date_FocusChanged(this, hasFocus).resume(ba, null);
    }

    public String _textfield_date_textchanged(String oldText, String newText) throws Exception {
        // Same pattern for dates: records the text and the field unless B4XPage_Appear is running.
        if (Common.Not(_appearrunning)) {
            _datechanged = true;
            _datetext = newText;
            _activedatefield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Enter on a decimal field. It reads the field number from the sender's tag first, then writes
     * only when the text changed and no focus-loss write is under way.
     */
    public String _textfield_decimal_enterpressed() throws Exception {
        b4xfloattextfield decimalField = (b4xfloattextfield) Common.Sender(ba);
        new Map();
        int decimalFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) decimalField._tag))
                .Get("decimalFieldNumber"));
        String fieldName = _mainpage._processor.getFieldName("DECIMAL",
                decimalFieldNumber);
        if (Common.Not(_decimalfocushandled) && _decimalchanged) {
            // Set before the write so that a following focus loss skips a second write. The write
            // sub clears both flags when it finishes.
            _decimalenterhandled = true;
            _writenewdecimaltodatabase(decimalField);
            // When the field was empty, the write sub has already replaced _decimaltext with 0, so
            // pageMap receives 0 as text.
            _mainpage.pageMap.Put(fieldName, _decimaltext);
            _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    /**
     * Gaining focus clears the pending flag. Losing it with a change writes once, unless the Enter
     * handler already did.
     */
    public String _textfield_decimal_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _decimalchanged = false;
        } else if (_decimalchanged) {
            _activedecimalfield = (b4xfloattextfield) Common.Null;
            b4xfloattextfield decimalField = (b4xfloattextfield) Common.Sender(ba);
            new Map();
            int decimalFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) decimalField._tag))
                    .Get("decimalFieldNumber"));
            String fieldName = _mainpage._processor.getFieldName("DECIMAL",
                    decimalFieldNumber);
            if (Common.Not(_decimalenterhandled)) {
                // Set so that an Enter event during the write is skipped. The write sub clears
                // both flags at its end.
                _decimalfocushandled = true;
                _writenewdecimaltodatabase(decimalField);
                _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
                _mainpage.pageMap.Put(fieldName, _decimaltext);
            }
        }
        return "";
    }

    public String _textfield_decimal_textchanged(String oldText, String newText) throws Exception {
        // Records the decimal text and field unless B4XPage_Appear is running.
        if (Common.Not(_appearrunning)) {
            _decimalchanged = true;
            _decimaltext = newText;
            _activedecimalfield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    /**
     * Starts the date write sub for the given field. That sub parses the page's _datetext.
     */
    public void _savedatefield(b4xfloattextfield dateField)
            throws Exception {
        new ResumableSub_writeNewDateToDatabase(this, dateField).resume(ba, null);
    }

    /**
     * Starts the decimal write sub for the given field. That sub validates the page's
     * _decimaltext.
     */
    public void _writenewdecimaltodatabase(b4xfloattextfield decimalField)
            throws Exception {
        new ResumableSub_writeNewDecimalToDatabase(this, decimalField).resume(ba, null);
    }

    /**
     * Stores the sender so Common.Sender works in the handlers, and reports every sub name as not
     * found.
     */
    @Override
    public Object callSub(String subName, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Empty handlers named after the events that the resumable subs wait for:
     * b4xpage_permissionresult, complete, image_available, ion_event, msgbox_result and
     * scancompleted_event.
     */
    public void _b4xpage_permissionresult(String permission, boolean result) throws Exception {}

    public void _complete(int result) throws Exception {}

    public void _image_available(boolean success, B4XViewWrapper.B4XBitmapWrapper bitmap) throws Exception {}

    public void _ion_event(String method, Object[] args) throws Exception {}

    public void _msgbox_result(int result) throws Exception {}

    public void _scancompleted_event(String method, Object[] args) throws Exception {}

    /**
     * Validates _decimaltext and writes it as a double. Empty text becomes 0, and numeric text is
     * written in state 12 inside a try. A write error shows "Check number format" and non-numeric
     * text shows "Invalid number format". Every path ends in state 18, which clears both decimal
     * handled flags.
     */
    public static class ResumableSub_writeNewDecimalToDatabase extends BA.ResumableSub {
        Map _decimalfieldtag = null;
        int _decimalfieldnumber = 0;
        String _fieldname = "";
        Object _sf = null;
        int _result = 0;
        itempicsscrollpage parent;
        b4xfloattextfield _decimalfield;

        public ResumableSub_writeNewDecimalToDatabase(itempicsscrollpage parent, b4xfloattextfield decimalField) {
            this.parent = parent;
            _decimalfield = decimalField;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                // An empty field is not an error: it is replaced by 0 and written.
                                if (this.parent._decimaltext.equals("")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                // an empty field is stored as zero
                                state = 6;
                                this.parent._decimaltext = BA.NumberToString(0);
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                {
                                    state = 18;
                                    Common common = this.parent.__c;
                                    // IsNumber sends valid text on to the write and text such as
                                    // abc to the format dialog in state 17.
                                    if (Common.IsNumber(this.parent._decimaltext)) {
                                        state = 9;
                                        continue;
                                    }
                                    state = 17;
                                    continue;
                                }
                            case 9:
                                state = 10;
                                _decimalfieldtag = new Map();
                                // The field is used only to read its decimalFieldNumber; e.g. 2
                                // leads getFieldName to the second DECIMAL column.
                                _decimalfieldnumber = (int) BA.ObjectToNumber((_decimalfieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _decimalfield._tag))
                                        .Get("decimalFieldNumber"));
                                _fieldname = this.parent._mainpage._processor.getFieldName("DECIMAL",
                                        _decimalfieldnumber);
                                continue;
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                {
                                    state = 15;
                                    catchState = 14;
                                    // Any exception from the parse or the processor moves the
                                    // machine to the catch at state 14.
                                    this.parent._mainpage._processor._updatepicvalue_double(this.parent._mainpage._collectionindex,
                                            this.parent._mainpage._selecteditemrow,
                                            (int) BA.ObjectToNumber(this.parent._mainpage.pageMap.Get("pictureId")),
                                            _fieldname,
                                            Double.parseDouble(this.parent._decimaltext));
                                    continue;
                                }
                            case 14:
                                {
                                    state = 15;
                                    catchState = 0;
                                    Common common = this.parent.__c;
                                    Common common1 = this.parent.__c;
                                    Common.LogImpl("119267605",
                                            "Error in TextField_Decimal_TextChanged, error = ["
                                            + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                    B4XViewWrapper.XUI xui = this.parent._xui;
                                    CharSequence message = BA.ObjectToCharSequence("Check number format");
                                    CharSequence title = BA.ObjectToCharSequence("Error");
                                    CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
                                    Common common2 = this.parent.__c;
                                    _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
                                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
                                            (Bitmap) Common.Null));
                                    Common common3 = this.parent.__c;
                                    // The sub returns here and resumes in state 19 with the dialog
                                    // result, then continues through 15 to 18.
                                    Common.WaitFor("msgbox_result", ba, this, _sf);
                                    state = 19;
                                    return;
                                }
                            case 15:
                                state = 18;
                                catchState = 0;
                                continue;
                            case 17:
                                {
                                    state = 18;
                                    B4XViewWrapper.XUI xui = this.parent._xui;
                                    CharSequence message = BA.ObjectToCharSequence("Invalid number format");
                                    CharSequence title = BA.ObjectToCharSequence("Error");
                                    CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
                                    Common common = this.parent.__c;
                                    _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
                                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
                                            (Bitmap) Common.Null));
                                    Common common1 = this.parent.__c;
                                    Common.WaitFor("msgbox_result", ba, this, _sf);
                                    state = 20;
                                    return;
                                }
                            case 18:
                                {
                                    // The flags are cleared on every path, so the next edit can be
                                    // written by either the Enter handler or the focus handler.
                                    state = -1;
                                    itempicsscrollpage parent = this.parent;
                                    Common common = this.parent.__c;
                                    parent._decimalenterhandled = false;
                                    itempicsscrollpage parent1 = this.parent;
                                    Common common1 = this.parent.__c;
                                    parent1._decimalfocushandled = false;
                                    continue;
                                }
                            case 19:
                                state = 15;
                                _result = (Integer) result[0];
                                continue;
                            case 20:
                                state = 18;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // Outside a try region (catchState 0) the exception propagates. Inside one,
                    // execution resumes at the catch state with LastException set.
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
     * Parses _datetext and writes the result to the DATE column named by the field's tag. A parse
     * or write failure shows the date format dialog. Both paths end in state 6, which clears the
     * date busy flags.
     */
    public static class ResumableSub_writeNewDateToDatabase extends BA.ResumableSub {
        public ResumableSub_writeNewDateToDatabase(itempicsscrollpage parent, b4xfloattextfield dateField) {
            this.parent = parent;
            this.dateField = dateField;
        }
        itempicsscrollpage parent;
        b4xfloattextfield dateField;
        Map dateFieldTag = null;
        int dateFieldNumber = 0;
        String fieldName = "";
        long newDateLong = 0L;
        Object sf = null;
        int result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            this.dateFieldTag = new Map();
                            this.dateFieldTag = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (this.dateField._tag)));
                            // dateFieldNumber, e.g. 1 for the first date row, comes from the tag
                            // map built in _createdateitem.
                            this.dateFieldNumber = (int) BA.ObjectToNumber(this.dateFieldTag.Get("dateFieldNumber"));
                            this.fieldName = parent.mainPage.processor.getFieldName("DATE", this.dateFieldNumber);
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
                            // This parses the page's _datetext, not the field's own text. The
                            // result is written for the current collection index, selected row and
                            // the pictureId from pageMap.
                            this.newDateLong = DateTime.DateParse(parent._datetext);
                            parent.mainPage.processor._updatepicvalue_date(parent.mainPage._collectionindex, parent.mainPage._selecteditemrow,
                               (int) (BA.ObjectToNumber(parent.mainPage.pageMap.Get("pictureId"))), this.fieldName, this.newDateLong);
                            break;
                        case 5:
                            this.state = 6;
                            this.catchState = 0;
                            Common.LogImpl("119660819", "Error in TextField_Date_FocusChanged, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            // The sub returns while the dialog is open. State 7 takes its result
                            // and moves on to state 6.
                            this.sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"), BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, this.sf);
                            this.state = 7;
                            return;
                        case 6:
                            //end of try
                            this.state = -1;
                            this.catchState = 0;
                            // Both busy flags are cleared here, whether the update succeeded or
                            // the error dialog has been closed. The focus and Enter handlers clear
                            // their own only after their own parse error, when no write starts.
                            parent._focusbusy = false;
                            parent._enterbusy = false;
                            break;
                        case 7:
                            this.state = 6;
                            this.result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    if (catchState == 0) throw e; else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }

    /**
     * Date focus change. Gaining focus resets _datechanged. Losing it with a pending change parses
     * _datetext, writes it through _savedatefield and stores the ticks in pageMap. Nothing happens
     * while the Enter handler holds _enterbusy.
     */
    public static class ResumableSub_TextField_Date_FocusChanged extends BA.ResumableSub {
        public ResumableSub_TextField_Date_FocusChanged(itempicsscrollpage parent, boolean hasFocus) {
            this.parent = parent;
            this.hasFocus = hasFocus;
        }
        itempicsscrollpage parent;
        boolean hasFocus;
        b4xfloattextfield dateField = null;
        Map dateFieldTag = null;
        int dateFieldNumber = 0;
        String fieldName = "";
        long newDateLong = 0L;
        Object sf = null;
        int result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            break;
                        case 1:
                            //if
                            this.state = 16;
                            // A focus loss without typing since the last focus gain goes straight
                            // to the end.
                            if (this.hasFocus) {
                                this.state = 3;
                            }
                            else if (parent._datechanged) {
                                this.state = 5;
                            }
                            break;
                        case 3:
                            this.state = 16;
                            parent._datechanged = false;
                            break;
                        case 5:
                            this.state = 6;
                            // The saving field is taken from the sender. The active reference is
                            // cleared so a tab click does not save it again.
                            parent._activedatefield = (b4xfloattextfield) (Common.Null);
                            this.dateField = (b4xfloattextfield) (Common.Sender(ba));
                            this.dateFieldTag = new Map();
                            this.dateFieldTag = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (this.dateField._tag)));
                            this.dateFieldNumber = (int) BA.ObjectToNumber(this.dateFieldTag.Get("dateFieldNumber"));
                            this.fieldName = parent.mainPage.processor.getFieldName("DATE", this.dateFieldNumber);
                            break;
                        case 6:
                            //if
                            this.state = 15;
                            // Skipped when the Enter handler is already processing the same edit.
                            if (Common.Not(parent._enterbusy)) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 9;
                            // Marks the focus path busy. The write sub clears the flag at its end,
                            // and state 17 clears it after a parse error, when no write starts.
                            parent._focusbusy = true;
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            this.newDateLong = 0L;
                            break;
                        case 9:
                            //try
                            this.state = 14;
                            this.catchState = 13;
                            this.state = 11;
                            break;
                        case 11:
                            this.state = 14;
                            this.catchState = 13;
                            // DateParse uses the app's current DateTime date format. A failure
                            // jumps to state 13.
                            this.newDateLong = DateTime.DateParse(parent._datetext);
                            break;
                        case 13:
                            this.state = 14;
                            this.catchState = 0;
                            Common.LogImpl("119595302", "Error in TextField_Date_Action, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            this.sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"), BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, this.sf);
                            this.state = 17;
                            return;
                        // This state is reached after a successful parse. After the error dialog
                        // closes, state 17 skips it, so a bad date is neither applied nor stored.
                        case 14:
                            //end of try
                            this.state = 15;
                            this.catchState = 0;
                            parent._savedatefield(this.dateField);
                            // pageMap gets the parsed ticks, the same long value that
                            // _createdateitem later formats.
                            parent.mainPage.pageMap.Put((Object) (this.fieldName), (Object) (this.newDateLong));
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            break;
                        case 15:
                            this.state = 16;
                            break;
                        case 16:
                            this.state = -1;
                            break;
                        case 17:
                            this.state = 15;
                            parent._focusbusy = false;
                            this.result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    if (catchState == 0) throw e; else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }

    /**
     * Enter on a date field. It reads the sender's tag first. When a change is pending and no
     * focus save is running, it sets _enterbusy, then parses, writes and stores the date like the
     * focus handler.
     */
    public static class ResumableSub_TextField_Date_EnterPressed extends BA.ResumableSub {
        public ResumableSub_TextField_Date_EnterPressed(itempicsscrollpage parent) {
            this.parent = parent;
        }
        itempicsscrollpage parent;
        b4xfloattextfield dateField = null;
        Map dateFieldTag = null;
        int dateFieldNumber = 0;
        String fieldName = "";
        long newDateLong = 0L;
        Object sf = null;
        int result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            this.dateField = (b4xfloattextfield) (Common.Sender(ba));
                            this.dateFieldTag = new Map();
                            this.dateFieldTag = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (this.dateField._tag)));
                            this.dateFieldNumber = (int) BA.ObjectToNumber(this.dateFieldTag.Get("dateFieldNumber"));
                            this.fieldName = parent.mainPage.processor.getFieldName("DATE", this.dateFieldNumber);
                            break;
                        case 1:
                            //if
                            this.state = 10;
                            // This is skipped while the focus handler is processing, mirroring the
                            // check in the focus handler, and when nothing was typed since the
                            // field gained focus.
                            if (Common.Not(parent._focusbusy) && parent._datechanged) {
                                this.state = 3;
                            }
                            break;
                        case 3:
                            this.state = 4;
                            // Makes the focus handler skip this edit. The write sub clears the
                            // flag at its end, and state 11 clears it after a parse error.
                            parent._enterbusy = true;
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            this.newDateLong = 0L;
                            break;
                        case 4:
                            //try
                            this.state = 9;
                            this.catchState = 8;
                            this.state = 6;
                            break;
                        // The apply and store calls sit inside the try. A bad date therefore skips
                        // them and leaves pageMap unchanged, as in the focus handler.
                        case 6:
                            this.state = 9;
                            this.catchState = 8;
                            this.newDateLong = DateTime.DateParse(parent._datetext);
                            parent._savedatefield(this.dateField);
                            parent.mainPage.pageMap.Put((Object) (this.fieldName), (Object) (this.newDateLong));
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            break;
                        case 8:
                            this.state = 9;
                            this.catchState = 0;
                            Common.LogImpl("119529764", "Error in TextField_Date_Action, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            this.sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"), BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            Common.WaitFor("msgbox_result", ba, this, this.sf);
                            this.state = 11;
                            return;
                        case 9:
                            //end of try
                            this.state = 10;
                            this.catchState = 0;
                            break;
                        case 10:
                            this.state = -1;
                            break;
                        case 11:
                            this.state = 9;
                            // Clears the flag after the error dialog, since no write sub runs to
                            // clear it.
                            parent._enterbusy = false;
                            this.result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    if (catchState == 0) throw e; else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }

/**
 * Camera capture. The result is reported through Image_Available: true with a bitmap when one was
 * built from the output file or the returned thumbnail, and false on cancel or error.
 */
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
// Deleting the previous output first means the File.Exists check after the camera returns only
// finds a file written by this capture.
File.Delete(parent.fileProvider._sharedfolder,parent.pictureUri);
uriObject = parent.fileProvider._getfileuri(parent.pictureUri);
// "output" is the key of MediaStore.EXTRA_OUTPUT. It asks the camera app to write the full picture
// to the provider URI.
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
parent._startactivityforresult(intent);
// Resumes in state 31 with the listener's method name and arguments: args[0] is the result code
// and args[1] is the returned intent.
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
// The file written by the camera takes priority. The data extra, a small bitmap some camera apps
// return, is used only when no file exists. With neither, the bitmap stays uninitialized.
if (File.Exists(parent.fileProvider._sharedfolder,parent.pictureUri)) { 
this.state = 12;
}else if(dataIntent.HasExtra("data")) { 
this.state = 22;
}
break;

case 12:
this.state = 13;
exif = new ExifUtils();
exif.Initialize(parent.fileProvider._sharedfolder,parent.pictureUri);
// The sample size is the larger target side in both directions, so a 480 by 720 target loads a
// sample sized for 720 by 720.
bitmap = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(Common.LoadBitmapSample(parent.fileProvider._sharedfolder,parent.pictureUri,(int) (Common.Max(_targetwidth,_targetheight)),(int) (Common.Max(_targetwidth,_targetheight))).getObject()));
Common.LogImpl("120840465","Orientation: "+exif.getAttribute("Orientation"),0);
break;

case 13:
//select on the EXIF orientation 3, 6 or 8
this.state = 20;
// switchObjectToInt returns the position of the matching text. So 3 selects the 180 degree turn, 6
// the 90 degree turn and 8 the 270 degree turn; any other value leaves the bitmap as loaded.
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
// Resize keeps the aspect ratio, so the rotated bitmap fits inside the target size.
bitmap = bitmap.Resize(_targetwidth,_targetheight,true);
break;

case 22:
this.state = 23;
javaIntent = new JavaObject();
javaIntent = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), dataIntent.getObject());
// The thumbnail is used as returned, without rotation or resizing.
bitmap = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap)(javaIntent.RunMethodJO("getExtras",(Object[]) Common.Null).RunMethod("get",new Object[]{"data"})));
break;

case 23:
this.state = 26;
break;

// Errors while building the bitmap are only logged. State 27 then reports false if no bitmap was
// built.
case 25:
this.state = 26;
this.catchState = 29;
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
// A fresh, uninitialized bitmap makes state 27 report false unless a later state replaces it.
bitmap = new B4XViewWrapper.B4XBitmapWrapper();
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

/**
 * Checks a picked file's extension before importing it. The text after the last dot is lowercased
 * and must start with jpg, jpeg, bmp, png or gif, so photo.JPG passes and photo.tif shows the
 * format dialog. An empty path does nothing.
 */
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
if (!_selectedpicture.equals("")) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// With no dot, lastIndexOf gives -1 and the whole name is tested.
_dotposition = _selectedpicture.lastIndexOf(".");
_fileextension = _selectedpicture.substring(_dotposition+1);
_lcfileextension = _fileextension.toLowerCase();
break;

case 4:
//if
this.state = 9;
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

/**
 * Copies the picked file into a folder named after the selected item row under the pictures
 * directory, then imports it and reloads the page. The copy is skipped when a file of that name is
 * already there.
 */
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
// Creates the per-item folder on first use.
if (Common.Not(File.Exists(parent.mainPage.processor._processcommon._picturesdir,BA.NumberToString(parent.mainPage._selecteditemrow)))) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
File.MakeDir(parent.mainPage.processor._processcommon._picturesdir,BA.NumberToString(parent.mainPage._selecteditemrow));
break;

case 7:
this.state = 8;
_newfiledirectory = File.Combine(parent.mainPage.processor._processcommon._picturesdir,BA.NumberToString(parent.mainPage._selecteditemrow));
_selectedpicpath = parent.mainPage.processor.getParentPath(_selectedpicfilenameandpath);
_selectedpicfilename = parent.mainPage.processor.getFileName(_selectedpicfilenameandpath);
break;

case 8:
//if
this.state = 11;
// An existing file of the same name is kept and not overwritten.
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
// The import runs after the copy, or after its error dialog closes, since state 15 returns to
// state 14.
parent.mainPage.processor.importPicture(-999,parent.mainPage._collectionindex,parent.mainPage._selecteditemrow,File.Combine(_newfiledirectory,_selectedpicfilename),0,_selectedpicfilenameandpath,"yes","","","","","","","","","","",0L,0L,0L,0L,999.0,0.0,0.0,0.0);
// currentIndex is set to the old list size, and picRotated makes B4XPage_Appear keep it. The
// display sub then clamps it to the last entry, which shows the new picture when it is added at
// the end of the list.
parent.currentIndex = parent.itemListValues.getSize();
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

	/**
	 * Rotates the shown bitmap by the image view's rotation plus 90 degrees, so an unrotated view
	 * turns it a quarter turn. It then saves the bitmap as PNG to the shown picture's location;
	 * save errors are only logged.
	 */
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
							// cameraFileName is passed as the directory and cameraFilePath as the
							// name, the same order the display sub uses to load the picture. false
							// overwrites rather than appends.
							output = File.OpenOutput(parent.cameraFileName, parent.cameraFilePath, false);
							parent._b4ximageview1.getBitmap().WriteToStream(output.getObject(), 100, BA.getEnumFromString(Bitmap.CompressFormat.class, "PNG"));
							output.Close();
							continue;
						case 5:
							// catch
							this.state = 6;
							this.catchState = 0;
							Common.LogImpl("121102611", BA.ObjectToString(Common.LastException(ba)), 0);
							continue;
						case 6:
							this.state = -1;
							this.catchState = 0;
							// Yields once before the sub ends, after which state 7 finishes.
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
	 * Shares a report for the current tab of the selected item. Its title is the tab label, a
	 * colon and the item text, so label L and item K give "L: K". Errors are shown in a dialog.
	 */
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
							parent.mainPage.processor._sharetabreport(parent._button_print_page, parent.mainPage._collectionindex, parent.mainPage._selecteditemrow, parent.mainPage.currentTab, BA.ObjectToString(parent.mainPage.tabLabels.Get(parent.mainPage.currentTab)) + ": " + parent._b4xfloattextfielditemlistvalue._gettext());
							continue;
						case 5:
							// catch
							this.state = 6;
							this.catchState = 0;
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


	/**
	 * Shows the picture at currentIndex and rebuilds its rows. With an empty list only the "0 of
	 * 0" counter is set. Otherwise currentIndex is clamped to the last entry, that entry becomes
	 * mainPage.pageMap, and the counter shows e.g. "2 of 5" for index 1.
	 */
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
							parent._b4xfloattext_pic_x_of_y._settext("0 of 0");
							parent._b4xfloattext_pic_x_of_y._gettextfield().setEnabled(Common.False);
							continue;
						case 1:
							this.state = 22;
							// An empty list skips straight to the end and leaves the rows as they
							// are.
							if (parent.itemListValues.getSize() > 0) { this.state = 3; }
							continue;
						case 3:
							this.state = 4;
							continue;
						case 4:
							// keep the current index inside the list
							this.state = 9;
							// An index past the end, such as 5 in a list of 3, becomes 2.
							if (Common.Not(parent.currentIndex < parent.itemListValues.getSize())) { this.state = 6; }
							continue;
						case 6:
							this.state = 9;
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
							// cameraFilePath comes from the entry's picPath through the shared
							// helper.
							parent.cameraFilePath = parent.mainPage.processor._processcommon._getfilename(BA.ObjectToString(parent.mainPage.pageMap.Get("picPath")));
							parent._b4xfloattext_pic_x_of_y._settext(BA.NumberToString(parent.currentIndex + 1) + " of " + BA.NumberToString(parent.itemListValues.getSize()));
							parent._b4xfloattextfieldstoredpathcaption._settext("Picture Path");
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
							// The file name depends only on mainPage._selecteditemrow; only the
							// directory comes from the current page.
							parent.cameraFileName = parent.mainPage.processor._processcommon._picturespath(BA.NumberToString(parent.mainPage._selecteditemrow));
							// A load failure jumps to state 17, which reports it and then
							// continues at state 18, so the resize modes and rows are still set
							// up.
							parent._b4ximageview1.load(parent.cameraFileName, parent.cameraFilePath);
							parent._b4xfloattextfieldstoredpath._settext(anywheresoftware.b4a.keywords.Common.File.Combine(parent.cameraFileName, parent.cameraFilePath));
							continue;
						case 17:
							this.state = 18;
							this.catchState = 20;
							Common.LogImpl("117104931", "Error in B4XImageView1.Load, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
							msgboxFuture = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence(Common.LastException(ba).getObject()), BA.ObjectToCharSequence("Error"), "OK", "", "", (CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (Common.Null))));
							Common.WaitFor("msgbox_result", ba, this, msgboxFuture);
							this.state = 23;
							return;
						case 18:
							this.state = 21;
							this.catchState = 20;
							// scale types offered by the plus/minus control
							parent._b4xplusminus1.setItems(Common.ArrayToList(new Object[]{(Object) ("FIT"), (Object) ("FILL"), (Object) ("FILL_NO_DISTORTIONS"), (Object) ("FILL_WIDTH"), (Object) ("FILL_HEIGHT"), (Object) ("NONE")}));
							parent._b4xplusminus1.setValue("FIT");
							parent._b4ximageview1._setresizemode(BA.ObjectToString(parent._b4xplusminus1.getValue()));
							// refreshFields runs only after the picture load has succeeded or its
							// error was shown. An error outside the inner try goes to state 20
							// instead.
							parent.refreshFields();
							continue;
						case 20:
							this.state = 21;
							this.catchState = 0;
							Common.LogImpl("117104949", "Error in B4XPage_Appear error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
							msgboxFuture = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence(Common.LastException(ba).getObject()), BA.ObjectToCharSequence("Error"), "OK", "", "", (CanvasWrapper.BitmapWrapper) (AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) (Common.Null))));
							Common.WaitFor("msgbox_result", ba, this, msgboxFuture);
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

    /**
     * Asks for confirmation. On Yes it deletes the picture with the current pictureId, blanks the
     * path fields and reloads through B4XPage_Appear, which resets currentIndex to 0 unless
     * picRotated is set.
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
                // The picture is identified by the pictureId in pageMap together with the
                // collection index and item row.
                parent._mainpage.processor._deletepicture((int) BA.ObjectToNumber(parent._mainpage.pageMap.Get("pictureId")),
                        parent._mainpage._collectionindex,
                        parent._mainpage._selecteditemrow);
                parent._b4xfloattextfieldstoredpath._settext("");
                parent._b4xfloattextfieldoriginalpath._settext("");
                parent._b4xpage_appear();
                break;

            case 4:
                this.state = -1;
                break;
            }
        }
        }
    }

    /**
     * Opens the image chooser and waits for Image_Available from _cc_result. On success it saves
     * the bitmap as a PNG in the item's folder, pauses 250 ms and passes the file to
     * setPicturePath.
     */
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
                parent.showImageChooser(parent._b4ximageview1._mbase.getWidth(),parent._b4ximageview1._mbase.getHeight());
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
                if ((_success)) { 
                    this.state = 3;
                }
                break;

            case 3:
                this.state = 4;
                // The name is the collection index, the item row and a random part from
                // _randomstring(5). So collection 2 and row 7 give 2_7_, then the random part,
                // then .png.
                _picname = BA.NumberToString(parent._mainpage._collectionindex)+"_"+BA.NumberToString(parent._mainpage._selecteditemrow)+"_"+parent._mainpage.processor._processcommon._randomstring(5)+".png";
                _picdir = anywheresoftware.b4a.keywords.Common.File.Combine(parent._mainpage.processor._processcommon._picturesdir,BA.NumberToString(parent._mainpage._selecteditemrow));
                break;

            case 4:
                this.state = 7;
                // The item folder is created on first use.
                if (anywheresoftware.b4a.keywords.Common.File.Exists(parent._mainpage.processor._processcommon._picturesdir,BA.NumberToString(parent._mainpage._selecteditemrow))==anywheresoftware.b4a.keywords.Common.False) { 
                this.state = 6;
                }
                break;

            case 6:
                this.state = 7;
                anywheresoftware.b4a.keywords.Common.File.MakeDir(parent._mainpage.processor._processcommon._picturesdir,BA.NumberToString(parent._mainpage._selecteditemrow));
                break;

            case 7:
                // Enter the try block that writes the picture
                this.state = 12;
                this.catchState = 11;
                this.state = 9;
                break;

            case 9:
                this.state = 12;
                this.catchState = 11;
                _out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
                // false overwrites an existing file. Write errors are only logged, and
                // setPicturePath is still called after the pause.
                _out = anywheresoftware.b4a.keywords.Common.File.OpenOutput(_picdir,_picname,anywheresoftware.b4a.keywords.Common.False);
                _bmp.WriteToStream((java.io.OutputStream)(_out.getObject()),(int) (100),BA.getEnumFromString(android.graphics.Bitmap.CompressFormat.class,"PNG"));
                _out.Close();
                break;

            case 11:
                this.state = 12;
                this.catchState = 0;
                anywheresoftware.b4a.keywords.Common.LogImpl("120774953",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)),0);
                break;

            case 12:
                this.state = 13;
                this.catchState = 0;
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
     * Same flow as the gallery button, but with the camera. The capture sub raises
     * Image_Available, the bitmap is saved as PNG in the item's folder, a copy is sent to the
     * device gallery, and after two 250 ms pauses the path goes to setPicturePath.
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
                // The image view's size becomes the capture target size.
                parent._takepicture(parent._b4ximageview1._mbase.getWidth(),
                        parent._b4ximageview1._mbase.getHeight());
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
                _picname = BA.NumberToString(parent._mainpage._collectionindex) + "_"
                        + BA.NumberToString(parent._mainpage._selecteditemrow) + "_"
                        + parent._mainpage.processor._processcommon._randomstring(5) + ".png";
                _picdir = File.Combine(parent._mainpage.processor._processcommon._picturesdir,
                        BA.NumberToString(parent._mainpage._selecteditemrow));
                break;

            case 4:
                this.state = 7;
                if (!File.Exists(parent._mainpage.processor._processcommon._picturesdir,
                        BA.NumberToString(parent._mainpage._selecteditemrow))) {
                    this.state = 6;
                }
                break;

            case 6:
                this.state = 7;
                File.MakeDir(parent._mainpage.processor._processcommon._picturesdir,
                        BA.NumberToString(parent._mainpage._selecteditemrow));
                break;

            case 7:
                // Enter the try block that writes the picture
                this.state = 12;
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

            case 12:
                this.state = 13;
                this.catchState = 0;
                Common.Sleep(ba, this, 250);
                this.state = 15;
                return;
            case 15:
                this.state = 13;
                // Hand a copy of the saved picture on as a PNG
                parent._addbitmaptogallery(File.OpenInput(_picdir, _picname), _picname, "image/png");
                // The gallery sub may still be running when this pause starts.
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

/**
 * Date button. It jumps the list to the saved first visible item, falling back to item 0 on error,
 * then opens the date dialog. On a positive response it writes the date, stores it in pageMap and
 * the picture list, and shows it in the row's text field.
 */
public static class ResumableSub_btnDate_Click extends BA.ResumableSub {
public ResumableSub_btnDate_Click(itempicsscrollpage parent) {
this.parent = parent;
}
itempicsscrollpage parent;
Map _tagmap;
int _result;
String _fieldname;
int _datefieldnumber;
long _newdate;
b4xfloattextfield _textfield;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// The clicked button replaces _btndate, so its tag still identifies the row after the dialog
// closes.
parent._btndate = (swiftbutton) (parent.__c.Sender(ba));
// remember the list position
parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
// Enters the try around the jump. State 3 jumps to the saved item, and an error there goes to
// state 5.
if (true) {
state = 6;
catchState = 5;
this.state = 3;
if (true) break;
}
case 3:
this.state = 6;
catchState = 5;
parent._customlistview_fields._jumptoitem(parent._firstvisibleindex);
 if (true) break;

case 5:
this.state = 6;
catchState = 0;
// If the jump fails, the index resets to the first item and the jump is tried again.
parent._firstvisibleindex = (int) (0);
parent._customlistview_fields._jumptoitem(parent._firstvisibleindex);
 if (true) break;

case 6:
this.state = 7;
catchState = 0;
// Waits for the dialog's complete event; the response arrives in state 17.
parent.__c.WaitFor("complete", ba, this, parent.dialog._showtemplate(parent.dateTemplate,"","","CANCEL"));
this.state = 17;
return;
case 17:
this.state = 7;
_result = (Integer) result[0];
 if (true) break;

case 7:
this.state = 16;
// Any other response leaves the stored date unchanged.
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 9;
 }if (true) break;

case 9:
this.state = 10;
// the button's tag holds the field number and the list row
_tagmap = new Map();
_tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btndate._tag);
_datefieldnumber = (int) (BA.ObjectToNumber(_tagmap.Get((Object)("dateFieldNumber"))));
_fieldname = parent.mainPage.processor.getFieldName("DATE",_datefieldnumber);
// The date template returns the picked date as ticks. The value is written, put in pageMap and
// saved back into the picture list at currentIndex.
_newdate = parent.dateTemplate._getdate();
parent.mainPage.processor._updatepicvalue_date(parent.mainPage._collectionindex,parent.mainPage._selecteditemrow,(int) (BA.ObjectToNumber(parent.mainPage.pageMap.Get((Object)("pictureId")))),_fieldname,_newdate);
parent.mainPage.pageMap.Put((Object)(_fieldname),(Object)(_newdate));
parent.itemListValues.Set(parent.currentIndex,(Object)(parent.mainPage.pageMap.getObject()));
// update the date text field on the panel
if (true) {
state = 15;
catchState = 14;
this.state = 12;
if (true) break;
}
case 12:
this.state = 15;
catchState = 14;
// View 3 of the row holds the date text field in its tag. A failure here is only logged, because
// the date is already stored.
_textfield = (b4xfloattextfield) (parent._customlistview_fields._getpanel((int) (BA.ObjectToNumber(_tagmap.Get((Object)("clvRowNumber"))))).GetView((int) (3)).getTag());
_textfield._settext(parent.__c.DateTime.Date(_newdate));
 if (true) break;

case 14:
this.state = 15;
catchState = 0;
parent.__c.LogImpl("119005489","Error setting "+(_textfield == null ? "" : _textfield._gettext())+" = ["+parent.__c.LastException(ba).getMessage()+"]",0);
 if (true) break;

case 15:
this.state = 16;
catchState = 0;
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
        }
        }
    }
}
/**
 * One-time setup. It stores the root view, initializes the file provider and a 240dip drawer on
 * it, and loads the page layout into the drawer. After one Sleep(0) it loads the left drawer
 * layout and prepares the lists, tabs and date dialog.
 */
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
public ResumableSub_B4XPage_Created(itempicsscrollpage parent,B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
itempicsscrollpage parent;
B4XViewWrapper _root1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
parent.pageView = _root1;
parent.fileProvider._initialize(ba);
parent.drawer._initialize(ba,parent,"Drawer",parent.pageView,parent.__c.DipToCurrent((int) (240)));
parent.drawer._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6().LoadLayout("ItemPagePicsCLV_Layout",ba);
// The rest of the setup runs in state 1 on a later resume.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
parent.drawer._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1().LoadLayout("PageDrawerPicsLeft_layout",ba);
// B4XPage_Appear calls Clear on these lists, so they are initialized here first.
parent.ddlLabels.Initialize();
parent.decimalCaptions.Initialize();
parent.dateCaptions.Initialize();
parent.contentChooser2.Initialize();
parent.mainPage._addtabs(parent._astabmenu1);
parent.dialog._initialize(ba,parent.pageView);
parent.dialog._title = "Select Date";
parent.dateTemplate._initialize(ba);
// Lets the date picker go back as far as the year 1000.
parent.dateTemplate._minyear = (int) (1000);
parent.itemListValues.Initialize();
parent._firstvisibleindex = (int) (0);
if (true) break;

            }
        }
    }
}
/**
 * Close request. When mainActivity reports an open page, it toggles the drawer and returns false.
 * Otherwise it closes an open left drawer and returns false. If neither applies, it hides the
 * keyboard, selects tab 0 on the main page and returns true.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(itempicsscrollpage parent) {
this.parent = parent;
}
itempicsscrollpage parent;
IME _ime = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent.mainActivity._ispageopen) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
parent.drawer._setleftopen(parent.__c.Not(parent.drawer._getleftopen()));
parent.__c.ReturnFromResumableSub(this, false);
return;

case 4:
this.state = 7;
// An open left drawer is closed and the page stays.
if (parent.drawer._getleftopen()) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
parent.drawer._setleftopen(false);
parent.__c.ReturnFromResumableSub(this, false);
return;

case 7:
this.state = -1;
// An IME is created here only to hide the soft keyboard before leaving.
_ime = new IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
// The main page switches back to tab 0 before this page closes.
parent.mainPage._handleastabmenu1_click_event(0);
parent.__c.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}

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

					case 0:
						this.state = 1;
						// Selects the tab given by processor.itemIndex3.
						parent._astabmenu1._settabindex(parent.mainPage.processor.itemIndex3, false, false);
						parent._button_switch.setText(BA.ObjectToCharSequence("Switch to Meta Data"));
						parent.picIndex = 20;
						// Stays set until state 13, after the item has been shown, so text-changed
						// events from the refilled fields are not taken as edits.
						parent._appearrunning = true;
						parent._b4xfloattextfieldstoredpathcaption._settext("");
						parent._b4xfloattextfieldstoredpathcaption._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldstoredpath._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldorigpathcaption._settext("");
						parent._b4xfloattextfieldorigpathcaption._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldoriginalpath._gettextfield().setEnabled(false);
						parent._b4xfloattextfieldstoredpath._settext("");
						parent._b4xfloattextfieldoriginalpath._settext("");
						parent._b4ximageview1.clear();
						// The machine resumes in state 12, which clears the lists and reloads the
						// captions and pictures. State 1 runs only after that.
						Common.Sleep(ba, this, 100);
						this.state = 12;
						return;

					case 1:
						this.state = 6;
						// Remove and rotate are offered only when the item has at least one
						// picture.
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

					case 6:
						this.state = 11;
						// picRotated keeps currentIndex and is cleared here. Without it the page
						// starts again at the first picture.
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
						// Shows the current entry and rebuilds its rows. Sleep(0) then yields once
						// before state 13 clears _appearrunning.
						parent._showcurrentitem();
						parent.decimalEditing = false;
						Common.Sleep(ba, this, 0);
						this.state = 13;
						return;

					case 12:
						this.state = 1;
						parent._customlistview_fields._clear();
						parent.itemListValues.Clear();
						parent.ddlLabels.Clear();
						parent.decimalCaptions.Clear();
						parent.dateCaptions.Clear();
						parent.contentChooser2.Clear();
						parent._b4xfloattextfielditemlistvalue._settext(parent.mainPage._selecteditemkey);
						parent._b4xfloattextfielditemlistvalue._gettextfield().setEnabled(false);
						parent.loadTextCaptions();
						parent.loadDecimalCaptions();
						parent.loadDateCaptions();
						parent.loadNoteCaptions();
						// The processor's list replaces the cleared one, with one map per picture
						// of the selected item.
						parent.itemListValues = parent.mainPage.processor.getPicsList(parent.mainPage._collectionindex, parent.mainPage._selecteditemrow);
						continue;

					case 13:
						this.state = -1;
						parent._appearrunning = false;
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
                // SDK 29 and later write through MediaStore with no permission request here. Older
                // versions ask for storage permission and write to the Pictures folder.
                if (this._p.getSdkVersion() >= 29) {
                    this.state = 3;
                }
                else {
                    this.state = 11;
                }
                continue;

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
                // Deletes any gallery entry with the same display name first, so the insert below
                // leaves one entry under that name.
                this._cr.Delete(this._external_content_uri.getObject(), "_display_name = ?", new String[]{_targetname});
                this._imageuri = new JavaObject();
                this._imageuri = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this._cr.Insert(_external_content_uri, _values.getObject()).getObject());
                continue;

            case 4:
                this.state = 9;
                this.catchState = 8;
                this.state = 6;
                continue;

            case 6:
                this.state = 9;
                this.catchState = 8;
                this._out = new File.OutputStreamWrapper();
                // The output stream for the new entry comes from the context's content resolver.
                this._out = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), (OutputStream) (this._ctxt.RunMethodJO("getContentResolver", (Object[]) Common.Null).RunMethod("openOutputStream", new Object[]{this._imageuri.getObject()})));
                // Copy2 copies the whole input stream into the gallery entry; errors are logged in
                // state 8.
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
                // Waits for the permission answer. State 23 stores the permission name and the
                // granted flag.
                this._rp.CheckAndRequest(ba, "android.permission.WRITE_EXTERNAL_STORAGE");
                Common.WaitFor("b4xpage_permissionresult", ba, this, null);
                this.state = 23;
                return;

            case 12:
                this.state = 21;
                // Without the permission nothing is written.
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
                // The file goes under Pictures/ in the external storage root and overwrites a file
                // of the same name.
                this._out = Common.File.OpenOutput(Common.File.getDirRootExternal(), "Pictures/" + _targetname, false);
                Common.File.Copy2(_in.getObject(), _out.getObject());
                this._out.Close();
                _filepath = Common.File.Combine(Common.File.getDirRootExternal(), "Pictures/" + _targetname);
                this._mediascannerconnection = new JavaObject();
                this._mediascannerconnection.InitializeStatic("android.media.MediaScannerConnection");
                // The scan listener raises ScanCompleted, which resumes this sub through
                // scancompleted_event in state 24.
                this._interface = this._mediascannerconnection.CreateEventFromUI(ba, "android.media.MediaScannerConnection.OnScanCompletedListener", "ScanCompleted", Common.Null);
                this._mediascannerconnection.RunMethod("scanFile", new Object[]{this._ctxt.getObject(), new String[]{_filepath}, new String[]{_mimetype}, _interface});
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
                // The two logged arguments are the scanned path and the URI the scanner assigned.
                Common.LogImpl("120709420", BA.ObjectToString(_args[0]), 0);
                Common.LogImpl("120709421", BA.ObjectToString(_args[1]), 0);
                continue;

            default:
                continue;
        }
    }
    catch (Exception e) {
        if (this.catchState == 0)
            throw e;
        this.state = this.catchState;
        ba.setLastException(e);
    }
}
		}
	}
}
