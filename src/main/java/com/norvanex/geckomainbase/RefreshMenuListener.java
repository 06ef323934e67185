/*
 * Opens a two-entry popup menu for a browser tab's extension view. Entry 0 reloads the tab's
 * GeckoView extension and page; entry 1 hands the current URL to the home screen through an event.
 * The menu is built from ItemSelection records whose ids drive the selection callback, is sized to
 * 160 dp and is anchored to the tapped view. All delayed work here runs on the application's
 * shared Handler.
 */
package com.norvanex.geckomainbase;

import android.os.Handler;
import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;
import org.mozilla.geckoview.WebExtensionController;

import unnamed.EventDispatcher;
import unnamed.ItemSelectionHelper;
import unnamed.ScreenUtils;

public final class RefreshMenuListener implements View.OnClickListener {
    public final BrowserTab host;

    public RefreshMenuListener(BrowserTab host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        java.util.ArrayList list = new java.util.ArrayList();
        String title = this.host.mContext.getString(com.norvanex.modulemain.R.string.refresh);
        ItemSelectionHelper.ItemSelection selection = new ItemSelectionHelper.ItemSelection(0, title, false, com.norvanex.modulewebgecko.R.drawable.ic_ext_refresh);
        list.add(selection);
        title = this.host.hostActivity.getString(R.string.open_in_browser);
        selection = new ItemSelectionHelper.ItemSelection(1, title, false, com.norvanex.modulewebgecko.R.drawable.ic_ext_open_browser);
        list.add(selection);
        ItemSelectionHelper menu = new ItemSelectionHelper(this.host.mContext, list);
        BrowserTab environment = this.host;
        // The 160 dp width is converted to pixels with the screen density, e.g. density 2.75 gives
        // (int)440.0 = 440 px.
        int width = (int)(160.0F * environment.mContext.getResources().getDisplayMetrics().density);
        menu.width = width;
        ItemSelectionHelper.ItemSelectionListener listener = new ItemSelectionHelper.ItemSelectionListener() {
            @Override
            public void onItemSelected(ItemSelectionHelper.ItemSelection selection) {
                BrowserTab tab = RefreshMenuListener.this.host;
                int itemId = selection.id;
                // Ids other than 0 and 1 are ignored.
                if (itemId != 0) {
                    if (itemId == 1) {
                        // c(true) is called before the event is posted, and the URL is read from
                        // the tab's web view at selection time.
                        tab.mBuild.c(true);
                        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, tab.webView.getUrl()));
                    }

                } else {
                    Object runtime = BaseApplication.getAppContext().getCeckoRuntime();
                    // A null runtime skips the whole refresh, so no extension is disabled.
                    if (runtime != null) {
                        // reload the extension by disabling it and enabling it again shortly after
                        WebExtensionController extensionController = ((GeckoRuntime)runtime).getWebExtensionController();
                        WebExtension extension = tab.extension;
                        // The disable call here and the later enable call both pass the same
                        // source value 1.
                        extensionController.disable(extension, 1);
                        final WebExtensionController controller = extensionController;
                        Handler handler = BaseApplication.getAppContext().getHandler();

                        class EnableAndReloadTask implements Runnable {
                            @Override
                            public void run() {
                                // The extension is read from the host again when this runs, 500 ms
                                // after it was disabled.
                                controller.enable(RefreshMenuListener.this.host.extension, 1);
                                Handler handler = BaseApplication.getAppContext().getHandler();
                                Runnable runnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        // The session is read when the reload runs, about 1000 ms
                                        // after the tap (500 ms to re-enable plus 500 ms more). A
                                        // null session skips the reload.
                                        TabSession session = host.session;
                                        if (session != null) {
                                            session.reload();
                                        }

                                    }
                                };
                                handler.postDelayed(runnable, 500L);
                            }
                        }

                        Runnable runnable = new EnableAndReloadTask();
                        handler.postDelayed(runnable, 500L);
                    }

                }
            }
        };
        menu.selectionListener = listener;
        // The menu is shown with an x offset of minus 120 dp in pixels and a y offset of 10.
        menu.show(v, -ScreenUtils.dpToPx(120.0F), 10);
    }
}
