package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

/**
 * The page "MainPage": it holds the processor and the current selection (collection, item, tab)
 * that every other page reads, shows the collection picker and the item list, registers the other
 * pages and switches between the item pages by tab.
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

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        // Only B4XPAGE_CREATED is dispatched directly; any other name reports SubNotFound.
        if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
            return _b4xpage_created((B4XViewWrapper) args[0]);
        }
        return BA.SubDelegator.SubNotFound;
    }
public Common __c = null;
public B4XViewWrapper _root = null;
public B4XViewWrapper.XUI _xui = null;
// The processor is one object; the pages reach it under both names.
public processcp _processor = null;
public processcp processor = null;
// The data layer the processor works through (the one that installs and opens the database).
public dataaccesscp dataAccess = null;
public b4xformatter valueFormatter = null;
public String _appversion = "";
// The current collection: its id, its position in the collection combo and its name.
public int _collectionindex = 0;
public int comboIndex = 0;
public String _lastcollectionname = "";
// The current item: its id, its text and its position in the item list.
public int _selecteditemrow = 0;
public String _selecteditemkey = "";
public int _selecteditemindex = 0;
public int currentTab = 0;
public List tabLabels = null;
public String sortOrder = "";
// The record the picture, events and maintenance pages have open.
public Map pageMap = null;
public Map cacheMap = null;
public Map settingsMap = null;
// Set by the pages: the item list is reloaded when this page shows again.
public boolean _dirty = false;
public boolean refreshPending = false;
// Set by the pages that open an item through _customlistview_items_itemclick.
public boolean relatedItemClicked = false;
public boolean itemSelected = false;
// The page "Add to DDL Page" (class addtoddlpage), held under both names the
// pages use.
public addtoddlpage _addtoddlpage = null;
public addtoddlpage addToDdlPage = null;
public b4xcombobox _b4xcombobox_collections = null;
public b4xfloattextfield _b4xfloattextfield_filter = null;
public b4a.example3.customlistview _customlistview_items = null;
public B4XViewWrapper _label_item = null;
public anotherprogressbar _anotherprogressbar1 = null;
public B4XViewWrapper _label_anotherprogressbar = null;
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
_root = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_processor = new processcp();
processor = _processor;
dataAccess = new dataaccesscp();
valueFormatter = new b4xformatter();
_appversion = "";
_collectionindex = 0;
comboIndex = 0;
_lastcollectionname = "";
_selecteditemrow = 0;
_selecteditemkey = "";
_selecteditemindex = 0;
currentTab = 0;
tabLabels = new List();
sortOrder = "ASC";
pageMap = new Map();
cacheMap = new Map();
settingsMap = new Map();
_dirty = false;
refreshPending = false;
relatedItemClicked = false;
itemSelected = false;
_b4xcombobox_collections = new b4xcombobox();
_b4xfloattextfield_filter = new b4xfloattextfield();
_customlistview_items = new b4a.example3.customlistview();
_label_item = new B4XViewWrapper();
_anotherprogressbar1 = new anotherprogressbar();
_label_anotherprogressbar = new B4XViewWrapper();
return "";
}
// The default database is installed on the first start (else the existing one is backed up); the
// processor opens it and sets up the pictures folder, the file provider and the external storage.
// Then the stored database is brought to the current schema, and on the start that finds no internal
// Exports folder yet (the processor makes it) older external folders are moved to internal storage.
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
boolean _firststart = Common.Not(Common.File.Exists(Common.File.getDirInternal(),"Exports"));
dataAccess._copydatabase();
_processor._initialize(ba);
dataAccess = _processor.dataAccess;
_processor._upgradedatabaseschema();
if (_firststart) {
_processor._migratetointernal();
}
valueFormatter._initialize(ba);
pageMap.Initialize();
cacheMap.Initialize();
settingsMap.Initialize();
_appversion = BA.applicationContext.getPackageManager().getPackageInfo(BA.applicationContext.getPackageName(), 0).versionName;
return this;
}
// Registers the other pages: MainPage is registered by then, and each page looks it up in its
// _initialize.
public String  _b4xpage_created(B4XViewWrapper _root1) throws Exception{
_root = _root1;
_root.LoadLayout("MainPage",ba);
_addtoddlpage = new addtoddlpage();
addToDdlPage = _addtoddlpage;
b4xpages._addpageandcreate(ba,"Add to DDL Page",_addtoddlpage._initialize(ba));
b4xpages._addpageandcreate(ba,"Edit DDL Page",new editddlpage()._initialize(ba));
b4xpages._addpage(ba,"Duplicate",new duplicatespage()._initialize(ba));
b4xpages._addpage(ba,"SelectCollection",new selectcollectionpage()._initialize(ba));
b4xpages._addpage(ba,"Add Link",new addlinkpage()._initialize(ba));
b4xpages._addpage(ba,"Add Related Item",new addrelationshippage()._initialize(ba));
b4xpages._addpage(ba,"About",new aboutpage()._initialize(ba));
b4xpages._addpage(ba,"Reports",new reportspage()._initialize(ba));
b4xpages._addpage(ba,"Export Import",new exportimportpage()._initialize(ba));
b4xpages._addpage(ba,"Edit Collections",new editcollectionspage()._initialize(ba));
b4xpages._addpage(ba,"Edit Tab Labels",new edittablabelspage()._initialize(ba));
b4xpages._addpage(ba,"Edit Template",new edittemplatepage()._initialize(ba));
b4xpages._addpage(ba,"Statistics",new itemstatspage()._initialize(ba));
b4xpages._addpage(ba,"Item ID",new itemidscrollpage()._initialize(ba));
b4xpages._addpage(ba,"Item Description",new itemdescscrollpage()._initialize(ba));
b4xpages._addpage(ba,"Item Pictures",new itempicsscrollpage()._initialize(ba));
b4xpages._addpage(ba,"Item Receipt Disposition",new itemdispscrollpage()._initialize(ba));
b4xpages._addpage(ba,"Item Related",new itemrelatescrollpage()._initialize(ba));
b4xpages._addpage(ba,"Item Maintenance",new itemmaintpage()._initialize(ba));
b4xpages._addpage(ba,"Item Events",new itemeventspage()._initialize(ba));
b4xpages._addpage(ba,"Item Data Sheet",new itemdatasheetpage()._initialize(ba));
b4xpages._addpage(ba,"Item Links",new itemlinkscrollpage()._initialize(ba));
tabLabels = _processor._gettablabels(Common.True);
_label_anotherprogressbar.setVisible(false);
return "";
}
// The collection names are read anew each time (a collection may have been added or renamed). The
// list is reloaded when the current collection changed, or a page changed items (dirty or pending
// refresh) or opened an item of another collection.
public String  _b4xpage_appear() throws Exception{
_b4xcombobox_collections._setitems(_processor._getcollectionnames());
if (_b4xcombobox_collections._getsize() == 0) {
// No collection is left: the list is empty and none is current.
_customlistview_items._clear();
_collectionindex = 0;
_lastcollectionname = "";
return "";
}
if (comboIndex > _b4xcombobox_collections._getsize() - 1) {
comboIndex = (int) (_b4xcombobox_collections._getsize() - 1);
}
_b4xcombobox_collections._setselectedindex(comboIndex);
if (_dirty || refreshPending || Common.Not((_b4xcombobox_collections._getitem(comboIndex)).equals(_lastcollectionname))) {
_dirty = false;
refreshPending = false;
_b4xcombobox_collections_selectedindexchanged(comboIndex);
}
return "";
}
// Picking a collection makes it current and refills the item list.
public String  _b4xcombobox_collections_selectedindexchanged(int _index) throws Exception{
comboIndex = _index;
_lastcollectionname = _b4xcombobox_collections._getitem(_index);
_collectionindex = _processor._getcollectionid(_lastcollectionname);
_loaditems();
return "";
}
public String  _b4xfloattextfield_filter_textchanged(String _old,String _new) throws Exception{
_loaditems();
return "";
}
// Fills the item list of the current collection, filtered by the filter field's text when it has
// any; the progress bar is hidden at the end.
public String  _loaditems() throws Exception{
_processor._filteritems(this,Common.True,(int) (0));
return "";
}
// One row of the item list: the row layout's label holds the item's text and sets the row height.
public B4XViewWrapper  _createitemrow(String _text) throws Exception{
B4XViewWrapper _p = null;
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),Common.DipToCurrent((int) (50)));
_p.LoadLayout("ItemRow_Layout",ba);
_label_item.setText(BA.ObjectToCharSequence(_text));
_p.setHeight(_label_item.getHeight());
return _p;
}
// Selects the item and shows its ID tab. Another page that opens an item this way passes its own
// list position, so the row is looked up here by item id (or put at the top of the list), and the
// list is reloaded when this page shows again.
public String  _customlistview_items_itemclick(int _index,itemlistitem _value) throws Exception{
if (relatedItemClicked || itemSelected) {
relatedItemClicked = false;
itemSelected = false;
refreshPending = true;
_index = _indexofitem(_value._getitemid());
if (_index < 0) {
_customlistview_items._insertat((int) (0),_createitemrow(_value._getdisplaytext()),(Object)(_value));
_index = (int) (0);
}
}
_selecteditemindex = _index;
_selecteditemrow = _value._getitemid();
_selecteditemkey = _value._getdisplaytext();
_handleastabmenu1_click_event((int) (1));
return "";
}
// The list position of the item with this id, or -1.
public int  _indexofitem(int _itemid) throws Exception{
int _i = 0;
for (_i = 0; _i <= _customlistview_items._getsize() - 1; _i++) {
if (((itemlistitem) _customlistview_items._getvalue(_i))._getitemid() == _itemid) {
return _i;
}
}
return (int) (-1);
}
// Fills an item page's tab menu with the tab labels.
public String  _addtabs(astabmenu _tabmenu) throws Exception{
int _i = 0;
for (_i = 0; _i <= tabLabels.getSize() - 1; _i++) {
_tabmenu._addtab(BA.ObjectToString(tabLabels.Get(_i)));
}
return "";
}
// Shows the page of tab _index: 0 this page, then ID, Desc, Pics, Rec and Disp (one page for both),
// Related, Maint, Events, Data and Links.
public String  _handleastabmenu1_click_event(int _index) throws Exception{
// The field being left gives up its focus first, so its own save runs with the tab it belongs to.
BA.activity.getWindow().getDecorView().clearFocus();
int _previoustab = currentTab;
currentTab = _index;
switch (BA.switchObjectToInt(_index,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10))) {
case 0: {
b4xpages._showpage(ba,"MainPage");
break; }
case 1: {
b4xpages._showpage(ba,"Item ID");
break; }
case 2: {
b4xpages._showpage(ba,"Item Description");
break; }
case 3: {
b4xpages._showpage(ba,"Item Pictures");
break; }
case 4:
case 5: {
// Rec and Disp share one page: switching between them while it shows redraws it in place.
if ((_previoustab == 4 || _previoustab == 5) && _previoustab != _index) {
Common.CallSubNew(ba,b4xpages._getpage(ba,"Item Receipt Disposition"),"B4XPage_Appear");
} else {
b4xpages._showpage(ba,"Item Receipt Disposition");
}
break; }
case 6: {
b4xpages._showpage(ba,"Item Related");
break; }
case 7: {
b4xpages._showpage(ba,"Item Maintenance");
break; }
case 8: {
b4xpages._showpage(ba,"Item Events");
break; }
case 9: {
b4xpages._showpage(ba,"Item Data Sheet");
break; }
case 10: {
b4xpages._showpage(ba,"Item Links");
break; }
}
return "";
}
// Opens the template editor at this position of the collection list.
public String  _openedittemplate(int _position) throws Exception{
edittemplatepage _edittemplate = (edittemplatepage) b4xpages._getpage(ba,"Edit Template");
_edittemplate._defaultcollectionindex = _position;
_edittemplate._reloadrequested = Common.True;
b4xpages._showpage(ba,"Edit Template");
return "";
}
public String  _button_about_click() throws Exception{
b4xpages._showpage(ba,"About");
return "";
}
public String  _button_reports_click() throws Exception{
b4xpages._showpage(ba,"Reports");
return "";
}
public String  _button_export_click() throws Exception{
((exportimportpage) b4xpages._getpage(ba,"Export Import"))._exportmode = Common.True;
b4xpages._showpage(ba,"Export Import");
return "";
}
public String  _button_import_click() throws Exception{
((exportimportpage) b4xpages._getpage(ba,"Export Import"))._exportmode = Common.False;
b4xpages._showpage(ba,"Export Import");
return "";
}
public String  _button_edit_collections_click() throws Exception{
b4xpages._showpage(ba,"Edit Collections");
return "";
}
public String  _button_edit_tab_labels_click() throws Exception{
b4xpages._showpage(ba,"Edit Tab Labels");
return "";
}
public String  _button_statistics_click() throws Exception{
b4xpages._showpage(ba,"Statistics");
return "";
}
// A new item of the current collection (none while there is no collection): its record is added and
// it opens on the ID page, where the Add button (shown instead of Duplicate, Move and Delete) puts it
// at the top of the item list.
public String  _button_new_item_click() throws Exception{
if (_collectionindex == 0) {
return "";
}
List _details = new List();
_details.Initialize();
_details.Add((Object)(_collectionindex));
_selecteditemrow = dataAccess._db_insert_new_item_sql(_details);
_selecteditemkey = "";
_selecteditemindex = (int) (0);
_handleastabmenu1_click_event((int) (1));
itemidscrollpage _idpage = (itemidscrollpage) b4xpages._getpage(ba,"Item ID");
_idpage._buttonclose.setVisible(Common.True);
_idpage._buttonduplicate.setVisible(Common.False);
_idpage._buttonmove.setVisible(Common.False);
_idpage._buttondelete.setVisible(Common.False);
return "";
}
}
