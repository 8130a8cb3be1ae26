// Stand-in for the B4A runtime: what designer scripts call, scaling the layout's views to the screen.
package anywheresoftware.b4a.keywords;

import android.util.DisplayMetrics;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final View view;

        public ViewWrapperAndAnchor(View view) { this.view = view; }
    }

    public static void setScaleRate(double rate) { scaleRate = rate; }

    /** Scales position and size of each view by 1 + rate * ((width + height in dip) / 800 - 1). */
    public static void scaleAll(java.util.Map<String, ViewWrapperAndAnchor> views) {
        DisplayMetrics dm = BA.context().getResources().getDisplayMetrics();
        double scale = 1 + scaleRate * ((dm.widthPixels + dm.heightPixels) / dm.density / 800.0 - 1);
        for (ViewWrapperAndAnchor v : views.values()) {
            if (!(v.view.getLayoutParams() instanceof BALayout.LayoutParams)) continue;
            BALayout.LayoutParams p = (BALayout.LayoutParams) v.view.getLayoutParams();
            p.left = (int) Math.round(p.left * scale);
            p.top = (int) Math.round(p.top * scale);
            if (p.width > 0) p.width = (int) Math.round(p.width * scale);
            if (p.height > 0) p.height = (int) Math.round(p.height * scale);
            v.view.setLayoutParams(p);
        }
    }
}
