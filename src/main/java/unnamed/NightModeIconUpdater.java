/*
 * Runnable that sets the holder's icon to the white network drawable in night mode and to the
 * normal one otherwise, reading the mode each time it runs.
 */
package unnamed;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

public final class NightModeIconUpdater implements Runnable {
    public final NetIconHolder host;

    public NightModeIconUpdater(NetIconHolder host) {
        this.host = host;
    }

    @Override
    public final void run() {
        this.host.iconView.setImageResource(
                BaseApplication.getAppContext().isNightMode() ? R.drawable.net_white : R.drawable.net);
    }
}
