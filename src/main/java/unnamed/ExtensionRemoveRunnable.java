/*
 * UI-thread step that scrolls the extension list to the matched index and then schedules
 * ExtensionReloadRunnable on the application handler.
 */
package unnamed;

import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

public final class ExtensionRemoveRunnable implements Runnable {
    public final CheckExtensionsRunnable checkRunnable;
    public final int index;
    public final LikeWebExtension extension;

    public ExtensionRemoveRunnable(CheckExtensionsRunnable checkRunnable, int index, LikeWebExtension extension) {
        this.checkRunnable = checkRunnable;
        this.index = index;
        this.extension = extension;
    }

    @Override
    public final void run() {
        this.checkRunnable.updateRunnable.fragment.recyclerView.smoothScrollToPosition(this.index);
        // The 300 ms delay starts the details lookup only after the smooth scroll has begun; index
        // comes from CheckExtensionsRunnable's scan.
        BaseApplication.getAppContext().getHandler().postDelayed(new ExtensionReloadRunnable(this), 300L);
    }
}
