// Stand-in for the B4A runtime: a class's event context, sub lookup, event delivery and resumable subs.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

public class BA {
    public static Application applicationContext;
    public static Activity activity;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<>();
    public static Exception lastException;
    public final BA parent;
    public final Object eventsTarget;
    public final String className;
    public HashMap<String, Method> htSubs;
    public BA processBA;

    public BA(BA parent, Object target, HashMap<String, Method> htSubs, String className) {
        this.parent = parent;
        this.eventsTarget = target;
        this.htSubs = htSubs;
        this.className = className;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();
        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    public interface IterableList {
        Object Get(int index);
        int getSize();
    }

    /** A sub that can wait: the generated subclass keeps its place in state. */
    public abstract static class ResumableSub {
        public int state;
        public int catchState;
        public boolean completed;
        public Object returnValue;
        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    /** A registered WaitFor: rs resumes when event comes to target from sender (any sender if null). */
    static final class Waiter {
        final String event; final BA ba; final ResumableSub rs; final Object sender;
        Waiter(String event, BA ba, ResumableSub rs, Object sender) { this.event = event; this.ba = ba; this.rs = rs; this.sender = sender; }
    }
    static final ArrayList<Waiter> waiters = new ArrayList<>();

    public void loadHtSubs(Class<?> c) {
        htSubs = new HashMap<>();
        for (Method m : c.getMethods())
            if (m.getName().startsWith("_")) htSubs.put(m.getName().substring(1).toLowerCase(Locale.ROOT), m);
    }

    public Object raiseEvent2(Object sender, boolean convert, String event, boolean throwIfMissing, Object... params) {
        try {
            return raise(eventsTarget, sender, event, params);
        } catch (Exception e) {
            throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
        }
    }

    /**
     * This stub always returns false, so the shell-mode branches of generated code never run here.
     * The B4A runtime returns true when the app runs in its debugger's shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) { return false; }

    public static boolean fastSubCompare(String a, String b) { return a.equalsIgnoreCase(b); }

    public void setLastException(Exception e) { lastException = e; }

    public BA getActivityBA() {
        BA b = this;
        while (b.parent != null) b = b.parent;
        return b;
    }

    public static Context context() { return activity != null ? activity : applicationContext; }

    public static void post(Runnable r, long ms) { new Handler(Looper.getMainLooper()).postDelayed(r, ms); }

    /** Resumes rs later on the main Looper; an exception that escapes the sub is logged and rethrown. */
    public static void resumeLater(BA ba, ResumableSub rs, Object[] result, long ms) {
        post(() -> {
            try {
                rs.resume(ba, result);
            } catch (Exception e) {
                android.util.Log.e("B4A", "Error in resumable sub", e);
                throw new RuntimeException(e);
            }
        }, ms);
    }

    public static void registerWait(String event, BA ba, ResumableSub rs, Object sender) {
        event = event.toLowerCase(Locale.ROOT);
        for (Iterator<Waiter> it = waiters.iterator(); it.hasNext(); ) if (it.next().rs == rs) it.remove();
        ResumableSub done = sender instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) sender).getObject() instanceof ResumableSub
                ? (ResumableSub) ((AbsObjectWrapper<?>) sender).getObject() : sender instanceof ResumableSub ? (ResumableSub) sender : null;
        if (event.equals("complete") && done != null && done.completed) resumeLater(ba, rs, new Object[]{done.returnValue}, 0);
        else waiters.add(new Waiter(event, ba, rs, sender));
    }

    static boolean sameSender(Object filter, Object sender) {
        if (filter == null || filter == sender) return true;
        return filter instanceof AbsObjectWrapper && ((AbsObjectWrapper<?>) filter).getObject() == sender;
    }

    /** Resumes the first sub waiting for event from sender on target (any target when null); false if none waits. */
    public static boolean resumeWaiter(Object target, Object sender, String event, Object[] args) {
        event = event.toLowerCase(Locale.ROOT);
        for (Waiter w : waiters) {
            if (w.event.equals(event) && (target == null || w.ba.eventsTarget == target) && sameSender(w.sender, sender)) {
                waiters.remove(w);
                resumeLater(w.ba, w.rs, args, 0);
                return true;
            }
        }
        return false;
    }

    /** Raises event on target with sender: a waiting sub is resumed, else callSub, else the sub _event. */
    public static Object raise(Object target, Object sender, String event, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        if (resumeWaiter(target, sender, event, args)) return null;
        Object before = senderHolder.get();
        try {
            if (target instanceof SubDelegator) {
                senderHolder.set(sender);
                Object r = ((SubDelegator) target).callSub(event, sender, args);
                if (r != SubDelegator.SubNotFound) return r;
            }
            Method m = findSub(target, event);
            if (m == null) return "";
            senderHolder.set(sender);
            Class<?>[] types = m.getParameterTypes();
            Object[] a = new Object[types.length];
            for (int i = 0; i < a.length; i++) a[i] = convert(i < args.length ? args[i] : null, types[i]);
            return m.invoke(target, a);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        } finally {
            senderHolder.set(before);
        }
    }

    public static Method findSub(Object target, String event) {
        if (target == null) return null;
        String name = event.toLowerCase(Locale.ROOT);
        if (target instanceof B4AClass.ImplB4AClass) {
            BA ba = ((B4AClass.ImplB4AClass) target).ba;
            if (ba != null && ba.htSubs != null) return ba.htSubs.get(name);
        }
        for (Method m : target.getClass().getMethods())
            if (m.getName().equalsIgnoreCase("_" + name)) return m;
        return null;
    }

    static Object convert(Object o, Class<?> t) {
        if (AbsObjectWrapper.class.isAssignableFrom(t) && !t.isInstance(o)) {
            try {
                AbsObjectWrapper<?> w = (AbsObjectWrapper<?>) t.getDeclaredConstructor().newInstance();
                return AbsObjectWrapper.ConvertToWrapper(w, o instanceof AbsObjectWrapper ? ((AbsObjectWrapper<?>) o).getObject() : o);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }
        if (!t.isPrimitive()) return o instanceof AbsObjectWrapper && !t.isInstance(o) ? ((AbsObjectWrapper<?>) o).getObject() : o;
        if (t == boolean.class) return o != null && (Boolean) o;
        double d = ObjectToNumber(o);
        if (t == int.class) return (int) d;
        if (t == long.class) return (long) d;
        if (t == float.class) return (float) d;
        if (t == double.class) return d;
        if (t == short.class) return (short) d;
        if (t == byte.class) return (byte) d;
        return (char) d;
    }

    // Activity results: a request code per waiting IOnActivityResult; main hands the results back here.
    static final HashMap<Integer, IOnActivityResult> results = new HashMap<>();
    static int nextRequest = 1;

    public void startActivityForResult(IOnActivityResult callback, Intent intent) {
        int code = nextRequest++;
        results.put(code, callback);
        activity.startActivityForResult(intent, code);
    }

    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult i = results.remove(requestCode);
        if (i != null) i.ResultArrived(resultCode, data);
        return i != null;
    }

    public static String NumberToString(int i) { return Integer.toString(i); }

    public static String NumberToString(long l) { return Long.toString(l); }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15) return Long.toString((long) d);
        if (Double.isNaN(d) || Double.isInfinite(d)) return Double.toString(d);
        return new java.math.BigDecimal(Double.toString(d)).stripTrailingZeros().toPlainString();
    }

    public static char ObjectToChar(Object o) {
        return o instanceof Character ? (Character) o : String.valueOf(o).charAt(0);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : String.valueOf(o);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Number && !(o instanceof Float) && !(o instanceof Double)) return o.toString();
        if (o instanceof Number) return NumberToString(((Number) o).doubleValue());
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o == null) return 0;
        if (o instanceof Number) return ((Number) o).doubleValue();
        if (o instanceof Boolean) return (Boolean) o ? 1 : 0;
        if (o instanceof Character) return (Character) o;
        return Double.parseDouble(o.toString().trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Number && !(o instanceof Float) && !(o instanceof Double)) return ((Number) o).longValue();
        String s = o == null ? "0" : o.toString().trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) Double.parseDouble(s);
        }
    }

    /** Index of the first value equal to test, -1 if none (numbers compare by value). */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test == null ? v == null : test instanceof Number && v instanceof Number
                    ? ((Number) test).doubleValue() == ((Number) v).doubleValue() : test.equals(v)) return i;
        }
        return -1;
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> c, String name) { return Enum.valueOf(c, name); }
}
