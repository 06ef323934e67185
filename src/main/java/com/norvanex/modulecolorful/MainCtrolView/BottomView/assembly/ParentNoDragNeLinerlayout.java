/*
 * Horizontal MimicryLinnerLayout row for bottom-bar items, filled with nightgray or daygray at
 * construction. It calls afterAddParent on each BottomItem added through the two overridden
 * addView overloads. setmBackgroundColor recolors the row together with the CenterNeButton it
 * finds by id.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.views.MimicryLinnerLayout;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BottomItem;
import unnamed.ScreenUtils;
import unnamed.BackgroundColorTarget;
import unnamed.BottomThemeEnum;

public class ParentNoDragNeLinerlayout extends MimicryLinnerLayout implements BackgroundColorTarget {

    private Context mContext;

    public ParentNoDragNeLinerlayout(Context context, AttributeSet attrs,
                                     int defStyle) {
        super(context, attrs);
        initView(context);
    }

    public ParentNoDragNeLinerlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ParentNoDragNeLinerlayout(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Reads the night-mode flag once at construction and gives the same color to the inner color
     * and the background, with 6dp inner padding.
     */
    private void initView(Context context) {
        mContext = context;
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        int color = isNight ? mContext.getResources().getColor(R.color.nightgray) : mContext.getResources().getColor(R.color.daygray);
        setOrientation(HORIZONTAL);
        setInnerColor(color);
        setBackgroundColor(color);
        setInnerpadding(ScreenUtils.dpToPx(6));
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        if (child instanceof BottomItem) {
            ((BottomItem) child).afterAddParent();
        }
    }

    @Override
    public void addView(View child, int index) {
        super.addView(child, index);
        if (child instanceof BottomItem) {
            ((BottomItem) child).afterAddParent();
        }
    }

    @Override
    public void setmBackgroundColor(int color) {
        // Looks up the home-tab id among this layout's views and casts the result to
        // CenterNeButton so its inner color can match the row. If no view has that id, the button
        // step is skipped.
        CenterNeButton centerNeButton = (CenterNeButton) findViewById(com.norvanex.modulecolorful.R.id.returnHomeTabBtn);
        if (color != 0) {
            setInnerColor(color);
            if (centerNeButton != null) {
                centerNeButton.setInnerColor(color);
            }
            setBackgroundColor(color);
        } else {
            boolean isNewTheme = BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.NEWMIMICRY.getState();
            if (isNewTheme) {
                int mx = 0xFFF5F5F5;
                setInnerColor(mx);
                if (centerNeButton != null) {
                    centerNeButton.setInnerColor(mx);
                }
                setBackgroundColor(mx);
            }
        }
    }
}
