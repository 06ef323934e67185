/*
 * Holds a page's view and title; the two-argument constructor accepts only a YjSearchBaseView,
 * which is stored in the View-typed field that getView returns.
 */
package com.norvanex.moduletheme.beans;

import android.view.View;

import com.example.modulewebExposed.views.YjSearchBaseView;

public class ItemTabPager {
    public View view;
    public String title;

    public ItemTabPager() {
    }

    public ItemTabPager(YjSearchBaseView view, String title) {
        this.view = view;
        this.title = title;
    }

    public View getView() {
        return view;
    }

}
