/*
 * ViewPager subclass with the standard code and XML constructors and no added behaviour.
 */
package com.example.modulewebExposed.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class NewsViewPager extends ViewPager {
    public NewsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsViewPager(Context context) {
        super(context);
    }
}
