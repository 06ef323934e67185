/*
 * Builds a bottom-bar center button: a LinearLayout holding one bold, single-line MutiFunTextview
 * that shows the home-page label on a gray background. Text centering, title width and weight come
 * from KeyValueStore keys read at construction. The BottomLabel methods pass text, gravity,
 * drawables and day/night colors to that inner title, and afterAddParent sizes the whole button
 * once a parent layout has added it.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.BottomBarView;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunTextview;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BottomLabel;
import unnamed.ScreenUtils;
import unnamed.KeyValueStore;

public class CenterButton extends LinearLayout implements BottomLabel {

    private MutiFunTextview mTv_web_title;
    private Context mContext;
    /**
     * Base weight from the BOTTOMWEIGHT key, 0.6 when unset; afterAddParent adds 1, so the default
     * gives a layout weight of 1.6.
     */
    float weight = KeyValueStore.kv.decodeFloat("BOTTOMWEIGHT", 0.6f);

    public CenterButton(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CenterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CenterButton(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Every constructor calls this. The title is built in code and added last as the only child
     * with LinearLayout params, and setFull later casts and edits those params.
     */
    private void initView(Context context) {
        // Text color is chosen once from the app's night-mode flag; later switches go through
        // changeToDay and changeToNight.
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        mContext = context;
        mTv_web_title = new MutiFunTextview(mContext);
        mTv_web_title.setBackgroundResource(R.drawable.ignore_gray);
        mTv_web_title.seAction(2);
        setGravity(Gravity.CENTER);
        mTv_web_title.setGravity(Gravity.CENTER_VERTICAL);
        mTv_web_title
                .setTextColor(isNight ? Color.WHITE : Color.BLACK);

        mTv_web_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTv_web_title.setTypeface(mTv_web_title.getTypeface(), Typeface.BOLD);
        int dp10 = ScreenUtils.dpToPx(10);
        int dp15 = ScreenUtils.dpToPx(15);
        mTv_web_title.setPadding(dp15, 0, dp15, 0);
        // The title keeps 15dp of padding inside its background, and the button adds another 10dp
        // around it.
        setPadding(dp10, 0, dp10, 0);
        mTv_web_title.setSingleLine(true);
        mTv_web_title.setText(R.string.homepage);
        // The id is set on this LinearLayout, not on the title, so a lookup by returnHomeTabBtn
        // returns the wrapper.
        setId(R.id.returnHomeTabBtn);

        mTv_web_title.setCompoundDrawablePadding(dp10);
        setCenter(KeyValueStore.kv.decodeBool("BOTTOMCENTER", false));
        boolean match = KeyValueStore.kv.decodeBool("BOTTOMMATCH", false);
        // Despite its name, h becomes the title's width: MATCH_PARENT when BOTTOMMATCH is true,
        // otherwise WRAP_CONTENT. The height always fills the button.
        int h = LinearLayout.LayoutParams.WRAP_CONTENT;
        if (match) {
            h = LinearLayout.LayoutParams.MATCH_PARENT;
        }
        LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(h,
                LinearLayout.LayoutParams.MATCH_PARENT);
        addView(mTv_web_title, paramsTitle);
    }

    @Override
    public void setText(CharSequence charSequence) {
        // requestLayout follows the text change because a wrap-content title may need a new width.
        // Exceptions are printed and not rethrown.
        try {
            mTv_web_title.setText(charSequence);
            mTv_web_title.requestLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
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

    /**
     * Switches the title between filling the button and wrapping its text. The cast holds because
     * initView added the title with LinearLayout params.
     */
    @Override
    public void setFull(boolean full) {
        if (full) {
            LinearLayout.LayoutParams paramsTitle = (LayoutParams) mTv_web_title.getLayoutParams();
            paramsTitle.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mTv_web_title.setLayoutParams(paramsTitle);
        } else {
            LinearLayout.LayoutParams paramsTitle = (LayoutParams) mTv_web_title.getLayoutParams();
            paramsTitle.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            mTv_web_title.setLayoutParams(paramsTitle);
        }
    }

    @Override
    public void setWeight(float weight) {
        this.weight = weight;
    }

    @Override
    public float getWeight() {
        return weight;
    }

    /**
     * Returns the fixed id -2, the same value as the other center buttons in this package. The tag
     * name comes from search_box, not from the homepage label.
     */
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


    @Override
    public void changeToDay() {
        mTv_web_title.setTextColor(Color.BLACK);
    }

    @Override
    public void changeToNight() {
        mTv_web_title.setTextColor(Color.WHITE);
    }

    @Override
    public void setActive(boolean newstate, int pre) {
    }

    /**
     * The parent layouts in this package call this right after adding the button. Width 0 with
     * weight getWeight() + 1 makes the button take a weighted share of the leftover row width. It
     * also gets 7dp side margins and a fixed 30dp height.
     */
    @Override
    public void afterAddParent() {
        LinearLayout.LayoutParams params = (LayoutParams) getLayoutParams();
        int m = ScreenUtils.dpToPx(7);
        params.setMargins(m, 0, m, 0);
        params.weight = getWeight() + 1;
        params.width = 0;
        params.height = ScreenUtils.dpToPx(30);
        setLayoutParams(params);
    }

}
