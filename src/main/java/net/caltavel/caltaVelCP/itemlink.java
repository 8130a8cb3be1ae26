/*
 * Holds one link's data: item index, page count, value, caption and an item id, each written by a
 * setter and read back by a getter. Initialization builds the BA and resets the four core fields.
 * callSub dispatches no sub by name.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class itemlink extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    static private HashMap<String, Method> htSubs;
    /**
     * The BA is created once per instance; the sub table is loaded once per class and shared
     * through the static htSubs.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.itemlink");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) 
			 {
            this.getClass().getMethod("_class_globals", net.caltavel.caltaVelCP.itemlink.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

 
    public Common __c = null;
     
    public int _itemindex = 0;
    public int _pagecount = 0;
    public String _value = "";
    public String _caption = "";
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
 * Resets the four core fields to 0 and empty strings; _itemid is not touched here, so it keeps its
 * current value, 0 until setItemId is called.
 */
public String  _class_globals() throws Exception{
_itemindex = 0;
_pagecount = 0;
_value = "";
_caption = "";
return "";
}
public int  _getpagecount() throws Exception{
return _pagecount;
}
public String  _getvalue() throws Exception{
return _value;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// No sub is dispatched directly; every name returns SubNotFound.
return BA.SubDelegator.SubNotFound;
}
public String  _getcaption() throws Exception{
return _caption;
}
public int  _getitemindex() throws Exception{
return _itemindex;
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Stores the relationship text as the caption, so _getcaption returns it.
 */
public String  _setrelationship(String _value1) throws Exception{
_caption = _value1;
return "";
}
public String  _setitemindex(int _value) throws Exception{
_itemindex = _value;
return "";
}
public String  _setpagecount(int _value) throws Exception{
_pagecount = _value;
return "";
}
public String  _setvalue(String _value1) throws Exception{
_value = _value1;
return "";
}
// The item the link belongs to (ITEMID of its row).
public int _itemid = 0;
/**
 * Sets the owning item id; its field is not reset by class_globals.
 */
public String  setItemId(int _value1) throws Exception{
_itemid = _value1;
return "";
}
}
