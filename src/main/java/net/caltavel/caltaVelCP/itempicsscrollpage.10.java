package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;

public class itempicsscrollpage
extends B4AClass.ImplB4AClass implements BA.SubDelegator
{

	public Common __c = null;

	public B4XViewWrapper pageView;
	public B4XViewWrapper.XUI xui;
	public b4xmainpage mainPage;
	public fileprovider fileProvider;
	public b4xdrawer drawer;
	public int firstVisibleIndex;
	public customlistview _customlistview_fields;

	public swiftbutton _btndate;
	public b4xdialog dialog;
	public b4xdatetemplate dateTemplate;
	public List ddlLabels;
	public List decimalCaptions;
	public List dateCaptions;
	public List contentChooser2;

	public astabmenu _astabmenu1;
	public List itemListValues;
	public int currentIndex;
	public main mainActivity;

public static class ResumableSub_btnDate_Click extends BA.ResumableSub {
public ResumableSub_btnDate_Click(itempicsscrollpage parent) {
this.parent = parent;
}
itempicsscrollpage parent;
Map _tagmap;
int _result;
String _fieldname;
int _datefieldnumber;
long _newdate;
b4xfloattextfield _textfield;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
        try {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// The sender is kept in a field so its tag can still be read after the dialog wait resumes.
parent._btndate = (swiftbutton) (parent.__c.Sender(ba));
// remember the list position
parent.firstVisibleIndex = parent._customlistview_fields._getfirstvisibleindex();
if (true) {
state = 6;
catchState = 5;
this.state = 3;
if (true) break;
}
case 3:
this.state = 6;
catchState = 5;
parent._customlistview_fields._jumptoitem(parent.firstVisibleIndex);
 if (true) break;

// If jumping to the saved index throws, the list falls back to item 0.
case 5:
this.state = 6;
catchState = 0;
parent.firstVisibleIndex = (int) (0);
parent._customlistview_fields._jumptoitem(parent.firstVisibleIndex);
 if (true) break;

case 6:
this.state = 7;
catchState = 0;
// Suspends until the dialog raises complete; execution resumes in state 17 with the response in
// result[0].
parent.__c.WaitFor("complete", ba, this, parent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(parent.dateTemplate,"","","CANCEL"));
this.state = 17;
return;
case 17:
this.state = 7;
_result = (Integer) result[0];
 if (true) break;

case 7:
this.state = 16;
// Any non-positive response, including cancel, ends the sub with nothing changed.
if (_result==parent.xui.DialogResponse_Positive) { 
this.state = 9;
 }if (true) break;

case 9:
this.state = 10;
// the button's tag holds the field number and the list row
_tagmap = new Map();
_tagmap = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) parent._btndate._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4);
_datefieldnumber = (int) (BA.ObjectToNumber(_tagmap.Get((Object)("dateFieldNumber"))));
_fieldname = parent.mainPage.processor.getFieldName(parent.mainPage.processor.fieldNames,_datefieldnumber);
_newdate = parent.dateTemplate._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv7();
// The date is written through the processor first, then copied into pageMap and the itemListValues
// entry at currentIndex, so all three hold the new value.
parent.mainPage.processor._updatepicvalue_date(parent.mainPage.collectionIndex,parent.mainPage.selectedItemRow,(int) (BA.ObjectToNumber(parent.mainPage.pageMap.Get((Object)("pictureId")))),_fieldname,_newdate);
parent.mainPage.pageMap.Put((Object)(_fieldname),(Object)(_newdate));
// Stores pageMap's underlying map object rather than the wrapper.
parent.itemListValues.Set(parent.currentIndex,(Object)(parent.mainPage.pageMap.getObject()));
// update the date text field on the panel
if (true) {
state = 15;
catchState = 14;
this.state = 12;
if (true) break;
}
case 12:
this.state = 15;
catchState = 14;
// The row panel's child at index 3 must carry the text field in its tag. A missing row or view
// lands in state 14, which only logs it.
_textfield = (b4xfloattextfield) (parent._customlistview_fields._getpanel((int) (BA.ObjectToNumber(_tagmap.Get((Object)("clvRowNumber"))))).GetView((int) (3)).getTag());
_textfield._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(parent.__c.DateTime.Date(_newdate));
 if (true) break;

case 14:
this.state = 15;
catchState = 0;
parent.__c.LogImpl("119005489","Error setting "+_textfield._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2()+" = ["+parent.__c.LastException(ba).getMessage()+"]",0);
 if (true) break;

case 15:
this.state = 16;
catchState = 0;
 if (true) break;

case 16:
this.state = -1;
if (true) break;

            }
        }
        catch (Exception e) {
            // Exceptions inside a try region go to its catchState handler on the next loop pass,
            // with the exception kept for LastException. With catchState 0 they propagate to the
            // caller.
            if (catchState == 0)
                throw e;
            else {
                state = catchState;
                ba.setLastException(e);
            }
        }
        }
    }
}
public static class ResumableSub_B4XPage_Created extends BA.ResumableSub {
public ResumableSub_B4XPage_Created(itempicsscrollpage parent,B4XViewWrapper _root1) {
this.parent = parent;
this._root1 = _root1;
}
itempicsscrollpage parent;
B4XViewWrapper _root1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = -1;
parent.pageView = _root1;
parent.fileProvider._initialize(ba);
// The drawer width is 240 dip, scaled to the device density.
parent.drawer._initialize(ba,parent,"Drawer",parent.pageView,parent.__c.DipToCurrent((int) (240)));
parent.drawer._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6().LoadLayout("ItemPagePicsCLV_Layout",ba);
// Yields once to the message loop; the second layout load and the rest of the setup run when the
// sub resumes in state 1.
parent.__c.Sleep(ba,this,(int) (0));
this.state = 1;
return;
case 1:
this.state = -1;
parent.drawer._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1().LoadLayout("PageDrawerPicsLeft_layout",ba);
// These lists are initialized only after the Sleep, so they are not usable until the sub has
// resumed.
parent.ddlLabels.Initialize();
parent.decimalCaptions.Initialize();
parent.dateCaptions.Initialize();
parent.contentChooser2.Initialize();
parent.mainPage._addtabs(parent._astabmenu1);
parent.dialog._initialize(ba,parent.pageView);
parent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = "Select Date";
parent.dateTemplate._initialize(ba);
parent.dateTemplate._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = (int) (1000);
parent.itemListValues.Initialize();
parent.firstVisibleIndex = (int) (0);
if (true) break;

            }
        }
    }
}
/**
 * Returning false keeps the page open; returning true lets it close.
 */
public static class ResumableSub_B4XPage_CloseRequest extends BA.ResumableSub {
public ResumableSub_B4XPage_CloseRequest(itempicsscrollpage parent) {
this.parent = parent;
}
itempicsscrollpage parent;
IME _ime = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// While the page flag is set, a close request only toggles the drawer's boolean state, and the
// page stays.
if (parent.mainActivity._ispageopen) { 
this.state = 3;
}
if (true) break;

case 3:
this.state = 4;
parent.drawer._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0(parent.__c.Not(parent.drawer._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0()));
parent.__c.ReturnFromResumableSub(this, false);
return;

case 4:
this.state = 7;
// Otherwise, a true drawer state is cleared and the close is refused once more.
if (parent.drawer._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0()) { 
this.state = 6;
}
if (true) break;

case 6:
this.state = 7;
parent.drawer._setvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0(false);
parent.__c.ReturnFromResumableSub(this, false);
return;

case 7:
this.state = -1;
// Only when neither case applies is the keyboard hidden and tab 0 selected before the page closes.
_ime = new IME();
_ime.Initialize("IME");
_ime.HideKeyboard(ba);
parent.mainPage._handleastabmenu1_click_event(0);
parent.__c.ReturnFromResumableSub(this, true);
return;

            }
        }
    }
}
}
