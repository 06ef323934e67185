/*
 * Inflates book_layout_normal as the dialog content and, on each showWithBackground, builds a new
 * DefaultBookmarkFragment with its starting field values, keeps it in dialogConfig and passes it
 * with the real_bg view id to a BackStackRecord on the activity's support fragment manager. The
 * dismiss listener registered in init hands that same dialogConfig to a second BackStackRecord as
 * dismissal begins. The listener only exists once init has run.
 */
package unnamed;

import android.view.LayoutInflater;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentManager;

import com.norvanex.modulecommon.StatusBarDialog;
import com.norvanex.moduleuser.R;

import java.util.HashMap;

public final class BookLayoutDialog extends StatusBarDialog {
    @Override
    public final void init() {
        // Inflated with a null root, so no container layout params are applied to the content
        // view.
        contentView = (LayoutInflater.from(activity).inflate(R.layout.book_layout_normal, null));
        initLayer();
        dialog.addOnDismissListener(new per.goweii.anylayer.Layer.OnDismissListener() {
            @Override
            public final void onPreDismiss(per.goweii.anylayer.Layer layer) {
                FragmentManager fm = activity.getSupportFragmentManager();
                BackStackRecord ac = new BackStackRecord(fm);
                // dialogConfig stays null until showWithBackground has run, so dismissing a dialog
                // that was never shown skips this step.
                if (dialogConfig != null) {
                    ac.j(dialogConfig);
                    ac.c();
                }

            }

            @Override
            public final void onPostDismiss(per.goweii.anylayer.Layer layer) {
            }
        });
    }

    public DefaultBookmarkFragment dialogConfig;

    @Override
    public final void showWithBackground() {
        // The base dialog is shown first; the fragment is built and handed over afterwards.
        super.showWithBackground();
        // A new fragment is built on every show and replaces dialogConfig, so the dismiss listener
        // only ever sees the latest one.
        DefaultBookmarkFragment fragment = new DefaultBookmarkFragment(0);
        fragment.dataMap = new HashMap<>();
        fragment.callback = new WebFragmentCallback(fragment);
        fragment.loaded = false;
        fragment.mode = AppConfig.getDisplayMode();
        fragment.ratio = -1.0;
        fragment.dragging = false;
        fragment.scale = 1.0F;
        fragment.title = "";
        fragment.scriptKey = "msjs";
        fragment.hidden = false;
        fragment.pendingTarget = null;
        fragment.attached = false;
        fragment.visibleToUser = true;
        fragment.startX = 0.0F;
        fragment.startY = 0.0F;
        fragment.interactive = true;
        fragment.destroyed = false;
        dialogConfig = fragment;
        // Both callbacks are empty, so connection success or error has no effect here.
        dialogConfig.connectListener = new DefaultBookmarkFragment.onServiceConnect() {
            @Override
            public void success() {
            }

            @Override
            public void error() {
            }

        };
        FragmentManager fm = activity.getSupportFragmentManager();
        BackStackRecord ac = new BackStackRecord(fm);
        ac.e(R.id.real_bg, dialogConfig, null);
        ac.c();
    }
}
