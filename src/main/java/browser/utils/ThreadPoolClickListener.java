/*
 * Runs a SendTaskRunnable for the owner on GeekThreadPools instead of the click thread, so the wx
 * login URL fetch does not block the main thread.
 */
package browser.utils;

import android.view.View;

import com.pelvivel.thread.GeekThreadPools;

public final class ThreadPoolClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public ThreadPoolClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil util = host.owner;
        int sentinel = LoginScreenUtil.DEFAULT_VALUE;
        GeekThreadPools.executeWithGeekThreadPool(new SendTaskRunnable(util));
    }
}
