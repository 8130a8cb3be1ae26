package net.caltavel.caltaVelCP;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import b4a.example3.customlistview;

public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public b4xmainpage mainPage = null;
    public B4XViewWrapper _button_switch = null;
    public b4xdrawer drawer = null;
    public int firstVisibleIndex = 0;
    public customlistview _customlistview_fields = null;
    public List ddlLabels = null;
    public List itemListValues = null;
    public int currentIndex = 0;
    public b4ximageview _b4ximageview1 = null;
    public b4xplusminus _b4xplusminus1 = null;
	
	public String _button_clear_value_click() throws Exception{
		B4XViewWrapper senderView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
		Map comboBoxDetails = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) senderView.getTag());
		// Translates the combo box number from the button tag into the field name it edits.
		String fieldName = mainPage.processor.getComboBoxValue(mainPage.processor.comboValueList,(int) BA.ObjectToNumber(comboBoxDetails.Get("comboBoxNumber")));
		mainPage.processor._updatepicvalue_string(mainPage.collectionIndex,mainPage.selectedItemRow, (int) BA.ObjectToNumber(mainPage.pageMap.Get("pictureId")),fieldName,"");
		mainPage.pageMap.Put(fieldName,"");
		// Records the first visible row of the field list before the row is updated.
		firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
		B4XViewWrapper panWrapper = _customlistview_fields._getpanel((int) BA.ObjectToNumber(comboBoxDetails.Get("clvRowNumber")));
		// The combo box is read from the tag of view 1 in the row panel. The row layout must keep
		// it at that position.
		b4xcombobox comboBoxWrapper = (b4xcombobox)(panWrapper.GetView(1).getTag());
		setComboBoxValue(comboBoxWrapper,"");
		comboBoxWrapper._setselectedindex(mainPage.processor.buildComboSelection(mainPage.collectionIndex,mainPage.processor.fieldList,comboBoxWrapper,(int) BA.ObjectToNumber(comboBoxDetails.Get("comboBoxNumber")),""));
		
        return "";
	}
	public String _button_date_clear_value_click() throws Exception{
		B4XViewWrapper senderView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
		Map comboBoxDetails = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) senderView.getTag());
		
		int fieldNumber = (int) BA.ObjectToNumber(comboBoxDetails.Get("dateFieldNumber"));
		String blankDate = mainPage.processor.getDateValue(mainPage.processor.fieldList, fieldNumber);
		// A cleared date is stored as 0, both in the processor and in pageMap.
		mainPage.processor._updatepicvalue_date(mainPage.collectionIndex,mainPage.selectedItemRow, (int) BA.ObjectToNumber(mainPage.pageMap.Get("pictureId")),blankDate,0L);
		firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
		mainPage.pageMap.Put(blankDate,0);
		// Writes the edited pageMap back into the item list at currentIndex.
		itemListValues.Set(currentIndex,mainPage.pageMap.getObject()); 
		b4xfloattextfield tagPlanned = null;
		try{
			// View 3 of the row panel carries the text field in its tag. A failed lookup or cast
			// is logged, not rethrown.
			tagPlanned = (b4xfloattextfield)(_customlistview_fields._getpanel((int) BA.ObjectToNumber(comboBoxDetails.Get("clvRowNumber"))).GetView(3).getTag());
			tagPlanned._settext("");
		}
		catch (Exception e3){
			ba.setLastException(e3);
			// tagPlanned is null if the lookup itself failed, so the message then shows an empty
			// value.
			Common.LogImpl("118939937","Error clearing "+(tagPlanned == null ? "" : tagPlanned._gettext())+" = ["+Common.LastException(ba).getMessage()+"]",0);
		}
		
		return "";
	}
	public String _button_editddl_click() throws Exception{
		B4XViewWrapper senderView = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), Common.Sender(ba));
		editddlpage editDDLPage = (editddlpage) b4xpages._getpage(ba, "Edit DDL Page");
		Map btnTag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) senderView.getTag());
		// The label and combo number are set on the edit page before it is shown.
		editDDLPage._labelddl.setText(BA.ObjectToCharSequence(ddlLabels.Get( (int) BA.ObjectToNumber(btnTag.Get("clvRowNumber")))));
		editDDLPage.comboBoxNumber = (int) BA.ObjectToNumber(btnTag.Get("comboBoxNumber"));
        b4xpages._showpage(ba, "Edit DDL Page");
		
		firstVisibleIndex = _customlistview_fields._getfirstvisibleindex();
        return "";
	}

	public void _button_gallery_click() throws Exception{
		ResumableSub_Button_Gallery_Click rsub  = new  ResumableSub_Button_Gallery_Click(this);
		rsub.resume(ba, null);
	}	
	public String _button_pic_add_click() throws Exception{
        drawer._setleftopen(Common.Not(drawer._getleftopen()));
        return "";
	}
	public String _button_pic_next_click() throws Exception{ 
		// Bounds keep currentIndex within 0..size-1. On an empty list the limit is -1, so Next
		// does nothing.
		if (currentIndex < (itemListValues.getSize()-1)) {
			currentIndex = currentIndex+1;
			_showcurrentitem();
		}
		
        return "";
	}
	public String _button_pic_prev_click() throws Exception{
		// Prev stops at the first item. Neither button wraps around.
		if (currentIndex > 0) {
			currentIndex = currentIndex-1;
			_showcurrentitem();
		}
        return "";
	}
	public void _button_pic_remove_click() throws Exception{
		ResumableSub_Button_Pic_Remove_Click rsub  = new  ResumableSub_Button_Pic_Remove_Click(this);
		rsub.resume(ba, null);
	}	
	public void _button_pic_rotate_click() throws Exception{
		ResumableSub_Button_Pic_Rotate_Click rsub  = new  ResumableSub_Button_Pic_Rotate_Click(this);
		rsub.resume(ba, null);
	}	
	public void _button_print_page_click() throws Exception{
		ResumableSub_Button_Print_Page_Click rsub = new ResumableSub_Button_Print_Page_Click(this);
		rsub.resume(ba, null);
	}
	public String _button_switch_click() throws Exception{
		_b4ximageview1._mbase.setVisible(Common.Not(_b4ximageview1._mbase.getVisible()));
		// The plus-minus control is shown and hidden together with the image. The field list
		// always takes the opposite state.
		_b4xplusminus1._mbase.setVisible(_b4ximageview1._mbase.getVisible());
		_customlistview_fields._getbase().setVisible(Common.Not(_customlistview_fields._getbase().getVisible()));
		// The button text names the view the next press switches to.
		if (_b4ximageview1._mbase.getVisible() == true) {
			_button_switch.setText(BA.ObjectToCharSequence("Switch to Meta Data"));
		}else {
			_button_switch.setText(BA.ObjectToCharSequence("Switch to Pictures"));
		}
		return "";
	}
	
	
	public String _cc_result(boolean success,String Dir,String FileName) throws Exception{
		if (success) {
        	B4XViewWrapper.B4XBitmapWrapper b = (B4XViewWrapper.B4XBitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper.B4XBitmapWrapper(), (Bitmap) Common.LoadBitmap(Dir, FileName).getObject());
        	// The bitmap is scaled to the image view's size, keeping its aspect ratio.
        	b.Resize(_b4ximageview1._mbase.getWidth(), _b4ximageview1._mbase.getHeight(), true);
            // Image_Available is raised after the current event finishes. On failure it gets false
            // and Null.
            Common.CallSubDelayed3(ba, this, "Image_Available",true,b);
        }
		else {
            Common.ToastMessageShow(BA.ObjectToCharSequence("No Success :("), true);
            Common.CallSubDelayed3(ba, this, "Image_Available",false,Common.Null);
        }
        return "";
	}
}
