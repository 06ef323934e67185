/*
 * Builds a bar from the pad layout that is pinned to the bottom of the host's content container
 * and padded so it sits above the navigation bar.
 */
package com.norvanex.modulecolorful.MainCtrolView.TopView;

import android.content.Context;
import android.widget.RelativeLayout;

import com.norvanex.modulecolorful.R;

import app.web.DensityUtil;
import unnamed.StatusBarUtil;

public class BottomPadView extends PadTopView {

    public BottomPadView(Context activity) {
        super(activity);
    }

    @Override
    protected void attachToRoot() {
        rootView.setId(R.id.home_bottom_id);
        // The bottom padding is only applied when the navigation bar flag is set
        int navigationBarHeight = DensityUtil.getNavigationBarHeight(activity);
        int padTotal = StatusBarUtil.hasNavigationBar(activity) ? navigationBarHeight : 0;
        rootView.setPadding(0, 0, 0, padTotal);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // host is the BrowserView cast of the activity, so the bar lands in its content container
        // with ALIGN_PARENT_BOTTOM instead of at the top.
        host.getContentContainer().addView(rootView, layoutParams);
    }

    @Override
    public int getTopHeight() {
        // Reports 0 so top-offset calculations ignore this bar; its real height is exposed through
        // getShowHeight, which uses the inherited getTopHeight.
        return 0;
    }

    @Override
    public int getShowHeight() {
        return super.getTopHeight();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.cop_pad_bottom;
    }
}
