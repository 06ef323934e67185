/*
 * Wraps another focus listener for DownloadDialog. Each focus change is passed to the delegate
 * first. Only when the view gains focus is a Runnable posted on the focused view, 120 ms later.
 * That Runnable reads the dialog's scrollView when it runs, not at focus time. It walks up the
 * parent chain and hands the view to ScrollToViewRunnable through scrollView.post only when the
 * scroll view is an ancestor.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.norvanex.modulecommon.views.MaxHeightNestedScrollView;

/**
 * 转发焦点变化；获得焦点后延迟检查该视图是否位于 scrollView 内，
 * 若是则交由 ScrollToViewRunnable 处理。
 */
public final class FocusScrollListener2 implements View.OnFocusChangeListener {

    public final DownloadDialog owner;
    /**
     * May be null; in that case only the scroll handling runs.
     */
    public final View.OnFocusChangeListener delegate;

    public FocusScrollListener2(DownloadDialog owner, View.OnFocusChangeListener delegate) {
        this.owner = owner;
        this.delegate = delegate;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (delegate != null) {
            delegate.onFocusChange(v, hasFocus);
        }
        if (!hasFocus) {
            return;
        }
        final View focused = v;
        final DownloadDialog dlg = owner;
        // Because of the delay, the hierarchy as it stands when the Runnable runs decides the
        // outcome, not the one at focus time.
        v.postDelayed(new Runnable() {
            @Override
            public final void run() {
                MaxHeightNestedScrollView sv = dlg.scrollView;
                if (sv == null || focused == null) {
                    return;
                }
                // 判断 focused 是否为 scrollView 的后代
                View node = focused;
                boolean isDesc = false;
                // The walk ends at a null parent or at a parent that is not a View, such as a view
                // root, so a detached view never counts as inside the scroll view.
                while (node != null) {
                    if (node == sv) {
                        isDesc = true;
                        break;
                    }
                    ViewParent p = node.getParent();
                    if (p instanceof View) {
                        node = (View) p;
                    } else {
                        node = null;
                    }
                }
                if (!isDesc) {
                    return;
                }
                sv.post(new ScrollToViewRunnable(dlg, focused));
            }
        }, 120);
    }
}
