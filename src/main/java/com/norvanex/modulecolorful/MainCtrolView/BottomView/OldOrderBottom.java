/*
 * Bottom toolbar on CenterTextBottom that inflates one of two order layouts, chosen by the
 * night-mode flag, and pairs each background with contrasting icons. Its showRight swaps the back
 * button for the left and right buttons and resizes the new-tab button's padding to match.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.StringUtils;
import unnamed.ScreenUtils;

public class OldOrderBottom extends CenterTextBottom {
    private ConstraintLayout mRl_root;

    public OldOrderBottom(Context context) {
        super(context);
    }

    public OldOrderBottom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OldOrderBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OldOrderBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void changetoLight() {
        setmBackgroundColor(Color.WHITE);
        iconChangetoBlack();
    }

    @Override
    public void setText(String text) {

        mReturnHomeTabBtn.setText(text);

    }

    @Override
    public String getText() {
        // Returns an empty string if the button text cannot be read.
        String oldname = "";
        try {
            oldname = mReturnHomeTabBtn.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oldname;
    }


    @Override
    public void iconChangetoBlack() {
        super.iconChangetoBlack();
    }

    @Override
    public void iconChangetoLight() {
        super.iconChangetoLight();
    }

    @Override
    public void changetoBlack() {
        setmBackgroundColor(StringUtils.DARK_COLORS[0]);
        iconChangetoLight();
    }

    @Override
    public void setJustBackgroundColor(int color) {
        mRl_root.setBackgroundColor(color);
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        // The night layout sets type 0 and the day layout sets type 1; the root is looked up
        // before the base setup runs.
        if (BaseApplication.getAppContext().isNightMode()) {
            LayoutInflater.from(context).inflate(R.layout.bottom_view_orignal_order_night, this);
            type = 0;
        } else {
            LayoutInflater.from(context).inflate(R.layout.bottom_view_order_orignal, this);
            type = 1;
        }
        mRl_root = (ConstraintLayout) findViewById(R.id.rl_root);
        super.initView(context);
        setIcon(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin"));
    }

    @Override
    public void setmBackgroundColor(int colorRes) {
        super.setmBackgroundColor(colorRes);
        setBackgroundColor(colorRes);
    }


    @Override
    public void showRight(boolean show) {
        rightIconShow = show;
        int padding;
        if (show) {
            mIb_back.setVisibility(GONE);
            // The left and right buttons are changed only if they are non-null.
            if (mIb_left != null) {
                mIb_left.setVisibility(VISIBLE);
            }
            if (mIb_right != null) {
                mIb_right.setVisibility(VISIBLE);
            }
            // Orientation 2 is Configuration.ORIENTATION_LANDSCAPE, so with the side buttons
            // shown, landscape keeps 16dp and portrait drops to 11dp.
            if(getResources().getConfiguration().orientation==2)
                padding = ScreenUtils.dpToPx(16.0f);
           else
               padding = ScreenUtils.dpToPx(11.0f);
        } else {
            mIb_back.setVisibility(VISIBLE);
            if (mIb_left != null) {
                mIb_left.setVisibility(GONE);
            }
            if (mIb_right != null) {
                mIb_right.setVisibility(GONE);
            }
            // With the side buttons hidden, the padding is 16dp in either orientation.
            padding = ScreenUtils.dpToPx(16.0f);
        }
        // The same padding goes on all four sides, for example 11dp converted to pixels by
        // ScreenUtils.dpToPx in portrait with the side buttons shown.
        mNewTabButton.setPadding(padding, padding, padding, padding);
    }
}
