/*
 * Runnable whose run() makes a single static call into GeckoAppShell.
 */
package unnamed;

import org.mozilla.gecko.GeckoAppShell;

public final class GeckoShellRunner implements Runnable {

    @Override
    public final void run() {
        GeckoAppShell.a();
    }
}
