package unnamed;

import browser.utils.HtmlCssUtil;

import com.norvanex.modulefunc.activitys.BaseApplication;

public final class HomeWebCallback implements HtmlCssUtil.CallBack {

    public final HomeWebFragment fragment;

    public HomeWebCallback(final HomeWebFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Posts the reload to the application handler instead of running it on the calling thread.
     */
    @Override
    public final void onComplete() {
        BaseApplication.getAppContext().getHandler().post(this::reload);
    }
    // Refreshes the fragment held by the callback, reloading its tab view if present.
    private void reload() {
        fragment.refresh();
    }
}
