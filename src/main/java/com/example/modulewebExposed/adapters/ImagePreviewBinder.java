/*
 * Fills the preview dialog's layout: finds its SysWebView, applies that view's settings before
 * anything loads, then loads the trimmed image URL of the row the listener was built for.
 */
package com.example.modulewebExposed.adapters;

import android.view.View;

import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulesearch.R;

public final class ImagePreviewBinder implements FullScreenDialog.OnBindView {


    @Override
    public final void onBind(FullScreenDialog dialog, View v) {
        SysWebView webView = (SysWebView) v.findViewById(R.id.webView);
        webView.initWebViewSettings();
        // get throws IndexOutOfBoundsException when the list has shrunk below the stored position.
        webView.loadUrl(listener.data_list
                .get(listener.position).getImgurl()
                .trim());
    }

    public ImagePreviewBinder(ImageLongClickListener listener) {
        super();
        this.listener = listener;
    }


    public final ImageLongClickListener listener;

}
