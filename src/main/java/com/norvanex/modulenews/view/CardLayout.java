/*
 * A FrameLayout subclass that adds no behavior; the two-argument constructor lets layout XML
 * inflate it, and the one-argument form passes null attributes.
 */
package com.norvanex.modulenews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CardLayout extends FrameLayout {
    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CardLayout(Context context) {
        this(context, null);
    }
}
