/*
 * Static helpers decide night styling and animate a TextView's size and color. The instance side
 * only holds view, pager and data fields, and it implements the bookmark action callbacks with
 * empty bodies.
 */
package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Property;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.norvanex.modulebase.beans.HuLianListBean;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TextAnimHelper implements BookmarkAdapter3.BookmarkActionListener {
    public Activity activity;
    public com.norvanex.modulefunc.adapters.TabPagerAdapter pagerAdapter;
    public ViewPager pager;
    public HashMap<String, ArrayList<NewBookmarkBean>> bookmarksByFolder;
    public List<HuLianListBean.DataBean> dataList;

    public View container;
    public TextView titleView, subtitleView;
    public View anchorView;
    /**
     * Night styling is on when the app is in night mode; for a BrowserBridge context, a nonzero
     * incognito value also turns it on. A null or other context gets the plain night-mode check.
     */
    public static boolean isNightModeEnabled(Context context) {
        if (context != null && context instanceof BrowserBridge) {
            return BaseApplication.getAppContext().isNightMode() ||
                    BaseApplication.getAppContext().isOpenIncognitog() != 0;
        }
        return BaseApplication.getAppContext().isNightMode();
    }

    /**
     * 文字放大动画
     */
    public static void animateTextSizeUp(TextView textView) {
        AnimatorSet set = new AnimatorSet();
        // Size runs from 14 to 20 through a custom property whose setter writes sp units. Color
        // blends per ARGB channel from gray to white at night or to black otherwise. Both
        // animations play together.
        set.playTogether(
                ObjectAnimator.ofFloat(textView, new Property<TextView, Float>(Float.class, "textSize") {
                    @Override
                    public Float get(TextView tv) {
                        return tv.getTextSize();
                    }

                    @Override
                    public void set(TextView tv, Float val) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, val);
                    }
                }, 14f, 20f),
                ObjectAnimator.ofArgb(textView, "textColor", Color.GRAY,
                        isNightModeEnabled(textView.getContext()) ? Color.WHITE : Color.BLACK)
        );
        // One 300 ms duration applies to both animations in the set.
        set.setDuration(300);
        set.start();
    }

    /**
     * 文字缩小动画
     */
    public static void animateTextSizeDown(TextView textView) {
        AnimatorSet set = new AnimatorSet();
        // Mirror of the enlarge animation: size goes from 20 back to 14 sp and the color goes from
        // the theme color back to gray.
        set.playTogether(
                ObjectAnimator.ofFloat(textView, new Property<TextView, Float>(Float.class, "textSize") {
                    @Override
                    public Float get(TextView tv) {
                        return tv.getTextSize();
                    }

                    @Override
                    public void set(TextView tv, Float val) {
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, val);
                    }
                }, 20f, 14f),
                ObjectAnimator.ofArgb(textView, "textColor",
                        isNightModeEnabled(textView.getContext()) ? Color.WHITE : Color.BLACK,
                        Color.GRAY)
        );
        set.setDuration(300);
        set.start();
    }

    /**
     * All four bookmark callbacks have empty bodies, so login, click, long-press and drag events
     * sent here have no effect.
     */
    @Override
    public final void onLoginRequired() {

    }

    @Override
    public final void onItemClick(int position) {

    }

    @Override
    public final void onItemLongPress(int position) {

    }

    @Override
    public final void onDragStart(BookmarkAdapter3.BookmarkViewHolder holder) {

    }
}
