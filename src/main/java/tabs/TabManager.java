package tabs;

import android.content.Context;

/** The main screen's menu controller (MuctiFuncBaseActivity.getMenuController). */
public interface TabManager {
    void applyUserAgent(String ua);

    void openMenu(Context context);
}
