/*
 * Focus listener for the search settings dialog. When a view gains focus, it waits 120 ms,
 * confirms the view lies inside the dialog's scroll view, and then posts a DialogViewRunnable onto
 * that scroll view. Losing focus does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import com.example.modulewebExposed.views.MaxHeightNestedScrollView;

public final class FocusScrollListener3 implements View.OnFocusChangeListener {
    public final SearchSettingsDialog owner;

    public FocusScrollListener3(final SearchSettingsDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(final View view, boolean hasFocus) {
        if (!hasFocus) return;
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                SearchSettingsDialog dialog = owner;
                MaxHeightNestedScrollView scrollView = dialog.scrollView;
                // The scroll view is read when the delayed task runs, not when focus changed, so
                // it can be null by then.
                if (scrollView == null || view == null) return;
                // 检查 view 是否是 scrollView 的后代
                View current = view;
                while (current != null && current != scrollView) {
                    ViewParent parent = current.getParent();
                    // A parent that is not a View, such as the view root, ends the walk with null.
                    // Views outside the scroll view therefore fall through to the check below.
                    current = (parent instanceof View) ? (View) parent : null;
                }
                if (current != scrollView) return; // 不属于 scrollView，忽略

                // Posting to the scroll view queues the runnable behind messages already pending
                // there rather than running it now.
                dialog.scrollView.post(new DialogViewRunnable(dialog, view, 1));
            }
        }, 120L);
    }
}
