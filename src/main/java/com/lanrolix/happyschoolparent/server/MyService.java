package com.lanrolix.happyschoolparent.server;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Background service started with the main screen; it keeps running until stopped.
 */
public class MyService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: the system restarts the service after killing it, with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound.
        return null;
    }
}
