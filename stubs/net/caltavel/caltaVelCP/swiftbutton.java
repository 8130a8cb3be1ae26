// Stand-in for the B4X library class SwiftButton, written for this project from its callers: a Button
// showing the designer text, raising Click with itself as Sender, with a tag of its own.
package net.caltavel.caltaVelCP;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class swiftbutton extends B4AClass.ImplB4AClass {
    public Object _tag = null;
    /** The button's text label. */
    public B4XViewWrapper _xlbl = new B4XViewWrapper();
    private Object callback;
    private String eventName;

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.swiftbutton");
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) base;
        Button button = new Button(b.getContext());
        Object label = lbl == null ? null : lbl.getObject();
        if (label instanceof TextView) button.setText(((TextView) label).getText());
        button.setOnClickListener(v -> {
            try {
                Common.CallSubNew(ba, callback, eventName + "_Click");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        ((ViewGroup) b).addView(button, new FrameLayout.LayoutParams(-1, -1));
        _xlbl = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), button);
        return "";
    }
}
