/*
 * Fragment that inflates its layout once, sets up its views, and returns the same root view on
 * later creation calls.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulemain.R;

public class HomePageFragment2 extends LinkViewFragment {

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        // Hints that arrive before the view exists are dropped, so the superclass only sees them
        // once rootView is set.
        if (rootView == null) {
            return;
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reusing rootView means setupViews runs once per fragment instance, not on every
        // onCreateView.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_page_likechrome, container, false);
            initViews();

        }
        return rootView;
    }

}
