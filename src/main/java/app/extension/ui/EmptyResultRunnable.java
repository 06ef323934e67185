/*
 * Handles, on the UI thread, a plug-list request that returned no items: it closes the tip dialog
 * and ends the list's loading state. On page 0 it also shows an empty-state view whose retry
 * reloads plugs, and it empties the adapter's list. On later pages the items already shown stay in
 * place.
 */
package app.extension.ui;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulewebgecko.R;

/**
 * 空结果处理任务
 */
class EmptyResultRunnable implements Runnable {
    final PlugListCallback callback;

    EmptyResultRunnable(final PlugListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The fragment may have been detached before this task ran.
        if (callback.fragment.getActivity() == null) return;
        TipDialog.dismiss();
        callback.fragment.plugList.onFinishLoading2(true, false);
        if (callback.fragment.page == 0) {
            if (callback.fragment.errorView != null) {
                callback.fragment.errorView.showError(
                        callback.fragment.getString(R.string.plug_store_empty_title),
                        callback.fragment.getString(R.string.plug_store_empty_message),
                        null,
                        v -> callback.fragment.loadPlugs()
                );
            }
            if (callback.fragment.adapter != null) {
                callback.fragment.adapter.getList().clear();
                callback.fragment.adapter.notifyDataSetChanged();
            }
        }
    }
}
