// Stand-in for the B4A runtime: the app's ContentResolver.
package anywheresoftware.b4a.objects;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

public class ContentResolverWrapper {
    private ContentResolver resolver;

    /**
     * The event name is dropped, so nothing is raised, unlike B4A's ContentResolver, which uses it
     * for its asynchronous calls and observers.
     */
    public void Initialize(String eventName) { resolver = BA.context().getContentResolver(); }

    public int Delete(Uri uri, String where, String[] args) { return resolver.delete(uri, where, args); }

    public UriWrapper Insert(UriWrapper uri, ContentValues values) {
        return (UriWrapper) AbsObjectWrapper.ConvertToWrapper(new UriWrapper(), resolver.insert(uri.getObject(), values));
    }

    public static class UriWrapper extends AbsObjectWrapper<Uri> {
    }

    public static class ContentValuesWrapper extends AbsObjectWrapper<ContentValues> {
        public void Initialize() { setObject(new ContentValues()); }

        public void PutString(String key, String value) { getObject().put(key, value); }
    }
}
