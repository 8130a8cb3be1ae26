package net.caltavel.caltaVelCP;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4j.object.JavaObject;
import b4a.example3.customlistview;

public class itempicsscrollpage extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xmainpage _mainpage = null;
    public Object _ion = null;
    public boolean _notechanged = false;
    public String _notetext = "";
    public b4xfloattextfield _editingdecimalfield = null;
    public b4xfloattextfield _editingdatefield = null;
    public b4xfloattextfield _editingnotefield = null;
    public boolean _appearrunning = false;
    public int _firstvisibleindex = 0;
    public customlistview _customlistview_fields = null;
    public boolean _decimalchanged = false;
    public String _decimaltext = "";
    // set while a decimal value is being saved from the enter key, so the focus handler skips it
    public boolean _decimalenterhandled = false;
    // set while a decimal value is being saved from focus loss, so the enter handler skips it
    public boolean _decimalfocushandled = false;
    public boolean _datechanged = false;
    public String _datetext = "";

    public String _startactivityforresult(IntentWrapper intent) throws Exception {
        new JavaObject();
        JavaObject me = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this);
        JavaObject activityBA = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),
                me.RunMethod("getBA", (Object[]) Common.Null));
        // The proxy raises its events with the "ion" prefix. Storing it in _ion keeps a reference
        // to it while the result is pending.
        activityBA.RunMethod("startActivityForResult",
                new Object[]{_ion = activityBA.CreateEvent(ba,
                "anywheresoftware.b4a.IOnActivityResult", "ion", Common.Null), intent.getObject()});
        return "";
    }

    public void _takepicture(int requestCode, int resultCode) throws Exception {
        new ResumableSub_TakePicture(this, requestCode, resultCode).resume(ba, null);
    }

    public String _textareanote_focuschanged(boolean hasFocus) throws Exception {
        if (hasFocus) {
            _notechanged = false;
        } else if (_notechanged) {
            _editingnotefield = (b4xfloattextfield) Common.Null;
            b4xfloattextfield noteField = (b4xfloattextfield) Common.Sender(ba);
            new Map();
            // The sender's tag must be a Map holding "noteFieldNumber", which selects the note
            // field name from the field settings.
            int noteFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) noteField._tag))
                    .Get("noteFieldNumber"));
            String fieldName = _mainpage._processor._getnotefieldname(_mainpage._processor._fieldsettings,
                    noteFieldNumber);
            // _pagemap must hold "pictureId". The value is written to the database first and then
            // copied into _pagemap under the same field name.
            _mainpage._processor._updatepicvalue_string(_mainpage._collectionindex, _mainpage._selecteditemrow,
                    (int) BA.ObjectToNumber(_mainpage._pagemap.Get("pictureId")), fieldName,
                    _notetext);
            _mainpage._pagemap.Put(fieldName, _notetext);
            // The list's first visible index is recorded after each save.
            _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    public String _textareanote_textchanged(String oldText, String newText) throws Exception {
        // Text changes while _appearrunning is set are ignored, so filling the fields in code does
        // not count as an edit.
        if (Common.Not(_appearrunning)) {
            _notechanged = true;
            _notetext = newText;
            _editingnotefield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    public void _textfield_date_enterpressed() throws Exception {
        new ResumableSub_TextField_Date_EnterPressed(this).resume(ba, null);
    }

    public void _textfield_date_focuschanged(boolean hasFocus) throws Exception {
        new ResumableSub_TextField_Date_FocusChanged(this, hasFocus).resume(ba, null);
    }

    public String _textfield_date_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(_appearrunning)) {
            _datechanged = true;
            _datetext = newText;
            _editingdatefield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    public String _textfield_decimal_enterpressed() throws Exception {
        b4xfloattextfield decimalField = (b4xfloattextfield) Common.Sender(ba);
        new Map();
        // The sender's tag must be a Map holding "decimalFieldNumber".
        int decimalFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                (java.util.Map) decimalField._tag))
                .Get("decimalFieldNumber"));
        String fieldName = _mainpage._processor._getdecimalfieldname(_mainpage._processor._fieldsettings,
                decimalFieldNumber);
        if (Common.Not(_decimalfocushandled)) {
            // This is set before the save starts because the save may pause on a message box, and
            // focus loss can fire meanwhile.
            _decimalenterhandled = true;
            _writenewdecimaltodatabase(decimalField);
            // By the time this runs, the save has already replaced an empty text with "0". An
            // empty field is therefore stored here as "0", not "".
            _mainpage._pagemap.Put(fieldName, _decimaltext);
            _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
        }
        return "";
    }

    public String _textfield_decimal_focuschanged(boolean hasFocus) throws Exception {
        // Gaining focus clears the changed flag, so only edits made during this focus are saved
        // when it is lost.
        if (hasFocus) {
            _decimalchanged = false;
        } else if (_decimalchanged) {
            _editingdecimalfield = (b4xfloattextfield) Common.Null;
            b4xfloattextfield decimalField = (b4xfloattextfield) Common.Sender(ba);
            new Map();
            int decimalFieldNumber = (int) BA.ObjectToNumber(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                    (java.util.Map) decimalField._tag))
                    .Get("decimalFieldNumber"));
            String fieldName = _mainpage._processor._getdecimalfieldname(_mainpage._processor._fieldsettings,
                    decimalFieldNumber);
            // Skipped while a save started by the enter key is still running, so leaving the field
            // right after pressing enter writes only once.
            if (Common.Not(_decimalenterhandled)) {
                _decimalfocushandled = true;
                _writenewdecimaltodatabase(decimalField);
                _firstvisibleindex = _customlistview_fields._getfirstvisibleindex();
                _mainpage._pagemap.Put(fieldName, _decimaltext);
            }
        }
        return "";
    }

    public String _textfield_decimal_textchanged(String oldText, String newText) throws Exception {
        if (Common.Not(_appearrunning)) {
            _decimalchanged = true;
            _decimaltext = newText;
            _editingdecimalfield = (b4xfloattextfield) Common.Sender(ba);
        }
        return "";
    }

    public void _writenewdatetodatabase(b4xfloattextfield dateField)
            throws Exception {
        new ResumableSub_writeNewDateToDatabase(this, dateField).resume(ba, null);
    }

    /**
     * The save runs synchronously until its first message box wait and then returns. The caller's
     * next lines can run before the user answers.
     */
    public void _writenewdecimaltodatabase(b4xfloattextfield decimalField)
            throws Exception {
        new ResumableSub_writeNewDecimalToDatabase(this, decimalField).resume(ba, null);
    }

    @Override
    public Object callSub(String subName, Object sender, Object[] args) throws Exception {
        // This only records the sender for Common.Sender. Every name is reported as not found, so
        // no sub is run from here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    public void _b4xpage_permissionresult(String permission, boolean result) throws Exception {}

    public void _complete(int result) throws Exception {}

    public void _image_available(boolean success, B4XViewWrapper.B4XBitmapWrapper bitmap) throws Exception {}

    public void _ion_event(String method, Object[] args) throws Exception {}

    public void _msgbox_result(int result) throws Exception {}

    public void _scancompleted_event(String method, Object[] args) throws Exception {}

    /**
     * Saves the parent's _decimaltext for the given field, showing a message box when the text is
     * not a number or the update fails.
     */
    public static class ResumableSub_writeNewDecimalToDatabase extends BA.ResumableSub {
        Map _decimalfieldtag = null;
        int _decimalfieldnumber = 0;
        String _fieldname = "";
        Object _sf = null;
        int _result = 0;
        itempicsscrollpage parent;
        b4xfloattextfield _decimalfield;

        public ResumableSub_writeNewDecimalToDatabase(itempicsscrollpage parent, b4xfloattextfield decimalField) {
            this.parent = parent;
            _decimalfield = decimalField;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                return;
                            case 0:
                                state = 1;
                                continue;
                            case 1:
                                state = 6;
                                if (this.parent._decimaltext.equals("")) {
                                    state = 3;
                                }
                                continue;
                            case 3:
                                // an empty field is stored as zero
                                state = 6;
                                // For example, "" becomes "0", which the update below stores as
                                // 0.0.
                                this.parent._decimaltext = BA.NumberToString(0);
                                continue;
                            case 6:
                                state = 7;
                                continue;
                            case 7:
                                {
                                    state = 18;
                                    Common common = this.parent.__c;
                                    // Text that is not a number skips the update entirely and only
                                    // shows a message, so nothing is written.
                                    if (Common.IsNumber(this.parent._decimaltext)) {
                                        state = 9;
                                        continue;
                                    }
                                    state = 17;
                                    continue;
                                }
                            case 9:
                                state = 10;
                                _decimalfieldtag = new Map();
                                _decimalfieldnumber = (int) BA.ObjectToNumber((_decimalfieldtag = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) _decimalfield._tag))
                                        .Get("decimalFieldNumber"));
                                _fieldname = this.parent._mainpage._processor._getdecimalfieldname(this.parent._mainpage._processor._fieldsettings,
                                        _decimalfieldnumber);
                                continue;
                            // Only the database update in state 12 runs under handler state 14.
                            // The IsNumber check and the tag lookup run outside it.
                            case 10:
                                state = 15;
                                catchState = 14;
                                state = 12;
                                continue;
                            case 12:
                                {
                                    state = 15;
                                    catchState = 14;
                                    this.parent._mainpage._processor._updatepicvalue_double(this.parent._mainpage._collectionindex,
                                            this.parent._mainpage._selecteditemrow,
                                            (int) BA.ObjectToNumber(this.parent._mainpage._pagemap.Get("pictureId")),
                                            _fieldname,
                                            Double.parseDouble(this.parent._decimaltext));
                                    continue;
                                }
                            // Reached when parsing or the update throws. It logs the exception,
                            // shows a message and waits for it to be dismissed before going on
                            // through state 19.
                            case 14:
                                {
                                    state = 15;
                                    catchState = 0;
                                    Common common = this.parent.__c;
                                    Common common1 = this.parent.__c;
                                    Common.LogImpl("119267605",
                                            "Error in TextField_Decimal_TextChanged, error = ["
                                            + BA.ObjectToString(Common.LastException(ba)) + "]", 0);
                                    B4XViewWrapper.XUI xui = this.parent._xui;
                                    CharSequence message = BA.ObjectToCharSequence("Check number format");
                                    CharSequence title = BA.ObjectToCharSequence("Error");
                                    CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
                                    Common common2 = this.parent.__c;
                                    _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
                                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
                                            (Bitmap) Common.Null));
                                    Common common3 = this.parent.__c;
                                    Common.WaitFor("msgbox_result", ba, this, _sf);
                                    state = 19;
                                    return;
                                }
                            case 15:
                                state = 18;
                                catchState = 0;
                                continue;
                            case 17:
                                {
                                    state = 18;
                                    B4XViewWrapper.XUI xui = this.parent._xui;
                                    CharSequence message = BA.ObjectToCharSequence("Invalid number format");
                                    CharSequence title = BA.ObjectToCharSequence("Error");
                                    CanvasWrapper.BitmapWrapper icon = new CanvasWrapper.BitmapWrapper();
                                    Common common = this.parent.__c;
                                    _sf = B4XViewWrapper.XUI.Msgbox2Async(ba, message, title, "OK", "", "",
                                            (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(icon,
                                            (Bitmap) Common.Null));
                                    Common common1 = this.parent.__c;
                                    Common.WaitFor("msgbox_result", ba, this, _sf);
                                    state = 20;
                                    return;
                                }
                            // Every path ends here, including after either error message is
                            // dismissed. Both save flags are therefore cleared only once the save
                            // and any message box are finished. While a message box is open, the
                            // other handler still sees its flag set and skips a second save.
                            case 18:
                                {
                                    state = -1;
                                    itempicsscrollpage parent = this.parent;
                                    Common common = this.parent.__c;
                                    parent._decimalenterhandled = false;
                                    itempicsscrollpage parent1 = this.parent;
                                    Common common1 = this.parent.__c;
                                    parent1._decimalfocushandled = false;
                                    continue;
                                }
                            case 19:
                                state = 15;
                                // The message box result is kept but does not change the path
                                // taken.
                                _result = (Integer) result[0];
                                continue;
                            case 20:
                                state = 18;
                                _result = (Integer) result[0];
                                continue;
                            default:
                                continue;
                        }
                    }
                } catch (Exception e) {
                    // A catchState of 0 means no handler is active, so the exception propagates.
                    // Otherwise the state jumps to the handler and the exception is kept for
                    // Common.LastException.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }
}
