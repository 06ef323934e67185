/*
 * A GridView that measures itself tall enough for all of its rows instead of limiting its height
 * to the parent's offer.
 */
package com.norvanex.modulefunc.reside.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class MyGridView extends GridView {
    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGridView(Context context) {
        super(context);
    }

    /**
     * With an AT_MOST height spec, GridView sums its row heights. Integer.MAX_VALUE >> 3 =
     * 268435455 fits in the 30-bit size field that a MeasureSpec keeps beside its mode bits.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //重新计算控件的高、宽
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 3, MeasureSpec.AT_MOST));
    }
}
