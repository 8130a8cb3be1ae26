/*
 * A code module with no state of its own: _process_globals only returns an empty string, and
 * getObject throws because a code module has no instance.
 */
package net.caltavel.caltaVelCP;

/** Code module; nothing calls its members. */
public class cpexecutehtml {
    private static cpexecutehtml mostCurrent = new cpexecutehtml();
public anywheresoftware.b4a.keywords.Common __c = null;
public net.caltavel.caltaVelCP.main _main = null;
public net.caltavel.caltaVelCP.starter _starter = null;
public net.caltavel.caltaVelCP.b4xpages _b4xpages = null;
public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
public static String  _process_globals() throws Exception{
return "";
}
}
