// Stand-in for the B4XPages library: the page registry and stack of the main Activity.
package net.caltavel.caltaVelCP;

import android.view.View;
import android.view.ViewGroup;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4j.object.JavaObject;
import java.util.ArrayList;
import java.util.LinkedHashMap;

public class b4xpages {
    /** A registered page: its id, the class instance and its root panel (made on first show). */
    static final class Page {
        final String id;
        final Object page;
        B4XViewWrapper root;

        Page(String id, Object page) { this.id = id; this.page = page; }
    }

    public static class _b4xpagesmanager {
        public JavaObject _actionbar = new JavaObject();
    }

    private static final LinkedHashMap<String, Page> pages = new LinkedHashMap<>();
    private static final ArrayList<Page> stack = new ArrayList<>();
    private static BALayout container;
    private static BA pagesBA;

    /** Sets the Activity's content to an empty page container; a new Activity starts with no pages. */
    public static void _initialize(BA ba) {
        pages.clear();
        stack.clear();
        pagesBA = new BA(ba, null, null, "net.caltavel.caltaVelCP.b4xpages");
        container = new BALayout(BA.activity) {
            @Override
            protected void onSizeChanged(int w, int h, int oldw, int oldh) {
                super.onSizeChanged(w, h, oldw, oldh);
                for (Page p : pages.values()) if (p.root != null) resize(p);
            }
        };
        BA.activity.setContentView(container);
    }

    public static void _addpage(BA ba, String id, Object page) { pages.put(id.toLowerCase(), new Page(id, page)); }

    /** Registers the page and creates it at once (B4XPage_Created), hidden until it is first shown. */
    public static void _addpageandcreate(BA ba, String id, Object page) {
        _addpage(ba, id, page);
        Page p = pages.get(id.toLowerCase());
        p.root = B4XViewWrapper.XUI.CreatePanel(ba, "");
        ((View) p.root.getObject()).setVisibility(View.GONE);
        container.addView((View) p.root.getObject(), new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        raise(p, "B4XPage_Created", p.root);
        if (container.getWidth() > 0) resize(p);
    }

    public static Object _getpage(BA ba, String id) {
        Page p = pages.get(id.toLowerCase());
        return p == null ? null : p.page;
    }

    private static Page find(Object page) {
        for (Page p : pages.values()) if (p.page == page) return p;
        return null;
    }

    private static void raise(Page p, String event, Object... args) {
        try {
            BA.raise(p.page, null, event, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Shows the page on top: creates its root on first show (B4XPage_Created), hides the one below. */
    public static void _showpage(BA ba, String id) {
        Page p = pages.get(id.toLowerCase());
        Page top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (p == top) return;
        if (p.root == null) {
            p.root = B4XViewWrapper.XUI.CreatePanel(ba, "");
            container.addView((View) p.root.getObject(), new BALayout.LayoutParams(0, 0, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The root has the page area's size already in B4XPage_Created (pages size their views from it).
            ((View) p.root.getObject()).layout(0, 0, container.getWidth(), container.getHeight());
            raise(p, "B4XPage_Created", p.root);
            if (container.getWidth() > 0) resize(p);
        }
        stack.remove(p);
        stack.add(p);
        if (top != null) hide(top);
        appear(p);
    }

    /** B4XPage_Resize(width, height) of the page area, raised later on the main Looper. */
    private static void resize(Page p) {
        int w = container.getWidth(), h = container.getHeight();
        BA.post(() -> raise(p, "B4XPage_Resize", w, h), 0);
    }

    private static void hide(Page p) {
        ((View) p.root.getObject()).setVisibility(View.GONE);
        raise(p, "B4XPage_Disappear");
    }

    private static void appear(Page p) {
        View root = (View) p.root.getObject();
        root.setVisibility(View.VISIBLE);
        root.bringToFront();
        BA.activity.setTitle(p.id);
        raise(p, "B4XPage_Appear");
    }

    /** Takes the page off the stack; when it was on top the page below appears. Closing the last page ends the Activity. */
    public static void _closepage(BA ba, Object page) {
        Page p = find(page);
        int at = stack.indexOf(p);
        if (at < 0) return;
        if (stack.size() == 1) {
            BA.activity.finish();
            return;
        }
        stack.remove(at);
        if (at == stack.size()) {
            hide(p);
            appear(stack.get(stack.size() - 1));
        }
    }

    /** Closes the page and forgets it: its root panel is dropped. */
    public static void _removepage(BA ba, Object page) {
        Page p = find(page);
        if (p == null) return;
        _closepage(ba, page);
        if (p.root != null) container.removeView((View) p.root.getObject());
        pages.remove(p.id.toLowerCase());
    }

    public static _b4xpagesmanager _getmanager(BA ba) {
        _b4xpagesmanager m = new _b4xpagesmanager();
        AbsObjectWrapper.ConvertToWrapper(m._actionbar, BA.activity.getActionBar());
        return m;
    }

    /** Back: the top page's B4XPage_CloseRequest decides; the page closes when it completes with true. */
    public static void _activity_keypress(BA ba) {
        Page top = stack.get(stack.size() - 1);
        if (BA.findSub(top.page, "B4XPage_CloseRequest") == null) {
            _closepage(ba, top.page);
            return;
        }
        Object answer;
        try {
            answer = BA.raise(top.page, null, "B4XPage_CloseRequest", null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        BA.registerWait("complete", pagesBA, new BA.ResumableSub() {
            @Override
            public void resume(BA b, Object[] result) {
                if (Boolean.TRUE.equals(result[0])) _closepage(ba, top.page);
            }
        }, answer);
    }

    /** A permission answer goes to the page on top as B4XPage_PermissionResult. */
    public static void _activity_permissionresult(BA ba, String permission, boolean result) {
        if (!stack.isEmpty()) raise(stack.get(stack.size() - 1), "B4XPage_PermissionResult", permission, result);
    }
}
