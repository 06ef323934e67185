package unnamed;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

/**
 * HTTPS-only menu: stores the chosen mode under "allowInsecureConnections" (read when the engine starts), then refreshes the list.
 */
public final class HttpsClickListener implements OnMenuItemClickListener {
    public final WebSettleActivity activity;

    public HttpsClickListener(WebSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(String text, int index) {
        KeyValueStore.putInt(index, "allowInsecureConnections");
        activity.onSetupComplete();
    }
}
