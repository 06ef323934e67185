/*
 * Centre-text bottom bar that inflates a day or night line layout and then reuses
 * CenterTextBottom's button wiring. Theme switches pair a background colour with the opposite icon
 * set and also swap the centre button's background drawable to match. Setup ends by passing the
 * same icon event every time.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.StringUtils;

public class LineBottom extends CenterTextBottom {

    private ConstraintLayout mRl_root;


    public LineBottom(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public LineBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LineBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineBottom(Context context) {
        super(context);
    }


    @Override
    public void initView(Context mContext) {
        // Runs from CenterTextBottom's constructor, before this class's constructor body; mRl_root
        // has no initializer, so the value set here survives.
        this.mContext = mContext;
        if (BaseApplication.getAppContext().isNightMode()) {
            LayoutInflater.from(mContext).inflate(R.layout.bottom_view_line_night, this);
            type = 0;
        } else {
            LayoutInflater.from(mContext).inflate(R.layout.bottom_view_line, this);
            type = 1;
        }
        // The layout must be inflated before super.initView, whose findViewById lookups need these
        // children.
        mRl_root = findViewById(R.id.rl_root);
        super.initView(mContext);
        setIcon(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin"));
    }

    @Override
    public void setText(String text) {
        // Relies on initView having found the button, unlike CenterTextBottom.setText, which looks
        // it up again when null.
        mReturnHomeTabBtn.setText(text);
    }

    @Override
    public void setmBackgroundColor(int mBackgroundColor) {
        setBackgroundColor(mBackgroundColor);
        super.setmBackgroundColor(mBackgroundColor);
    }

    @Override
    public void changetoBlack() {
        // Dark background with light icons; changetoLight does the reverse.
        setmBackgroundColor(StringUtils.DARK_COLORS[0]);
        iconChangetoLight();
    }


    @Override
    public void changetoLight() {
        setmBackgroundColor(Color.WHITE);
        iconChangetoBlack();
    }


    @Override
    public void iconChangetoBlack() {
        super.iconChangetoBlack();
        // Dark icons get the black line drawable behind the centre button, light icons the white
        // one.
        mReturnHomeTabBtn.setBackgroundResource(R.drawable.ignore_black_line);
    }


    @Override
    public void iconChangetoLight() {
        super.iconChangetoLight();
        mReturnHomeTabBtn.setBackgroundResource(R.drawable.ignore_white_line);
    }


    @Override
    public String getText() {
        try {
            return this.mReturnHomeTabBtn.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }


    @Override
    public void setJustBackgroundColor(int mBackgroundColor) {
        // Colours only the inner root, leaving this view's own background alone.
        mRl_root.setBackgroundColor(mBackgroundColor);
    }
}
