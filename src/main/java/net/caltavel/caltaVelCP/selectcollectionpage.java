/*
 * A page that moves the main page's selected item into another collection. On appear, it fills a
 * combo box with collection names from the main page's processor and preselects the main page's
 * combo index. Picking an entry stores the matching collection id. The select button asks for
 * confirmation in an async dialog. On Yes, it writes the new collection id for the item's row and
 * drops the item from the main page's list. With either answer, it then refreshes the main page,
 * hides the keyboard and closes this page. `_initialize` must run first, since every handler
 * reaches the processor and list through the `MainPage` page it fetches.
 */
package net.caltavel.caltaVelCP;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import b4a.example.dateutils;

public class selectcollectionpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Same scheme as the other classes: a static method table is shared by all instances, and the
     * BA context is built once per instance before `class_globals` runs.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.selectcollectionpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", selectcollectionpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
public Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _basepanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public b4xmainpage _mainpage = null;
public b4xcombobox _b4xcombobox_collections = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_select_collection = null;
public b4xfloattextfield _b4xfloattextfieldselectcollectioncaption = null;
/**
 * Despite the name, this holds the value `_getcollectionid` returns, or the main page's
 * `_collectionindex`. It is passed on as the collection argument to `_getcollectionname` and
 * `_updateitemcollection_id`.
 */
public int _selectedcollectionindex = 0;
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

public String  _b4xcombobox_collections_selectedindexchanged(int _index) throws Exception{
// Converts the chosen combo item's text back into the value the processor uses for that
// collection.
_selectedcollectionindex = _mainpage._processor._getcollectionid(_b4xcombobox_collections._getitem(_index));
return "";
}
public String  _b4xpage_appear() throws Exception{
// Seeds the selection from the main page, so confirming without touching the combo still has a
// collection to move to.
_selectedcollectionindex = _mainpage._collectionindex;
_b4xcombobox_collections._setitems(_mainpage._processor._getcollectionnames());
_b4xcombobox_collections._setselectedindex(_mainpage.comboIndex);
return "";
}
/**
 * Always lets the page close; it only hides the keyboard first and completes with true.
 */
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(net.caltavel.caltaVelCP.selectcollectionpage parent) {
this.parent = parent;
}
net.caltavel.caltaVelCP.selectcollectionpage parent;
anywheresoftware.b4a.objects.IME _ime = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        // State -1 ends the sub. State 0 is the entry point and sets -1 before finishing, so the
        // whole body runs in one pass.
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
Common.ReturnFromResumableSub(this,true);
return;

            }
        }
    }
}

public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_basepanel = _root1;
// The layout is loaded before the caption is set, so the text field object already has its view
// when `_settext` runs.
_basepanel.LoadLayout("SelectCollection_Layout",ba);
_b4xfloattextfieldselectcollectioncaption._settext("Select Collection");
return "";
}
/**
 * Returns as soon as the dialog is shown; the rest runs when the dialog result arrives.
 */
public void  _button_select_collection_click() throws Exception{
ResumableSub_Button_Select_Collection_Click rsub = new ResumableSub_Button_Select_Collection_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_Button_Select_Collection_Click extends BA.ResumableSub {
public ResumableSub_Button_Select_Collection_Click(net.caltavel.caltaVelCP.selectcollectionpage parent) {
this.parent = parent;
}
net.caltavel.caltaVelCP.selectcollectionpage parent;
String _tocollectionname = "";
Object _sf = null;
int _result = 0;
anywheresoftware.b4a.objects.IME _ime = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// State 5 is set just before returning. The next resume, carrying the dialog result, therefore
// enters case 5, which stores the result and moves on to state 1.
this.state = 1;
b4xpages._showpage(ba,"SelectCollection");
_tocollectionname = parent._mainpage._processor._getcollectionname(parent._selectedcollectionindex);
// An empty cancel text leaves only Yes and No buttons, and the null bitmap means no icon.
_sf = parent._xui.Msgbox2Async(ba,BA.ObjectToCharSequence("to "+_tocollectionname+"?"),BA.ObjectToCharSequence("Move "+parent._mainpage._selecteditemkey),"Yes","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
Common.WaitFor("msgbox_result", ba, this, _sf);
this.state = 5;
return;

case 1:
// Defaults to state 4, so a No answer skips the move. For example, a result of -1 goes 1→3→4, and
// any other value goes 1→4.
this.state = 4;
// -1 is the positive ("Yes") dialog response
if (_result == -1) {
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
// The stored collection is changed first, then the list row is removed by the main page's
// `_selecteditemindex`, keeping the list in step with the stored data.
parent._mainpage._processor._updateitemcollection_id(parent._mainpage._selecteditemrow ,parent._selectedcollectionindex );
parent._mainpage._customlistview_items._removeat(parent._mainpage._selecteditemindex );
 if (true) break;

case 4:
this.state = -1;
// Runs after both answers, so the main page's first tab handler refreshes its content before this
// page closes.
parent._mainpage._handleastabmenu1_click_event(0);
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
b4xpages._closepage(ba,parent);
 if (true) break;

case 5:
this.state = 1;
_result = (Integer) result[0];
 if (true) break;

            }
        }
    }
}

/**
 * `_mainpage` gets only a placeholder instance here; `_initialize` replaces it with the registered
 * main page.
 */
public String  _class_globals() throws Exception{
_basepanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_mainpage = new b4xmainpage();
_b4xcombobox_collections = new b4xcombobox();
_button_select_collection = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b4xfloattextfieldselectcollectioncaption = new b4xfloattextfield();
_selectedcollectionindex = 0;
return "";
}
public Object  _initialize(BA ba) throws Exception{
innerInitialize(ba);
// Needs `MainPage` to be registered with `b4xpages` already. Otherwise every handler that reaches
// through `_mainpage` works on something other than the main page.
_mainpage = (b4xmainpage)(b4xpages._getpage(this.ba,"MainPage"));
return this;
}
// Target of the Wait For in the select button handler; the dialog result is delivered to the resumable sub.
public void  _msgbox_result(int _result) throws Exception{
}
}
