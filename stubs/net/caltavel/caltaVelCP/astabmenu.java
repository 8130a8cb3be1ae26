// Stand-in for the B4X library class ASTabMenu, written for this project from its callers: a row of tab
// captions; a click selects the tab and raises TabClick(index) with the menu as Sender.
package net.caltavel.caltaVelCP;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class astabmenu extends B4AClass.ImplB4AClass {
    private Object callback;
    private String eventName;
    private LinearLayout row;
    private int selected = -1;

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.astabmenu");
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) base;
        HorizontalScrollView scroll = new HorizontalScrollView(b.getContext());
        row = new LinearLayout(b.getContext());
        scroll.addView(row, new FrameLayout.LayoutParams(-2, -1));
        ((ViewGroup) b).addView(scroll, new FrameLayout.LayoutParams(-1, -1));
        return "";
    }

    /** Adds a tab with the caption at the end of the row. */
    public String _addtab(String caption) {
        TextView tab = new TextView(row.getContext());
        tab.setText(caption);
        tab.setGravity(Gravity.CENTER);
        int pad = Common.DipToCurrent(12);
        tab.setPadding(pad, 0, pad, 0);
        final int index = row.getChildCount();
        tab.setOnClickListener(v -> _settabindex(index, false, true));
        row.addView(tab, new LinearLayout.LayoutParams(-2, -1));
        showSelected();
        return "";
    }

    /** Selects the tab; raises TabClick only when raiseEvent is true. */
    public String _settabindex(int index, boolean animated, boolean raiseEvent) {
        selected = index;
        showSelected();
        if (raiseEvent) {
            try {
                Common.CallSubNew2(ba, callback, eventName + "_TabClick", index);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return "";
    }

    private void showSelected() {
        for (int i = 0; i < row.getChildCount(); i++) {
            TextView tab = (TextView) row.getChildAt(i);
            tab.setTypeface(null, i == selected ? Typeface.BOLD : Typeface.NORMAL);
            tab.setBackgroundColor(i == selected ? 0xFF3F51B5 : Color.TRANSPARENT);
            tab.setTextColor(i == selected ? Color.WHITE : Color.DKGRAY);
        }
    }
}
