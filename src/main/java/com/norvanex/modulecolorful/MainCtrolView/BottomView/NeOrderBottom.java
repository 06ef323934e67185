/*
 * Centre-text bottom bar with an order layout variant. It shares NeBottom's cached background
 * logic and delayed icon setup but sets no background during initView. showRight switches between
 * a back button and a left/right pair and sets the new-tab button's padding by orientation. Text
 * is read from and written to the centre button, with a lookup fallback on write.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BottomThemeEnum;
import unnamed.GsonProvider;
import unnamed.ScreenUtils;

public class NeOrderBottom extends CenterTextBottom {


	private MimicryLayout mRl_root;
	private MimicryLayout ml_center;
	private int lastcolor;
	private boolean hasLastcolor;

	public NeOrderBottom(Context context, AttributeSet attrs, int defStyleAttr,
                         int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	public NeOrderBottom(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NeOrderBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeOrderBottom(Context context) {
		super(context);
	}


	@Override
	public void initView(Context mContext) {
		// Runs from CenterTextBottom's constructor; the layout is inflated before super.initView
		// so its lookups find these children.
		this.mContext = mContext;
		if (BaseApplication.getAppContext().isNightMode()) {
			LayoutInflater.from(mContext).inflate(R.layout.bottom_view_order_night, this);
			type=0;
		} else {
			LayoutInflater.from(mContext).inflate(R.layout.bottom_view_order, this);
			type=1;
		}
		mRl_root = findViewById(R.id.rl_root);
		ml_center = findViewById(R.id.ml_center);
		super.initView(mContext);
		// Delayed by one second through the view's message queue, so the icon is not in place
		// right after construction.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setIcon(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin"));
			}
		}, 1000);
	}

	@Override
	public void setText(String text) {
		// Falls back to a fresh lookup when the field is still null.
		if (this.mReturnHomeTabBtn == null)
			this.mReturnHomeTabBtn = findViewById(R.id.returnHomeTabBtn);
		this.mReturnHomeTabBtn.setText(text);
	}

	@Override
	public void setmBackgroundColor(int mBackgroundColor) {

		// nothing to do when the colour has not changed
		if (hasLastcolor && this.lastcolor == mBackgroundColor) {
			return;
		}
		// The first call always applies, whatever colour it passes.
		super.setmBackgroundColor(mBackgroundColor);
		this.lastcolor = mBackgroundColor;
		this.hasLastcolor = true;
		if (mBackgroundColor != 0) {
			mRl_root.setInnerColor(mBackgroundColor);
			ml_center.setInnerColor(mBackgroundColor);
		} else {
			// A zero colour sets the fixed inner colour only under NEWMIMICRY; otherwise the inner
			// layouts keep their previous colour while the outer backgrounds are cleared.
			if ((BaseApplication.getAppContext().getBottomTheme() == BottomThemeEnum.NEWMIMICRY.getState())) {
				mRl_root.setInnerColor(-657931);
				ml_center.setInnerColor(-657931);
			}
		}

		mRl_root.setBackgroundColor(mBackgroundColor);
		setBackgroundColor(mBackgroundColor);
	}

	@Override
	public void setJustBackgroundColor(int mBackgroundColor) {
		mRl_root.setBackgroundColor(mBackgroundColor);
	}

	@Override
	public void changetoBlack() {
		// Repeated calls skip the background through the cache but still reapply the light icons.
		setmBackgroundColor(GsonProvider.getInstance().config.nightColor);
		iconChangetoLight();
	}


	@Override
	public void changetoLight() {
		setmBackgroundColor(Color.parseColor("#f5f5f5f5"));
		iconChangetoBlack();
	}

	@Override
	public String getText() {
		// A null button is logged and reported as an empty string.
		try {
			return this.mReturnHomeTabBtn.getText().toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	@Override
	public void showRight(boolean show) {
		// Records the state in the base class's field before changing any view.
		this.rightIconShow = show;
		if (show) {
			mIb_back.setVisibility(GONE);
			// Left and right are null-checked, so a layout without them still works; the back
			// button must exist.
			if (mIb_left != null)
				mIb_left.setVisibility(VISIBLE);
			if (mIb_right != null)
				mIb_right.setVisibility(VISIBLE);

			int padding;
			// Example: showing in portrait pads the new-tab button by dpToPx(11) on every side, in
			// landscape by dpToPx(16); hiding always uses 16.
			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
				padding = ScreenUtils.dpToPx(16.0F);
			} else {
				padding = ScreenUtils.dpToPx(11.0F);
			}
			mNewTabButton.setPadding(padding, padding, padding, padding);

		} else {
			mIb_back.setVisibility(VISIBLE);
			if (mIb_left != null)
				mIb_left.setVisibility(GONE);
			if (mIb_right != null)
				mIb_right.setVisibility(GONE);
			int padding = ScreenUtils.dpToPx(16.0F);
			mNewTabButton.setPadding(padding, padding, padding, padding);

		}
	}
}
