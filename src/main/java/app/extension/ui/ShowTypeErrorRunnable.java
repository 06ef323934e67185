/*
 * Shows the error view when categories fail to load, with "INIT_FAIL" as the detail and a retry
 * that calls reloadAll to request the categories and the plug list again. It does nothing if the
 * fragment is detached or has no error view.
 */
package app.extension.ui;

import com.norvanex.modulewebgecko.R;

/**
 * 显示分类错误任务
 */
class ShowTypeErrorRunnable implements Runnable {
    final PlugTypeCallback callback;

    ShowTypeErrorRunnable(final PlugTypeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback.fragment.getActivity() == null || callback.fragment.errorView == null) {
            return;
        }
        callback.fragment.errorView.showError(
                callback.fragment.getString(R.string.plug_store_network_error_title),
                callback.fragment.getString(R.string.plug_store_category_load_fail_message),
                "INIT_FAIL",
                v -> callback.fragment.reloadAll()
        );
    }
}
