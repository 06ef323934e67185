package com.norvanex.modulefunc.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.tabs.LocalTabsFragment;
import tabs.ListTabsFragment;

/** The tab switcher's pages: 0 this device's tabs (grid or list), 1 the plain tab list. */
public class TabPagerAdapter extends FragmentPagerAdapter {
    private final Activity activity;
    private final String title;
    private final Bitmap snapshot;
    private LocalTabsFragment localTabs;
    private ListTabsFragment listTabs;

    public TabPagerAdapter(FragmentManager fm, Activity activity, String title, Bitmap snapshot) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.activity = activity;
        this.title = title;
        this.snapshot = snapshot;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new LocalTabsFragment(activity, title, snapshot);
        }
        return new ListTabsFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    /** The fragment manager may hand back existing pages; the references follow what it returns. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object item = super.instantiateItem(container, position);
        if (item instanceof LocalTabsFragment) {
            localTabs = (LocalTabsFragment) item;
        } else if (item instanceof ListTabsFragment) {
            listTabs = (ListTabsFragment) item;
        }
        return item;
    }

    public LocalTabsFragment getLocalTabs() {
        return localTabs;
    }

    public ListTabsFragment getListTabs() {
        return listTabs;
    }
}
