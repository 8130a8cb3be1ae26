/*
 * Holds one list entry as an index, a key and a text value. Setters fill these fields and getters
 * read them back.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class templatelistitem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA context is created only on the first call for an instance. The sub table is static
     * and shared, and `class_globals` resets the fields on each call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.templatelistitem");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", templatelistitem.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public Common __c = null;
public int _index = 0;
public String _key = "";
public String _text = "";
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
 * A fresh entry starts at index 0 with an empty key and text.
 */
public String  _class_globals() throws Exception{
_index = 0;
_key = "";
_text = "";
return "";
}
public int  _getindex() throws Exception{
return _index;
}
/**
 * Returns the key set by `_setkey`; there is no separate name field.
 */
public String  _getname() throws Exception{
return _key;
}
/**
 * Returns the text set by `_settext`.
 */
public String  _getvalue() throws Exception{
return _text;
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
public String  _setindex(int _i) throws Exception{
_index = _i;
return "";
}
public String  _setkey(String _k) throws Exception{
_key = _k;
return "";
}
public String  _settext(String _t) throws Exception{
_text = _t;
return "";
}
}
