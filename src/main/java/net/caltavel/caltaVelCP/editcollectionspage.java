/*
 * Shows every collection as an editable row in a scrolling list and writes name and description
 * edits back through the main page's processor. _initialize must run first: it builds the BA,
 * resets every field via _class_globals and fetches the registered MainPage. Each appear clears
 * the list, reloads the collections and rebuilds one row per item. Text edits save on Enter or on
 * focus loss, and the _issaving and _issavepending flags pair those two events so one edit is not
 * written twice. The add and delete buttons change the database and then rebuild the list by
 * calling _b4xpage_appear again.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class editcollectionspage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA only once per instance. The reflected sub table is static, so only the first
     * instance scans the class and later instances reuse it. In both branches _class_globals runs,
     * resetting every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.editcollectionspage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", editcollectionspage.class).invoke(this, new Object[] {null});
        }
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _root = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4xmainpage _mainpage = null;
public b4a.example3.customlistview _customlistview_cols = null;
public anywheresoftware.b4a.objects.collections.List _collectionitems = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_delete_value = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_template = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_close = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_add_collection = null;
public b4xfloattextfield _textfieldname = null;
public b4xfloattextfield _textfielddescription = null;
public b4xfloattextfield _b4xfloattextfield2 = null;
public b4xfloattextfield _b4xfloattextfield3 = null;
/**
 * True while the list is being cleared and refilled, so the text-changed events fired by filling
 * the rows do not mark fields as edited.
 */
public boolean _isappearing = false;
/**
 * Incremented for each row added and stored as that row's list value. It is not reset on reappear,
 * so three rows give 1, 2, 3 and a rebuild continues 4, 5, 6.
 */
public int _listindex = 0;
public boolean _namechanged = false;
public boolean _descriptionchanged = false;
/**
 * _issaving is set when Enter has started a save and _issavepending when focus loss has started
 * one. Whichever of the two events comes second sees the other's flag, clears it and skips
 * writing.
 */
public boolean _issaving = false;
public boolean _issavepending = false;
public int _pendingcount = 0;
public int _pagedelay = 0;
public b4a.example.dateutils _dateutils = null;
public main _main = null;
public cpexecutehtml _cpexecutehtml = null;
public cpreporthtml _cpreporthtml = null;
public starter _starter = null;
public b4xpages _b4xpages = null;
public b4xcollections _b4xcollections = null;
public dbutils _dbutils = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

public void _b4xpage_appear() throws Exception{
new ResumableSub_B4XPage_Appear(this).resume(ba, null);
}
public static class ResumableSub_B4XPage_Appear extends BA.ResumableSub {
public ResumableSub_B4XPage_Appear(editcollectionspage parent) {
this.parent = parent;
}
editcollectionspage parent;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Empties the item list and the view before the yield. The loading and row building happen in
// state 1, after the resume.
case 0:
this.state = 1;
parent._pagedelay = (int) (20);
parent._isappearing = parent.__c.True;
parent._collectionitems.Initialize();
parent._customlistview_cols._clear();
// let the cleared list settle before rebuilding it
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
// Loading must come before _addrows, which reads _collectionitems. _isappearing is cleared only
// after all rows exist.
parent._loadcollections();
parent._addrows();
parent._isappearing = parent.__c.False;
break;

            }
        }
    }
}
/**
 * Returns a wrapper so the page framework can wait for the answer. The answer is always true after
 * the keyboard is hidden, so closing is never refused.
 */
public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(editcollectionspage parent) {
this.parent = parent;
}
editcollectionspage parent;
anywheresoftware.b4a.objects.IME _ime = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("ColPageCLV_Layout",ba);
// These two fields show fixed header captions, while each row's own fields are filled in
// _createrow.
_b4xfloattextfield2._settext("Collection Name");
_b4xfloattextfield3._settext("Collection Description");
return "";
}
public String  _b4xpage_keyboardstatechanged(float _keyboardheight) throws Exception{
// The spacer height equals the keyboard height, and a height of 0 removes the spacer.
_resizespacer(_customlistview_cols,(int) (_keyboardheight),(int) (0));
return "";
}
public String  _button_add_collection_click() throws Exception{
int _collectionid = 0;
try {
// Creates the collection with placeholder text and then sets default captions for its item,
// received and disposed tabs using the returned id. Any failure is logged and swallowed, so the
// page stays open.
_collectionid = _mainpage._processor._addcollection("aa Enter New Name","Enter New Description");
_mainpage._processor._updatetabcaption(_collectionid,_mainpage._processor.TYPE_ITEM,"TEXT2CAPTION","Custom Tag");
_mainpage._processor._updatetabcaption(_collectionid,_mainpage._processor.TYPE_ITEM,"TEXT1CAPTION","");
_mainpage._processor._updatetabcaption(_collectionid,_mainpage._processor.itemIndex3,"TEXT1CAPTION","Original Picture Path");
_mainpage._processor._updatetabcaption(_collectionid,_mainpage._processor.itemIndex3,"TEXT2CAPTION","Include in Reports?");
_mainpage._processor._updatetabcaption(_collectionid,_mainpage._processor.TYPE_RECEIVED,"NOTE1CAPTION","Notes");
_mainpage._processor._updatetabcaption(_collectionid,_mainpage._processor.TYPE_DISPOSED,"NOTE1CAPTION","Notes");
// Rebuilds the list so the new collection appears as a row.
_b4xpage_appear();
 } 
       catch (Exception e8) {
			ba.setLastException(e8);
anywheresoftware.b4a.keywords.Common.LogImpl("132768028","Error  in Button_Add_Collection_Click = [" +anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"]",(int) (0));
 };
return "";
}
public String  _button_close_click() throws Exception{
anywheresoftware.b4a.objects.IME _ime = null;
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
// Hides the keyboard before closing so it does not stay over the next page.
b4xpages._closepage(ba,this);
return "";
}
public void  _button_delete_value_click() throws Exception{
new ResumableSub_Button_Delete_Value_Click(this).resume(ba, null);
}
public static class ResumableSub_Button_Delete_Value_Click extends BA.ResumableSub {
public ResumableSub_Button_Delete_Value_Click(editcollectionspage parent) {
this.parent = parent;
}
editcollectionspage parent;
int _collectionid = 0;
String _collectionname = "";
Object _sf = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._button_delete_value = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Takes the pressed button from the event sender, because the field itself only refers to the most
// recently loaded row's button.
parent._button_delete_value = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.__c.Sender(ba)));
// The delete button's tag is the collection id set in _createrow, and it is used to fetch the name
// for the prompt.
_collectionid = (int) (anywheresoftware.b4a.BA.ObjectToNumber(parent._button_delete_value.getTag()));
_collectionname = parent._mainpage._processor._getcollectionname(_collectionid);
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("Delete "+_collectionname+" from database?"),BA.ObjectToCharSequence("Confirm"),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) parent.__c.Null));
// Suspends this sub until the dialog closes, resuming in state 5 with the pressed button's code in
// result[0].
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// Only a positive answer leads to state 3. "No" or a dismissed dialog goes straight to state 4 and
// ends.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent._mainpage._processor._deletecollection(_collectionid);
// Yields once after the delete before rebuilding the list through _b4xpage_appear.
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,(int) (0));
this.state = 6;
return;
case 6:
this.state = 4;
parent._b4xpage_appear();
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
public String  _button_template_click() throws Exception{
int _collectionid = 0;
_button_template = new anywheresoftware.b4a.objects.B4XViewWrapper();
_button_template = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), __c.Sender(ba)));
// the template button's tag holds the row index
_collectionid = (int) (anywheresoftware.b4a.BA.ObjectToNumber(_button_template.getTag()));
// Hands the value to the main page, which opens the template editor.
_mainpage._openedittemplate(_collectionid);
return "";
}
public String  _class_globals() throws Exception{
_root = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
// This placeholder is replaced in _initialize by the page registered as MainPage.
_mainpage = new b4xmainpage();
_customlistview_cols = new b4a.example3.customlistview();
_collectionitems = new anywheresoftware.b4a.objects.collections.List();
_button_delete_value = new anywheresoftware.b4a.objects.B4XViewWrapper();
_button_template = new anywheresoftware.b4a.objects.B4XViewWrapper();
_button_close = new anywheresoftware.b4a.objects.B4XViewWrapper();
_button_add_collection = new anywheresoftware.b4a.objects.B4XViewWrapper();
_textfieldname = new b4xfloattextfield();
_textfielddescription = new b4xfloattextfield();
_b4xfloattextfield2 = new b4xfloattextfield();
_b4xfloattextfield3 = new b4xfloattextfield();
_isappearing = false;
_listindex = (int) (0);
_namechanged = false;
_descriptionchanged = false;
_issaving = false;
_issavepending = false;
_pendingcount = (int) (0);
_pagedelay = (int) (0);
return "";
}
public String  _customlistview_fields_itemclick(int _index,Object _value) throws Exception{
// Clicks on the keyboard spacer row and on real rows both return without action.
if (_isspacer(_value)) { 
if (true) return "";};
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _createrow(int _index) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _row = null;
collectionlistitem _item = null;
_row = new anywheresoftware.b4a.objects.B4XViewWrapper();
_row = _xui.CreatePanel(ba,"");
// The row is full width and 60 dip tall. Loading the row layout rebinds the text field and button
// fields to this row's views, which the next lines fill.
_row.SetLayoutAnimated((int) (0),(int) (0),(int) (0),__c.PerXToCurrent((float) (100),ba),__c.DipToCurrent((int) (60)));
_row.LoadLayout("ColRow_Layout",ba);
_item = (collectionlistitem)(_collectionitems.Get(_index));
// Both text fields carry the collection id in their tag, which the save handlers read back to know
// which record to update.
_textfieldname._settext(_item._getname());
_textfieldname._tag = _item._getid();
_textfielddescription._settext(_item._getdescription());
_textfielddescription._tag = _item._getid();
_button_delete_value.setTag((Object)(_item._getid()));
_button_template.setTag((Object)(_index));
return _row;
}
public String  _ime_heightchanged(int _keyboardheight,int _offset) throws Exception{
int _viewheight = 0;
// Passes the visible height rather than the keyboard height. For example, a root of 800 and a
// keyboard of 300 give a spacer of 500.
_viewheight = (int) (_root.getHeight()-_keyboardheight);
_resizespacer(_customlistview_cols,_viewheight,(int) (0));
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Must run after innerInitialize, because the lookup uses the BA built there.
_mainpage = (b4xmainpage)(b4xpages._getpage(ba,"MainPage"));
return this;
}
public boolean  _hasspacer() throws Exception{
// An empty list has no spacer. Otherwise only the last row is checked, so a spacer must always be
// the final item.
if (_customlistview_cols._getsize()==0) { 
if (true) return __c.False;};
if (true) return "~stub".equals(BA.ObjectToString(_customlistview_cols._getvalue((int) (_customlistview_cols._getsize()-1))));
return false;
}
public boolean  _isspacer(Object _o) throws Exception{
if (true) return "~stub".equals(BA.ObjectToString(_o));
return false;
}
public String  _loadcollections() throws Exception{
// Replaces the list emptied in _b4xpage_appear with the processor's list of collection items.
_collectionitems = _mainpage._processor._getcollectionlist();
return "";
}
public String  _addrows() throws Exception{
int _i = 0;
{
final int step3 = 1;
// With an empty list the limit is -1 and no row is added.
final int limit3 = (int) (_collectionitems.getSize()-1);
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))) {
_listindex = (int) (_listindex+1);
_customlistview_cols._add((anywheresoftware.b4a.objects.B4XViewWrapper)(_createrow(_i)),(Object)(_listindex));
 }
};
return "";
}
// Adds a "~stub" spacer row at the end of the list while the keyboard is shown and removes it when it hides.
public String  _resizespacer(b4a.example3.customlistview _clv,int _newheight,int _offset) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
// The panel takes the list's width and a height of newheight minus offset, which is newheight
// because both callers pass 0. A positive height while a spacer already exists does not resize the
// existing spacer.
if (_newheight>0 && _hasspacer()==__c.False) { 
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = _xui.CreatePanel(ba,"");
_p.setColor(_clv._defaulttextbackgroundcolor);
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),(int) (_newheight-_offset));
_clv._add((anywheresoftware.b4a.objects.B4XViewWrapper)(_p),(Object)("~stub"));
 }else if(_newheight==0 && _hasspacer()==__c.True) { 
_clv._removeat((int) (_clv._getsize()-1));
 };
return "";
}
public String  _textfielddescription_enterpressed() throws Exception{
// Uses the sender because the field holds only the last row loaded. The sender's tag supplies the
// collection id to update.
_textfielddescription = (b4xfloattextfield)(__c.Sender(ba));
// This save does not check _descriptionchanged, so Enter writes the text even if it is unchanged.
if (__c.Not(_issavepending)) { 
_issaving = __c.True;
_writenewtextcollectionfieldtodatabase((int) (anywheresoftware.b4a.BA.ObjectToNumber(_textfielddescription._tag)),"COLLECTIONDESCRIPTION",_textfielddescription._gettext());
 }else {
_issavepending = __c.False;
 };
return "";
}
public String  _textfielddescription_focuschanged(boolean _hasfocus) throws Exception{
// Gaining focus resets the edit flag, so only typing done during this focus visit counts.
if (_hasfocus) { 
_descriptionchanged = __c.False;
 }else {
if (_descriptionchanged) { 
_textfielddescription = (b4xfloattextfield)(__c.Sender(ba));
// If Enter already saved this edit, the flag is cleared instead of writing a second time.
if (__c.Not(_issaving)) { 
_issavepending = __c.True;
_writenewtextcollectionfieldtodatabase((int) (anywheresoftware.b4a.BA.ObjectToNumber(_textfielddescription._tag)),"COLLECTIONDESCRIPTION",_textfielddescription._gettext());
 }else {
_issaving = __c.False;
 };
 };
 };
return "";
}
public String  _textfielddescription_textchanged(String _old,String _new) throws Exception{
// Edits made by the list filling itself are ignored.
if (__c.Not(_isappearing)) { 
_descriptionchanged = __c.True;};
return "";
}
public String  _textfieldname_enterpressed() throws Exception{
// Uses the same Enter and focus pairing as the description field, but writes the COLLECTIONNAME
// field.
_textfieldname = (b4xfloattextfield)(__c.Sender(ba));
if (__c.Not(_issavepending)) { 
_issaving = __c.True;
_writenewtextcollectionfieldtodatabase((int) (anywheresoftware.b4a.BA.ObjectToNumber(_textfieldname._tag)),"COLLECTIONNAME",_textfieldname._gettext());
 }else {
_issavepending = __c.False;
 };
return "";
}
public String  _textfieldname_focuschanged(boolean _hasfocus) throws Exception{
if (_hasfocus) { 
_namechanged = __c.False;
 }else {
if (_namechanged) { 
_textfieldname = (b4xfloattextfield)(__c.Sender(ba));
// Writes only when no Enter save is outstanding. Otherwise it clears _issaving and skips the
// write.
if (__c.Not(_issaving)) { 
_issavepending = __c.True;
_writenewtextcollectionfieldtodatabase((int) (anywheresoftware.b4a.BA.ObjectToNumber(_textfieldname._tag)),"COLLECTIONNAME",_textfieldname._gettext());
 }else {
_issaving = __c.False;
 };
 };
 };
return "";
}
public String  _textfieldname_textchanged(String _old,String _new) throws Exception{
if (__c.Not(_isappearing)) { 
_namechanged = __c.True;};
return "";
}
public void  _writenewtextcollectionfieldtodatabase(int _collectionid,String _field,String _newtext) throws Exception{
new ResumableSub_writeNewTextCollectionFieldToDatabase(this,_collectionid,_field,_newtext).resume(ba, null);
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender first so Sender(ba) works inside the called sub. Only B4XPAGE_CREATED is
// dispatched here, and every other name returns SubNotFound.
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED"))
	return _b4xpage_created((B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public static class ResumableSub_writeNewTextCollectionFieldToDatabase extends BA.ResumableSub {
public ResumableSub_writeNewTextCollectionFieldToDatabase(editcollectionspage parent,int _collectionid,String _field,String _newtext) {
this.parent = parent;
this._collectionid = _collectionid;
this._field = _field;
this._newtext = _newtext;
}
editcollectionspage parent;
int _collectionid;
String _field;
String _newtext;
Object _sf = null;
int _result = 0;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        try {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
// Setting catchState to 5 before the update routes any exception it throws to state 5 through the
// catch block below.
this.state = 6;
this.catchState = 5;
this.state = 3;
break;

case 3:
this.state = 6;
this.catchState = 5;
parent._mainpage._processor._updatecol_value(_collectionid,_field,_newtext);
break;

case 5:
// reached when the database update threw
this.state = 6;
// Resetting catchState to 0 means an exception raised while reporting the error is rethrown rather
// than looping back here.
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("132702474","Error in writeNewTextCollectionFieldToDatabase, error = ["+BA.ObjectToString(parent.__c.LastException(ba))+"]",(int) (0));
// The dialog shows the exception object itself as its message. The sub then waits for the user to
// dismiss it before ending in state 6.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence(parent.__c.LastException(ba).getObject()),BA.ObjectToCharSequence("Error"),"OK","","",(anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(),(android.graphics.Bitmap)(parent.__c.Null))));
parent.__c.WaitFor("msgbox_result", ba, this, _sf);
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
        }
        catch (Exception e) {
            // With no active handler the exception leaves the sub. Otherwise it is stored as the
            // last exception and the loop continues at the handler state.
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            ba.setLastException(e);
        }
    }
}
}
/**
 * Left empty: the msgbox_result events are consumed by the resumable subs that wait for them,
 * which read the button code from result[0].
 */
public void  _msgbox_result(int _result) throws Exception{
}
}
