/*
 * On every global layout pass, recomputes the dialog's maximum height and then keeps the focused
 * field visible. If the view focused inside the drawer content sits inside the dialog's scroll
 * view, a ScrollToViewRunnable is posted to scroll to it.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import com.norvanex.modulecommon.views.MaxHeightNestedScrollView;

public final class FocusScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {

  public final DownloadDialog host;

  public FocusScrollListener(
    DownloadDialog dialog) {
    this.host = dialog;
  }

  @Override
  public final void onGlobalLayout() {
    DownloadDialog dd = this.host;
    dd.updateMaxHeight();
    View focused = dd.mMDrawercontentView.findFocus();
    if (focused == null) return;
    MaxHeightNestedScrollView scrollView = dd.scrollView;
    if (scrollView == null) return;

    View p = focused;
    // Climbs the parent chain until it hits the scroll view or a non-View parent such as the view
    // root, which ends as null.
    while (p != null && p != scrollView) {
      ViewParent parent = p.getParent();
      p = parent instanceof View
              ? (View) parent
              : null;
    }
    if (p == scrollView) {
      if (dd.scrollView != null) {
        View scroll = dd.scrollView;
        View down = focused;
        while (down != null && down != scroll) {
          ViewParent parent = down.getParent();
          down =
            parent instanceof View
              ? (View) parent
              : null;
        }
        if (down == scroll) {
          // Posting defers the scroll until after the current layout pass has finished.
          dd.scrollView.post(
            new ScrollToViewRunnable(dd, focused));
        }
      }
    }
  }
}
