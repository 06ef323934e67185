/*
 * Reacts to the launcher icon callbacks and uses only the default-icons one. It adds a fixed
 * search shortcut to the launcher unless the list already holds an icon with exactly that URL,
 * then posts a sticky UpdateGridFirstEvent so the grid refreshes. onCachedIcons does nothing, and
 * position is not read.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.text.TextUtils;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;

import java.util.ArrayList;

public final class LauncherIconListener implements HomeIconCache.IconLoadCallback {
    @Override
    public final void onCachedIcons(ArrayList<LauncherIconBean> icons, ArrayList<LauncherIconBean> icons_gpt, ArrayList<MiniProgramEvent> miniProgramEvents) {

    }

    @Override
    public final void onDefaultIcons(int position, ArrayList list) {
        try {
            // The cast is unchecked; an element that is not a LauncherIconBean throws
            // ClassCastException, which the catch below prints, and then nothing is added.
            for (LauncherIconBean iconBean : (ArrayList<LauncherIconBean>) list) {
                // The URL must match exactly, so the same address with other query parameters
                // counts as a different icon.
                if (TextUtils.equals(iconBean.getUrl(), "https://metaso.cn/?s=PARTNER_ID&referrer_s=PARTNER_ID")) {
                    return;
                }
            }

            BookmarkStore.insertLauncherIcon("秘塔搜索", "https://metaso.cn/?s=PARTNER_ID&referrer_s=PARTNER_ID", true);

            // The event is sticky, so a subscriber that registers later still receives the most
            // recent one.
            EventBus.getDefault().postSticky(new UpdateGridFirstEvent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
