// Stand-in for the B4X library class B4XDrawer, written for this project from its callers: a centre
// panel filling the parent and a left panel of the given width over it, shown when the drawer is open.
package net.caltavel.caltaVelCP;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class b4xdrawer extends B4AClass.ImplB4AClass {
    private B4XViewWrapper center;
    private B4XViewWrapper left;

    public String _initialize(BA parentBa, Object callback, String eventName, B4XViewWrapper parent, int width) {
        ba = new BA(parentBa, this, null, "net.caltavel.caltaVelCP.b4xdrawer");
        center = B4XViewWrapper.XUI.CreatePanel(ba, "");
        left = B4XViewWrapper.XUI.CreatePanel(ba, "");
        parent.AddView(center.getObject(), 0, 0, parent.getWidth(), parent.getHeight());
        parent.AddView(left.getObject(), 0, 0, width, parent.getHeight());
        left.setVisible(false);
        return "";
    }

    /** The centre panel. */
    public B4XViewWrapper _getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6() {
        return center;
    }

    /** The left (drawer) panel. */
    public B4XViewWrapper _getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1() {
        return left;
    }

    public boolean _getleftopen() {
        return left.getVisible();
    }

    public String _setleftopen(boolean open) {
        left.setVisible(open);
        if (open) left.BringToFront();
        return "";
    }
}
