/*
 * Home page card fragment that inflates its layout once, reuses the root view, and tints its card
 * surfaces for night or day mode. In night mode the inner colour comes from
 * AppSettings.getDefaultTheme(); in day mode it is the daygray colour resource. applyTheme also
 * recolours the image of each grid item that has one and the notice view when it is visible, then
 * passes on to the parent. initViews makes the search input non-focusable and sends its clicks to
 * SearchClickListener3.
 */
package unnamed;


import android.accounts.AccountManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.views.newmimcry.MimicryLayoutNoFresh;

public class HomeCardFragment extends LinkViewFragment {

    @Override
    public final void initViews() {

        // initViews tints only in night mode and leaves the day colours as inflated.
        if (BaseApplication.getAppContext().isNightMode()) {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(AppSettings.getDefaultTheme());
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(AppSettings.getDefaultTheme());
        }
        // searchInput is configured only after the parent's initViews has returned.
        super.initViews();
        // Non-focusable, so a tap does not put focus in the field and reaches the click listener
        // instead.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(new SearchClickListener3(this));
    }

    @Override
    public final void applyTheme(boolean isNightMode) {
        // A theme change that arrives before the view exists is ignored.
        if (rootView == null) {
            return;
        }
        MimicryLinnerLayout mll_notice = rootView.findViewById(R.id.mll_notice);
        if (isNightMode) {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(AppSettings.getDefaultTheme());
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(AppSettings.getDefaultTheme());
            // Only grid children that currently exist and contain an item_image view are tinted.
            for (int i = 0; i < gridView.getChildCount(); i++) {
                if (gridView.getChildAt(i).findViewById(R.id.item_image) != null) {
                    ((MimicryLayout) ((ViewGroup) gridView.getChildAt(i)).findViewById(R.id.item_image)).setInnerColor(AppSettings.getDefaultTheme());
                }
            }
            // A hidden notice keeps its old colour.
            if (mll_notice.getVisibility() == View.VISIBLE) {
                mll_notice.setInnerColor(AppSettings.getDefaultTheme());
            }
        } else {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(hostContext.getResources().getColor(R.color.daygray));
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(hostContext.getResources().getColor(R.color.daygray));
            for (int i = 0; i < gridView.getChildCount(); i++) {
                if (gridView.getChildAt(i).findViewById(R.id.item_image) != null) {
                    ((MimicryLayout) ((ViewGroup) gridView.getChildAt(i)).findViewById(R.id.item_image)).setInnerColor(hostContext.getResources().getColor(R.color.daygray));
                }
            }
            if (mll_notice.getVisibility() == View.VISIBLE) {
                mll_notice.setInnerColor(hostContext.getResources().getColor(R.color.daygray));
            }
        }
        super.applyTheme(isNightMode);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        long time = System.currentTimeMillis();
        // The root view is inflated and bound only on the first call; later calls return the same
        // view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_page_card, container, false);
            bindRootView();
        }
        return rootView;
    }
}
