/*
 * Runs when the list is pulled up past its end. It advances the fragment's page and requests that
 * page, so ShowListRunnable appends the result.
 */
package app.extension.ui;

import com.norvanex.modulebase.views.pullListView.PulmListView;

/**
 * 加载更多监听器
 */
class PlugLoadMoreListener implements PulmListView.OnPullUpLoadMoreListener {
    final ShowListRunnable runnable;

    PlugLoadMoreListener(final ShowListRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onLoadMore() {
        runnable.callback.fragment.page = runnable.callback.fragment.page + 1;
        runnable.callback.fragment.loadPlugs();
    }
}
