/*
 * Runs on the UI thread for each timer tick and scrolls the strip one pixel right unless
 * userScrolling is set; exceptions are printed and swallowed.
 */
package browser.ui.activities.settle;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollRunnable implements Runnable {
        public final ScrollTimerTask owner;
        public ScrollRunnable(final ScrollTimerTask owner) { this.owner = owner; }
        @Override
        public void run() {
            try {
                RecyclerView recyclerView = owner.selectView;
                if (!owner.activity.userScrolling) {
                    recyclerView.scrollBy(1, 0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
