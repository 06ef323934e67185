/*
 * Clears data held by the app-wide GeckoRuntime through its storage controller each time it runs,
 * passing the flag value 1 to clearData.
 */
package unnamed;

import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.mozilla.geckoview.GeckoRuntime;

public final class ClearStorageRunnable implements Runnable {

    @Override
    public final void run() {
        ((GeckoRuntime) BaseApplication.getAppContext().getCeckoRuntime()).getStorageController().clearData(1L);

    }
}
