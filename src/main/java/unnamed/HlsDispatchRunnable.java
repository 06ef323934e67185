/*
 * A Runnable carrying one of two deferred actions, chosen by type. Type 0 clears a request's
 * pending flag and loads a Uri into it; any other type hands the argument to a component event
 * dispatcher. Both payloads are held as Object and cast in run, so a payload that does not match
 * its type throws ClassCastException.
 */
package unnamed;

import android.net.Uri;

import org.mozilla.gecko.media.GeckoHlsPlayer;

public final class HlsDispatchRunnable implements Runnable {
    public final int type;
    public final Object value;
    public final Object argument;

    public HlsDispatchRunnable(Object obj, Object obj2, int i) {
        this.type = i;
        this.value = obj;
        this.argument = obj2;
    }

    @Override
    public final void run() {
        int i = this.type;
        Object argument = this.argument;
        Object value = this.value;
        switch (i) {
            case 0: {
                UriLoader.Request request = (UriLoader.Request) value;
                Uri uri = (Uri) argument;
                // The flag is cleared before load runs, so load already sees the request as not
                // pending.
                request.pending = false;
                request.load(uri);
                return;
            }
            default:
                GeckoHlsPlayer.ComponentEventDispatcher.a((GeckoHlsPlayer.ComponentEventDispatcher) value, (androidx.media3.common.a) argument);
                return;
        }
    }
}
