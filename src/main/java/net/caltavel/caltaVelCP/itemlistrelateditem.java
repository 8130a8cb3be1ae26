package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * One related-item link of an item: its row id (TABFIELDVALUESID), the owning item, the related
 * item, the related item's collection id, its name and the relationship text.
 */
public class itemlistrelateditem extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.itemlistrelateditem");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", net.caltavel.caltaVelCP.itemlistrelateditem.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public int _tabfieldvaluesid = 0;
public int _itemid = 0;
public int _sourceitemid = 0;
public int _collectionid = 0;
public String _itemname = "";
public String _relationship = "";
// No writer gives a related item a description, so it stays empty.
public String _itemdescription = "";
public String  _class_globals() throws Exception{
_tabfieldvaluesid = 0;
_itemid = 0;
_sourceitemid = 0;
_collectionid = 0;
_itemname = "";
_relationship = "";
_itemdescription = "";
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
public String  setLinkId(int _value) throws Exception{
_tabfieldvaluesid = _value;
return "";
}
public String  setItemId(int _value) throws Exception{
_itemid = _value;
return "";
}
public String  setRelatedItemId(int _value) throws Exception{
_sourceitemid = _value;
return "";
}
public String  setCollectionId(int _value) throws Exception{
_collectionid = _value;
return "";
}
public String  setItemName(String _value) throws Exception{
_itemname = _value;
return "";
}
public String  _setrelationship(String _value) throws Exception{
_relationship = _value;
return "";
}
public int  _gettabfieldvaluesid() throws Exception{
return _tabfieldvaluesid;
}
// The item a related row opens or deletes: the related item, not the owner.
public int  _getsourceitemid() throws Exception{
return _sourceitemid;
}
public int  _getcollectionid() throws Exception{
return _collectionid;
}
public String  _getitemname() throws Exception{
return _itemname;
}
public String  _getrelationship() throws Exception{
return _relationship;
}
public String  _getitemdescription() throws Exception{
return _itemdescription;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
