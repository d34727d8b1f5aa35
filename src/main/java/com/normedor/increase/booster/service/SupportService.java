/*
 * A started, unbound service. It registers a VolumeBroadcast for VOLUME_CHANGED_ACTION in onCreate
 * and unregisters it in onDestroy before sending the restart broadcast.
 */
package com.normedor.increase.booster.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.normedor.increase.booster.broadcast.RestartServiceReceiver;
import com.normedor.increase.booster.broadcast.VolumeBroadcast;

/**
 * Keeps the app running for its receivers: it holds the one VolumeBroadcast that counts volume
 * changes, asks to be restarted if killed, and when destroyed asks RestartServiceReceiver to
 * start it again.
 */
public class SupportService extends Service {
    private VolumeBroadcast volumeBroadcast;

    @Override
    public void onCreate() {
        super.onCreate();
        volumeBroadcast = new VolumeBroadcast();
        registerReceiver(volumeBroadcast, new IntentFilter("android.media.VOLUME_CHANGED_ACTION"));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it; onStartCommand is
        // then called again with a null intent.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(volumeBroadcast);
        // An explicit intent naming the receiver class, so the broadcast goes to
        // RestartServiceReceiver.
        sendBroadcast(new Intent(this, RestartServiceReceiver.class).setAction(RestartServiceReceiver.ACTION));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means no component can bind to this service.
        return null;
    }
}
