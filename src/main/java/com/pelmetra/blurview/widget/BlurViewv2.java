package com.pelmetra.blurview.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Blurred backdrop panel with a day tint (light, see-through) and a night tint (dark).
 */
public class BlurViewv2 extends BlurViewGroup {
    public static final int DAY_OVERLAY = 0xAAFFFFFF;
    public static final int NIGHT_OVERLAY = 0xCC1E1E1E;

    public BlurViewv2(Context context) {
        super(context);
    }

    public BlurViewv2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNight() {
        setOverlayColor(NIGHT_OVERLAY);
    }

    public void setDay() {
        setOverlayColor(DAY_OVERLAY);
    }
}
