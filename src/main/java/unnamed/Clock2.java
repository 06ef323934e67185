/*
 * Clock abstraction exposing wall-clock, elapsed, nano and uptime readings plus timer creation on
 * a Looper, with a shared SystemClockImpl instance held in SYSTEM_CLOCK.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public interface Clock2 {

    SystemClockImpl SYSTEM_CLOCK = new SystemClockImpl();

    com.google.android.exoplayer2.util.HandlerWrapper createTimer(Looper looper, Handler.Callback callback);

    long currentTimeMillis();

    long elapsedRealtime();

    long nanoTime();

    long uptimeMillis();
}
