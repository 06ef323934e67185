/*
 * Runnable that performs one of four actions on a stored target, chosen by kind when it runs. Each
 * kind expects a different target type, so the target and kind passed to the constructor must
 * match, or run throws ClassCastException.
 */
package unnamed;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import custom.PlugActivity;

import org.mozilla.gecko.media.GeckoHlsPlayer;
import org.webrtc.ScreenCapturerAndroid;

public final class DispatchRunnable16 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable16(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        final int kind = this.kind;
        final Object target = this.target;
        switch (kind) {
            // Any kind other than 0, 1 or 2 treats the target as a ScreenCapturerAndroid and stops
            // its capture.
            default: {
                ((ScreenCapturerAndroid) target).stopCapture();
                break;
            }
            case 2: {
                // Kind 2 refreshes the PlugActivity's current fragment and does nothing when no
                // fragment is showing.
                final PlugActivity activity = ((PlugActivityCallback)target).activity;
                final int installedTabIndex = PlugActivity.INSTALLED_TAB_INDEX;
                final PlugLocalFragment currentFragment = activity.getCurrentFragment();
                if (currentFragment != null) {
                    currentFragment.refresh();
                    break;
                }
                break;
            }
            case 1: {
                GeckoHlsPlayer.d((GeckoHlsPlayer)target);
                break;
            }
            case 0: {
                CredentialProviderPlayServicesImpl.$r8$lambda$eKxW_gs1lUPICybr1syVFaQsVp0((ResultCallback6)target);
                break;
            }
        }
    }
}
