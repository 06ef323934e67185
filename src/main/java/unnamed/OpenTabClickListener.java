package unnamed;

import android.view.View;

import com.norvanex.geckomainbase.MainBaseActivity;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoSession;
import org.mozilla.geckoview.TabSession;

/**
 * The "open" button of the snack bar shown when an extension asks for a new tab in the background:
 * opens the tab and hands its session to the pending result.
 */
public final class OpenTabClickListener implements View.OnClickListener {
    public final MainBaseActivity activity;
    public final String url;

    public OpenTabClickListener(MainBaseActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        GeckoResult<GeckoSession> result = activity.pendingTabResult;
        if (result == null) {
            return;
        }
        activity.pendingTabResult = null;
        result.complete((TabSession) activity.tabManager.createTab(activity, url, -1,
                new TabSelectionCallback(activity, url), false));
    }
}
