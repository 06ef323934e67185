package com.pelmetra.blurview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Blurred backdrop panel (see BlurViewGroup).
 */
public class BlurView extends BlurViewGroup {
    public BlurView(Context context) {
        super(context);
    }

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
