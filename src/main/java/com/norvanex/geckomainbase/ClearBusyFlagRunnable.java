/*
 * Posted by VersionCheckCallback five seconds after a version result arrives; resets the
 * activity's creatingTab flag to false.
 */
package com.norvanex.geckomainbase;

class ClearBusyFlagRunnable implements Runnable {
    final VersionCheckCallback versionCallback;

    ClearBusyFlagRunnable(final VersionCheckCallback versionCallback) {
        this.versionCallback = versionCallback;
    }

    @Override
    public void run() {
        versionCallback.activity.creatingTab = false;
    }
}
