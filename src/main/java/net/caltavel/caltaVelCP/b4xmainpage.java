package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

/** The page B4XPages registers as "MainPage", the first page that shows. */
public class b4xmainpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI _xui = null;
    public main _main = null;
    public cpexecutehtml _cpexecutehtml = null;
    public starter _starter = null;
    public b4xpages _b4xpages = null;
    // The processor: the pages reach the data through it.
    public processcp _processor = null;
    public String _lastcollectionname = "";
    // The item list and what processcp's filterItems reads to fill it.
    public int _collectionindex = 0;
    public String sortOrder = "";
    public b4a.example3.customlistview _customlistview_items = null;
    public B4XViewWrapper _label_item = null;
    public B4XViewWrapper _label_anotherprogressbar = null;
    public anotherprogressbar _anotherprogressbar1 = null;
    public b4xfloattextfield _b4xfloattextfield_filter = null;
    public dataaccesscp dataAccess = null;

    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.b4xmainpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", b4xmainpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        this._root = _root1;
        return "";
    }

    public String _class_globals() throws Exception {
        this._root = new B4XViewWrapper();
        this._xui = new B4XViewWrapper.XUI();
        this._processor = new processcp();
        this._lastcollectionname = "";
        this._collectionindex = 1;
        this.sortOrder = "ASC";
        this._customlistview_items = new b4a.example3.customlistview();
        this._label_item = new B4XViewWrapper();
        this._label_anotherprogressbar = new B4XViewWrapper();
        this._anotherprogressbar1 = new anotherprogressbar();
        this._b4xfloattextfield_filter = new b4xfloattextfield();
        this.dataAccess = new dataaccesscp();
        return "";
    }

    @Override
    public Object callSub(String str, Object obj, Object[] objArr) throws Exception {
        BA.senderHolder.set(obj);
        if (!BA.fastSubCompare(str, "B4XPAGE_CREATED")) {
            return BA.SubDelegator.SubNotFound;
        }
        return _b4xpage_created((B4XViewWrapper) objArr[0]);
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // install the default database on the first start, else back the existing one up; then open it
        dataAccess._copydatabase();
        dataAccess._initialize(this.ba);
        // The processor opens the database; its schema is brought to the current version at start.
        _processor._initialize(this.ba);
        _processor._upgradedatabaseschema();
        return this;
    }

    // One row of the main item list: a panel as wide as the list with the item's text.
    public B4XViewWrapper _createitemrow(String _text) throws Exception {
        B4XViewWrapper _p = _xui.CreatePanel(ba, "");
        _p.SetLayoutAnimated(0, 0, 0, _customlistview_items._asview().getWidth(), _label_item.getHeight());
        B4XViewWrapper _lbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), new android.widget.TextView(BA.activity));
        _lbl.setText(BA.ObjectToCharSequence(_text));
        _p.AddView((android.view.View) _lbl.getObject(), 0, 0, _customlistview_items._asview().getWidth(), _label_item.getHeight());
        return _p;
    }
}
