package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page showing one item's data sheet note. Note edits are saved to the item's NOTE5 value when the
 * note loses focus, or on a tab click on linux.
 */
public class itemdatasheetpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    static private HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.itemdatasheetpage");
            // The sub map is static, so it is loaded by the first instance and reused by every
            // later one.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) 
			 {
            this.getClass().getMethod("_class_globals", net.caltavel.caltaVelCP.itemdatasheetpage.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

 
    public Common __c = null;
     
    public B4XViewWrapper _pageroot = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xmainpage _mainpage = null;
    public astabmenu _astabmenu1 = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    public b4xfloattextfield _b4xfloatnotefieldcaption = null;
    public b4xfloattextfield _textareanote = null;
    public boolean _noteedited = false;
    public String _notetext = "";
    public boolean _isappearing = false;
    public b4xfloattextfield _sender = null;
    public B4XViewWrapper _button_print_page = null;
    public int _textareaheight = 0;
    public IME _ime = null;
    public dateutils _dateutils = null;
    public main _main = null;
    public cpexecutehtml _exechtml = null;
    public cpreporthtml _reporthtml = null;
    public starter _starter = null;
    public b4xpages _pages = null;
    public b4xcollections _collections = null;
    public dbutils _dbutils = null;
    public httputils2service _httpservice = null;
    public xuiviewsutils _xuiviewsutils = null;

/**
 * Saves the current _notetext without checking the edited flag. Failures are logged, not thrown.
 */
public String  _alt_textareanote_focuschanged() throws Exception{
 // Saves the pending note text and forgets the edited field
try {
_mainpage._processor._setitemvalue(_mainpage._collectionindex,_mainpage._selecteditemrow,_mainpage._processor._itemstable,"NOTE5",_notetext);
_sender = (b4xfloattextfield) Common.Null;
} catch (Exception e) {
ba.setLastException(e);
Common.LogImpl("139190540",BA.ObjectToString(Common.LastException(ba)),0);
}
return "";
}
/**
 * A positive height fits the note into the visible area minus the offset and caption height; e.g.
 * 700 - 0 - 60 gives 640. Zero restores the stored height. A negative height changes nothing.
 */
public String  _altnoteheight(int _pheight,int _poffset) throws Exception{
if (_pheight>0) { 
_textareanote._gettextfield().setHeight((int) (_pheight-_poffset-_b4xfloatnotefieldcaption._gettextfield().getHeight()));
 }else if(_pheight==0) { 
_textareanote._gettextfield().setHeight(_textareaheight);
 };
return "";
}
public String  _astabmenu1_tabclick(int _itemindex) throws Exception{
 // On linux the note is saved here, as its focus change is not relied upon
if (_mainpage._processor._platforminfo._platform.equals("linux") && Common.Not(_sender == null) && _sender.IsInitialized()) { 
_alt_textareanote_focuschanged();
 };
_ime.HideKeyboard(ba);
_textareanote._gettextfield().setHeight(_textareaheight);
_mainpage._handleastabmenu1_click_event(_itemindex);
return "";
}
public String  _b4xpage_appear() throws Exception{
_astabmenu1.initTabs(_mainpage._processor._tab_names,false,false);
// The flag stays set while the text is filled in, so the textchanged handler does not treat it as
// a user edit.
_isappearing = Common.True;
_b4xfloattextfielditemlistvalue._settext(_mainpage._selecteditemkey);
_b4xfloattextfielditemlistvalue._gettextfield().setEnabled(Common.False);
_b4xfloatnotefieldcaption._settext("Data Sheet");
_b4xfloatnotefieldcaption._gettextfield().setEnabled(Common.False);
_textareanote._settext(_mainpage._processor._getitemvalue(_mainpage._collectionindex,_mainpage._selecteditemrow,_mainpage._processor._itemstable,"NOTE5"));
_textareanote._gettextfield().setHeight(_textareaheight);
_isappearing = Common.False;
return "";
}
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_pageroot = _root1;
_root1.LoadLayout("DataSheet_Layout",ba);
_mainpage._addtabs(_astabmenu1);
// Read after the layout is loaded, so it holds the designed note height that later resizes
// restore.
_textareaheight = _textareanote._gettextfield().getHeight();
return "";
}
public String  _b4xpage_keyboardstatechanged(float _value) throws Exception{
_altnoteheight((int) (_value),(int) (0));
return "";
}
public void  _button_print_page_click() throws Exception{
new ResumableSub_Button_Print_Page_Click(this).resume(ba, null);
}
public String  _ime_heightchanged(int _oldheight,int _newheight) throws Exception{
// Visible height is the root height minus the keyboard height; e.g. 1200 - 500 passes 700.
_altnoteheight((int) (_pageroot.getHeight()-_newheight),(int) (0));
return "";
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// Must follow innerInitialize, because class_globals replaces _mainpage with a fresh object.
_mainpage = (b4xmainpage) b4xpages._getpage(this.ba,"MainPage");
_ime.Initialize("IME");
return this;
}
public void  _msgbox_result(int _result) throws Exception{
}
public String  _textareanote_textchanged(String _old,String _new) throws Exception{
if (Common.Not(_isappearing)) { 
_noteedited = Common.True;
_notetext = _new;
// The sender marks a pending edit; the linux tab click saves only while it is set.
_sender = (b4xfloattextfield) Common.Sender(ba);
 };
return "";
}
public String  _textareanote_focuschanged(boolean _hasfocus) throws Exception{
// Gaining focus clears the flag, so losing focus saves only text typed since then.
if (_hasfocus) { 
_noteedited = Common.False;
 }else {
if (_noteedited) { 
_sender = (b4xfloattextfield) Common.Null;
_ime.HideKeyboard(ba);
_textareanote._gettextfield().setHeight(_textareaheight);
_mainpage._processor._setitemvalue(_mainpage._collectionindex,_mainpage._selecteditemrow,_mainpage._processor._itemstable,"NOTE5",_notetext);
 };
 };
return "";
}
public String  _class_globals() throws Exception{
_pageroot = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_mainpage = new b4xmainpage();
_astabmenu1 = new astabmenu();
_b4xfloattextfielditemlistvalue = new b4xfloattextfield();
_b4xfloatnotefieldcaption = new b4xfloattextfield();
_textareanote = new b4xfloattextfield();
_noteedited = false;
_notetext = "";
_isappearing = false;
_sender = new b4xfloattextfield();
_button_print_page = new B4XViewWrapper();
_textareaheight = 0;
_ime = new IME();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is dispatched here. Any other name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public static class ResumableSub_Button_Print_Page_Click extends BA.ResumableSub {
public ResumableSub_Button_Print_Page_Click(net.caltavel.caltaVelCP.itemdatasheetpage parent) {
this.parent = parent;
}
net.caltavel.caltaVelCP.itemdatasheetpage parent;
Object _sf = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception {
 // Prints the page; on failure shows the error and waits for the message box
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
// catchState 5 sends any exception from printpage to the message box step.
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
parent._mainpage._processor._printpage(parent._button_print_page,parent._mainpage._collectionindex,parent._mainpage._selecteditemrow,parent._mainpage.currentTab,BA.ObjectToString(parent._mainpage.tabLabels.Get(parent._mainpage.currentTab))+": "+parent._b4xfloattextfielditemlistvalue._gettext());
break;

case 5:
//catch
this.state = 6;
// Cleared so an exception from here on is rethrown instead of looping back to the catch step.
this.catchState = 0;
_sf = B4XViewWrapper.XUI.Msgbox2Async(ba,BA.ObjectToCharSequence(Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error"),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
// The sub pauses until msgbox_result fires and resumes at state 7 with the button result.
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 7;
return;

case 7:
this.state = 6;
_result = (Integer) result[0];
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
