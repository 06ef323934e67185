package com.example.modulewebExposed.adapters;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulesearch.R;

/**
 * Long press on a row image opens a full-screen web view that shows the image.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        FullScreenDialog.show((AppCompatActivity) adapter.mContext,
                        R.layout.layout_full_webview, new ImagePreviewBinder(this))
                .setOkButton(R.string.close, new CloseDialogListener())
                .setTitle("PICTURE");
        // Returning true consumes the long press, so the image's tap handler does not also open
        // the result.
        return true;
    }

    public ImageLongClickListener(YjSearchAdapter adapter, int position) {
        super();
        this.adapter = adapter;
        this.position = position;
    }

    public final YjSearchAdapter adapter;
    public final int position;


}
