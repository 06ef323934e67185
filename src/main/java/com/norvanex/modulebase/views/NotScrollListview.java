/*
 * ListView that measures itself to the total height of its rows, up to a fixed AT_MOST cap, so a
 * surrounding scroll container does the scrolling.
 */
package com.norvanex.modulebase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class NotScrollListview extends ListView{

    public NotScrollListview(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public NotScrollListview(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    @Override
    public void onMeasure(int paramInt1, int paramInt2)
    {
        // The width spec passes through unchanged, while the parent's height spec is discarded.
        super.onMeasure(paramInt1, View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST));
    }
}
