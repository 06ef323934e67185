/*
 * Bottom-bar button built on CustomButton that shows the ic_home_24px icon.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.util.AttributeSet;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.CustomButton;
import com.norvanex.modulecolorful.R;

public class HomeButton extends CustomButton {

    private Context mContext;

    public HomeButton(Context context, AttributeSet attrs,
                      int defStyle) {
        super(context, attrs, defStyle);
    }

    public HomeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeButton(Context context) {
        super(context);
    }

    /**
     * Calls the base initView before setting the image, so the home icon is applied after the base
     * setup has run.
     */
    @Override
    public void initView(Context context) {
        super.initView(context);
        setImageResource(R.mipmap.ic_home_24px);
    }
}
