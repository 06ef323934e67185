/*
 * Routes a view click to one of two actions chosen by the kind given at construction: kind 0
 * forwards to the full-screen player's rotate handler, and any other value switches the downloads
 * screen into edit mode.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import browser.ui.activities.Downloadedv2Activity;
import browser.view.CustomFullPlayerView;

import java.util.Collections;

public final class ClickDispatcher6 implements View.OnClickListener {
    public final KeyEvent.Callback target;
    /**
     * Only 0 is tested; every other value takes the default branch and casts the target to
     * Downloadedv2Activity.
     */
    public final int kind;

    public ClickDispatcher6(KeyEvent.Callback target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        KeyEvent.Callback callback = this.target;
        switch (i) {
            case 0:
                CustomFullPlayerView.onRotateScreenClick((CustomFullPlayerView) callback, view);
                return;
            default:
                Downloadedv2Activity activity = (Downloadedv2Activity) callback;
                // Swaps the normal navigation and add controls for the edit navigation and delete
                // controls.
                activity.navNormalLayout.setVisibility(View.GONE);
                activity.addContainer.setVisibility(View.GONE);
                activity.navEditLayout.setVisibility(View.VISIBLE);
                activity.deleteContainer.setVisibility(View.VISIBLE);
                DownloadV2Adapter downloadV2Adapter = activity.adapter;
                if (downloadV2Adapter != null) {
                    downloadV2Adapter.selectionMode = true;
                    // Clears every checked state before redrawing, so selection mode always starts
                    // with nothing selected.
                    Collections.fill(downloadV2Adapter.checkedStates, Boolean.FALSE);
                    downloadV2Adapter.notifyDataSetChanged();
                    return;
                }
                return;
        }
    }
}
