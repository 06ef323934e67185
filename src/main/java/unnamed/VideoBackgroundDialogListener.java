/*
 * Listener for a confirm button and a choice menu that writes preferences and then updates the
 * host activity.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import browser.ui.activities.settle.WebSettleActivity;
import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.R;

/**
 * Serves two roles. For the button, host must be a SimpleListv2Activity; for the menu, a
 * WebSettleActivity. Any other type throws ClassCastException.
 */
public final class VideoBackgroundDialogListener implements OnDialogButtonClickListener, OnMenuItemClickListener {
    /**
     * Each onClick casts this to a different activity type, so one instance can serve only one of
     * the two roles.
     */
    public final Object host;

    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // The tip flag is cleared first, even when the scroll step below is skipped.
        MmkvPrefs.putBoolean("VIDEOPLATBACKGROUDTIP", false);
        SimpleListv2Activity controller = (SimpleListv2Activity) this.host;
        // Scrolling needs both a built list and an adapter; without them the click does nothing
        // more.
        if (controller.items != null && controller.adapter != null) {
            View contentView = controller.findViewById(android.R.id.content);
            if (contentView != null) {
                ScrollView scrollView = (ScrollView) contentView.findViewById(R.id.sv_content);
                if (scrollView != null) {
                    // Posting defers the scroll until the scroll view's queued UI work has run.
                    scrollView.post(new ScrollToBottomTask(scrollView));
                }
            }
        }
        return false;
    }

    public VideoBackgroundDialogListener(Object host) {
        this.host = host;
    }

    @Override // com.kongzue.dialog.interfaces.OnMenuItemClickListener
    public final void onClick(String text, int index) {
        // Index 0 sets mode 0 and leaves GOBACKALLOW unchanged. Index 1 sets mode 1 and allows.
        // Any other index, negatives included, sets mode 1 and disallows.
        if (index == 0) {
            AppSettings.getInstance().getClass();
            AppSettings.setGoBackMode(0, true);
        } else if (index == 1) {
            AppSettings.getInstance().getClass();
            AppSettings.setGoBackMode(1, true);
            MmkvPrefs.putBoolean("GOBACKALLOW", true);
        } else {
            AppSettings.getInstance().getClass();
            AppSettings.setGoBackMode(1, true);
            MmkvPrefs.putBoolean("GOBACKALLOW", false);
        }
        ((WebSettleActivity) this.host).onSetupComplete();
    }
}
