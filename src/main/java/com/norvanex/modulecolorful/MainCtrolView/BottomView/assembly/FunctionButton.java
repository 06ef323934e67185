/*
 * Bottom-bar button that reuses CustomButton's setup and shows the bar_menu icon.
 */
package com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly;

import android.content.Context;
import android.util.AttributeSet;

import com.norvanex.modulecolorful.MainCtrolView.BottomView.assembly.base.CustomButton;
import com.norvanex.modulecolorful.R;

public class FunctionButton extends CustomButton {

    private Context mContext;

    public FunctionButton(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    public FunctionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionButton(Context context) {
        super(context);
    }

    /**
     * Runs the base initView first and only then sets the image, so the menu icon is what remains
     * after the base setup.
     */
    @Override
    public void initView(Context context) {
        super.initView(context);
        setImageResource(R.mipmap.bar_menu);
    }
}
