package net.caltavel.caltaVelCP;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The app's Service, declared in the manifest; it has no duties of its own. */
public class starter extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
