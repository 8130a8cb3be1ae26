package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Page "Add to DDL Page": adds the typed value to drop-down list _combonumber of the current
 * collection and tab. The field pages clear _b4xfloattextfield1 and set _combonumber before they
 * show it.
 */
public class addtoddlpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;

    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "net.caltavel.caltaVelCP.addtoddlpage");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", addtoddlpage.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper _root = null;
    public b4xmainpage _mainpage = null;
    public b4xfloattextfield _b4xfloattextfield1 = null;
    public B4XViewWrapper _button_add = null;
    public int _combonumber = 0;

    public String _class_globals() throws Exception {
        _root = new B4XViewWrapper();
        _mainpage = new b4xmainpage();
        _b4xfloattextfield1 = new b4xfloattextfield();
        _button_add = new B4XViewWrapper();
        _combonumber = 0;
        return "";
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // After innerInitialize, whose globals put a new b4xmainpage into _mainpage.
        _mainpage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        return this;
    }

    public String _b4xpage_created(B4XViewWrapper _root1) throws Exception {
        _root = _root1;
        _root.LoadLayout("AddToDDL_Layout", ba);
        return "";
    }

    // The value goes to list _combonumber (1-based, as the rows number their combo boxes) of the
    // current collection and tab. The page the user came from rebuilds its combo boxes when it
    // appears again.
    public String _button_add_click() throws Exception {
        _mainpage._processor.addToDropDownList(_mainpage._collectionindex, _mainpage.currentTab, _combonumber,
                _b4xfloattextfield1._gettext());
        IME _ime = new IME();
        _ime.Initialize("IME");
        _ime.HideKeyboard(ba);
        b4xpages._closepage(ba, this);
        return "";
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
