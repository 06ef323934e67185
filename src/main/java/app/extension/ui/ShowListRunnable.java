/*
 * Shows a fetched page of plugs on the UI thread: it dismisses the tip dialog, hides the error
 * view, and then either creates the adapter for the first result or rebuilds its list. Page 0
 * replaces the shown items; later pages copy the current list, append to the copy, and notify the
 * adapter. It then ends loading and installs a PlugLoadMoreListener, so pulling up requests the
 * next page.
 */
package app.extension.ui;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulewebgecko.adapter.PlugShopAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示插件列表任务
 */
class ShowListRunnable implements Runnable {
    final PlugListCallback callback;
    final List lists;

    ShowListRunnable(final PlugListCallback callback, final List lists) {
        this.callback = callback;
        this.lists = lists;
    }

    @Override
    public void run() {
        if (callback.fragment.getActivity() == null) return;
        try {
            TipDialog.dismiss();
            if (callback.fragment.errorView != null) {
                callback.fragment.errorView.hide();
            }
            if (callback.fragment.adapter == null) {
                callback.fragment.adapter = new PlugShopAdapter(callback.fragment.getActivity(), lists);
                callback.fragment.plugList.setAdapter(callback.fragment.adapter);
            } else {
                // This cast assumes the adapter holds an ArrayList.
                ArrayList list = (ArrayList) (callback.fragment.adapter.getList());
                if (callback.fragment.page == 0) {
                    list = new ArrayList();
                } else {
                    // Copying before addAll leaves the adapter's current list untouched until
                    // setList swaps in the new one.
                    list = new ArrayList(list);
                }
                list.addAll(lists);
                callback.fragment.adapter.setList(list);
                callback.fragment.adapter.notifyDataSetChanged();
            }
            // An empty page ends loading with the same flags EmptyResultRunnable uses; a non-empty
            // page passes false as the first flag.
            if (lists.size() == 0) {
                callback.fragment.plugList.onFinishLoading2(true, false);
            } else {
                callback.fragment.plugList.onFinishLoading2(false, false);
            }

            // Installed after each page is shown, so load-more is only available once a page has
            // been displayed.
            callback.fragment.plugList.setOnPullUpLoadMoreListener(new PlugLoadMoreListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
