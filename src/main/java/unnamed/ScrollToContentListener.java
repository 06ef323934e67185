/*
 * Dialog-button handler that records VIDEOPLATBACKGROUDTIP as false in preferences, then scrolls
 * the presenter's content view to the bottom if it is set up.
 */
package unnamed;

import android.view.View;
import android.widget.ScrollView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.R;

public final class ScrollToContentListener implements OnDialogButtonClickListener {
    public final ListPresenter presenter;

    public ScrollToContentListener(final ListPresenter listPresenter) {
        this.presenter = listPresenter;
    }

    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View view) {
        MmkvPrefs.putBoolean("VIDEOPLATBACKGROUDTIP", false);
        final ListPresenter listPresenter = presenter;
        // Scrolling happens only when the items, adapter, root view and sv_content scroll view all
        // exist; the preference is written either way.
        if (listPresenter.items != null && listPresenter.adapter != null) {
            final View rootView = listPresenter.rootView;
            if (rootView != null) {
                final ScrollView scrollView = (ScrollView)rootView.findViewById(R.id.sv_content);
                if (scrollView != null) {
                    // Posted rather than run at once, so the scroll happens after work already
                    // queued on the view's thread.
                    scrollView.post(new ScrollToBottomTask(scrollView));
                }
            }
        }
        return false;
    }
}
