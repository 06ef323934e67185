package unnamed;

import app.web.ThemeColors;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import browser.ui.activities.Downloadedv2Activity;

import com.norvanex.modulemain.R;

public final class TabClickListener2 implements View.OnClickListener {
    public final Downloadedv2Activity activity;
    public final int index;

    public TabClickListener2(Downloadedv2Activity downloadedv2Activity, int index) {
        activity = downloadedv2Activity;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        Downloadedv2Activity activity = this.activity;
        // Set before the loop, because each tab's selection is decided by comparing its tag to
        // filterType.
        activity.filterType = index;
    
        for (int i = 0; i < activity.categoryLayout.getChildCount(); i++) {
            TextView tab = (TextView) activity.categoryLayout.getChildAt(i);
            // Every child of categoryLayout must be a TextView tagged with an Integer; otherwise
            // the cast or unboxing throws.
            int category = (Integer) tab.getTag();
            boolean isSelected = (category == activity.filterType);
    
            // Night mode paints theme colors on a 20dp rounded background; day mode uses drawable
            // resources with fixed text colors.
            if (activity.nightMode) {
                if (isSelected) {
                    Downloadedv2Activity.applyRoundedBackground(tab, 
                        ThemeColors.foreground, 
                        ScreenUtils.dpToPx(20.0f));
                    tab.setTextColor(0xFF000000);
                } else {
                    Downloadedv2Activity.applyRoundedBackground(tab, 
                        ThemeColors.background, 
                        ScreenUtils.dpToPx(20.0f));
                    tab.setTextColor(ThemeColors.foreground);
                }
            } else {
                if (isSelected) {
                    tab.setBackgroundResource(R.drawable.bg_black_rounded_20);
                    tab.setTextColor(0xFFFFFFFF);
                } else {
                    tab.setBackgroundResource(R.drawable.bg_white_rounded_20);
                    tab.setTextColor(Color.parseColor("#4B5563"));
                }
            }
        }
        
        // Refreshes only after all tabs are restyled and the filter is updated.
        activity.refreshDownloads();
    }
}
