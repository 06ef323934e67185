/*
 * Fills a full-screen dialog with a SysWebView that displays the image of one search result. The
 * result is chosen by the supplied ImageLongClickListener: its data_list and position fields pick
 * the entry, and that entry's image URL is the page loaded.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulesearch.R;

public final class FullScreenWebBinder implements FullScreenDialog.OnBindView {

    /**
     * Both the list and the index are read from this listener at bind time, so the dialog shows
     * whichever entry the listener points at when the dialog binds its view.
     */
    public final ImageLongClickListener listener;

    public FullScreenWebBinder(final ImageLongClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onBind(FullScreenDialog dialog, View view) {
        SysWebView webView = view.findViewById(R.id.webView);
        webView.initWebViewSettings();
        // The URL is trimmed before loading, matching the trimmed image URL the row adapter checks
        // before it shows the thumbnail.
        webView.loadUrl(this.listener.data_list.get(this.listener.position).getImgurl().trim());
    }
}
