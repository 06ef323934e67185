/*
 * Runs Play services availability checks on a Handler bound to the calling thread's Looper, or to
 * the main Looper when that thread has none. A message whose what is 1 checks availability against
 * the application context. For result codes 1, 2, 3 or 9 it then shows an error notification, with
 * a resolution PendingIntent when one exists.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressLint({"HandlerLeak"})
public final class PlayServicesErrorHandler extends BaseHandler {
    public final ApiAvailability availability;
    public final Context context;

    public PlayServicesErrorHandler(ApiAvailability availability, Context context) {
        // Falls back to the main Looper so the handler can be built on a thread that never
        // prepared a Looper.
        super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
        this.availability = availability;
        // Keeps the application context, so the handler holds no reference to the possibly
        // shorter-lived context passed in.
        this.context = context.getApplicationContext();
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what != 1) {
            int i = message.what;
            int length = String.valueOf(i).length();
            new StringBuilder(length + 39);
            return;
        }
        int result = this.availability.checkAvailability(this.context, AvailabilityConstants.CLIENT_VERSION);
        AtomicBoolean atomicBoolean = com.google.android.gms.common.a.a;
        // Any other result code produces no notification; when no resolution intent exists, the
        // notification is shown with a null PendingIntent.
        if (result == 1 || result == 2 || result == 3 || result == 9) {
            ApiAvailability availability = this.availability;
            Context context = this.context;
            Intent intent = availability.getResolutionIntent(context, result, "n");
            // FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
            availability.showErrorNotification(context, result, intent != null ? PendingIntent.getActivity(context, 0, intent, 201326592) : null);
        }
    }
}
