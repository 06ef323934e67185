/*
 * Bottom bar variant whose centre element is a text button; it wires the standard bottom-bar
 * buttons to their BaseBottom event hooks. It inflates no layout itself, so subclasses inflate
 * theirs before calling initView for the lookups to find children. Every constructor runs
 * initView, and the theme and landscape hooks are empty here.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;

import com.norvanex.modulecolorful.R;

public class CenterTextBottom extends BaseBottom {

    public CenterTextBottom(Context context, AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // initView is overridable and runs inside this constructor, so subclass fields it assigns
        // must have no initializers, or those would overwrite the values once this constructor
        // returns.
        initView(context);
    }


    public CenterTextBottom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CenterTextBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CenterTextBottom(Context context) {
        super(context);
        initView(context);
    }


    public void initView(Context mContext) {
        mIb_back = findViewById(R.id.ib_settle);
        addGoBackEvent(mIb_back);
        mIbMenu = findViewById(R.id.ib_menu);
        addMenuEvent(mIbMenu);
        mIb_left = findViewById(R.id.ib_left);
        addLeftEvent(mIb_left);
        mIb_right = findViewById(R.id.ib_right);
        addRightEvent(mIb_right);
        mReturnHomeTabBtn = findViewById(R.id.returnHomeTabBtn);
        addCenterEvent(mReturnHomeTabBtn);
        mNewTabButton = findViewById(R.id.mNewTabButton);
        addMutiEvent(mNewTabButton);
        mIb_home = findViewById(R.id.mSearchButtom);
        addHomeEvent(mIb_home);
        // On a landscape start it calls setHengPing(true), which goes to the subclass override if
        // there is one.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setHengPing(true);
        }
    }


    @Override
    public void setJustBackgroundColor(int mBackgroundColor) {

    }


    @Override
    public void setHengPing(boolean hengping) {

    }

    @Override
    public void changetoBlack() {

    }


    @Override
    public void changetoLight() {

    }

    @Override
    public int getShowHeight() {
        // getHeight reports 0 until the view has been laid out.
        return getHeight();
    }

    @Override
    public void setText(String text) {
        // Falls back to a fresh lookup when the field is null, so setText still finds the button.
        if (this.mReturnHomeTabBtn == null)
            this.mReturnHomeTabBtn = findViewById(R.id.returnHomeTabBtn);
        this.mReturnHomeTabBtn.setText(text);
    }

    @Override
    public String getText() {
        // Any failure, such as a null button, is logged and reported as an empty string.
        try {
            return this.mReturnHomeTabBtn.getText().toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
