/*
 * Bottom-bar button built on CustomButton that shows the bar_multitask icon.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.util.AttributeSet;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.CustomButton;
import com.norvanex.modulecolorful.R;

public class MutiButton extends CustomButton {

    private Context mContext;

    public MutiButton(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public MutiButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MutiButton(Context context) {
        super(context);
    }

    /**
     * The base setup runs first and the multitask image is set after it, so this icon is the one
     * left on the view.
     */
    @Override
    public void initView(Context context) {
        super.initView(context);
        setImageResource(R.mipmap.bar_multitask);
    }

}
