/*
 * Holds one collection's id, name and description, copied from the three arguments of _initialize,
 * which must be the first call on a new object; the getters then return those values unchanged.
 * innerInitialize builds the object's BA and runs _class_globals, which resets the fields to 0 and
 * empty text before _initialize assigns them.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One collection of the collection list: its id, name and description. It is built with all three
 * values at once.
 */
public class collectionlistitem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is made only on the first call; the method table htSubs is static, so it is loaded
     * once and shared by every instance.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.collectionlistitem");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode _class_globals is found by reflection; otherwise it is raised as an event.
        // Either way the fields are reset.
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", net.caltavel.caltaVelCP.collectionlistitem.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public int _id = 0;
public String _name = "";
public String _description = "";
public String  _class_globals() throws Exception{
_id = 0;
_name = "";
_description = "";
return "";
}
/**
 * innerInitialize must come first: it resets the fields, so calling it after the assignments would
 * wipe the new values.
 */
public String  _initialize(BA _ba,int _collectionid,String _collectionname,String _collectiondescription) throws Exception{
innerInitialize(_ba);
_id = _collectionid;
_name = _collectionname;
_description = _collectiondescription;
return "";
}
public int  _getid() throws Exception{
return _id;
}
public String  _getname() throws Exception{
return _name;
}
public String  _getdescription() throws Exception{
return _description;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
