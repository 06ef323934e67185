// Stand-in for com.stx.xhb.pagemenulibrary.PageMenuLayout (xiaohaibin PageMenuLayout, not served):
// a menu of items laid out as grid pages (rows x columns each) in a ViewPager that is as tall as
// its tallest page.
package com.stx.xhb.pagemenulibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.stx.xhb.pagemenulibrary.holder.AbstractHolder;
import com.stx.xhb.pagemenulibrary.holder.PageMenuViewHolderCreator;

import java.util.ArrayList;
import java.util.List;

public class PageMenuLayout<T> extends RelativeLayout {

    private int mRowCount = 2;
    private int mSpanCount = 5;
    private final List<T> mDatas = new ArrayList<>();
    private PageMenuViewHolderCreator mCreator;
    private final List<RecyclerView> mPages = new ArrayList<>();
    private final ViewPager mViewPager;

    public PageMenuLayout(Context context) {
        this(context, null);
    }

    public PageMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                int height = 0;
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
                    height = Math.max(height, child.getMeasuredHeight());
                }
                super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            }
        };
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setRowCount(int rowCount) {
        mRowCount = Math.max(1, rowCount);
    }

    public void setSpanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
    }

    private int pageSize() {
        return mRowCount * mSpanCount;
    }

    public int getPageCount() {
        return (mDatas.size() + pageSize() - 1) / pageSize();
    }

    public void setOnPageListener(ViewPager.OnPageChangeListener listener) {
        mViewPager.addOnPageChangeListener(listener);
    }

    public void setPageDatas(List<T> datas, PageMenuViewHolderCreator creator) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mCreator = creator;
        mPages.clear();
        for (int p = 0; p < getPageCount(); p++) {
            RecyclerView page = new RecyclerView(getContext());
            page.setLayoutManager(new GridLayoutManager(getContext(), mSpanCount));
            page.setAdapter(new PageAdapter(p * pageSize()));
            page.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            mPages.add(page);
        }
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mPages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = mPages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
    }

    /** Binds the item at this index (over all pages) again. */
    public void notifyData(int index) {
        int page = index / pageSize();
        if (index >= 0 && page < mPages.size() && mPages.get(page).getAdapter() != null) {
            mPages.get(page).getAdapter().notifyItemChanged(index % pageSize());
        }
    }

    public void notifyDataAll() {
        for (RecyclerView page : mPages) {
            if (page.getAdapter() != null) {
                page.getAdapter().notifyDataSetChanged();
            }
        }
    }

    private final class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final int mStart;

        PageAdapter(int start) {
            mStart = start;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            return mCreator.createHolder(item);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((AbstractHolder<T>) holder).bindView(holder, mDatas.get(mStart + position), mStart + position);
        }

        @Override
        public int getItemCount() {
            return Math.min(pageSize(), mDatas.size() - mStart);
        }
    }
}
