/*
 * Bottom toolbar on CenterTextBottom whose layout is chosen by the app's night-mode flag when
 * initView runs. Switching to light or dark pairs the background with contrasting icons, and the
 * centre text is stored on the return-home button.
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
import unnamed.ControllerCallback;

public class OldBottom extends CenterTextBottom {
    private ControllerCallback mControllerCallback;
    private ConstraintLayout mRl_root;

    public OldBottom(Context context) {
        super(context);
    }

    public OldBottom(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OldBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OldBottom(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
        // Stays empty if reading the button fails, for example while the button is still null, so
        // callers get an empty string instead of an exception.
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
        // The dark background uses the first DARK_COLORS entry, and the icons flip to the light
        // set so they stay visible.
        setmBackgroundColor(StringUtils.DARK_COLORS[0]);
        iconChangetoLight();
    }

    @Override
    public void setJustBackgroundColor(int color) {
        // Colours only the inflated root layout, while setmBackgroundColor goes through the base
        // class and also colours this view.
        mRl_root.setBackgroundColor(color);
    }

    @Override
    public void initView(Context context) {
        mContext = context;
        // Night mode inflates the night layout and sets type 0; day mode inflates the normal
        // layout and sets type 1.
        if (BaseApplication.getAppContext().isNightMode()) {
            LayoutInflater.from(context).inflate(R.layout.bottom_view_orignal_night, this);
            type = 0;
        } else {
            LayoutInflater.from(context).inflate(R.layout.bottom_view_orignal, this);
            type = 1;
        }
        mRl_root = (ConstraintLayout) findViewById(R.id.rl_root);
        // Called after inflation and the root lookup, so the inflated views already exist when the
        // base setup runs.
        super.initView(context);
        setIcon(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin"));
    }

    @Override
    public void setmBackgroundColor(int colorRes) {
        super.setmBackgroundColor(colorRes);
        setBackgroundColor(colorRes);
    }
}
