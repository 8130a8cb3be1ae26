/*
 * Offers a request-cancel entry point that only logs a notice that cancelling is unavailable.
 * Beyond that, the class just sets up its runtime context when `_initialize` is called.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import b4a.example.dateutils;

public class requestsmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance. The sub method table is loaded only by the first
     * instance and cached in the static `htSubs` for all later ones. Then `class_globals` runs, by
     * reflection in shell mode or as a raised event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.requestsmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }

        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", requestsmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
public Common __c = null;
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

public String  _class_globals() throws Exception{
return "";
}
public String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
return "";
}
/**
 * Both arguments are ignored, and the return is always an empty string.
 */
public String  _cancelrequest(String _hostname,httpjob _job) throws Exception{
// Cancelling is not available in this build; only a notice is logged.
Common.LogImpl("999483682","Add HU2_PUBLIC is missing from the build configuration. Can't cancel request.",0);
return "";
}
}
