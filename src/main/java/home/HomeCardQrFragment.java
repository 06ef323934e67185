/*
 * Card-style home page fragment with the same one-time layout inflation and night/day recoloring
 * as the notice card, whose go button serves both to dismiss the keyboard and to request a QR code
 * action. While input is active, a tap picks the button icon from whether any text was typed, ends
 * search-bar focus and hides the soft keyboard. Otherwise it posts a QRCODE HomeActivityEvent. The
 * listener is installed in bindListeners after the inherited listeners, and a view keeps only its
 * latest click listener, so it replaces any goButton click listener set there.
 */
package home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import org.greenrobot.eventbus.EventBus;
import unnamed.HomeFragment3;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.views.newmimcry.MimicryLayoutNoFresh;

public class HomeCardQrFragment extends fragments.HomeFragment implements HomeFragment3 {


    @Override
    public void refreshKuanColor() {
        // Only night mode recolors the two frames before the inherited refresh; in day mode their
        // color is set by updateNoticeColor.
        if (BaseApplication.getAppContext().isNightMode()) {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
        }

        super.refreshKuanColor();

    }

    @Override
    public void bindListeners() {
        // The inherited bindListeners must run first so that the goButton listener set below is
        // the one that stays on the button.
        super.bindListeners();
        goButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When inputActive is set, an empty field gets the homepage_dele icon and
                // non-empty text gets the homepage_go_card icon, before focus and keyboard are
                // dropped.
                if (inputActive) {
                    if (TextUtils.isEmpty(searchInput.getText().toString())) {
                        goButton.setImageResource(R.drawable.homepage_dele);
                    } else {
                        goButton.setImageResource(R.drawable.homepage_go_card);
                    }
                    // Focus is ended through this fragment's onSearchBarFocusLost before the
                    // keyboard is hidden using the search field's window token.
                    HomeCardQrFragment.this.onSearchBarFocusLost();
                    ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
                } else {
                    // With no active input, the tap posts the QRCODE event and resets the icon to
                    // homepage_dele.
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
                    goButton.setImageResource(R.drawable.homepage_dele);
                }
            }
        });
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        long s = System.currentTimeMillis();
        // The layout is inflated and attachHomeRoot runs only while rootView is null, so repeated
        // view creation reuses the first view.
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.home_page_card, container, false);

            attachHomeRoot();

        }
        return rootView;
    }

    @Override
    public void updateNoticeColor(boolean nightMode) {
        // Without a view there is nothing to recolor, so the superclass update is skipped as well.
        if (rootView == null) {
            return;
        }


        MimicryLinnerLayout mll = rootView.findViewById(R.id.mll_notice);
        if (nightMode) {
            ((MimicryLayoutNoFresh) rootView.findViewById(R.id.ll_view)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            ((MimicryLayout) rootView.findViewById(R.id.ml_lt1)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            for (int i = 0; i < gridView.getChildCount(); i++) {
                // Grid children lacking an item_image view are skipped rather than cast to
                // MimicryLayout.
                if (gridView.getChildAt(i).findViewById(R.id.item_image) != null)
                    ((MimicryLayout) ((ViewGroup) gridView.getChildAt(i)).findViewById(R.id.item_image)).setInnerColor(BrowserConfig.getInstance().getBrowserMode());
            }
            // The notice strip is recolored only while it is visible.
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
