/*
 * Moves the listener host's ViewPager to the stored position when clicked; while the PhotoAdapter
 * has no listener, clicks are ignored.
 */
package unnamed;

import android.view.View;

public final class PagerTabClickListener implements View.OnClickListener {
    public final PhotoAdapter owner;
    public final int position;

    public PagerTabClickListener(PhotoAdapter photoAdapter, int i) {
        this.owner = photoAdapter;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        PhotoAdapter.PageClickListener pageClickListener = this.owner.listener;
        if (pageClickListener != null) {
            pageClickListener.host.viewPager.setCurrentItem(this.position);
        }
    }
}
