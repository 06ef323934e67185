/*
 * Clears the shared GsonProvider's searchPageOpen flag. SearchBaseActivity posts this task one
 * second after it is destroyed.
 */
package com.norvanex.moduleuser.ui.activitys;

import unnamed.GsonProvider;

/**
 * 重置标志任务
 */
public final class ResetFlagTask implements Runnable {

    @Override
    public final void run() {
        GsonProvider.getInstance().searchPageOpen = false;
    }
}
