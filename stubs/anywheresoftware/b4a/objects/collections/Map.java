// Stand-in for the B4A runtime: a map over java.util.Map (insertion order kept).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import java.util.LinkedHashMap;

@SuppressWarnings({"rawtypes", "unchecked"})
public class Map extends AbsObjectWrapper<java.util.Map> {
    public void Initialize() { setObject(new LinkedHashMap<>()); }

    public void Clear() { getObject().clear(); }

    public boolean ContainsKey(Object key) { return getObject().containsKey(key); }

    public Object Get(Object key) { return getObject().get(key); }

    public void Put(Object key, Object value) { getObject().put(key, value); }
}
