// Stand-in for the B4A runtime: device facts, common intents and the content chooser.
package anywheresoftware.b4a.phone;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import anywheresoftware.b4a.BA;

public class Phone {
    public int getSdkVersion() { return Build.VERSION.SDK_INT; }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String url) { return new Intent(Intent.ACTION_VIEW, Uri.parse(url)); }
    }

    /** Lets the user pick content; raises (event)_result(success, dir, fileName) with dir "ContentDir" and the Uri as name. */
    public static class ContentChooser {
        private String eventName;

        public void Initialize(String eventName) { this.eventName = eventName; }

        public void Show(BA ba, String mimeType, String title) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType(mimeType).addCategory(Intent.CATEGORY_OPENABLE);
            ba.startActivityForResult((resultCode, data) -> {
                boolean ok = resultCode == Activity.RESULT_OK && data != null && data.getData() != null;
                try {
                    BA.raise(ba.eventsTarget, this, eventName + "_result",
                            new Object[]{ok, ok ? "ContentDir" : "", ok ? data.getData().toString() : ""});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }, Intent.createChooser(pick, title));
        }
    }
}
