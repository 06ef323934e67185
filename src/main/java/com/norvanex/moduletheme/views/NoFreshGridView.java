/*
 * Extends GridView with drawing that only delegates to the parent. onMeasure records the raw
 * measure specs as the size, calls the AppSettings singleton, and then runs GridView's own
 * measuring.
 */
package com.norvanex.moduletheme.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.GridView;

import unnamed.AppSettings;

public class NoFreshGridView extends GridView {

    public NoFreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoFreshGridView(Context context) {
        super(context);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any exception from the measure steps is printed and swallowed; if GridView's measure
        // throws, the size already set from the raw specs remains.
        try {
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            AppSettings.getInstance();
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
