/*
 * Unbound service that posts a FROZZEN home event one minute after it is created, unless it is
 * destroyed first.
 */
package com.norvanex.geckomainbase;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

public class MyService extends Service {
    /**
     * Handler bound to the looper of the thread that creates the service.
     */
    public final Handler handler = new Handler();
    public final FrozenEventRunnable frozenRunnable = new FrozenEventRunnable();

    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public final void onCreate() {
        super.onCreate();
        handler.postDelayed(frozenRunnable, 60000L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops the event from firing if the service is destroyed
        // within the 60000 ms window.
        handler.removeCallbacks(frozenRunnable);
    }
}
