// Stand-in for the B4X library class B4XFloatTextField (XUI Views), written for this project from its
// callers: an EditText with the designer text as its hint, raising TextChanged, EnterPressed and
// FocusChanged with the field as Sender.
package net.caltavel.caltaVelCP;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class b4xfloattextfield extends B4AClass.ImplB4AClass {
    public Object _tag = null;
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    private Object callback;
    private String eventName;
    private EditText field;
    private String oldText = "";

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.b4xfloattextfield");
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    /** A placeholder taller than 90dip holds a multi-line field (the notes); the others are one line. */
    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) base;
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b);
        ViewGroup.LayoutParams blp = b.getLayoutParams();
        int height = blp != null && blp.height > 0 ? blp.height : -1;
        // The placeholder's height picks multi-line here, whereas the library's B4XFloatTextField
        // takes this from its Multiline designer property.
        boolean multiLine = height > Common.DipToCurrent(90);
        field = new EditText(b.getContext());
        Object label = lbl == null ? null : lbl.getObject();
        // The designer text becomes a plain EditText hint that vanishes once text is typed, unlike
        // the library's B4XFloatTextField, which keeps it as a label floating above the text.
        if (label instanceof TextView) field.setHint(((TextView) label).getText());
        if (multiLine) {
            field.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
            field.setGravity(Gravity.TOP | Gravity.START);
        } else {
            field.setSingleLine(true);
            field.setImeOptions(EditorInfo.IME_ACTION_DONE);
            field.setOnEditorActionListener((v, actionId, event) -> {
                if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) raise("_EnterPressed");
                return false;
            });
        }
        field.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                oldText = s.toString();
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            public void afterTextChanged(Editable s) {
                raise("_TextChanged", oldText, s.toString());
            }
        });
        field.setOnFocusChangeListener((v, hasFocus) -> raise("_FocusChanged", hasFocus));
        ((ViewGroup) b).addView(field, new FrameLayout.LayoutParams(-1, height));
        return "";
    }

    public String _settext(String text) {
        field.setText(text);
        return "";
    }

    public String _gettext() {
        return field.getText().toString();
    }

    /** The EditText itself. */
    public B4XViewWrapper _gettextfield() {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), field);
    }

    private void raise(String event, Object... args) {
        try {
            if (args.length == 0) Common.CallSubNew(ba, callback, eventName + event);
            else if (args.length == 1) Common.CallSubNew2(ba, callback, eventName + event, args[0]);
            else Common.CallSubNew3(ba, callback, eventName + event, args[0], args[1]);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
