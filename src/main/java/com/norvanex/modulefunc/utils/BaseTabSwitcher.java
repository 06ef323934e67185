package com.norvanex.modulefunc.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.adapters.TabPagerAdapter;

import app.tabs.LocalTabsFragment;
import tabs.ListTabsFragment;

/**
 * The tab switcher's two pages (this device's tabs, the tab list) in a pager, with the two page
 * buttons above it.
 */
public abstract class BaseTabSwitcher {
    public Activity activity;
    public TabPagerAdapter adapter;
    public View rootView;
    public ViewPager viewPager;
    public TextView titleTab;
    public TextView otherTab;

    public abstract void showListPage();

    public static boolean isDarkMode(Context context) {
        return BaseApplication.getAppContext().isNightMode();
    }

    /** The page buttons switch the pager; the pager's listener restyles them. */
    public void setupTabs() {
        titleTab = rootView.findViewById(R.id.tv_title);
        otherTab = rootView.findViewById(R.id.tv_other);
        titleTab.setOnClickListener(v -> viewPager.setCurrentItem(0, true));
        otherTab.setOnClickListener(v -> viewPager.setCurrentItem(1, true));
    }

    public void refreshListPage() {
        ListTabsFragment list = adapter.getListTabs();
        if (list != null) {
            list.prepareList();
            list.loadList();
        }
    }

    public void refreshAll() {
        LocalTabsFragment local = adapter.getLocalTabs();
        if (local != null) {
            local.refreshAll();
        }
    }

    public void updateSpanCount() {
        LocalTabsFragment local = adapter.getLocalTabs();
        if (local != null) {
            local.updateSpanCount();
        }
    }
}
