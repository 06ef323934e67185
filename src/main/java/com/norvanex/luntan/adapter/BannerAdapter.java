package com.norvanex.luntan.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.norvanex.luntan.beans.Login;

import java.util.List;

/** The forum header's banners: one page per banner. */
public class BannerAdapter extends PagerAdapter {
    private final List<Login.DataDTO.AdDTO> ads;

    public BannerAdapter(List<Login.DataDTO.AdDTO> ads) {
        this.ads = ads;
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView page = new ImageView(container.getContext());
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
