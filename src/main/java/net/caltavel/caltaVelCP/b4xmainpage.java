package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

/**
 * The page "MainPage": the hub that holds the processor and the main item list. Only the members
 * processcp's item list (filterItems) reads are here so far.
 */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.b4xmainpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", net.caltavel.caltaVelCP.b4xmainpage.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public B4XViewWrapper.XUI _xui = null;
public int _collectionindex = 0;
public String sortOrder = "";
public b4a.example3.customlistview _customlistview_items = null;
public B4XViewWrapper _label_item = null;
public B4XViewWrapper _label_anotherprogressbar = null;
public anotherprogressbar _anotherprogressbar1 = null;
public b4xfloattextfield _b4xfloattextfield_filter = null;
public String  _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_collectionindex = 1;
sortOrder = "ASC";
_customlistview_items = new b4a.example3.customlistview();
_label_item = new B4XViewWrapper();
_label_anotherprogressbar = new B4XViewWrapper();
_anotherprogressbar1 = new anotherprogressbar();
_b4xfloattextfield_filter = new b4xfloattextfield();
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
// One row of the main item list: a panel as wide as the list with the item's text.
public B4XViewWrapper  _createitemrow(String _text) throws Exception{
B4XViewWrapper _p = null;
B4XViewWrapper _lbl = null;
_p = _xui.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_customlistview_items._asview().getWidth(),_label_item.getHeight());
_lbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new android.widget.TextView(BA.activity));
_lbl.setText(BA.ObjectToCharSequence(_text));
_p.AddView((android.view.View)(_lbl.getObject()),(int) (0),(int) (0),_customlistview_items._asview().getWidth(),_label_item.getHeight());
return _p;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
