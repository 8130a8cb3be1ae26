/*
 * Form for attaching a link with a description to the item currently selected on the main page.
 * Each time it appears, it shows the selected item's key and the captions as read-only fields and
 * clears both inputs. Save writes the link as TEXT1 through the main page's processor. It then
 * uses the returned record id to write the description as TEXT2 on that same record, hides the
 * keyboard and closes the page. Cancel and the close request only hide the keyboard; neither
 * writes anything. The collection index, selected row and current tab are read from the shared
 * main page at save time.
 */
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class addlinkpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Filled once per class by the first BA created, then reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper _root = null;
    public B4XViewWrapper.XUI xui = null;
    public b4xmainpage mainPage = null;
    public b4xfloattextfield _b4xfloattextfielditemlistvalue = null;
    public B4XViewWrapper _button_save = null;
    public B4XViewWrapper _button_cancel = null;
    public b4xfloattextfield _b4xfloattextlinkcaption = null;
    public b4xfloattextfield _b4xfloattextfielddescriptioncaption = null;
    public b4xfloattextfield _b4xfloattextfieldlink = null;
    public b4xfloattextfield _b4xfloattextfielddescription = null;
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
        if (this.ba == null) {
            // Only the first call creates the BA, so calling _initialize again keeps the existing
            // context.
            this.ba = new BA(ba, this, htSubs, "net.caltavel.caltaVelCP.addlinkpage");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", addlinkpage.class).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _b4xpage_appear() throws Exception {
        // The item key comes from the main page's current selection and is disabled so it cannot
        // be edited here.
        this._b4xfloattextfielditemlistvalue._settext(this.mainPage._selecteditemkey);
        this._b4xfloattextfielditemlistvalue._gettextfield().setEnabled(false);
        this._b4xfloattextlinkcaption._settext("Link");
        this._b4xfloattextlinkcaption._gettextfield().setEnabled(false);
        this._b4xfloattextfielddescriptioncaption._settext("Description");
        this._b4xfloattextfielddescriptioncaption._gettextfield().setEnabled(false);
        // Both inputs are cleared on every appearance, so a link typed during an earlier visit
        // does not carry over.
        this._b4xfloattextfieldlink._settext("");
        this._b4xfloattextfielddescription._settext("");
        return "";
    }

    public Common.ResumableSubWrapper _b4xpage_closerequest() throws Exception {
        // The resumable sub is started at once, and the wrapper is returned so the caller can wait
        // for its result.
        ResumableSub_B4XPage_CloseRequest resumableSub_B4XPage_CloseRequest = new ResumableSub_B4XPage_CloseRequest(this);
        resumableSub_B4XPage_CloseRequest.resume(this.ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), resumableSub_B4XPage_CloseRequest);
    }

    /**
     * A one-step state machine: state 0 hides the keyboard and returns true, while state -1 leaves
     * the loop and returns null.
     */
    public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
        IME _ime = null;
        addlinkpage parent;

        public ResumableSub_B4XPage_CloseRequest(addlinkpage _addlinkpage) {
            this.parent = _addlinkpage;
        }

        @Override
        public void resume(BA ba, Object[] objArr) throws Exception {
            while (true) {
                int i = this.state;
                if (i != -1) {
                    if (i == 0) {
                        // The state is set to -1 before finishing, so any later resume goes
                        // straight to the null return.
                        this.state = -1;
                        IME ime = new IME();
                        this._ime = ime;
                        ime.Initialize("IME");
                        this._ime.HideKeyboard(ba);
                        Common common = this.parent.__c;
                        Common common2 = this.parent.__c;
                        // The close request completes with true and never waits on anything.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    }
                } else {
                    break;
                }
            }
            // Reached only when resumed after completion, with the state already -1.
            Common common = this.parent.__c;
            Common.ReturnFromResumableSub(this, null);
        }
    }

    public String _b4xpage_created(B4XViewWrapper _b4xviewwrapper) throws Exception {
        this._root = _b4xviewwrapper;
        _b4xviewwrapper.LoadLayout("AddLink_Layout", this.ba);
        return "";
    }

    /**
     * Discards the entered text: nothing is sent to the processor before the page closes.
     */
    public String _button_cancel_click() throws Exception {
        IME ime = new IME();
        ime.Initialize("IME");
        ime.HideKeyboard(this.ba);
        b4xpages._closepage(this.ba, this);
        return "";
    }

    public String _button_save_click() throws Exception {
        // The insert must come first because it returns the id of the new record. For example, if
        // it returns 12, the description below is written as TEXT2 of record 12 in the same
        // collection, row and tab.
        int recordId = this.mainPage._processor._insertvalue(this.mainPage._collectionindex, this.mainPage._selecteditemrow, this.mainPage.currentTab, "TEXT1", this._b4xfloattextfieldlink._gettext());
        this.mainPage._processor.updateTabTextMultValue(this.mainPage._collectionindex, this.mainPage._selecteditemrow, this.mainPage.currentTab, recordId, "TEXT2", this._b4xfloattextfielddescription._gettext());
        IME ime = new IME();
        ime.Initialize("IME");
        ime.HideKeyboard(this.ba);
        // The page closes only after both writes return, so an exception in either one leaves the
        // form open.
        b4xpages._closepage(this.ba, this);
        return "";
    }

    public String _class_globals() throws Exception {
        this._root = new B4XViewWrapper();
        this.xui = new B4XViewWrapper.XUI();
        this.mainPage = new b4xmainpage();
        this._b4xfloattextfielditemlistvalue = new b4xfloattextfield();
        this._button_save = new B4XViewWrapper();
        this._button_cancel = new B4XViewWrapper();
        this._b4xfloattextlinkcaption = new b4xfloattextfield();
        this._b4xfloattextfielddescriptioncaption = new b4xfloattextfield();
        this._b4xfloattextfieldlink = new b4xfloattextfield();
        this._b4xfloattextfielddescription = new b4xfloattextfield();
        return "";
    }

    @Override
    public Object callSub(String str, Object obj, Object[] objArr) throws Exception {
        BA.senderHolder.set(obj);
        // Only the page-created event is dispatched here; any other name gets SubNotFound.
        if (!BA.fastSubCompare(str, "B4XPAGE_CREATED")) {
            return BA.SubDelegator.SubNotFound;
        }
        return _b4xpage_created((B4XViewWrapper) objArr[0]);
    }

    public Object _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        // Replaces the placeholder main page set in _class_globals, which the save and appear
        // handlers depend on for the selection and processor.
        this.mainPage = (b4xmainpage) b4xpages._getpage(this.ba, "MainPage");
        return this;
    }
}
