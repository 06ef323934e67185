package com.norvanex.moduleuser.ui.activitys;

import unnamed.GsonProvider;

/**
 * Clears the open-search flag once the search screen is gone.
 */
public final class ResetFlagRunnable implements Runnable {
    @Override
    public void run() {
        // Posted to run one second after the search screen is destroyed.
        GsonProvider.getInstance().searchOpen = false;
    }
}
