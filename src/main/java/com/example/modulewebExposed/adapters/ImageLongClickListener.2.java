package com.example.modulewebExposed.adapters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulesearch.R;

/**
 * Long-pressing a row image opens a full-screen dialog that shows the image URL in a web view. The
 * position is fixed when the row is bound.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {

    public final YjSearchAdapterHotNews adapter;

    public final int position;

    public ImageLongClickListener(final YjSearchAdapterHotNews adapter, final int i) {
       this.adapter = adapter;
        this.position = i;
       }

    @Override
    public final boolean onLongClick(View view) {
        // The adapter's context must be an AppCompatActivity for this cast.
        FullScreenDialog.show((AppCompatActivity) adapter.mContext, R.layout.layout_full_webview, new FullScreenWebBinder(this))
                .setOkButton("关闭", new DialogCloseListener())
                .setTitle("图像");
        return true;
        }
}
