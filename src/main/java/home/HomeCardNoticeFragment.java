/*
 * Card-style home page fragment that inflates its layout once and recolors the search-bar frames,
 * grid icons and notice strip for night or day. In night mode the fill is the value returned by
 * BrowserConfig's getBrowserMode, and in day mode it is the daygray color resource. Each
 * recoloring step here runs before the inherited implementation is called. The search field
 * becomes a tap target that either posts a HomeActivityEvent or opens the search screen, depending
 * on the SEARCHSTYLE setting.
 */
package home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;
import unnamed.HomeFragment3;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.views.newmimcry.MimicryLayoutNoFresh;
import settings.SettingsStore;

public class HomeCardNoticeFragment extends fragments.HomeFragment implements HomeFragment3 {

    @Override
    public void refreshKuanColor() {
        // Only night mode recolors the two frames here; in day mode they keep their current color
        // unless updateNoticeColor sets them.
        if (BaseApplication.getAppContext().isNightMode()) {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
        }

        super.refreshKuanColor();

        // A non-focusable field makes a tap fire the click listener below instead of placing a
        // cursor. Because this runs after the superclass call, the listener set here is the one
        // left on the view.
        searchInput.setFocusable(false);
        searchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A stored SEARCHSTYLE of 0 posts the DIFINEDFUC event with argument "25" and
                // stops. Any other value, including the default 1 when nothing is stored, opens
                // the search screen with an empty query.
                if (SettingsStore.getInt("SEARCHSTYLE", 1) == 0) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
                    return;
                }
                app.bookmark.ActivityLauncher.getInstance().openSearch(hostContext, "");
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        long s = System.currentTimeMillis();
        // rootView is kept across calls, so the layout is inflated and attachHomeRoot runs only on
        // the first call; later calls return the same view.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.home_page_card, container, false);

            attachHomeRoot();

        }
        return rootView;
    }

    @Override
    public void updateNoticeColor(boolean nightMode) {
        // Before the first onCreateView there are no views to recolor, so the whole call returns
        // early, including the superclass part.
        if (rootView == null) {
            return;
        }


        MimicryLinnerLayout mll = rootView.findViewById(R.id.mll_notice);
        if (nightMode) {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            for (int i = 0; i < gridView.getChildCount(); i++) {
                // Only grid children that contain an item_image view are recolored; the others are
                // left as they are.
                if (gridView.getChildAt(i).findViewById(R.id.item_image) != null)
                    ((MimicryLayout) ((ViewGroup) gridView.getChildAt(i)).findViewById(R.id.item_image)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            }
            // A hidden notice strip is not recolored, so if it is shown later it keeps its
            // previous color until this method runs again.
            if (mll.getVisibility() == View.VISIBLE) {
                mll.setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            }
        } else {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(hostContext.getResources().getColor(R.color.daygray));
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(hostContext.getResources().getColor(R.color.daygray));
            for (int i = 0; i < gridView.getChildCount(); i++) {
                if (gridView.getChildAt(i).findViewById(R.id.item_image) != null)
                    ((MimicryLayout) ((ViewGroup) gridView.getChildAt(i)).findViewById(R.id.item_image)).setInnerColor(hostContext.getResources().getColor(R.color.daygray));
            }
            if (mll.getVisibility() == View.VISIBLE) {
                mll.setInnerColor(hostContext.getResources().getColor(R.color.daygray));
            }
        }

        super.updateNoticeColor(nightMode);

    }
}
