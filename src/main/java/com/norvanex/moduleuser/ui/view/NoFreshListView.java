/*
 * GridView subclass that calls AppSettings.getInstance() before each layout and measure pass, then
 * leaves both passes to GridView.
 */
package com.norvanex.moduleuser.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import unnamed.AppSettings;

public class NoFreshListView extends GridView {
    public NoFreshListView(Context context) {
        super(context);
    }

    public NoFreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        AppSettings.getInstance();
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The raw measure specs are set as the size first, and the super call that follows sets
        // the final size by GridView's own rules.
        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);

        AppSettings.getInstance();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
