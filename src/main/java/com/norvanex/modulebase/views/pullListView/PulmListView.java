package com.norvanex.modulebase.views.pullListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * ListView that asks for the next page when it is scrolled to its last row (pull up to load
 * more). A loading row is shown at the bottom while a page loads; onFinishLoading2 ends it.
 */
public class PulmListView extends ListView {

    public interface OnPullUpLoadMoreListener {
        void onLoadMore();
    }

    private OnPullUpLoadMoreListener loadMoreListener;
    private OnScrollListener userScrollListener;
    private View loadMoreView;
    private boolean loading;
    private boolean pageFinished;

    public PulmListView(Context context) {
        this(context, null);
    }

    public PulmListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PulmListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(Gravity.CENTER);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        footer.addView(new ProgressBar(context));
        loadMoreView = footer;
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
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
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

    private void loadMore() {
        if (loading || pageFinished || loadMoreListener == null || getAdapter() == null) {
            return;
        }
        showLoadMoreView();
        loadMoreListener.onLoadMore();
    }

    /**
     * Shows the loading row at the bottom and marks a page as loading.
     */
    public void showLoadMoreView() {
        loading = true;
        if (getFooterViewsCount() == 0 || loadMoreView.getParent() == null) {
            addFooterView(loadMoreView, null, false);
        }
        loadMoreView.setVisibility(VISIBLE);
    }

    /**
     * Ends the current load. isPageFinished: no further page is asked for; isEmpty: the load gave
     * nothing to show. The loading row is removed in both cases.
     */
    public void onFinishLoading2(boolean isPageFinished, boolean isEmpty) {
        loading = false;
        pageFinished = isPageFinished;
        if (loadMoreView.getParent() != null) {
            removeFooterView(loadMoreView);
        }
    }
}
