// Stand-in for the B4X library class B4XPlusMinus (XUI Views), written for this project from its
// callers: a value chosen from a list with "-" and "+" buttons; a step by the user raises
// ValueChanged(value) with the control as Sender.
package net.caltavel.caltaVelCP;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

/**
 * Holds a list of items and an index into it; the minus and plus buttons step the index, show that
 * item in the middle label and raise ValueChanged, while setItems and setValue move it without an
 * event. The designer's label and props arguments are ignored here, unlike the library class,
 * which reads its settings from props.
 */
public class b4xplusminus extends B4AClass.ImplB4AClass {
    public B4XViewWrapper _mbase = new B4XViewWrapper();
    private Object callback;
    private String eventName;
    private TextView label;
    private final ArrayList<Object> items = new ArrayList<>();
    private int index = -1;

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.b4xplusminus");
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) base;
        _mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), b);
        LinearLayout row = new LinearLayout(b.getContext());
        Button minus = new Button(b.getContext()), plus = new Button(b.getContext());
        minus.setText("-");
        plus.setText("+");
        label = new TextView(b.getContext());
        label.setGravity(Gravity.CENTER);
        minus.setOnClickListener(v -> step(-1));
        plus.setOnClickListener(v -> step(1));
        row.addView(minus, new LinearLayout.LayoutParams(-2, -1));
        row.addView(label, new LinearLayout.LayoutParams(0, -1, 1));
        row.addView(plus, new LinearLayout.LayoutParams(-2, -1));
        ((ViewGroup) b).addView(row, new FrameLayout.LayoutParams(-1, -1));
        return "";
    }

    public void setItems(List list) {
        items.clear();
        for (int i = 0; i < list.getSize(); i++) items.add(list.Get(i));
        show(items.isEmpty() ? -1 : 0);
    }

    /** Selects the item equal to the value (set by the code, no event). */
    public void setValue(Object value) {
        show(items.indexOf(value));
    }

    public Object getValue() {
        return index < 0 ? "" : items.get(index);
    }

    private void step(int delta) {
        int i = index + delta;
        if (i < 0 || i >= items.size()) return;
        show(i);
        try {
            Common.CallSubNew2(ba, callback, eventName + "_ValueChanged", getValue());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private void show(int i) {
        index = i;
        label.setText(i < 0 ? "" : String.valueOf(items.get(i)));
    }
}
