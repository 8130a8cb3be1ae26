package net.caltavel.caltaVelCP;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import b4a.example3.customlistview;

public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public B4XViewWrapper _pageview = null;
public B4XViewWrapper.XUI _xui = null;
public b4xmainpage _mainpage = null;
public String _selecteddir = "";
public String _selectedfilename = "";
public Phone.ContentChooser _contentchooser = null;
public String _tempimagefilename = "";
public fileprovider _fileprovider = null;
public Object _permissioneventhandler = null;
public B4XViewWrapper _button_camera = null;
public B4XViewWrapper _button_switch = null;
public b4xdrawer _drawer = null;
public boolean _capturenewpic = false;
public String _picturefile = "";
public b4xfloattextfield _decimalparser = null;
public b4xfloattextfield _dateparser = null;
public b4xfloattextfield _noteparser = null;
public boolean _appearrunning = false;
public int _topmostlistruleindex = 0;
public customlistview _customlistview_fields = null;
public int _dynamicrowheight = 0;
public b4xfloattextfield _b4xfloattextfieldcaption = null;
public b4xcombobox _b4xcombobox_data = null;
public B4XViewWrapper _button_clear_value = null;
public b4xfloattextfield _b4xfloatdecimalfieldcaption = null;
public b4xfloattextfield _textfield_decimal = null;
public boolean _decimalfocused = false;
public String _decimaltext = "";
public boolean _decimalchanged = false;
public boolean _decimalvalid = false;
public b4xfloattextfield _b4xfloatdatefieldcaption = null;
public swiftbutton _btndate = null;
public b4xdialog _datedialog = null;
public b4xdatetemplate _datetemplate = null;
public b4xfloattextfield _textfield_date = null;
public B4XViewWrapper _button_date_clear_value = null;
public boolean _datefocused = false;
public boolean _datechanged = false;
public boolean _notefocused = false;
public String _notetext = "";
public b4xfloattextfield _b4xfloatnotefieldcaption = null;
public b4xfloattextfield _textareanote = null;
public List _items = null;

/**
 * Runs before _initialize, and _mainpage is replaced there by the page registered as "MainPage".
 */
public String  _class_globals() throws Exception{
_pageview = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_mainpage = new b4xmainpage();
_selecteddir = "";
_selectedfilename = "";
_contentchooser = new Phone.ContentChooser();
_tempimagefilename = "tempimage.jpg";
_fileprovider = new fileprovider();
_permissioneventhandler = new Object();
_button_camera = new B4XViewWrapper();
_button_switch = new B4XViewWrapper();
_drawer = new b4xdrawer();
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
_datedialog = new b4xdialog();
_datetemplate = new b4xdatetemplate();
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
_items = new List();
_ddlitems = new List();
_ddlkeys = new List();
_ddlvalues = new List();
_addtoddl_text_value = "";
_b4xcombobox_ddl = new b4xcombobox();
_astabmenu1 = new astabmenu();
_b4xfloattextfielditemlistvalue = new b4xfloattextfield();
_pictures = new List();
_currentpictureindex = 0;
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
_rotationangle = 0;
return "";
}
public String  _customlistview_fields_itemclick(int _index,Object _value) throws Exception{
if (_isstub(_value)) { 
 };
return "";
}
public B4XViewWrapper  _createdateitem(String _caption,int _datefieldnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _datepanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_datepanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(60));
// LoadLayout binds the layout's views to this class's fields, so those fields always point at the
// row built last. They are only valid until the next row is created.
_datepanel.LoadLayout("DateRow_Layout",ba);
_setcaption(_b4xfloatdatefieldcaption,_caption);
// Disabling the caption field makes it act as a read-only label.
_b4xfloatdatefieldcaption._gettextfield().setEnabled(false);
new Map();
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"dateFieldNumber",_datefieldnumber});
// The button, clear button and text field share one tag map, so each handler can read back the
// list row and the date slot it belongs to.
_btndate._tag = _pnlclearvalue.getObject();
_button_date_clear_value.setTag(_pnlclearvalue.getObject());
_textfield_date._tag = _pnlclearvalue.getObject();
// Dates are stored in the main page's map under "DATE" plus the field number, for example "DATE2"
// for date field 2.
long _timestamp = BA.ObjectToLongNumber(_mainpage._pagemap.Get("DATE"+BA.NumberToString(_datefieldnumber)));
// a zero timestamp means no date has been stored yet
if (_timestamp==0L) { 
_textfield_date._settext("");
 }else {
_textfield_date._settext(DateTime.Date(_timestamp));
 };
return _datepanel;
}
public B4XViewWrapper  _createdecimalitem(String _caption,int _decimalfieldnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _decimalpanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_decimalpanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(60));
_decimalpanel.LoadLayout("DecimalRow_Layout",ba);
_setcaption(_b4xfloatdecimalfieldcaption,_caption);
_b4xfloatdecimalfieldcaption._gettextfield().setEnabled(false);
new Map();
// The tag key "decimalFieldNumber" differs from the date, note and combo keys, so a handler can
// tell which kind of row the tag came from.
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"decimalFieldNumber",_decimalfieldnumber});
_textfield_decimal._tag = _pnlclearvalue.getObject();
_textfield_decimal._settext(Common.NumberFormat(BA.ObjectToNumber(_mainpage._pagemap.Get("DECIMAL"
		+ BA.NumberToString(_decimalfieldnumber))),0,0));
return _decimalpanel;
}
public B4XViewWrapper  _createnoteitem(String _caption,int _notefieldnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _notepanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
// Note rows are 200 dip tall so the text area has room, while the other row types are 60 dip.
_notepanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(200));
_notepanel.LoadLayout("NoteRow_Layout",ba);
_setcaption(_b4xfloatnotefieldcaption,_caption);
_b4xfloatnotefieldcaption._gettextfield().setEnabled(false);
new Map();
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"noteFieldNumber",_notefieldnumber});
_textareanote._tag = _pnlclearvalue.getObject();
// The stored note text is shown exactly as it is held under "NOTE" plus the field number.
_textareanote._settext(BA.ObjectToString(_mainpage._pagemap.Get("NOTE"
		+ BA.NumberToString(_notefieldnumber))));
return _notepanel;
}
public B4XViewWrapper  _createtextitem(String _caption,int _comboboxnumber,int _clvrownumber) throws Exception{
new B4XViewWrapper();
B4XViewWrapper _textpanel = B4XViewWrapper.XUI.CreatePanel(ba,"");
_textpanel.SetLayoutAnimated(0,0,0,Common.PerXToCurrent(100.0F,ba),Common.DipToCurrent(60));
_textpanel.LoadLayout("TextRow_Layout",ba);
_setcaption(_b4xfloattextfieldcaption,_caption);
_b4xfloattextfieldcaption._gettextfield().setEnabled(false);
// The combo box is filled before it becomes the current one, so it never becomes current while
// still empty.
_fillcombobox(_b4xcombobox_data,_comboboxnumber);
new Map();
Map _pnlclearvalue = Common.createMap(new Object[] {"clvRowNumber",_clvrownumber,"comboBoxNumber",_comboboxnumber});
_b4xcombobox_data._tag = _pnlclearvalue.getObject();
// All four controls of a text row share one tag map holding the row number and combo box number.
_button_addtoddl.setTag(_pnlclearvalue.getObject());
_button_clear_value.setTag(_pnlclearvalue.getObject());
_button_editddl.setTag(_pnlclearvalue.getObject());
_setcurrentcombobox(_b4xcombobox_data);
return _textpanel;
}
public void  _displaycurrentpicandcontent() throws Exception{
// This starts the resumable sub and returns as soon as it first waits, before the picture and
// content are fully shown.
new ResumableSub_displayCurrentPicAndContent(this).resume(ba,null);
}
public String  _ime_heightchanged(int _newheight,int _oldheight) throws Exception{
// shrink the list so that it stays above the soft keyboard
int _visibleheight = _pageview.getHeight()-_newheight;
// For example, a 1000 pixel page with a reported height of 400 leaves a 600 pixel list.
_resizelist(_customlistview_fields,_visibleheight,0);
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
// The create-item methods read the main page's map, so this lookup must run before any row is
// built.
_mainpage = (b4xmainpage) b4xpages._getpage(this.ba,"MainPage");
// The "CC" prefix routes the chooser's result event to subs named CC_Result.
_contentchooser.Initialize("CC");
return this;
}
public boolean  _islastitemstub() throws Exception{
// An empty list has no last item, so the answer is false rather than a read at index minus one.
if (_customlistview_fields._getsize()==0) { 
return false;
 };
// Stub rows are marked only by the value "~stub", not by their layout.
return "~stub".equals(BA.ObjectToString(_customlistview_fields._getvalue(_customlistview_fields._getsize()-1)));
}
public boolean  _isstub(Object _value) throws Exception{
return "~stub".equals(BA.ObjectToString(_value));
}
}
