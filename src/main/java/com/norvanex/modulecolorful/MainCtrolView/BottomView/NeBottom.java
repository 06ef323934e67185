/*
 * Centre-text bottom bar built from mimicry layouts, whose inner colour follows the bar
 * background. setmBackgroundColor caches the last applied colour, so repeated calls with the same
 * value do nothing. A zero colour falls back to a fixed inner colour only under the NEWMIMICRY
 * bottom theme. The icon is set one second after setup through a posted runnable.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import unnamed.BottomThemeEnum;
import unnamed.GsonProvider;

public class NeBottom extends CenterTextBottom {


	/**
	 * Both have no initializers because initView assigns them while the superclass constructor
	 * runs; an initializer would overwrite them afterwards.
	 */
	private MimicryLayout mRl_root;
	private MimicryLayout ml_center;
	private int lastcolor;
	private boolean hasLastcolor;

	public NeBottom(Context context, AttributeSet attrs, int defStyleAttr,
                    int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}


	public NeBottom(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public NeBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NeBottom(Context context) {
		super(context);
	}


	@Override
	public void initView(Context mContext) {
		this.mContext = mContext;
		if (BaseApplication.getAppContext().isNightMode()) {
			LayoutInflater.from(mContext).inflate(R.layout.bottom_view_night, this);
			// Sets the background directly, which leaves the colour cache empty, so the first
			// setmBackgroundColor call still applies.
			setBackgroundColor(GsonProvider.getInstance().config.nightColor);
			type = 0;
		} else {
			LayoutInflater.from(mContext).inflate(R.layout.bottom_view, this);
			type = 1;
			setBackgroundColor(-657931);
		}
		mRl_root = findViewById(R.id.rl_root);
		ml_center = findViewById(R.id.ml_center);
		super.initView(mContext);
		// The icon event fires after a one-second delay on the view's message queue, not during
		// construction.
		postDelayed(new Runnable() {
			@Override
			public void run() {
				setIcon(new HomeActivityEvent(HomeActivityEvent.Type.SAFEICON, "yuyin"));
			}
		}, 1000);
	}

	@Override
	public void setmBackgroundColor(int mBackgroundColor) {

		// nothing to do when the colour has not changed
		if(hasLastcolor && this.lastcolor==mBackgroundColor)
			return;

		// The first call always applies, whatever colour it passes.
		super.setmBackgroundColor(mBackgroundColor);
		this.lastcolor=mBackgroundColor;
		this.hasLastcolor=true;
		// Zero leaves the inner colours unchanged unless the bottom theme is NEWMIMICRY; under any
		// other theme setmBackgroundColor(0) only clears the outer backgrounds.
		if(mBackgroundColor!=0){
			mRl_root.setInnerColor(mBackgroundColor);
			ml_center.setInnerColor(mBackgroundColor);
		}else{
			if((BaseApplication.getAppContext().getBottomTheme()==BottomThemeEnum.NEWMIMICRY.getState())) {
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
	public void setHengPing(boolean hengping) {
		super.setHengPing(hengping);
	}

	@Override
	public void changetoBlack() {
		setmBackgroundColor(GsonProvider.getInstance().config.nightColor);
		// Calling this twice applies the background once, since the cache skips the repeat, but
		// still reapplies the light icons.
		iconChangetoLight();
	}


	@Override
	public void changetoLight() {
		setmBackgroundColor(Color.parseColor("#f5f5f5f5"));
		iconChangetoBlack();
	}

}
