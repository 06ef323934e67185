package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;

import java.util.ArrayList;

public final class RefreshGridRunnable implements Runnable {
    public RefreshGridRunnable() {
    }

    /**
     * Only flags the cached popup. Its adapter is refreshed the next time the "more" popup opens.
     */
    public void run() {
        HomeIconDialog popup = HomeFragment2.popupHolder;
        if (popup != null) {
            ArrayList<LauncherIconBean> icons = HomeFragment2.moreIcons;
            popup.needsRefresh = true;
        }

    }
}
