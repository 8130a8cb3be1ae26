/*
 * Lets the user edit eleven tab labels. When the page appears, it fills eleven floating text
 * fields from the list returned by the main page's processor. Changes go back through that
 * processor's _savelabel, under the keys Text10 to Text20. Each field has a TextChanged handler
 * that records the latest edit in shared fields, and a FocusChanged handler that saves the field's
 * text when it loses focus with an edit pending. The _appearing flag stops programmatic filling
 * from counting as an edit. On a close request, a pending edit is saved, a restart notice is
 * awaited and the keyboard is hidden.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class edittablabelspage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by every instance; it is filled by the first instance that
     * initializes and reused by later ones.
     */
    static private java.util.HashMap<String, java.lang.reflect.Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
          // The BA context is created only once per instance, so calling _initialize again keeps
          // the same context.
          if (ba == null) {
              ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.edittablabelspage");
          
              if (htSubs == null) {
                  ba.loadHtSubs(this.getClass());
                  htSubs = ba.htSubs;
              }
          
          }
          // In shell mode, _class_globals is invoked directly by reflection. Otherwise it is
          // raised as the class_globals event. Either way, every global is reset to a fresh
          // default.
          if (BA.isShellModeRuntimeCheck(ba))
              this.getClass().getMethod("_class_globals", edittablabelspage.class).invoke(this, new Object[] {null});
          else
              ba.raiseEvent2(null, true, "class_globals", false);
	}

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pageview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public net.caltavel.caltaVelCP.b4xmainpage _mainpage = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield0 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield1 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield2 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield3 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield4 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield5 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield6 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield7 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield8 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield9 = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _textfield10 = null;
/**
 * True only while _b4xpage_appear is writing the stored labels, so the TextChanged handlers ignore
 * those writes.
 */
public boolean _appearing = false;
/**
 * Set by any user edit and cleared when a field gains focus. A blur save does not clear it, so the
 * close request saves the last recorded edit again.
 */
public boolean _editpending = false;
/**
 * Key of the most recent edit, from Text10 for _textfield0 up to Text20 for _textfield10. A later
 * edit in another field overwrites it.
 */
public String _editedfield = "";
public String _editedvalue = "";
public b4a.example.dateutils _dateutils = null;
public net.caltavel.caltaVelCP.main _main = null;
public net.caltavel.caltaVelCP.cpexecutehtml _cpexecutehtml = null;
public net.caltavel.caltaVelCP.cpreporthtml _cpreporthtml = null;
public net.caltavel.caltaVelCP.starter _starter = null;
public net.caltavel.caltaVelCP.b4xpages _b4xpages = null;
public net.caltavel.caltaVelCP.b4xcollections _b4xcollections = null;
public net.caltavel.caltaVelCP.dbutils _dbutils = null;
public net.caltavel.caltaVelCP.httputils2service _httputils2service = null;
public net.caltavel.caltaVelCP.xuiviewsutils _xuiviewsutils = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender before dispatch so the called sub can read it. Only B4XPAGE_CREATED is routed
// here; any other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public String  _b4xpage_appear() throws Exception{
anywheresoftware.b4a.objects.collections.List _labelslist = null;
// Suppress TextChanged handling while the fields are being filled.
_appearing = __c.True;
_editpending = __c.False;
_labelslist = new anywheresoftware.b4a.objects.collections.List();
_labelslist.Initialize();
// The list from _gettablabels replaces the one just initialized. It must hold at least eleven
// items, because indexes 0 to 10 are read below.
_labelslist = _mainpage._processor._gettablabels(__c.True);
// Item n goes to _textfield n. For example, item 3 lands in _textfield3, which saves under Text13.
_textfield0._settext(BA.ObjectToString(_labelslist.Get((int) (0))));
_textfield1._settext(BA.ObjectToString(_labelslist.Get((int) (1))));
_textfield2._settext(BA.ObjectToString(_labelslist.Get((int) (2))));
_textfield3._settext(BA.ObjectToString(_labelslist.Get((int) (3))));
_textfield4._settext(BA.ObjectToString(_labelslist.Get((int) (4))));
_textfield5._settext(BA.ObjectToString(_labelslist.Get((int) (5))));
_textfield6._settext(BA.ObjectToString(_labelslist.Get((int) (6))));
_textfield7._settext(BA.ObjectToString(_labelslist.Get((int) (7))));
_textfield8._settext(BA.ObjectToString(_labelslist.Get((int) (8))));
_textfield9._settext(BA.ObjectToString(_labelslist.Get((int) (9))));
_textfield10._settext(BA.ObjectToString(_labelslist.Get((int) (10))));
// Cleared only after all eleven writes, so typing from here on marks an edit as pending.
_appearing = __c.False;
return "";
}
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
// The close request runs as a resumable state machine. It is started at once, and the caller gets
// a wrapper that completes with the final value.
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(net.caltavel.caltaVelCP.edittablabelspage parent) {
this.parent = parent;
}
net.caltavel.caltaVelCP.edittablabelspage parent;
Object _sf = null;
int _result = 0;
IME _ime = null;

// Saves a pending edit and informs the user, then hides the keyboard and allows the page to close.
@Override
public void resume(BA ba, Object[] result) throws Exception{

    // State path: 0 goes to 1. State 1 branches to 3 when an edit is pending, or to 4 otherwise.
    // State 3 saves, opens the dialog and suspends as 5. State 5 yields once via Sleep and resumes
    // as 6, which falls into 4. State 4 hides the keyboard and finishes with True.
    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
if (parent._editpending) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._mainpage._processor._savelabel(parent._editedfield,parent._editedvalue);
// The dialog has only an OK button, blank cancel and negative texts, and a null icon. It returns a
// sender object that the WaitFor below matches.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Restart required to populate new values."),BA.ObjectToCharSequence("Values updated but not visible."),"OK","","",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", ba, this, _sf);
// Returning here suspends the sub. It resumes in state 5 when msgbox_result fires for this dialog.
this.state = 5;
return;
case 5:
this.state = 4;
// The button code is stored but never checked, since OK is the only choice.
_result = (Integer) result[0];
// Sleep(0) resumes in state 6 after one trip through the message queue.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,0);
this.state = 6;
return;
case 6:
this.state = 4;
 if (true) break;

case 4:
this.state = -1;
// Reached with or without a pending edit. The keyboard is hidden before True is returned, which
// lets the page close.
_ime = new IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,anywheresoftware.b4a.keywords.Common.True);
return;

            }
        }
    }
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
// Keeps the root so the layout's views are created inside it. This must happen before
// _b4xpage_appear touches the text fields.
_pageview = _root1;
_pageview.LoadLayout("EditTabLabels_Layout",ba);
return "";
}
public String  _class_globals() throws Exception{
// Each global is reset to a new default object. The _mainpage set here is only a placeholder that
// _initialize replaces.
_pageview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_mainpage = new net.caltavel.caltaVelCP.b4xmainpage();
_textfield0 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield1 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield2 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield3 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield4 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield5 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield6 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield7 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield8 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield9 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_textfield10 = new net.caltavel.caltaVelCP.b4xfloattextfield();
_appearing = false;
_editpending = false;
_editedfield = "";
_editedvalue = "";
return "";
}
public Object  _initialize(BA _ba) throws Exception{
// Must come before the page lookup, because the globals reset replaces _mainpage with a fresh
// instance.
innerInitialize(_ba);
// Takes the instance registered under the name MainPage, whose processor supplies and saves the
// labels.
_mainpage = (net.caltavel.caltaVelCP.b4xmainpage) b4xpages._getpage(ba,"MainPage");
return this;
}
public String  _textfield0_focuschanged(boolean _focused) throws Exception{
// Gaining focus discards the pending flag. Losing focus while a flag is set saves this field's
// current text under its own key.
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
_mainpage._processor._savelabel("Text10",_textfield0._gettext());
 };
return "";
}
public String  _textfield0_textchanged(String _oldtext,String _newtext) throws Exception{
// Edits made while _appearing is True are ignored. Otherwise the field's key and new text become
// the pending edit, replacing any earlier one.
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text10";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield1_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
_mainpage._processor._savelabel("Text11",_textfield1._gettext());
 };
return "";
}
public String  _textfield1_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text11";
_editedvalue = _newtext;
 };
return "";
}
/**
 * Same pattern as the other fields. _textfield10 maps to Text20, the highest key.
 */
public String  _textfield10_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves the field's current text, which may differ from _editedvalue if another field was edited
// later.
_mainpage._processor._savelabel("Text20",_textfield10._gettext());
 };
return "";
}
public String  _textfield10_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
// Sets the key Text20, which _b4xpage_closerequest will pass to _savelabel if this remains the
// latest edit.
_editedfield = "Text20";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield2_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text12, the key paired with list item 2.
_mainpage._processor._savelabel("Text12",_textfield2._gettext());
 };
return "";
}
public String  _textfield2_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text12";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield3_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text13, paired with list item 3.
_mainpage._processor._savelabel("Text13",_textfield3._gettext());
 };
return "";
}
public String  _textfield3_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text13";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield4_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text14, paired with list item 4.
_mainpage._processor._savelabel("Text14",_textfield4._gettext());
 };
return "";
}
public String  _textfield4_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text14";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield5_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text15, paired with list item 5.
_mainpage._processor._savelabel("Text15",_textfield5._gettext());
 };
return "";
}
public String  _textfield5_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text15";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield6_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text16, paired with list item 6.
_mainpage._processor._savelabel("Text16",_textfield6._gettext());
 };
return "";
}
public String  _textfield6_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text16";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield7_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text17, paired with list item 7.
_mainpage._processor._savelabel("Text17",_textfield7._gettext());
 };
return "";
}
public String  _textfield7_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text17";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield8_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text18, paired with list item 8.
_mainpage._processor._savelabel("Text18",_textfield8._gettext());
 };
return "";
}
public String  _textfield8_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text18";
_editedvalue = _newtext;
 };
return "";
}
public String  _textfield9_focuschanged(boolean _focused) throws Exception{
if (_focused) { 
_editpending = __c.False;
 }else if(_editpending) { 
// Saves under Text19, paired with list item 9.
_mainpage._processor._savelabel("Text19",_textfield9._gettext());
 };
return "";
}
public String  _textfield9_textchanged(String _oldtext,String _newtext) throws Exception{
if (__c.Not(_appearing)) { 
_editpending = __c.True;
_editedfield = "Text19";
_editedvalue = _newtext;
 };
return "";
}
/**
 * Empty target for the msgbox_result event. The close request receives the dialog result through
 * its WaitFor, not here.
 */
public void  _msgbox_result(int _result) throws Exception{
}
}
