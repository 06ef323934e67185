/*
 * Source of elapsed and current time and of Looper-bound timers; DEFAULT holds the shared
 * DefaultClock.
 */
package unnamed;


import com.google.android.gms.common.util.DefaultClock;
import android.os.Handler;
import android.os.Looper;

public interface Clock {

    DefaultClock DEFAULT = (DefaultClock) DefaultClock.getInstance();

    long elapsedRealtime();

    long currentTime();

    HandlerMessageSender createTimer(Looper looper, Handler.Callback callback);

}
