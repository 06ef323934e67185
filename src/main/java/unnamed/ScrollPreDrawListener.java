/*
 * Before each draw, when host.o is set, clears it and reposts host.t on host.g 100 ms later,
 * dropping any earlier post; the draw always proceeds.
 */
package unnamed;

import android.view.ViewTreeObserver;

public final class ScrollPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final com.jaeger.library.b host;

    public ScrollPreDrawListener(com.jaeger.library.b host) {
        this.host = host;
    }

    @Override
    public final boolean onPreDraw() {
        com.jaeger.library.b host = this.host;
        if (host.o) {
            host.o = false;
            host.g.removeCallbacks(host.t);
            host.g.postDelayed(host.t, 100L);
        }
        return true;
    }
}
