package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One item of the item lists: its id and its name, which is also the text its row shows, and its
 * description (set when a related item is opened).
 */
public class itemlistitem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.itemlistitem");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", net.caltavel.caltaVelCP.itemlistitem.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public int _itemid = 0;
public String _itemname = "";
public String _itemdescription = "";
public String  _class_globals() throws Exception{
_itemid = 0;
_itemname = "";
_itemdescription = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  _setitemid(int _value) throws Exception{
_itemid = _value;
return "";
}
public int  _getitemid() throws Exception{
return _itemid;
}
public String  _setitemname(String _value) throws Exception{
_itemname = _value;
return "";
}
// The row text of the item in the main list.
public String  _getdisplaytext() throws Exception{
return _itemname;
}
public String  _setitemdescription(String _value) throws Exception{
_itemdescription = _value;
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
