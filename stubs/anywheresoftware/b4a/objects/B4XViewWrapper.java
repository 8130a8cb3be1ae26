// Stand-in for the B4A runtime: a wrapped Android View, with panels, layouts, message boxes and bitmaps.
package anywheresoftware.b4a.objects;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class B4XViewWrapper extends AbsObjectWrapper<Object> {
    private View view() { return (View) getObject(); }

    private static B4XViewWrapper wrap(Object v) { return (B4XViewWrapper) ConvertToWrapper(new B4XViewWrapper(), v); }

    private BALayout.LayoutParams params() {
        ViewGroup.LayoutParams p = view().getLayoutParams();
        return p instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) p : null;
    }

    /** A fixed size the view was given (SetLayoutAnimated, setHeight, its layout params) counts at once, before the next layout pass. */
    private ViewGroup.LayoutParams size() { return view().getLayoutParams(); }

    public int getWidth() { return size() != null && size().width >= 0 ? size().width : view().getWidth(); }

    public int getHeight() { return size() != null && size().height >= 0 ? size().height : view().getHeight(); }

    public int getTop() { return params() != null ? params().top : view().getTop(); }

    public void setHeight(int height) {
        ViewGroup.LayoutParams p = view().getLayoutParams();
        if (p == null) p = new BALayout.LayoutParams(0, 0, -1, height);
        p.height = height;
        view().setLayoutParams(p);
    }

    /**
     * The ms argument is ignored, so the new position and size apply at once; B4A's
     * SetLayoutAnimated animates the change over ms milliseconds.
     */
    public void SetLayoutAnimated(int ms, int left, int top, int width, int height) {
        ViewGroup.LayoutParams p = view().getLayoutParams();
        if (p == null || p instanceof BALayout.LayoutParams) p = new BALayout.LayoutParams(left, top, width, height);
        if (p instanceof ViewGroup.MarginLayoutParams) ((ViewGroup.MarginLayoutParams) p).setMargins(left, top, 0, 0);
        p.width = width;
        p.height = height;
        view().setLayoutParams(p);
    }

    public void AddView(Object child, int left, int top, int width, int height) {
        View c = (View) (child instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) child).getObject() : child);
        ((ViewGroup) getObject()).addView(c, new BALayout.LayoutParams(left, top, width, height));
    }

    public void RemoveAllViews() { ((ViewGroup) getObject()).removeAllViews(); }

    public int getNumberOfViews() { return ((ViewGroup) getObject()).getChildCount(); }

    public B4XViewWrapper GetView(int index) { return wrap(((ViewGroup) getObject()).getChildAt(index)); }

    public void BringToFront() { view().bringToFront(); }

    public void SendToBack() {
        ViewGroup parent = (ViewGroup) view().getParent();
        parent.removeView(view());
        parent.addView(view(), 0);
    }

    public void RequestFocus() { view().requestFocus(); }

    public void setColor(int color) { view().setBackgroundColor(color); }

    public void setEnabled(boolean enabled) { view().setEnabled(enabled); }

    public boolean getVisible() { return view().getVisibility() == View.VISIBLE; }

    public void setVisible(boolean visible) { view().setVisibility(visible ? View.VISIBLE : View.GONE); }

    public Object getTag() { return view().getTag(); }

    public void setTag(Object tag) { view().setTag(tag); }

    public String getText() { return ((TextView) getObject()).getText().toString(); }

    public void setText(CharSequence text) { ((TextView) getObject()).setText(text); }

    /**
     * Inflates res/layout/(name in lower case).xml; the root element's children become this panel's children.
     * Views with an id are bound to the fields _id of ba's target; custom views are built on their placeholder;
     * click subs are wired; then designerscripts.LS_(name).LS_general runs if it exists.
     */
    public void LoadLayout(String name, BA ba) throws Exception {
        ViewGroup panel = (ViewGroup) getObject();
        Context ctx = panel.getContext();
        String lower = name.toLowerCase(Locale.ROOT);
        // This looks up an Android layout resource, whereas B4A loads the .bal files its designer
        // saves with the app's files.
        int res = ctx.getResources().getIdentifier(lower, "layout", ctx.getPackageName());
        if (res == 0) throw new IllegalArgumentException("Layout not found: " + name);
        ViewGroup root = (ViewGroup) LayoutInflater.from(ctx).inflate(res, panel, false);
        ArrayList<View> all = new ArrayList<>();
        while (root.getChildCount() > 0) {
            View c = root.getChildAt(0);
            root.removeViewAt(0);
            panel.addView(c);
            collect(c, all);
        }
        Object target = ba.eventsTarget;
        HashMap<String, LayoutBuilder.ViewWrapperAndAnchor> anchors = new HashMap<>();
        for (View v : all) {
            String id = v.getId() == View.NO_ID ? null : ctx.getResources().getResourceEntryName(v.getId()).toLowerCase(Locale.ROOT);
            String event = v.getTag() instanceof String && !((String) v.getTag()).isEmpty() ? (String) v.getTag() : id;
            Field f = null;
            if (id != null) {
                anchors.put(id, new LayoutBuilder.ViewWrapperAndAnchor(v));
                try {
                    f = target.getClass().getField("_" + id);
                } catch (NoSuchFieldException e) {
                    f = null;
                }
            }
            if (f != null && method(f.getType(), "_designercreateview") != null) {
                Object custom = f.getType().getDeclaredConstructor().newInstance();
                method(f.getType(), "_initialize").invoke(custom, ba, target, event);
                TextView label = new TextView(ctx);
                label.setText(v.getContentDescription() == null ? "" : v.getContentDescription());
                LabelWrapper lbl = new LabelWrapper();
                lbl.setObject(label);
                // Props is left empty and the label only gets the content description as its text;
                // in B4A, Props holds the designer properties of the custom view and the label
                // carries its text properties from the designer.
                Map props = new Map();
                props.Initialize();
                method(f.getType(), "_designercreateview").invoke(custom, v, lbl, props);
                v.setTag(custom);
                f.set(target, custom);
                continue;
            }
            if (f != null && AbsObjectWrapper.class.isAssignableFrom(f.getType()))
                f.set(target, ConvertToWrapper((AbsObjectWrapper<?>) f.getType().getDeclaredConstructor().newInstance(), v));
            else if (f != null && f.getType().isInstance(v)) f.set(target, v);
            if (event != null) wireEvents(v, target, event);
        }
        try {
            Class<?> script = Class.forName(ctx.getPackageName() + ".designerscripts.LS_" + lower);
            method(script, "LS_general").invoke(null, ba, panel, new LayoutValues(), new HashMap<String, Object>(), anchors,
                    getWidth(), getHeight(), 1f);
        } catch (ClassNotFoundException e) {
            // A layout without a designer script.
        }
    }

    private static void collect(View v, ArrayList<View> all) {
        all.add(v);
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), all);
    }

    private static Method method(Class<?> c, String name) {
        for (Method m : c.getMethods()) if (m.getName().equals(name)) return m;
        return null;
    }

    /** Click and LongClick of v raise (event)_click / _longclick on target with v as Sender, where target has the sub. */
    static void wireEvents(View v, Object target, String event) {
        if (BA.findSub(target, event + "_click") != null) v.setOnClickListener(x -> raise(target, x, event + "_click"));
        if (BA.findSub(target, event + "_longclick") != null) v.setOnLongClickListener(x -> {
            raise(target, x, event + "_longclick");
            return true;
        });
    }

    static void raise(Object target, Object sender, String event, Object... args) {
        try {
            BA.raise(target, sender, event, args);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static class XUI {
        public static final int DialogResponse_Positive = -1;
        public static final int DialogResponse_Cancel = -3;
        public static final int DialogResponse_Negative = -2;

        public static B4XViewWrapper CreatePanel(BA ba, String eventName) {
            BALayout panel = new BALayout(BA.context());
            if (eventName != null && !eventName.isEmpty()) wireEvents(panel, ba.eventsTarget, eventName);
            return wrap(panel);
        }

        /**
         * The size argument is dropped and a bare Typeface comes back, while XUI's font object
         * keeps the size along with the typeface.
         */
        public static Object CreateDefaultFont(float size) { return Typeface.DEFAULT; }

        public static Object CreateDefaultBoldFont(float size) { return Typeface.DEFAULT_BOLD; }

        /** Shows an AlertDialog; a button raises msgbox_result with its response on ba's target, sent by the returned object. */
        public static Object Msgbox2Async(BA ba, CharSequence message, CharSequence title, String positive, String cancel,
                                          String negative, CanvasWrapper.BitmapWrapper icon) {
            Object sender = new Object();
            Object target = ba.eventsTarget;
            DialogInterface.OnClickListener click = (d, which) -> raise(target, sender, "msgbox_result", which);
            AlertDialog.Builder b = new AlertDialog.Builder(BA.activity).setTitle(title).setMessage(message)
                    .setOnCancelListener(d -> raise(target, sender, "msgbox_result", DialogResponse_Cancel));
            if (!positive.isEmpty()) b.setPositiveButton(positive, click);
            if (!cancel.isEmpty()) b.setNeutralButton(cancel, click);
            if (!negative.isEmpty()) b.setNegativeButton(negative, click);
            if (icon != null && icon.getObject() != null) b.setIcon(new android.graphics.drawable.BitmapDrawable(BA.activity.getResources(), icon.getObject()));
            b.show();
            return sender;
        }

        public static void MsgboxAsync(BA ba, CharSequence message, CharSequence title) {
            Msgbox2Async(ba, message, title, "OK", "", "", null);
        }
    }

    public static class B4XBitmapWrapper extends AbsObjectWrapper<Bitmap> {
        private static B4XBitmapWrapper of(Bitmap b) { return (B4XBitmapWrapper) ConvertToWrapper(new B4XBitmapWrapper(), b); }

        public B4XBitmapWrapper Resize(int width, int height, boolean keepRatio) {
            Bitmap b = getObject();
            if (keepRatio) {
                float scale = Math.min(width / (float) b.getWidth(), height / (float) b.getHeight());
                width = Math.max(1, Math.round(b.getWidth() * scale));
                height = Math.max(1, Math.round(b.getHeight() * scale));
            }
            return of(Bitmap.createScaledBitmap(b, width, height, true));
        }

        public B4XBitmapWrapper Rotate(int degrees) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            return of(Bitmap.createBitmap(getObject(), 0, 0, getObject().getWidth(), getObject().getHeight(), m, true));
        }

        public void WriteToStream(OutputStream out, int quality, Bitmap.CompressFormat format) {
            getObject().compress(format, quality, out);
        }
    }
}
