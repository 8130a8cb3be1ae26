/*
 * Starts the app: onCreate publishes the application and this Activity on BA, runs the process
 * globals at most once per process, then starts B4XPages and shows MainPage. Back presses,
 * activity results and permission results are passed on to B4XPages or BA.
 */
package net.caltavel.caltaVelCP;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import anywheresoftware.b4a.BA;

/** The launcher Activity: it starts the code modules and B4XPages, and hands Back and results to them. */
public class main extends Activity {
    public static boolean _ispageopen = false;
    /**
     * Static, so it outlives a re-created Activity and the globals are not reset.
     */
    private static boolean processGlobalsDone = false;
    public BA activityBA;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: b4xmainpage._initialize reads BA.applicationContext, and its tab
        // handler uses BA.activity.
        BA.applicationContext = getApplication();
        BA.activity = this;
        activityBA = new BA(null, this, null, "net.caltavel.caltaVelCP.main");
        try {
            if (!processGlobalsDone) {
                // Set before the call, so a failing first run is not retried.
                processGlobalsDone = true;
                _process_globals();
            }
            b4xpages._initialize(activityBA);
            // MainPage is registered before the others, because its _b4xpage_created registers the
            // rest.
            b4xpages._addpage(activityBA, "MainPage", new b4xmainpage()._initialize(activityBA));
            b4xpages._showpage(activityBA, "MainPage");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the code modules' process globals once per process. */
    private static void _process_globals() throws Exception {
        cpexecutehtml._process_globals();
        cpreporthtml._process_globals();
    }

    /** The app's strings are not hidden here: nothing is decoded. */
    public static String decodeString(byte[] data, int key) {
        return "";
    }

    @Override
    public void onBackPressed() {
        b4xpages._activity_keypress(activityBA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The platform default handles the result only when BA has not.
        if (!BA.onActivityResult(requestCode, resultCode, data)) super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sends one result per permission, pairing each name with the grant result at the same
        // index.
        for (int i = 0; i < permissions.length; i++)
            b4xpages._activity_permissionresult(activityBA, permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
    }
}
