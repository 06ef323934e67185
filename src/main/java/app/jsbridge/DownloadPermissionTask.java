/*
 * Runnable that PoolDownloadListener posts to the UI thread when a host's downloads are denied. It
 * shows a BadgeManager message whose settle button is a DownloadPermissionClickListener, which
 * reads this task's host and listener back.
 */
package app.jsbridge;

import android.content.Context;

import com.example.modulewebExposed.R;
import com.norvanex.modulefunc.utils.BadgeManager;

class DownloadPermissionTask implements Runnable {
    final PoolDownloadListener listener;
    final String host;

    DownloadPermissionTask(final PoolDownloadListener listener, final String host)
    {
        this.listener = listener;
        this.host = host;
    }

    @Override
    public void run() {
        BadgeManager bm = BadgeManager.getInstance();
        Context context = listener.context;
        bm.showMessage(context, "", context.getString(R.string.power_tp3)
                , listener.context.getResources().getString(R.string.settle),
                new DownloadPermissionClickListener(this));
        bm.setDuration(3000);
    }
}
