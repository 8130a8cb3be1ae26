// Stand-in for the B4A runtime: a wrapper that holds one object and keeps its identity.
package anywheresoftware.b4a;

public abstract class AbsObjectWrapper<T> {
    private T object;

    @SuppressWarnings("unchecked")
    public static AbsObjectWrapper<?> ConvertToWrapper(AbsObjectWrapper<?> w, Object o) {
        ((AbsObjectWrapper<Object>) w).object = o;
        return w;
    }

    public T getObject() { return object; }

    public void setObject(T o) { object = o; }

    public boolean IsInitialized() { return object != null; }

    @Override
    public String toString() { return String.valueOf(object); }
}
