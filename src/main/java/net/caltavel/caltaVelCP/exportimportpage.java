/*
 * Runs a page that either exports or imports collection data, depending on _exportmode. Initialize
 * finds the registered main page, whose processor and collection fields every handler reads. Page
 * creation loads the layout, and each appearance relabels the page and shows or hides the
 * export-only buttons. The click handlers pass table names, file names and a collection filter to
 * that processor.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class exportimportpage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.exportimportpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", exportimportpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _rootview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public net.caltavel.caltaVelCP.b4xmainpage _mainpage = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _label_export_import = null;
/**
 * Starts false in class_globals and is not changed in this class, so the page stays in import mode
 * unless other code sets this before it appears.
 */
public boolean _exportmode = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_template = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_data_csv = null;
public net.caltavel.caltaVelCP.anotherprogressbar _anotherprogressbar1 = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _label_anotherprogressbar = null;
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
public String  _b4xpage_appear() throws Exception{
// Export mode shows the current collection's name, looked up by _collectionindex, and shows both
// export buttons. Import mode hides them, and their handlers also do nothing outside export mode.
if (_exportmode==__c.True) { 
_label_export_import.setText(BA.ObjectToCharSequence("Export: "+_mainpage._processor._getcollectionname(_mainpage._collectionindex)));
_button_data_csv.setVisible(__c.True);
_button_template.setVisible(__c.True);
 }else {
_label_export_import.setText(BA.ObjectToCharSequence("Import"));
_button_data_csv.setVisible(__c.False);
_button_template.setVisible(__c.False);
 };
return "";
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_rootview = _root1;
_rootview.LoadLayout("Export_Import_Layout",ba);
return "";
}
public String  _button_data_csv_click() throws Exception{
String _filename = "";
if (_exportmode) { 
// The file name comes from _lastcollectionname, while the filter uses _collectionindex. For
// example, index 3 gives "COLLECTIONID = 3", and the name Tools gives Tools.csv.
_filename = _mainpage._lastcollectionname +".csv";
_mainpage._processor._exporttable(_filename,"TABFIELDVALUES","COLLECTIONID = "+BA.NumberToString(_mainpage._collectionindex),_mainpage._collectionindex);
 };
return "";
}
public String  _button_data_transfer_click() throws Exception{
// Unlike the other two buttons, no file name or collection filter is passed here; the mode alone
// chooses between exportdata and importdata.
if (_exportmode) { 
_mainpage._processor._exportdata();
 }else {
_mainpage._processor._importdata();
 };
return "";
}
public String  _button_template_click() throws Exception{
String _filename = "";
if (_exportmode) { 
// The three files share the collection name as a prefix and differ by suffix. All use the same
// collection filter and are followed by the collection info export, which names the collection.
_filename = _mainpage._lastcollectionname +"_Collection.csv";
_mainpage._processor._exporttable(_filename,"COLLECTIONTEMPLATES","COLLECTIONID = "+BA.NumberToString(_mainpage._collectionindex),_mainpage._collectionindex);
_filename = _mainpage._lastcollectionname +"_TabCaptions.csv";
_mainpage._processor._exporttable(_filename,"TABTEMPLATE","COLLECTIONID = "+BA.NumberToString(_mainpage._collectionindex),_mainpage._collectionindex);
_filename = _mainpage._lastcollectionname +"_DropDownLists.csv";
_mainpage._processor._exporttable(_filename,"COMBO","COLLECTIONID = "+BA.NumberToString(_mainpage._collectionindex),_mainpage._collectionindex);
_mainpage._processor._exportcollectioninfo(_mainpage._lastcollectionname);
 };
return "";
}
public String  _class_globals() throws Exception{
// Fresh wrappers replace the null fields. _mainpage here is only a placeholder that initialize
// overwrites with the registered page.
_rootview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_mainpage = new net.caltavel.caltaVelCP.b4xmainpage();
_label_export_import = new anywheresoftware.b4a.objects.B4XViewWrapper();
_exportmode = __c.False;
_button_template = new anywheresoftware.b4a.objects.B4XViewWrapper();
_button_data_csv = new anywheresoftware.b4a.objects.B4XViewWrapper();
_anotherprogressbar1 = new net.caltavel.caltaVelCP.anotherprogressbar();
_label_anotherprogressbar = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// The page lookup needs ba, so it must follow innerInitialize.
_mainpage = (net.caltavel.caltaVelCP.b4xmainpage)(net.caltavel.caltaVelCP.b4xpages._getpage(ba,"MainPage"));
// Returns this instance rather than an empty string, unlike the other subs in this class.
return this;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Only B4XPAGE_CREATED is matched here, with its first argument cast to the root view; every other
// name returns SubNotFound.
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
return _b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
}
