/*
 * Runnable that scrolls the given ScrollView to its bottom; 130 is View.FOCUS_DOWN.
 */
package unnamed;

import android.widget.ScrollView;

public final class ScrollToBottomTask implements Runnable {
    public final ScrollView scrollView;

    public ScrollToBottomTask(ScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public final void run() {
        this.scrollView.fullScroll(130);
    }
}
