/*
 * About screen for the app: it shows the version and the data, reports, pictures and exports
 * directories, all filled in each time the page appears. The main page provides the version string
 * and the processor's directories. _initialize must run first. It creates the BA context and runs
 * _class_globals, which resets every view field and sets mainPage to a fresh placeholder; only
 * after that does it swap mainPage for the page registered as "MainPage". Framework events reach
 * this object through callSub, which only dispatches the page-created event here.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class aboutpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by every instance: the first BA built fills it via loadHtSubs, and later instances
     * pass the filled map into their BA constructor, so the sub lookup runs once per class.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI xui = null;
    public b4xmainpage mainPage = null;
    public B4XViewWrapper _label_version = null;
    public B4XViewWrapper _label_data_directory = null;
    public B4XViewWrapper _label_reports_directory = null;
    public B4XViewWrapper _label_pictures_directory = null;
    public B4XViewWrapper _label_exports_directory = null;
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

    private void innerInitialize(BA ba) throws Exception {
        // A non-null ba means this instance was already set up, so its existing context is kept.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.aboutpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", aboutpage.class).invoke(this, new Object[]{null});
        } else {
            // Outside shell mode, field setup runs as the class_globals event raised through this
            // BA.
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _b4xpage_appear() throws Exception {
        // Relies on mainPage being the registered page set in _initialize; if it were still the
        // placeholder from _class_globals, these values would come from that empty page.
        this._label_version.setText(BA.ObjectToCharSequence(this.mainPage._appversion));
        B4XViewWrapper _b4xviewwrapper = this._label_data_directory;
        File file2 = Common.File;
        _b4xviewwrapper.setText(BA.ObjectToCharSequence(File.getDirInternal()));
        // Reports have no directory on this platform, so a fixed text is shown instead of a path.
        this._label_reports_directory.setText(BA.ObjectToCharSequence("Not Applicable"));
        this._label_pictures_directory.setText(BA.ObjectToCharSequence(this.mainPage._processor._processcommon._picturesdir));
        this._label_exports_directory.setText(BA.ObjectToCharSequence(this.mainPage._processor.exportsDir));
        return "";
    }

    public String _b4xpage_created(B4XViewWrapper _b4xviewwrapper) throws Exception {
        this._root = _b4xviewwrapper;
        // The root is stored before the layout loads, and the labels written in _b4xpage_appear
        // are the views from this layout.
        _b4xviewwrapper.LoadLayout("About_Layout", this.ba);
        return "";
    }

    public String _class_globals() throws Exception {
        this._root = new B4XViewWrapper();
        this.xui = new B4XViewWrapper.XUI();
        this.mainPage = new b4xmainpage();
        this._label_version = new B4XViewWrapper();
        this._label_data_directory = new B4XViewWrapper();
        this._label_reports_directory = new B4XViewWrapper();
        this._label_pictures_directory = new B4XViewWrapper();
        this._label_exports_directory = new B4XViewWrapper();
        return "";
    }

    @Override
    public Object callSub(String str, Object obj, Object[] objArr) throws Exception {
        BA.senderHolder.set(obj);
        // Any event name other than the page-created one returns SubNotFound, so this object
        // handles no other event here.
        if (!BA.fastSubCompare(str, "B4XPAGE_CREATED")) {
            return BA.SubDelegator.SubNotFound;
        }
        return _b4xpage_created((B4XViewWrapper) objArr[0]);
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // Must come after innerInitialize, because _class_globals would otherwise overwrite this
        // with a new placeholder page.
        this.mainPage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        return this;
    }
}
