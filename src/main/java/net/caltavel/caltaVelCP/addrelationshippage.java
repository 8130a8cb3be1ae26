/*
 * Lets the user link the item selected on the main page to another item, chosen first by
 * collection and then by item from two combo boxes. When the page appears it reads the selected
 * item key, collection index and combo index from the main page, fills the collection combo and
 * loads that collection's items. Picking a collection reloads the items, and picking an item
 * updates _itemid and _itemname from two parallel lists. Save writes one new row through the main
 * page's processor, and both buttons hide the keyboard and close the page. _initialize must run
 * before any page event, because it binds the main page and initializes the lists.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.collections.List;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Instances share the static htSubs table, so the sub lookup by reflection is built once, by
 * whichever instance initializes first.
 */
public class addrelationshippage extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.addrelationshippage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals initializer is called by reflection; otherwise it runs as the
        // class_globals event through BA.
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", addrelationshippage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
public B4XViewWrapper _pagewrapper = null;
public B4XViewWrapper.XUI _xui = null;
public b4xmainpage _b4xmainpage = null;
public b4xcombobox _b4xcombobox_collections = null;
public b4xcombobox _b4xcombobox_item = null;
public b4xfloattextfield _b4xfloattextfieldselectcollectioncaption = null;
public b4xfloattextfield _b4xfloattextfieldselectitemcaption = null;
/**
 * _itemids and _itemnames are parallel: the same index in each describes one item, in the order
 * the item combo shows them.
 */
public List _itemids = null;
public List _itemnames = null;
public int _collectionindex = 0;
public int _itemid = 0;
public String _itemname = "";
public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
public b4xfloattextfield _b4xfloattextfieldrelationshipcaption = null;
public B4XViewWrapper _button_save = null;
public B4XViewWrapper _button_cancel = null;
public b4xfloattextfield _b4xfloattextfieldrelationship = null;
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



public String  _b4xcombobox_collections_selectedindexchanged(int _index) throws Exception{
// The combo holds collection names, so the selected name is turned back into a collection id by
// the processor.
_collectionindex = _b4xmainpage._processor._getcollectionid(_b4xcombobox_collections._getitem(_index));
new List();
// Clear the item combo box before it is refilled for the new collection
List _values = Common.ArrayToList(new Object[0]);
_b4xcombobox_item._setitems(_values);
_loaditemlists();
return "";
}
public String  _b4xcombobox_item_selectedindexchanged(int _index) throws Exception{
// Index is the item combo's index, which matches both parallel lists because _loaditemlists fills
// them in the same pass.
_itemid = (int)(BA.ObjectToNumber(_itemids.Get(_index)));
_itemname = BA.ObjectToString(_itemnames.Get(_index));
return "";
}

public String  _b4xpage_appear() throws Exception{
_b4xfloattextfielditemlistvalue._settext(_b4xmainpage._selecteditemkey);
_b4xfloattextfielditemlistvalue._gettextfield().setEnabled(Common.False);
// This seeds the collection used by _loaditemlists below before the user picks another collection.
_collectionindex = _b4xmainpage._collectionindex;
_b4xcombobox_collections._setitems(_b4xmainpage._processor._getcollectionnames());
_b4xcombobox_collections._setselectedindex(_b4xmainpage.comboIndex);
_loaditemlists();
return "";
}

public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception{
ResumableSub_B4XPage_CloseRequest rsub = new ResumableSub_B4XPage_CloseRequest(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}

public String  _b4xpage_created(B4XViewWrapper _root) throws Exception{
_pagewrapper = _root;
_root.LoadLayout("AddRelatedItem_Layout",ba);
_b4xfloattextfieldrelationshipcaption._settext("Relationship");
_b4xfloattextfieldrelationshipcaption._gettextfield().setEnabled(Common.False);
_b4xfloattextfieldselectcollectioncaption._settext("Select Collection");
_b4xfloattextfieldselectcollectioncaption._gettextfield().setEnabled(Common.False);
_b4xfloattextfieldselectitemcaption._settext("Select Item");
_b4xfloattextfieldselectitemcaption._gettextfield().setEnabled(Common.False);
return "";
}

public String  _button_cancel_click() throws Exception{
IME _ime = null;
_ime = new IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
b4xpages._closepage(ba,this);
return "";
}

public String  _button_save_click() throws Exception{
int _row = 0;
IME _ime = null;
// Store the related item as a new row: name, relationship text, collection index and item id
_row = _b4xmainpage._processor._insertvalue(_b4xmainpage._collectionindex,_b4xmainpage._selecteditemrow,_b4xmainpage.currentTab,"TEXT1",_itemname);
// Each update uses the row number returned by insertvalue, so all four text fields land on the
// same new row under the main page's current collection, item row and tab.
_b4xmainpage._processor.updateTabTextMultValue(_b4xmainpage._collectionindex,_b4xmainpage._selecteditemrow,_b4xmainpage.currentTab,_row,"TEXT2",_b4xfloattextfieldrelationship._gettext());
// TEXT3 holds the collection picked on this page, not the main page's collection. For example,
// picking item 42 in collection 3 stores "3" and "42" as text.
_b4xmainpage._processor.updateTabTextMultValue(_b4xmainpage._collectionindex,_b4xmainpage._selecteditemrow,_b4xmainpage.currentTab,_row,"TEXT3",BA.NumberToString(_collectionindex));
_b4xmainpage._processor.updateTabTextMultValue(_b4xmainpage._collectionindex,_b4xmainpage._selecteditemrow,_b4xmainpage.currentTab,_row,"TEXT4",BA.NumberToString(_itemid));
_ime = new IME();
_ime.Initialize("IME");
// The keyboard is hidden before the page closes, as in the cancel handler.
_ime.HideKeyboard(ba);
b4xpages._closepage(ba,this);
return "";
}

public String  _class_globals() throws Exception{
_pagewrapper = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_b4xmainpage = new b4xmainpage();
_b4xcombobox_collections = new b4xcombobox();
_b4xcombobox_item = new b4xcombobox();
_b4xfloattextfieldselectcollectioncaption = new b4xfloattextfield();
_b4xfloattextfieldselectitemcaption = new b4xfloattextfield();
_itemids = new List();
_itemnames = new List();
_collectionindex = 0;
_itemid = 0;
_itemname = "";
_b4xfloattextfielditemlistvalue = new b4xfloattextfield();
_b4xfloattextfieldrelationshipcaption = new b4xfloattextfield();
_button_save = new B4XViewWrapper();
_button_cancel = new B4XViewWrapper();
_b4xfloattextfieldrelationship = new b4xfloattextfield();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "B4XPAGE_CREATED")) {
	return _b4xpage_created((B4XViewWrapper) args[0]);
}
return BA.SubDelegator.SubNotFound;
}
public Object  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// This needs ba, so it must follow innerInitialize. The main page is looked up by its page id.
_b4xmainpage = (b4xmainpage) b4xpages._getpage(ba,"MainPage");
// _class_globals only constructs the lists, and they are initialized here before any page event
// can fill them.
_itemids.Initialize();
_itemnames.Initialize();
return this;
}
public String  _loaditemlists() throws Exception{
List _itemlist = null;
int _x = 0;
itemlistitem _itemlistitem = null;
new List().Initialize();
// Items of type TYPE_ITEM are fetched for _collectionindex, in the main page's current sort order.
_itemlist = _b4xmainpage._processor.getItemList(_collectionindex,_b4xmainpage._processor.TYPE_ITEM,_b4xmainpage.sortOrder);
_itemids.Clear();
_itemnames.Clear();
{
final int step10 = 1;
// With an empty item list the limit is -1, so the loop body never runs.
final int limit10 = (int) (_itemlist.getSize()-1);
for (_x = (int) (0); (step10 > 0 && _x <= limit10) || (step10 < 0 && _x >= limit10); _x = ((int)(0 + _x + step10)) ) {
new itemlistitem()._initialize(ba);
_itemlistitem = (itemlistitem)(_itemlist.Get(_x));
_itemnames.Add(_itemlistitem._getdisplaytext());
_itemids.Add(_itemlistitem._getitemid());
 }
};
// The relationship text is cleared whenever the item list is reloaded, including on each
// collection change.
_b4xfloattextfieldrelationship._settext("");
// The item combo box shows the names; the first item is selected by default
_b4xcombobox_item._setitems(_itemnames);
_b4xcombobox_item._setselectedindex((int) (0));
// With an empty item list no item is selected.
if (_itemids.getSize() > 0) {
_itemid = (int)(BA.ObjectToNumber(_itemids.Get((int) (0))));
_itemname = BA.ObjectToString(_itemnames.Get((int) (0)));
} else {
_itemid = 0;
_itemname = "";
}
return "";
}

public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
    /**
     * _ime is a field rather than a local so that it lives on the resumable sub's state.
     */
    IME _ime = null;
    addrelationshippage parent;

    public ResumableSub_B4XPage_CloseRequest(addrelationshippage parent) {
        this.parent = parent;
    }

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        // State 0 is the first entry. It sets state -1 before doing its work, so any later resume
        // returns null instead of repeating it.
        while (true) {
            switch (state) {
                case -1:
                    Common.ReturnFromResumableSub(this, null);
                    return;
                case 0:
                    this.state = -1;
                    _ime = new IME();
                    _ime.Initialize("IME");
                    _ime.HideKeyboard(ba);
                    // Allow the page to close
                    Common.ReturnFromResumableSub(this, true);
                    return;
            }
        }
    }
}
}
