// Stand-in for the B4A runtime: the language keywords (events, waits, logs, conversions).
package anywheresoftware.b4a.keywords;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

public class Common {
    public static final String CRLF = "\n";
    public static final String QUOTE = "\"";
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final File File = new File();
    public static final DateTime DateTime = new DateTime();

    /** Wraps a ResumableSub so that a caller can wait for its "complete" event. */
    public static class ResumableSubWrapper extends AbsObjectWrapper<BA.ResumableSub> {
    }

    /** The last exception, as LastException returns it. */
    public static class ExceptionWrapper extends AbsObjectWrapper<Throwable> {
        public String getMessage() { return getObject() == null ? "" : String.valueOf(getObject().getMessage()); }

        @Override
        public String toString() { return String.valueOf(getObject()); }
    }

    public static ExceptionWrapper LastException(BA ba) {
        return (ExceptionWrapper) AbsObjectWrapper.ConvertToWrapper(new ExceptionWrapper(), BA.lastException);
    }

    public static void LogImpl(String id, String message, int color) { Log.i("B4A", message); }

    public static boolean Not(boolean b) { return !b; }

    public static Object Sender(BA ba) { return BA.senderHolder.get(); }

    public static Map createMap(Object[] keysAndValues) {
        java.util.Map<Object, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) m.put(keysAndValues[i], keysAndValues[i + 1]);
        return (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), m);
    }

    public static List ArrayToList(Object[] items) {
        return (List) AbsObjectWrapper.ConvertToWrapper(new List(), new ArrayList<>(Arrays.asList(items)));
    }

    // Events: a waiting resumable sub of the target gets them first (later, on the main Looper).
    public static Object CallSubNew(BA ba, Object target, String sub) throws Exception {
        return BA.raise(target, ba.eventsTarget, sub, null);
    }

    public static Object CallSubNew2(BA ba, Object target, String sub, Object a) throws Exception {
        return BA.raise(target, ba.eventsTarget, sub, new Object[]{a});
    }

    public static Object CallSubNew3(BA ba, Object target, String sub, Object a, Object b) throws Exception {
        return BA.raise(target, ba.eventsTarget, sub, new Object[]{a, b});
    }

    public static void CallSubDelayed2(BA ba, Object target, String sub, Object a) { delayed(ba, target, sub, new Object[]{a}); }

    public static void CallSubDelayed3(BA ba, Object target, String sub, Object a, Object b) { delayed(ba, target, sub, new Object[]{a, b}); }

    private static void delayed(BA ba, Object target, String sub, Object[] args) {
        Object sender = ba.eventsTarget;
        BA.post(() -> {
            try {
                BA.raise(target, sender, sub, args);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }, 0);
    }

    public static boolean SubExists(BA ba, Object target, String sub) { return BA.findSub(target, sub) != null; }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object sender) { BA.registerWait(event, ba, rs, sender); }

    public static void Sleep(BA ba, BA.ResumableSub rs, int ms) { BA.resumeLater(ba, rs, null, Math.max(0, ms)); }

    /** Keeps the value on rs and delivers "complete" with it to whoever waits for rs, now or later. */
    public static void ReturnFromResumableSub(BA.ResumableSub rs, Object value) {
        rs.completed = true;
        rs.returnValue = value;
        BA.resumeWaiter(null, rs, "complete", new Object[]{value});
    }

    public static int DipToCurrent(int dip) {
        return Math.round(dip * BA.context().getResources().getDisplayMetrics().density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return Math.round(BA.context().getResources().getDisplayMetrics().widthPixels * percent / 100f);
    }

    public static boolean IsNumber(String s) {
        try {
            Double.parseDouble(s.trim());
            return !s.trim().isEmpty();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    public static String NumberFormat(double number, int minInts, int maxFractions) {
        java.text.NumberFormat f = java.text.NumberFormat.getInstance();
        f.setMinimumIntegerDigits(minInts);
        f.setMaximumFractionDigits(maxFractions);
        return f.format(number);
    }

    /**
     * This stub ignores format: numbers print as plain digits and other values as their text. B4A
     * applies the format that a smart string gives, such as a number or date format.
     */
    public static String SmartStringFormatter(String format, Object value) {
        return value instanceof Number ? BA.NumberToString(((Number) value).doubleValue()) : String.valueOf(value);
    }

    public static double Max(double a, double b) { return Math.max(a, b); }

    public static int Asc(char c) { return c; }

    public static char Chr(int i) { return (char) i; }

    public static int Rnd(int min, int max) { return min + new java.util.Random().nextInt(max - min); }

    public static void StartActivity(BA ba, Object intent) { BA.activity.startActivity((Intent) intent); }

    public static void ToastMessageShow(CharSequence text, boolean longDuration) {
        Toast.makeText(BA.context(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** B4A ends the process; here the app's task is closed, so a test host keeps running. */
    public static void ExitApplication() {
        if (BA.activity != null) BA.activity.finishAffinity();
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String name) throws java.io.IOException {
        try (InputStream in = File.OpenInput(dir, name).getObject()) {
            return bitmap(BitmapFactory.decodeStream(in));
        }
    }

    /** Loads the bitmap sampled down by powers of two while it stays larger than width x height. */
    public static CanvasWrapper.BitmapWrapper LoadBitmapSample(String dir, String name, int width, int height) throws java.io.IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        try (InputStream in = File.OpenInput(dir, name).getObject()) {
            BitmapFactory.decodeStream(in, null, o);
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = 1;
        while (o.outWidth / (o.inSampleSize * 2) >= width && o.outHeight / (o.inSampleSize * 2) >= height) o.inSampleSize *= 2;
        try (InputStream in = File.OpenInput(dir, name).getObject()) {
            return bitmap(BitmapFactory.decodeStream(in, null, o));
        }
    }

    private static CanvasWrapper.BitmapWrapper bitmap(Bitmap b) {
        return (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), b);
    }
}
