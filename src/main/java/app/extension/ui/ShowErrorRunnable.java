/*
 * Reports a failed plug-list request on the UI thread. On page 0 it fills the error view with a
 * title, a message and the error detail, with a retry that reloads, and it clears the adapter's
 * list. On later pages it only shows a toast with the detail formatted into a string.
 */
package app.extension.ui;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulewebgecko.R;

import app.web.ToastUtil;

/**
 * 错误显示任务
 */
class ShowErrorRunnable implements Runnable {
    final PlugListCallback callback;
    final String message;

    ShowErrorRunnable(final PlugListCallback callback, final String message) {
        this.callback = callback;
        this.message = message;
    }

    @Override
    public void run() {
        if (callback.fragment.getActivity() == null) return;
        TipDialog.dismiss();
        // Page 0 means no earlier results are on screen, so the whole screen becomes the error
        // state.
        if (callback.fragment.page == 0) {
            if (callback.fragment.errorView != null) {
                callback.fragment.errorView.showError(
                        callback.fragment.getString(R.string.plug_store_request_error_title),
                        callback.fragment.getString(R.string.plug_store_request_error_message),
                        message,
                        v -> callback.fragment.loadPlugs()
                );
            }
            if (callback.fragment.adapter != null) {
                callback.fragment.adapter.getList().clear();
                callback.fragment.adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtil.show(callback.fragment.getString(R.string.plug_store_load_fail_format, message));
        }
        // Runs after both branches, whereas EmptyResultRunnable ends loading before its page
        // check.
        callback.fragment.plugList.onFinishLoading2(true, false);
    }
}
