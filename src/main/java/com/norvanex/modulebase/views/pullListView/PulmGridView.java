package com.norvanex.modulebase.views.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * GridView that asks for the next page when it is scrolled to its last row (pull up to load
 * more); onFinishLoading2 ends a load.
 */
public class PulmGridView extends GridView {

    public interface OnPullUpLoadMoreListener {
        void onLoadMore();
    }

    private OnPullUpLoadMoreListener loadMoreListener;
    private OnScrollListener userScrollListener;
    private boolean loading;
    private boolean pageFinished;

    public PulmGridView(Context context) {
        this(context, null);
    }

    public PulmGridView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.gridViewStyle);
    }

    public PulmGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) {
                    userScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (userScrollListener != null) {
                    userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                        && !loading && !pageFinished && loadMoreListener != null) {
                    loading = true;
                    loadMoreListener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        userScrollListener = l;
    }

    public void setOnPullUpLoadMoreListener(OnPullUpLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /**
     * Ends the current load. isPageFinished: no further page is asked for; isEmpty: the load gave
     * nothing to show.
     */
    public void onFinishLoading2(boolean isPageFinished, boolean isEmpty) {
        loading = false;
        pageFinished = isPageFinished;
    }
}
