package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Time source abstraction; SYSTEM_CLOCK is the shared default instance
 */
public interface Clock2 {

    SystemClockImpl SYSTEM_CLOCK = new SystemClockImpl();

    HandlerWrapper2 createTimer(Looper looper, Handler.Callback callback);

    long currentTimeMillis();

    long elapsedRealtime();

    long nanoTime();

    long uptimeMillis();
}
