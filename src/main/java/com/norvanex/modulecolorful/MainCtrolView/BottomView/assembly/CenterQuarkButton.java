/*
 * Builds a center button much like CenterButton: a LinearLayout with one bold, single-line
 * MutiFunTextview labeled with the home page and sized from the BOTTOMCENTER, BOTTOMMATCH and
 * BOTTOMWEIGHT keys. Its title background is an outline drawable chosen by night mode, and
 * changeToDay and changeToNight swap that drawable along with the text color. afterAddParent sizes
 * the button after a parent in this package adds it.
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

public class CenterQuarkButton extends LinearLayout implements BottomLabel {

    private MutiFunTextview mTv_web_title;
    private Context mContext;
    /**
     * Defaults to 0.8 when BOTTOMWEIGHT is unset, giving a layout weight of 1.8 once
     * afterAddParent adds 1.
     */
    float weight = KeyValueStore.kv.decodeFloat("BOTTOMWEIGHT", 0.8f);

    public CenterQuarkButton(Context context, AttributeSet attrs,
                             int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public CenterQuarkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CenterQuarkButton(Context context) {
        super(context);
        initView(context);
    }

    /**
     * All constructors call this. The title is built in code and added last as the single child
     * with LinearLayout params, which setFull later casts and edits.
     */
    private void initView(Context context) {
        boolean isNight = BaseApplication.getAppContext().isNightMode();
        setGravity(Gravity.CENTER);
        mContext = context;
        mTv_web_title = new MutiFunTextview(mContext);
        mTv_web_title.seAction(2);
        // The outline follows the night-mode flag read above: white line at night, black line by
        // day, matching the text color set below.
        mTv_web_title.setBackgroundResource(isNight ? R.drawable.ignore_white_line : R.drawable.ignore_black_line);

        mTv_web_title.setMaxLines(1);
        mTv_web_title.setGravity(Gravity.CENTER_VERTICAL);
        mTv_web_title
                .setTextColor(isNight ? Color.WHITE : Color.BLACK);

        mTv_web_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mTv_web_title.setTypeface(mTv_web_title.getTypeface(), Typeface.BOLD);
        int dp10 = ScreenUtils.dpToPx(10);
        int dp15 = ScreenUtils.dpToPx(15);
        // Only the title gets 15dp side padding. Unlike CenterButton, the outer layout adds none;
        // dp10 is still used for the drawable gap.
        mTv_web_title.setPadding(dp15, 0, dp15, 0);
        mTv_web_title.setSingleLine(true);
        mTv_web_title.setText(R.string.homepage);
        setId(R.id.returnHomeTabBtn);

        mTv_web_title.setCompoundDrawablePadding(dp10);
        setCenter(KeyValueStore.kv.decodeBool("BOTTOMCENTER", false));
        boolean match = KeyValueStore.kv.decodeBool("BOTTOMMATCH", false);
        // h is used as the title's width: MATCH_PARENT when BOTTOMMATCH is true, else
        // WRAP_CONTENT. The height is always MATCH_PARENT.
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
        // Exceptions are printed, not rethrown.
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
     * Toggles the title width between MATCH_PARENT and WRAP_CONTENT. It does not write
     * BOTTOMMATCH, so the stored value only matters at construction.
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
     * The id -2 is shared with CenterButton and CenterNeButton; the tag name is the search_box
     * string.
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


    /**
     * Day and night both reset the background drawable, replacing any background set on the title
     * elsewhere.
     */
    @Override
    public void changeToDay() {
        mTv_web_title.setBackgroundResource(R.drawable.ignore_black_line);
        mTv_web_title.setTextColor(Color.BLACK);
    }

    @Override
    public void changeToNight() {
        mTv_web_title.setBackgroundResource(R.drawable.ignore_white_line);
        mTv_web_title.setTextColor(Color.WHITE);
    }

    @Override
    public void setActive(boolean newstate, int pre) {
    }

    /**
     * Width 0 plus weight getWeight() + 1 gives the button its weighted share of the leftover
     * width, with 7dp side margins and a fixed 30dp height. The cast needs LinearLayout params,
     * which the parent layouts here supply.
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
