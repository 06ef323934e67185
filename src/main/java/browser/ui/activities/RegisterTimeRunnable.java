/*
 * Runnable that stores the current time in milliseconds under the REGISTERTIME key, then calls
 * afterRegister on the home activity reached through the guide owner's outer reference.
 */
package browser.ui.activities;

import java.util.concurrent.LinkedBlockingQueue;

import unnamed.MmkvPrefs;
import unnamed.SniffedResource;

public final class RegisterTimeRunnable implements Runnable {
    public final unnamed.GuideOwner owner;

    public RegisterTimeRunnable(final unnamed.GuideOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        MmkvPrefs.putLong(System.currentTimeMillis(), "REGISTERTIME");
        HomeActivity activity = owner.outer.activity;
        LinkedBlockingQueue<SniffedResource> queue = HomeActivity.sniffQueue;
        activity.afterRegister();
    }
}
