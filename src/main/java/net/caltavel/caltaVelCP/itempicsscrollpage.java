package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;
import java.lang.reflect.Method;
import java.util.HashMap;

// Page that shows the pictures of an item: the page lifecycle and the handlers for its
// buttons, tabs and input fields. The following members are declared in other parts of
// this class and are used by the code here:
//   public String refreshFields() throws Exception
//   public String _resizelistview(customlistview listView, int height, int offset) throws Exception
//   public void _savedatefield(b4xfloattextfield field) throws Exception
//   public void _savedecimalfield(b4xfloattextfield field) throws Exception
//   public static class ResumableSub_Button_Camera_Click extends BA.ResumableSub
//   public static class ResumableSub_btnDate_Click extends BA.ResumableSub
//   public static class ResumableSub_B4XPage_Created extends BA.ResumableSub
//   public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub
//   public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub
//   public static class ResumableSub_AddBitmapToGallery extends BA.ResumableSub
public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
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
    public Object _ion = null;
    public B4XViewWrapper _button_camera = null;
    public B4XViewWrapper _button_switch = null;
    public b4xdrawer _drawer = null;
    public boolean _pageready = false;
    public String _notetext = "";
    // -----------------------------
    // Fields that currently have the focus
    // -----------------------------
    public b4xfloattextfield _activedecimalfield = null;
    public b4xfloattextfield _activedatefield = null;
    public b4xfloattextfield _activenotefield = null;
    public boolean _fieldschanged = false;
    public int _firstvisibleindex = 0;
    public customlistview _customlistview_fields = null;
    public int _fieldcount = 0;
    public b4xfloattextfield _b4xfloattextfieldcaption = null;
    public b4xcombobox _b4xcombobox_data = null;
    public B4XViewWrapper _button_clear_value = null;
    public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
    public b4xfloattextfield _textfield_decimal = null;
    public boolean _decimalchanged = false;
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
    public boolean _datechanged = false;
    public boolean _datehandled = false;
    public boolean _datepickeropen = false;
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
     * The BA is built only once per instance. The subs table is static, so it is loaded from the
     * first instance's class and reused by every later instance.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.itempicsscrollpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode class_globals is called by reflection. Otherwise it is raised as an event.
        // Either way the globals are set up after the BA exists.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", itempicsscrollpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public void _addbitmaptogallery(File.InputStreamWrapper inputStream, String title, String mimeType)
            throws Exception {
        // Starts the resumable sub. This call returns at the sub's first wait, not when the
        // picture has been added.
        new ResumableSub_AddBitmapToGallery(this, inputStream, title, mimeType).resume(ba, null);
    }

    // Stores the note text of the current picture when the note field loses the focus.
    public String _alt_textareanote_focuschanged() throws Exception {
        try {
            new Map();
            // The note field's tag must be a map holding "noteFieldNumber". That number picks the
            // picture field the note belongs to.
            int noteFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) _activenotefield._tag))
                    .Get("noteFieldNumber"));
            String fieldName = _mainpage._datahelper._getnotefieldname(_mainpage._datahelper._picfields,
                    noteFieldNumber);
            // The database is updated before the in-memory picture map, and refreshFields runs
            // only after both hold the new value.
            _mainpage._datahelper._updatepicvalue_string(_mainpage._picsdb, _mainpage._picstable,
                    (int) BA.ObjectToNumber(_mainpage._currentpicture.Get("pictureId")), fieldName,
                    _notetext);
            _mainpage._currentpicture.Put(fieldName, _notetext);
            refreshFields();
            // Clearing the active field means a later tab click on linux does not store the same
            // note again.
            _activenotefield = (b4xfloattextfield) Common.Null;
        } catch (Exception e) {
            // Any failure is logged and swallowed, so a focus change never throws. The in-memory
            // value and the database may then disagree.
            ba.setLastException(e);
            Common.LogImpl("118612243", BA.ObjectToString(Common.LastException(ba)), 0);
        }
        return "";
    }

    // -----------------------------
    // DATE events
    // -----------------------------
    public String _alt_textfield_date_focuschanged() throws Exception {
        _savedatefield(_activedatefield);
        // Cleared after saving, so the tab-click handler on linux will not save this field a
        // second time.
        _activedatefield = (b4xfloattextfield) Common.Null;
        return "";
    }

    // -----------------------------
    // DECIMAL events
    // -----------------------------
    public String _alt_textfield_decimal_focuschanged() throws Exception {
        _savedecimalfield(_activedecimalfield);
        // Cleared after saving, so the tab-click handler on linux will not save this field a
        // second time.
        _activedecimalfield = (b4xfloattextfield) Common.Null;
        return "";
    }

    // On linux the focus-lost events are not raised when a tab is clicked, so the pending
    // field values are stored here before the tab changes.
    public String _astabmenu1_tabclick(int index) throws Exception {
        if (_mainpage._datahelper._deviceinfo._platform.equals("linux")) {
            // Each field is saved only if one is active and initialized. The handler clears it
            // afterwards, so each pending value is stored at most once.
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
        // The tab change itself always runs, after any pending values have been saved.
        _mainpage._handleastabmenu1_click_event(index);
        return "";
    }

    public String _b4xcombobox_data_selectedindexchanged(int index) throws Exception {
        b4xcombobox comboBox = (b4xcombobox) Common.Sender(ba);
        // An index of -1 means nothing is selected, so nothing is stored.
        if (index > -1) {
            new Map();
            Map map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) comboBox._tag);
            String fieldName = _mainpage._datahelper._getcomboboxfieldname(_mainpage._datahelper._picfields,
                    (int) BA.ObjectToNumber(map.Get("comboBoxNumber")));
            _mainpage._datahelper._updatepicvalue_string(_mainpage._picsdb, _mainpage._picstable,
                    (int) BA.ObjectToNumber(_mainpage._currentpicture.Get("pictureId")), fieldName,
                    comboBox._getselecteditem());
            _mainpage._currentpicture.Put(fieldName,
                    comboBox._getselecteditem());
            // Remembers the scroll position so the field list can be put back where it was.
            _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
            _mainpage._currentpicture.Put(fieldName,
                    comboBox._getselecteditem());
            // Copies the updated picture map back into the picture list at the current index, so
            // moving to another picture and back still shows the new value.
            _picturelist.Set(_pictureindex,
                    _mainpage._currentpicture.getObject());
        }
        return "";
    }

    // -----------------------------
    // B4XPage events
    // -----------------------------
    public void _b4xpage_appear() throws Exception {
        // Starts the resumable sub. This call returns at its first wait, so the page may show
        // before the sub finishes.
        new ResumableSub_B4XPage_Appear(this).resume(ba, null);
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        ResumableSub_B4XPage_CloseRequest request = new ResumableSub_B4XPage_CloseRequest(this);
        request.resume(ba, null);
        // The running sub is returned wrapped, so the caller can wait for its result before
        // closing the page.
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), request);
    }

    public void _b4xpage_created(B4XViewWrapper root) throws Exception {
        new ResumableSub_B4XPage_Created(this, root).resume(ba, null);
    }

    // Removes the "up" indicator from the action bar when the page is left.
    public String _b4xpage_disappear() throws Exception {
        b4xpages._getmanager(ba)._actionbar
                .RunMethod("setHomeAsUpIndicator", new Object[]{0});
        return "";
    }

    public String _b4xpage_keyboardstatechanged(float height) throws Exception {
        // The list is resized to the height reported for the keyboard, with an offset of 0.
        _resizelistview(_customlistview_fields, (int) height, 0);
        return "";
    }

    public String _b4xplusminus1_valuechanged(Object value) throws Exception {
        // The plus-minus value is passed on as the image view's resize mode string.
        _b4ximageview1._setresizemode(BA.ObjectToString(value));
        return "";
    }

    public void _btndate_click() throws Exception {
        new ResumableSub_btnDate_Click(this).resume(ba, null);
    }

    // Opens the page that adds a new value to the drop-down list of the clicked combo box.
    public String _button_addtoddl_click() throws Exception {
        new B4XViewWrapper();
        B4XViewWrapper button = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
                Common.Sender(ba));
        // The input is cleared so the add page does not show the text entered last time.
        _mainpage._addtoddlpage._b4xfloattextfield1._settext("");
        new Map();
        // The button's tag must be a map holding "comboBoxNumber". The add page uses it to know
        // which drop-down list receives the new value.
        Map map = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) button.getTag());
        _mainpage._addtoddlpage._comboboxnumber = (int) BA.ObjectToNumber(map.Get("comboBoxNumber"));
        b4xpages._showpage(ba, "Add to DDL Page");
        // The scroll position is saved so the field list can be restored on return.
        _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
        return "";
    }

    public void _button_camera_click() throws Exception {
        new ResumableSub_Button_Camera_Click(this).resume(ba, null);
    }
}
