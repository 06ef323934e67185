/*
 * Builds a center button on MimicryLayout, setting that layout's inner color and inner padding,
 * with a title inflated from center_ne_button instead of built in code. Switching between day and
 * night updates both the inner color and the title color. The BottomLabel methods pass text,
 * gravity and drawables to the title, and afterAddParent stretches the button to the full row
 * height.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunTextview;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BottomLabel;
import unnamed.ScreenUtils;
import unnamed.KeyValueStore;

public class CenterNeButton extends MimicryLayout implements BottomLabel {

    public MutiFunTextview mTv_web_title;
    public Context mContext;
    /**
     * Defaults to 0.8 when BOTTOMWEIGHT is unset, so afterAddParent gives it a layout weight of
     * 1.8.
     */
    public float weight = KeyValueStore.kv.decodeFloat("BOTTOMWEIGHT", 0.8f);

    public CenterNeButton(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs);
        initView(context);
    }

    public CenterNeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CenterNeButton(Context context) {
        super(context);
        initView(context);
    }

    public final void initView(Context context) {
        mContext = context;
        setId(R.id.returnHomeTabBtn);
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        // The inner color uses nightgray or daygray, depending on the night-mode flag read at
        // construction. The view's own background stays transparent.
        setInnerColor(isNight ? context.getResources().getColor(R.color.nightgray) : context.getResources().getColor(R.color.daygray));
        setBackgroundColor(Color.TRANSPARENT);
        int dp10 = ScreenUtils.dpToPx(10);
        setPadding(dp10, 0, dp10, 0);
        setInnerpadding(ScreenUtils.dpToPx(10));
        setInnerpaddingY(ScreenUtils.dpToPx(13));
        // Inflating attaches the layout to this view, so the findViewById just below must come
        // after it. The cast expects tv_web_title to be a MutiFunTextview.
        LayoutInflater.from(context).inflate(R.layout.center_ne_button, this, true);
        mTv_web_title = (MutiFunTextview) findViewById(R.id.tv_web_title);
        // The day text color here is 0xff515151, but changeToDay later sets pure black.
        mTv_web_title.setTextColor(isNight ? Color.WHITE : 0xff515151);
        mTv_web_title.seAction(2);
        setCenter(KeyValueStore.kv.decodeBool("BOTTOMCENTER", false));
    }

    @Override
    public void setText(CharSequence charSequence) {
        mTv_web_title.setText(charSequence);
    }

    @Override
    public CharSequence getText() {
        return mTv_web_title.getText();
    }

    @Override
    public void setCenter(boolean center) {
        if (center) {
            mTv_web_title.setGravity(Gravity.CENTER);
        } else {
            mTv_web_title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void setFull(boolean full) {
    }

    @Override
    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public float getWeight() {
        return weight;
    }

    @Override
    public int getTagId() {
        return -2;
    }
    @Override
    public String getTagName() {
        return getContext().getString(R.string.search_box);
    }

    @Override
    public void setParent(BottomBarView bottomViewHolder) {

    }

    @Override
    public TextView getView() {
        return mTv_web_title;
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        mTv_web_title.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
    }

    /**
     * Day and night changes reset the MimicryLayout inner color as well as the text, so they
     * overwrite any color set earlier through setInnerColor.
     */
    @Override
    public final void changeToDay() {
        setInnerColor(mContext.getResources().getColor(R.color.daygray));
        mTv_web_title.setTextColor(Color.BLACK);
    }

    @Override
    public final void changeToNight() {
        setInnerColor(mContext.getResources().getColor(R.color.nightgray));
        mTv_web_title.setTextColor(Color.WHITE);
    }

    @Override
    public void setActive(boolean newstate, int pre) {
    }

    /**
     * Unlike the LinearLayout variants, this clears all margins and fills the parent's height.
     * Width 0 with weight getWeight() + 1 splits the leftover width by weight, so the default 0.8
     * gives 1.8.
     */
    @Override
    public final void afterAddParent() {
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutParams;
        int m = ScreenUtils.dpToPx(7);
        params.setMargins(0, 0, 0, 0);
        params.weight = getWeight() + 1;
        params.width = 0;
        params.height = LinearLayout.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
    }

}
