/*
 * Home page fragment that inflates the home_page_likechrome layout once, keeps it in rootView and
 * otherwise uses the inherited behavior.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.HomeFragment3;
import com.norvanex.modulemain.R;

public class HomeLikeChromeFragment extends fragments.HomeFragment implements HomeFragment3 {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.home_page_likechrome, container, false);

            attachHomeRoot();

        }


        return rootView;
    }

    @Override
    public void updateNoticeColor(boolean nightMode) {
        // Color updates that arrive before the view exists return early and never reach the
        // superclass.
        if (rootView == null) {
            return;
        }
        super.updateNoticeColor(nightMode);

    }
}
