// Stand-in for the B4X library class AnotherProgressBar, written for this project from its callers: an
// indeterminate ProgressBar that is shown or hidden.
package net.caltavel.caltaVelCP;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class anotherprogressbar extends B4AClass.ImplB4AClass {
    private ProgressBar bar;

    public String _initialize(BA parentBa, Object callback, String eventName) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.anotherprogressbar");
        return "";
    }

    public String _designercreateview(Object base, LabelWrapper lbl, Map props) {
        View b = (View) base;
        bar = new ProgressBar(b.getContext());
        bar.setIndeterminate(true);
        bar.setVisibility(View.INVISIBLE);
        ((ViewGroup) b).addView(bar, new FrameLayout.LayoutParams(-1, -1));
        return "";
    }

    /** Shows (and runs) or hides the progress animation. */
    public String _setprogressvisible(boolean visible) {
        bar.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return "";
    }
}
