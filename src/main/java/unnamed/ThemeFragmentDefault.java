package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norvanex.rainhome.widget.RainHomeView;

/**
 * Home page of the online home address: one RainHomeView filling the page, over the classic home's hidden
 * search views. The paddings the main screen sets for its bars are kept in the statics, so a view built
 * later gets them too.
 */
public class ThemeFragmentDefault extends HomeFragment2 {
    /** Top and bottom padding in px for the home view; -1 until the main screen sets one. */
    public static int rainPaddingTop = -1;
    public static int rainPaddingBottom = -1;

    public RainHomeView rainHomeView;
    public View contentView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The page holds the classic home's search views (home_page, hidden) that HomeFragment2 binds, and the
        // holder the bookmark home is put in.
        FrameLayout page = new FrameLayout(inflater.getContext());
        View classic = inflater.inflate(com.norvanex.modulemain.R.layout.home_page, page, false);
        classic.setVisibility(View.GONE);
        page.addView(classic);
        FrameLayout root = new FrameLayout(inflater.getContext());
        page.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // RainHomeView.onEvent hands the view's taps (icons, search box) to this page's main screen.
        RainHomeView.setClickListener(new RainHomeEventListener(this));
        rainHomeView = new RainHomeView(inflater.getContext());
        rainHomeView.setHome(this);
        if (rainPaddingTop != -1) {
            rainHomeView.setPaddingTop(rainPaddingTop);
        }
        if (rainPaddingBottom != -1) {
            rainHomeView.setPaddingBottom(rainPaddingBottom);
        }
        // The same parameters as HomeWebFragment.setupHomeView: the home items load from the cache, then the service.
        com.norvanex.modulebase.events.UserMsgBean u = UserSession.getUser();
        rainHomeView.setInitParams("", "", u != null ? String.valueOf(u.getId()) : "", AppPrefs.getDeviceId(),
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode(), "4", "native", "android", null, app.web.FeatureFlags.isEnabled());
        contentView = rainHomeView;
        root.post(new ViewAttachRunnable(this, root));
        rootView = page;
        return page;
    }

    /** Reloads the home items. */
    public void refreshHome() {
        if (rainHomeView != null) {
            rainHomeView.loadData();
        }
    }
}
