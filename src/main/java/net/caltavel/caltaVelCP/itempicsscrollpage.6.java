package net.caltavel.caltaVelCP;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import b4a.example3.customlistview;

/**
 * This page holds date fields in a custom list view. Three resumable routines parse and store
 * their dates, and the _enterbusy and _focusbusy flags keep the Enter and focus-lost paths from
 * running together.
 */
public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI xui = null;
    public b4xmainpage mainPage = null;
    public b4xfloattextfield _datefield = null;
    public int _firstvisibleindex = 0;
    public customlistview _customlistview_fields = null;
    // Set while a date field has been edited and not yet written.
    public boolean _datechanged = false;
    // Set while the Enter key handler is processing a date.
    public boolean _enterbusy = false;
    // Set while the focus-lost handler is processing a date.
    public boolean _focusbusy = false;
    /**
     * This is the text that all three date routines parse with DateTime.DateParse. Their error
     * dialog asks for the MM/DD/YYYY form.
     */
    public String _decimaltext = "";

    /**
     * This writes the parsed date through the processor for the field named by the tag's
     * dateFieldNumber. On a parse error it shows a dialog and waits for it, and it always ends by
     * clearing both busy flags.
     */
    public static class ResumableSub_writeNewDateToDatabase extends BA.ResumableSub {
        public ResumableSub_writeNewDateToDatabase(itempicsscrollpage parent, b4xfloattextfield dateField) {
            this.parent = parent;
            this.dateField = dateField;
        }
        itempicsscrollpage parent;
        b4xfloattextfield dateField;
        Map dateFieldTag = null;
        int dateFieldNumber = 0;
        String fieldName = "";
        long newDateLong = 0L;
        Object sf = null;
        int result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            this.dateFieldTag = new Map();
                            // The field's tag must be a java.util.Map holding "dateFieldNumber".
                            // This runs with catchState 0, so a tag of another type throws out of
                            // the sub.
                            this.dateFieldTag = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (this.dateField._tag)));
                            this.dateFieldNumber = (int) BA.ObjectToNumber(this.dateFieldTag.Get("dateFieldNumber"));
                            this.fieldName = parent.mainPage.processor.getFieldName(parent.mainPage.processor.fieldNames, this.dateFieldNumber);
                            break;
                        case 1:
                            //try
                            this.state = 6;
                            this.catchState = 5;
                            this.state = 3;
                            break;
                        case 3:
                            this.state = 6;
                            this.catchState = 5;
                            // This parses the page's _decimaltext, not the field's own text. The
                            // result is written for the current collection index, selected row and
                            // the pictureId from pageMap.
                            this.newDateLong = DateTime.DateParse(parent._decimaltext);
                            parent.mainPage.processor._updatepicvalue_date(parent.mainPage.collectionIndex, parent.mainPage.selectedItemRow,
                               (int) (BA.ObjectToNumber(parent.mainPage.pageMap.Get("pictureId"))), this.fieldName, this.newDateLong);
                            break;
                        case 5:
                            this.state = 6;
                            this.catchState = 0;
                            Common.LogImpl("119660819", "Error in TextField_Date_FocusChanged, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            this.sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"), BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            // The sub suspends here and returns. Resume is called again when the
                            // dialog closes, continuing at state 7.
                            Common.WaitFor("msgbox_result", ba, this, this.sf);
                            this.state = 7;
                            return;
                        case 6:
                            //end of try
                            this.state = -1;
                            this.catchState = 0;
                            // Both busy flags are cleared only here, whether the update succeeded
                            // or the error dialog has been closed. The focus and Enter handlers
                            // set them but do not clear them.
                            parent._focusbusy = false;
                            parent._enterbusy = false;
                            break;
                        case 7:
                            this.state = 6;
                            // result[0] carries the message box's return value. Execution then
                            // goes back to the end of the try.
                            this.result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    // A catchState of 0 means no handler is active, so the exception propagates.
                    // Otherwise control jumps to the handler state, and the exception is recorded
                    // so LastException can report it.
                    if (catchState == 0) throw e; else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }

    /**
     * This handles focus changes on a date field. When focus is lost after an edit, it parses the
     * date, applies it to the field and stores it in pageMap under the field's name.
     */
    public static class ResumableSub_TextField_Date_FocusChanged extends BA.ResumableSub {
        public ResumableSub_TextField_Date_FocusChanged(itempicsscrollpage parent, boolean hasFocus) {
            this.parent = parent;
            this.hasFocus = hasFocus;
        }
        itempicsscrollpage parent;
        boolean hasFocus;
        b4xfloattextfield dateField = null;
        Map dateFieldTag = null;
        int dateFieldNumber = 0;
        String fieldName = "";
        long newDateLong = 0L;
        Object sf = null;
        int result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            break;
                        case 1:
                            //if
                            this.state = 16;
                            // Gaining focus only clears the changed flag. Losing focus does work
                            // only when a date was edited.
                            if (this.hasFocus) {
                                this.state = 3;
                            }
                            else if (parent._datechanged) {
                                this.state = 5;
                            }
                            break;
                        case 3:
                            this.state = 16;
                            parent._datechanged = false;
                            break;
                        case 5:
                            this.state = 6;
                            // The page's current date field is cleared before the sender is read.
                            parent._datefield = (b4xfloattextfield) (Common.Null);
                            this.dateField = (b4xfloattextfield) (Common.Sender(ba));
                            this.dateFieldTag = new Map();
                            this.dateFieldTag = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (this.dateField._tag)));
                            this.dateFieldNumber = (int) BA.ObjectToNumber(this.dateFieldTag.Get("dateFieldNumber"));
                            this.fieldName = parent.mainPage.processor.getFieldName(parent.mainPage.processor.fieldNames, this.dateFieldNumber);
                            break;
                        case 6:
                            //if
                            this.state = 15;
                            // This is skipped while the Enter handler is processing, so the two
                            // handlers do not both parse and store the date.
                            if (Common.Not(parent._enterbusy)) {
                                this.state = 8;
                            }
                            break;
                        case 8:
                            this.state = 9;
                            parent._focusbusy = true;
                            // The list's first visible index is recorded before the value changes
                            // and read again after the update.
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            // newDateLong starts at 0 for each attempt, so a failed parse leaves
                            // 0.
                            this.newDateLong = 0L;
                            break;
                        case 9:
                            //try
                            this.state = 14;
                            this.catchState = 13;
                            this.state = 11;
                            break;
                        case 11:
                            this.state = 14;
                            this.catchState = 13;
                            this.newDateLong = DateTime.DateParse(parent._decimaltext);
                            break;
                        case 13:
                            this.state = 14;
                            this.catchState = 0;
                            Common.LogImpl("119595302", "Error in TextField_Date_Action, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            this.sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"), BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            // The sub waits for the dialog and returns. It resumes at state 17 and
                            // then continues to the end of the try.
                            Common.WaitFor("msgbox_result", ba, this, this.sf);
                            this.state = 17;
                            return;
                        // This state is reached after a successful parse and also after the error
                        // dialog closes. On a bad date the field is still applied and 0 is stored
                        // under fieldName.
                        case 14:
                            //end of try
                            this.state = 15;
                            this.catchState = 0;
                            parent.applyDateValue(this.dateField);
                            parent.mainPage.pageMap.Put((Object) (this.fieldName), (Object) (this.newDateLong));
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            break;
                        case 15:
                            this.state = 16;
                            break;
                        case 16:
                            this.state = -1;
                            break;
                        case 17:
                            this.state = 14;
                            this.result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    if (catchState == 0) throw e; else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }

    /**
     * This handles Enter on a date field. The field's name is looked up before the busy check, so
     * a bad tag throws even when the focus handler is busy.
     */
    public static class ResumableSub_TextField_Date_EnterPressed extends BA.ResumableSub {
        public ResumableSub_TextField_Date_EnterPressed(itempicsscrollpage parent) {
            this.parent = parent;
        }
        itempicsscrollpage parent;
        b4xfloattextfield dateField = null;
        Map dateFieldTag = null;
        int dateFieldNumber = 0;
        String fieldName = "";
        long newDateLong = 0L;
        Object sf = null;
        int result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {

            while (true) {
                try {
                    switch (state) {
                        case -1:
                            return;
                        case 0:
                            this.state = 1;
                            this.dateField = (b4xfloattextfield) (Common.Sender(ba));
                            this.dateFieldTag = new Map();
                            this.dateFieldTag = (Map) (AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) (this.dateField._tag)));
                            this.dateFieldNumber = (int) BA.ObjectToNumber(this.dateFieldTag.Get("dateFieldNumber"));
                            this.fieldName = parent.mainPage.processor.getFieldName(parent.mainPage.processor.fieldNames, this.dateFieldNumber);
                            break;
                        case 1:
                            //if
                            this.state = 10;
                            // This is skipped while the focus handler is processing, mirroring the
                            // check in the focus handler.
                            if (Common.Not(parent._focusbusy)) {
                                this.state = 3;
                            }
                            break;
                        case 3:
                            this.state = 4;
                            parent._enterbusy = true;
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            this.newDateLong = 0L;
                            break;
                        case 4:
                            //try
                            this.state = 9;
                            this.catchState = 8;
                            this.state = 6;
                            break;
                        // The apply and store calls sit inside the try. A bad date therefore skips
                        // them and leaves pageMap unchanged, unlike the focus handler.
                        case 6:
                            this.state = 9;
                            this.catchState = 8;
                            this.newDateLong = DateTime.DateParse(parent._decimaltext);
                            parent.applyDateValue(this.dateField);
                            parent.mainPage.pageMap.Put((Object) (this.fieldName), (Object) (this.newDateLong));
                            parent._firstvisibleindex = parent._customlistview_fields._getfirstvisibleindex();
                            break;
                        case 8:
                            this.state = 9;
                            this.catchState = 0;
                            Common.LogImpl("119529764", "Error in TextField_Date_Action, error = [" + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                            this.sf = parent.xui.Msgbox2Async(ba, BA.ObjectToCharSequence("Check date format (MM/DD/YYYY)"), BA.ObjectToCharSequence("Error"), "OK", "", "",
                                    (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                            // The sub waits for the dialog and resumes at state 11. The apply and
                            // store steps are not revisited.
                            Common.WaitFor("msgbox_result", ba, this, this.sf);
                            this.state = 11;
                            return;
                        case 9:
                            //end of try
                            this.state = 10;
                            this.catchState = 0;
                            break;
                        case 10:
                            this.state = -1;
                            break;
                        case 11:
                            this.state = 9;
                            this.result = (Integer) result[0];
                            break;
                        default:
                            break;
                    }
                }
                catch (Exception e) {
                    if (catchState == 0) throw e; else {
                        state = catchState;
                        ba.setLastException(e);
                    }
                }
            }
        }
    }
}
