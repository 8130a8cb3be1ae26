// Stand-in for the B4X library class xCustomListView (b4a.example3.customlistview), written for this
// project from its callers: rows of panels with values, stacked in a ScrollView, raising ItemClick.
package b4a.example3;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import java.util.ArrayList;

public class customlistview extends B4AClass.ImplB4AClass {
    /** Colour of the list background, used by the pages for their spacer rows. */
    public int _defaulttextbackgroundcolor = 0xFFFFFFFF;
    private Object callback;
    private String eventName;
    private View base;
    private ScrollView scroll;
    private B4XViewWrapper inner;
    private final ArrayList<View> panels = new ArrayList<>();
    private final ArrayList<Object> values = new ArrayList<>();

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "b4a.example3.customlistview");
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        this.base = (View) base;
        scroll = new ScrollView(this.base.getContext());
        scroll.setBackgroundColor(_defaulttextbackgroundcolor);
        ((ViewGroup) base).addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        inner = B4XViewWrapper.XUI.CreatePanel(ba, "");
        // The frame asks the rows' panel for exactly the height of its rows, which the ScrollView scrolls.
        FrameLayout frame = new FrameLayout(this.base.getContext());
        frame.addView((View) inner.getObject(), new FrameLayout.LayoutParams(-1, 0));
        scroll.addView(frame, new FrameLayout.LayoutParams(-1, -2));
        return "";
    }

    public B4XViewWrapper _asview() {
        return wrap(base);
    }

    public String _add(B4XViewWrapper panel, Object value) {
        return _insertat(panels.size(), panel, value);
    }

    public String _insertat(int index, B4XViewWrapper panel, Object value) {
        final View v = (View) panel.getObject();
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        panels.add(index, v);
        values.add(index, value);
        inner.AddView(v, 0, 0, lp == null ? -1 : lp.width, lp == null ? 0 : lp.height);
        v.setOnClickListener(view -> {
            int i = panels.indexOf(view);
            try {
                Common.CallSubNew3(ba, callback, eventName + "_ItemClick", i, values.get(i));
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        layoutRows();
        return "";
    }

    public String _removeat(int index) {
        ((ViewGroup) inner.getObject()).removeView(panels.remove(index));
        values.remove(index);
        layoutRows();
        return "";
    }

    public String _clear() {
        inner.RemoveAllViews();
        panels.clear();
        values.clear();
        layoutRows();
        return "";
    }

    public int _getsize() {
        return panels.size();
    }

    public Object _getvalue(int index) {
        return values.get(index);
    }

    public B4XViewWrapper _getpanel(int index) {
        return wrap(panels.get(index));
    }

    /** The first row whose bottom is below the top of the visible part of the list. */
    public int _getfirstvisibleindex() {
        int y = scroll.getScrollY(), top = 0;
        for (int i = 0; i < panels.size(); i++) {
            top += panels.get(i).getLayoutParams().height;
            if (top > y) return i;
        }
        return Math.max(0, panels.size() - 1);
    }

    /** Scrolls the row to the top; an index outside the rows throws (nothing to do in an empty list). */
    public String _jumptoitem(int index) {
        if (panels.isEmpty()) return "";
        if (index < 0 || index >= panels.size()) throw new IndexOutOfBoundsException("No item " + index);
        int top = 0;
        for (int i = 0; i < index; i++) top += panels.get(i).getLayoutParams().height;
        scroll.scrollTo(0, top);
        return "";
    }

    /** Stacks the rows in their order, each at its own height, and sizes the scrolled panel to hold them. */
    private void layoutRows() {
        int top = 0;
        for (View v : panels) {
            ViewGroup.LayoutParams lp = v.getLayoutParams();
            wrap(v).SetLayoutAnimated(0, 0, top, lp.width, lp.height);
            top += lp.height;
        }
        View in = (View) inner.getObject();
        in.setLayoutParams(new FrameLayout.LayoutParams(-1, top));
    }

    private static B4XViewWrapper wrap(Object v) {
        return (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), v);
    }
}
