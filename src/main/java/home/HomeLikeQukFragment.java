/*
 * Home page fragment whose search bar is drawn as a shape colored from AppPrefs, with white used
 * instead in night mode when no background is set. The camera icon on the go button is chosen from
 * the perceived brightness of that color. Both refreshKuanColor and updateNoticeColor run
 * updateSearchBarStyle, so both restyle the bar and icon from the current color.
 */
package home;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.web.DensityUtil;
import unnamed.HomeFragment3;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import unnamed.AppSettings;

public class HomeLikeQukFragment extends fragments.HomeFragment implements HomeFragment3 {


    @Override
    public void refreshKuanColor() {
        super.refreshKuanColor();
        updateSearchBarStyle();
        // The left button is hidden after the inherited refresh and the restyle have run.
        leftButton.setVisibility(View.GONE);


    }

    @Override
    public void updateSearchBarStyle() {
        super.updateSearchBarStyle();

        int radius = DensityUtil.dp2px(2.0F);
        int strokewidth = DensityUtil.dp2px(20.0F);

        int color = unnamed.AppPrefs.getSearchBarColor();

        if (BaseApplication.getAppContext().isNightMode() && TextUtils.isEmpty(unnamed.AppPrefs.getBackground())) {
            color = Color.WHITE;
        }
        // The gray level uses the weights 0.299, 0.587 and 0.114. For white, 255 × 1.000 gives
        // 255, which selects the white camera icon.
        ShapeDrawable drawable = DensityUtil.createShapeDrawable(radius, strokewidth, color);
        // perceived brightness of the search bar color
        double grayLevel = Color.red(color) * 0.299 + Color.green(color) * 0.587 + Color.blue(color) * 0.114;
        // For example, a color of (200, 200, 200) gives 200, which is at or above 192 and selects
        // the white icon. A color of (100, 150, 200) gives 29.9 + 88.05 + 22.8 = 140.75, which is
        // below 192 and selects home_camera.
        if (grayLevel >= 192) {
            goButton.setImageResource(R.drawable.home_camera_white);
        } else {
            goButton.setImageResource(R.drawable.home_camera);
        }
        // This needs rootView already set by onCreateView; ll_view gets the new shape as its
        // background.
        rootView.findViewById(R.id.ll_view).setBackground(drawable);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (rootView == null) {

            rootView = inflater.inflate(R.layout.home_page_likequk, container, false);

            attachHomeRoot();

        }


        return rootView;
    }

    @Override
    public void updateNoticeColor(boolean nightMode) {
        if (rootView == null) {
            return;
        }
        int radius = DensityUtil.dp2px(2.0F);
        int strokewidth = DensityUtil.dp2px(20.0F);
        if (nightMode) {
            // updateSearchBarStyle, called next, sets the icon again from the bar color's
            // brightness.
            goButton.setImageResource(R.drawable.home_camera_white);
        } else {
            goButton.setImageResource(R.drawable.home_camera);
        }
        updateSearchBarStyle();
        super.updateNoticeColor(nightMode);

    }
}
