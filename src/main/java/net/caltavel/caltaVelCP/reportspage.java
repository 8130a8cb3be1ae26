/*
 * Drives a reports page with three combo boxes for report, collection and item, plus an open
 * button that only shows a message. _initialize fetches the registered main page, whose processor
 * supplies collection ids and item lists. Choosing a collection looks up its id, empties the item
 * combo and refills it through _loaditems, which keeps a parallel list of item ids so an item
 * position can be turned into an id. The report index is stored as the combo position, while the
 * collection and item indexes hold ids from the processor.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class reportspage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Static, so the sub table is loaded once per class and shared by every instance.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

 // Creates the BA of this instance and runs Class_Globals.
 private void innerInitialize(BA _ba) throws Exception {
	 if (ba == null) {
		 ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.reportspage");
		// Only the first instance fills the shared table; later instances pass it in when their BA
		// is built.
		if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs; 
        }
		
	}
		 // Both branches run _class_globals, either by reflection or as an event.
		 if (BA.isShellModeRuntimeCheck(ba)) {
			  java.lang.reflect.Method m = this.getClass().getMethod("_class_globals", reportspage.class);
			  m.invoke(this, new Object[] {null});
		} else {
			ba.raiseEvent2(null, true, "class_globals", false);
		}
}
@Override
public java.lang.Object callSub(java.lang.String sub, java.lang.Object sender, java.lang.Object[] args) throws java.lang.Exception {
BA.senderHolder.set(sender);

        // Only B4XPAGE_CREATED is dispatched directly; any other name returns SubNotFound.
        if(BA.fastSubCompare(sub, "B4XPAGE_CREATED")) return this._b4xpage_created((anywheresoftware.b4a.objects.B4XViewWrapper) args[0]);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _pageview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public net.caltavel.caltaVelCP.b4xmainpage _mainpage = null;
public net.caltavel.caltaVelCP.b4xcombobox _b4xcombobox_report = null;
public net.caltavel.caltaVelCP.b4xcombobox _b4xcombobox_collections = null;
public net.caltavel.caltaVelCP.b4xcombobox _b4xcombobox_item = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _b4xfloattextfieldselectreportcaption = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _b4xfloattextfieldselectcollectioncaption = null;
public net.caltavel.caltaVelCP.b4xfloattextfield _b4xfloattextfieldselectitemcaption = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _labelnote = null;
/**
 * Not filled by the code here; only initialized.
 */
public anywheresoftware.b4a.objects.collections.List _collectionlist = null;
public anywheresoftware.b4a.objects.collections.List _reportlist = null;
/**
 * Parallel to the item combo: entry i holds the item id shown at position i.
 */
public anywheresoftware.b4a.objects.collections.List _itemvalues = null;
public int _reportindex = 0;
public int _collectionindex = 0;
public int _itemindex = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _button_open_report = null;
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
public String  _b4xcombobox_collections_selectedindexchanged(int _index) throws Exception{
anywheresoftware.b4a.objects.collections.List _temp = null;
// The index is looked up from the selected text by the processor, not taken from the
// combo position.
_collectionindex = _mainpage._processor._getcollectionid(_b4xcombobox_collections._getitem(_index));
_temp = new anywheresoftware.b4a.objects.collections.List();
// The list created above is replaced by an empty one, which clears the item combo before it is
// refilled.
_temp = __c.ArrayToList(new Object[]{});
_b4xcombobox_item._setitems(_temp);
_loaditems();
return "";
}
public String  _b4xcombobox_item_selectedindexchanged(int _index) throws Exception{
try {
// Position to id through _itemvalues; an out-of-range index is logged and _itemindex keeps its old
// value.
_itemindex = (int)(BA.ObjectToNumber(_itemvalues.Get(_index)));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("162521349",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
public String  _b4xcombobox_report_selectedindexchanged(int _index) throws Exception{
// Unlike the collection and item handlers, the combo position is stored as is.
_reportindex = _index;
return "";
}
public Common.ResumableSubWrapper  _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
// Running resume at once executes state 0, which ends the sub within this call.
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
// Hides the keyboard and allows the page to close.
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(net.caltavel.caltaVelCP.reportspage parent) {
this.parent = parent;
}
net.caltavel.caltaVelCP.reportspage parent;
anywheresoftware.b4a.objects.IME _ime = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
{
parent.__c.ReturnFromResumableSub(this,null);return;}

case 0:
// Setting -1 first means a second resume only returns null.
this.state = -1;
_ime = new anywheresoftware.b4a.objects.IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
// True lets the page close.
parent.__c.ReturnFromResumableSub(this,(Object)(parent.__c.True));return;
}
}
}
}
public String  _b4xpage_created(anywheresoftware.b4a.objects.B4XViewWrapper _root1) throws Exception{
_pageview = _root1;
// The layout must load before the caption fields below are used.
_pageview.LoadLayout("Reports_Layout",ba);
_b4xfloattextfieldselectreportcaption._settext("Select Report");
// Disabled so the caption fields act as fixed labels rather than inputs.
_b4xfloattextfieldselectreportcaption._gettextfield().setEnabled(__c.False);
_b4xfloattextfieldselectcollectioncaption._settext("Select Collection");
_b4xfloattextfieldselectcollectioncaption._gettextfield().setEnabled(__c.False);
_b4xfloattextfieldselectitemcaption._settext("Select Item");
_b4xfloattextfieldselectitemcaption._gettextfield().setEnabled(__c.False);
_labelnote.setText(BA.ObjectToCharSequence("Collection and Item drop down values do not apply to this report."));
return "";
}
public String  _button_open_report_click() throws Exception{
_xui.MsgboxAsync(ba,BA.ObjectToCharSequence("Feature not available in mobil apps."),BA.ObjectToCharSequence("Not Available"));
return "";
}
public String  _class_globals() throws Exception{
_pageview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
// This placeholder is replaced in _initialize by the page registered as "MainPage".
_mainpage = new net.caltavel.caltaVelCP.b4xmainpage();
_b4xcombobox_report = new net.caltavel.caltaVelCP.b4xcombobox();
_b4xcombobox_collections = new net.caltavel.caltaVelCP.b4xcombobox();
_b4xcombobox_item = new net.caltavel.caltaVelCP.b4xcombobox();
_b4xfloattextfieldselectreportcaption = new net.caltavel.caltaVelCP.b4xfloattextfield();
_b4xfloattextfieldselectcollectioncaption = new net.caltavel.caltaVelCP.b4xfloattextfield();
_b4xfloattextfieldselectitemcaption = new net.caltavel.caltaVelCP.b4xfloattextfield();
_labelnote = new anywheresoftware.b4a.objects.B4XViewWrapper();
_collectionlist = new anywheresoftware.b4a.objects.collections.List();
_reportlist = new anywheresoftware.b4a.objects.collections.List();
_itemvalues = new anywheresoftware.b4a.objects.collections.List();
_reportindex = (int) (0);
_collectionindex = (int) (0);
_itemindex = (int) (0);
_button_open_report = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
public String  _b4xpage_appear() throws Exception{
return "";
}
public Object  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Needs a page already registered under "MainPage", since its processor serves all lookups.
_mainpage = (net.caltavel.caltaVelCP.b4xmainpage)(_b4xpages._getpage(ba,"MainPage"));
// The lists are created in _class_globals but initialized only here, after innerInitialize has run
// it.
_collectionlist.Initialize();
_reportlist.Initialize();
_itemvalues.Initialize();
return this;
}
// Fills the item combo box with the items of the selected collection and keeps their values.
public String  _loaditems() throws Exception{
anywheresoftware.b4a.objects.collections.List _items = null;
anywheresoftware.b4a.objects.collections.List _temp = null;
int _i = 0;
net.caltavel.caltaVelCP.itemlistitem _listitem = null;
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
// The empty list built above is discarded and replaced by the processor's result for the current
// collection id.
_items = _mainpage._processor.getItemList(_collectionindex,_mainpage._processor.TYPE_ITEM,_mainpage.sortOrder);
_temp = new anywheresoftware.b4a.objects.collections.List();
_temp.Initialize();
_itemvalues.Clear();
{
final int step = 1;
final int limit = (int) (_items.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_listitem = new net.caltavel.caltaVelCP.itemlistitem();
_listitem._initialize(ba);
// The fresh item built above is replaced by the stored element, so only the list contents count.
_listitem = (net.caltavel.caltaVelCP.itemlistitem)(_items.Get(_i));
_temp.Add((Object)(_listitem._getdisplaytext()));
// Display texts and ids are added in step, so for items A with id 7 and B with id 9 the combo
// shows A, B and _itemvalues holds 7, 9.
_itemvalues.Add((Object)(_listitem._getitemid()));
 }
};
_b4xcombobox_item._setitems(_temp);
_b4xcombobox_item._setselectedindex((int) (0));
try {
// With the example above this sets _itemindex to 7; an empty list throws here, is logged, and
// _itemindex keeps its previous value.
_itemindex = (int)(BA.ObjectToNumber(_itemvalues.Get((int) (0))));
 } 
       catch (Exception e) {
			ba.setLastException(e);
__c.LogImpl("162390305",BA.ObjectToString(__c.LastException(ba)),0);
 };
return "";
}
}
