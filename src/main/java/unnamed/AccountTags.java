/*
 * Static helpers build tag strings, either from an account object's runtime class simple name or
 * from a number placed between two strings, and the class also acts as an EGL thread release
 * monitor.
 */
package unnamed;

import mozilla.appservices.fxaclient.FirefoxAccount;

import org.webrtc.EglThread;

public final class AccountTags implements EglThread.ReleaseMonitor {
    public static String tagFor(FirefoxAccount firefoxAccount, String capabilityTag) {
        return firefoxAccount.getClass().getSimpleName().concat(capabilityTag);
    }

    public static StringBuilder joinWithNumber(int n, String prefix, String suffix) {
        return new StringBuilder(prefix).append(n).append(suffix);
    }

    @Override // org.webrtc.EglThread.ReleaseMonitor
    public boolean onRelease(EglThread eglThread) {
        // Returns the thread's own release result unchanged.
        return eglThread.release();
    }
}
