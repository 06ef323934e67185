package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;

import java.util.ArrayList;

public final class RefreshGridRunnable implements Runnable {
    public RefreshGridRunnable() {
    }

    /**
     * Refreshes the cached "more" popup's grid after the icon lists were reloaded.
     */
    public void run() {
        HomeIconDialog popup = HomeFragment2.popupHolder;
        if (popup != null) {
            ArrayList<LauncherIconBean> icons = HomeFragment2.moreIcons;
            if (popup.adapter != null) popup.adapter.notifyDataSetChanged();
        }

    }
}
