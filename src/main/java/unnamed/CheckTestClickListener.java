/*
 * Click handler bound to a bookmark list fragment that shows a toast with the fragment's
 * check_test string on every click, whatever view was clicked.
 */
package unnamed;

import android.view.View;

import com.norvanex.moduleuser.R;

public final class CheckTestClickListener implements View.OnClickListener {
    public final BookmarkListFragment2 fragment;

    public CheckTestClickListener(final BookmarkListFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view){
        ToastUtils.postToast(fragment.getString(R.string.check_test));
    }
}
