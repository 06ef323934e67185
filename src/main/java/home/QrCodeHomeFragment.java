/*
 * Variant of the home fragment that colours the rounded search-bar frame and picks a light or dark
 * QR icon for the go button. refreshKuanColor derives both from the search-bar colour, and
 * onPageShown and updateNoticeColor both call it. The view is inflated once and reused.
 */
package home;

import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import unnamed.HomeFragment3;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import app.web.DensityUtil;
import unnamed.AppSettings;

public class QrCodeHomeFragment  extends fragments.HomeFragment implements HomeFragment3 {
    @Override
    public void onPageShown() {
        super.onPageShown();
        refreshKuanColor();
        // Hidden again on each display, after the colour refresh.
        leftButton.setVisibility(View.GONE);
    }

    @Override
    public void refreshKuanColor() {
        super.refreshKuanColor();
        int stroke = DensityUtil.dpToPx(1);
        int radius = DensityUtil.dpToPx(30);
        int c = unnamed.AppPrefs.getSearchBarColor();
        // In night mode with no custom background, the fill is forced to white, which then selects
        // the white QR icon.
        if (BaseApplication.getAppContext().isNightMode() && TextUtils.isEmpty(unnamed.AppPrefs.getBackground()))
            c = Color.WHITE;
        ShapeDrawable shapeDrawable = DensityUtil.createRoundDrawable(stroke, radius, c);
        // Weighted brightness of the fill colour on a 0 to 255 scale. Pure white gives 255,
        // which is at or above 192, so the white QR drawable is used.
        double luminance = (0.299 * Color.red(c) + 0.587 * Color.green(c)
                + 0.114 * Color.blue(c));
        if (luminance >= 192)
            goButton.setImageResource(R.drawable.scrren_qrcode_white);
        else
            goButton.setImageResource(R.drawable.scrren_qrcode);
        rootView.findViewById(R.id.ll_view).setBackground(shapeDrawable);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and initialises only on the first call, and later calls return the same view.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.home_page_likevia, container, false);
            initViews();
        }
        return rootView;
    }


    @Override
    public void updateNoticeColor(boolean isNightMode) {
        // Does nothing before the view exists. The icon chosen from the night flag is then
        // replaced by refreshKuanColor, whose choice depends on the fill brightness.
        if (rootView == null) return;
        if (isNightMode)
            goButton.setImageResource(R.drawable.scrren_qrcode_white);
        else
            goButton.setImageResource(R.drawable.scrren_qrcode);
        refreshKuanColor();
        super.updateNoticeColor(isNightMode);
    }
}
