// Stand-in for the B4A runtime: reflection on any object or class, and interfaces raised as events.
package anywheresoftware.b4j.object;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.Locale;

public class JavaObject extends AbsObjectWrapper<Object> {
    public void InitializeContext(BA ba) { setObject(BA.context()); }

    public void InitializeStatic(String className) throws ClassNotFoundException { setObject(classFor(className)); }

    /** Finds a class by its Java name, nested classes also written with dots. */
    static Class<?> classFor(String name) throws ClassNotFoundException {
        for (String n = name; ; ) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int dot = n.lastIndexOf('.');
                if (dot < 0) throw e;
                n = n.substring(0, dot) + "$" + n.substring(dot + 1);
            }
        }
    }

    private boolean isStatic() { return getObject() instanceof Class; }

    private Class<?> type() { return isStatic() ? (Class<?>) getObject() : getObject().getClass(); }

    public Object GetField(String name) throws ReflectiveOperationException {
        return type().getField(name).get(isStatic() ? null : getObject());
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        if (args == null) args = new Object[0];
        for (Method m : type().getMethods()) {
            if (!m.getName().equals(name) || !fits(m.getParameterTypes(), args)) continue;
            if (!Modifier.isPublic(m.getDeclaringClass().getModifiers())) m.setAccessible(true);
            try {
                return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : getObject(), args);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
        }
        throw new NoSuchMethodException(type().getName() + "." + name);
    }

    private static boolean fits(Class<?>[] types, Object[] args) {
        if (types.length != args.length) return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            if (args[i] == null ? t.isPrimitive() : !(t.isPrimitive() ? box(t).isInstance(args[i]) : t.isInstance(args[i]))) return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        return p == int.class ? Integer.class : p == long.class ? Long.class : p == boolean.class ? Boolean.class
                : p == double.class ? Double.class : p == float.class ? Float.class : p == char.class ? Character.class
                : p == short.class ? Short.class : Byte.class;
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        return (JavaObject) ConvertToWrapper(new JavaObject(), RunMethod(name, args));
    }

    /** An implementation of the interface whose calls raise (event)_event(methodName, args) on ba's target. */
    public Object CreateEvent(BA ba, String interfaceName, String eventName, Object defaultReturn) throws ClassNotFoundException {
        return proxy(ba, interfaceName, eventName, defaultReturn, false);
    }

    /** The same, with the event raised later on the main Looper. */
    public Object CreateEventFromUI(BA ba, String interfaceName, String eventName, Object defaultReturn) throws ClassNotFoundException {
        return proxy(ba, interfaceName, eventName, defaultReturn, true);
    }

    private static Object proxy(BA ba, String interfaceName, String eventName, Object defaultReturn, boolean posted) throws ClassNotFoundException {
        Class<?> c = classFor(interfaceName);
        String event = eventName.toLowerCase(Locale.ROOT) + "_event";
        return Proxy.newProxyInstance(c.getClassLoader(), new Class<?>[]{c}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class)
                return m.getName().equals("equals") ? proxy == args[0] : m.getName().equals("hashCode") ? System.identityHashCode(proxy) : interfaceName;
            Object[] params = {m.getName(), args == null ? new Object[0] : args};
            if (!posted) {
                BA.raise(ba.eventsTarget, proxy, event, params);
                // The value the event sub returns is dropped and defaultReturn always comes back,
                // while B4A's JavaObject hands the sub's result back to the caller of a
                // CreateEvent proxy.
                return defaultReturn;
            }
            BA.post(() -> {
                try {
                    BA.raise(ba.eventsTarget, proxy, event, params);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }, 0);
            return defaultReturn;
        });
    }
}
