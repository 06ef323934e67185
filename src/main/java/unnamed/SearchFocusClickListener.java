/*
 * A click handler that clears focus from the fragment's search box and hides the keyboard, unless
 * the application's recorded home click happened less than 500 ms ago.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class SearchFocusClickListener implements View.OnClickListener {
    public final HomeFragment2 fragment;

    public SearchFocusClickListener(final HomeFragment2 fragment) {
        super();
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        long lastClickTime = BaseApplication.getAppContext().getHomeClick();
        // A stored time of 0 or less counts as no recent click; a home click 300 ms ago causes
        // this click to be ignored, while one 600 ms ago lets it through.
        if (lastClickTime > 0 && System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        HomeFragment2 fragment = this.fragment;
        fragment.searchInput.clearFocus();
        ClickTracker.hideKeyboard(fragment.searchInput);
    }
}
