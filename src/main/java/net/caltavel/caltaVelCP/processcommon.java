/*
 * Holds platform path settings and string helpers for quoting, splitting and building file paths.
 * _initialize must be called first: it builds the BA through innerInitialize, which runs
 * _class_globals to reset all five string fields to empty, and only then sets the platform name
 * and separator. _initpicturesdir sets the Pictures directory that _picturespath later reads, so
 * it has to run before any _picturespath call. The path helpers accept forward or back slashes,
 * and _getfilename hands its result to _stripquotes.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class processcommon extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so the sub table is loaded once per class and shared by every instance.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

 // Creates the BA of this instance and runs Class_Globals.
 @SuppressWarnings("rawtypes")
private void innerInitialize(BA _ba) throws Exception {
	 if (ba == null) {
		 ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.processcommon");
		// Only the first instance fills the shared table; later instances pass it in when their BA
		// is built.
		if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs; 
        }
		
	}
		 // Both branches run _class_globals, either by reflection or as an event.
		 if (BA.isShellModeRuntimeCheck(ba)) {
			  java.lang.reflect.Method m = this.getClass().getMethod("_class_globals", processcommon.class);
			  m.invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
}
@Override
public java.lang.Object callSub(java.lang.String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
// No sub is dispatched here, so every name falls through to SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}

public anywheresoftware.b4a.keywords.Common __c = null;
public String _platformname = "";
public String _pathseparator = "";
public String _pathprefix = "";
public String _picturesdir = "";
public String _pendingpath = "";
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
// Adds the string to the list only if the list does not contain it yet.
public anywheresoftware.b4a.objects.collections.List  addUnique(anywheresoftware.b4a.objects.collections.List _stringlist,String _newstring) throws Exception{
boolean _isunique = false;
int _i = 0;
// The flag turns True on the first equal element, so it marks a duplicate; the string is added
// only while it stays False.
_isunique = __c.False;
{
final int step = 1;
final int limit = (int) (_stringlist.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
if ((_stringlist.Get(_i)).equals((Object)(_newstring))) { 
_isunique = __c.True;
break;
 };
 }
};
if (__c.Not(_isunique)) { 
_stringlist.Add((Object)(_newstring));
 };
return _stringlist;
}
public String  _class_globals() throws Exception{
_platformname = "";
_pathseparator = "";
_pathprefix = "";
_picturesdir = "";
_pendingpath = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Must come first, because innerInitialize runs _class_globals, which would clear the two values
// set below.
innerInitialize(_ba);
_platformname = "Android";
_pathseparator = "/";
return "";
}
public String  _initpicturesdir() throws Exception{
try {
// On failure the error is logged and _picturesdir keeps its previous value, which is empty unless
// set before.
_picturesdir = __c.File.Combine(__c.File.getDirInternal(),"Pictures");
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("113631505","Error finding Pictures Dir = ["+__c.LastException(getActivityBA()).getMessage()+"]",0);
 };
return "";
}
public String  _quote(String _txt) throws Exception{
// Null is treated as empty, so the result is then just two double quote characters.
if (_txt== null) { 
_txt = "";};
_txt = BA.ObjectToString(__c.Chr((int) (34)))+_txt+BA.ObjectToString(__c.Chr((int) (34)));
return _txt;
}
// Removes a leading and a trailing double quote; texts of at most two characters give an empty string.
public String  _stripquotes(String _txt) throws Exception{
int _leng = 0;
if (_txt.length()>2) { 
// Leading and trailing quotes are checked separately, so "abc" becomes abc while "abc keeps only
// abc.
if ((_txt.substring((int) (0),(int) (1))).equals(BA.ObjectToString(__c.Chr((int) (34))))) { 
_txt = _txt.substring((int) (1),_txt.length());};
if ((_txt.substring((int) (_txt.length()-1),_txt.length())).equals(BA.ObjectToString(__c.Chr((int) (34))))) { 
_txt = _txt.substring((int) (0),(int) (_txt.length()-1));};
_leng = _txt.length();
 }else {
_leng = (int) (0);
 };
if (_leng==0) { 
_txt = "";
 };
return _txt;
}
// Returns the part after the last path separator without quotes, the path itself if it has none, "skip" for null.
public String  _getfilename(String _txtpath) throws Exception{
String _fn = _txtpath;
int _pos = 0;
int _pwd = 0;
if (_txtpath== null) { 
_fn = "skip";
 }else {
// A separator at index 0 does not count, so "/file" is returned unchanged and unstripped.
_pos = _txtpath.lastIndexOf("/");
_pwd = _txtpath.lastIndexOf("\\");
// A forward slash wins over a back slash; for "dir\file.txt" the slash is missing, so the back
// slash at 3 is used and "file.txt" is returned.
if (_pos>0) { 
_pos = _txtpath.lastIndexOf("/");
 }else if(_pwd>0) { 
_pos = _txtpath.lastIndexOf("\\");
 };
if (_pos>0 || _pwd>0) { 
_fn = _txtpath.substring((int) (_pos+1));
_fn = _stripquotes(_fn);
 };
 };
return _fn;
}
public String  _getdirectory(String _txtpath) throws Exception{
String _dr = "";
int _pos = 0;
int _pwd = 0;
// There is no null branch here, so a null path throws a NullPointerException.
_pos = _txtpath.lastIndexOf("/");
_pwd = _txtpath.lastIndexOf("\\");
if (_pos>0) { 
_pos = _txtpath.lastIndexOf("/");
 }else if(_pwd>0) { 
_pos = _txtpath.lastIndexOf("\\");
 };
if (_pos>0 || _pwd>0) { 
// Ends before the separator, so "a/b/c.txt" gives "a/b"; a path with no separator after index 0
// gives "".
_dr = _txtpath.substring((int) (0),_pos);
 }else {
_dr = "";
 };
return _dr;
}
public String  _picturespath(String _fn) throws Exception{
// Reads _picturesdir, which is empty until _initpicturesdir has run.
return __c.File.Combine(_picturesdir,_fn);
}
// Builds a string of random lowercase letters.
public String  _randomstring(int _leng) throws Exception{
int _n = 0;
anywheresoftware.b4a.keywords.StringBuilderWrapper _sb = null;
_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_sb.Initialize();
{
final int step = 1;
final int limit = _leng;
_n = (int) (1) ;
for (;_n <= limit ;_n = _n + step ) {
// Rnd excludes its upper bound, so adding 1 to the code of z keeps z possible; a length of 0 or
// less gives "".
_sb.Append(BA.ObjectToString(__c.Chr(__c.Rnd(__c.Asc(BA.ObjectToChar("a")),(int) (__c.Asc(BA.ObjectToChar("z"))+1)))));
 }
};
return _sb.ToString();
}
public String  _separatorfor(String _platform) throws Exception{
// The comparison is case sensitive, so "Windows" or any other value gives "/"; a null platform
// throws.
return BA.ObjectToString((_platform.equals("windows")?"\\":"/"));
}
}
