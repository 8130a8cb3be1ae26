// Stand-in for the B4A runtime: asks for a dangerous permission; the answer reaches the main Activity.
package anywheresoftware.b4a.objects;

import android.content.pm.PackageManager;
import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    /** A granted permission is answered at once (posted) through the Activity's onRequestPermissionsResult. */
    public void CheckAndRequest(BA ba, String permission) {
        if (BA.activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)
            BA.post(() -> BA.activity.onRequestPermissionsResult(1, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED}), 0);
        else BA.activity.requestPermissions(new String[]{permission}, 1);
    }
}
