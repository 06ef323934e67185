/*
 * Opens a full-screen dialog whose web view shows one search result's image. Either constructor
 * stores the adapter's context, its list reference and a row position; onLongClick builds the
 * dialog and passes itself to ImagePreviewBinder, which reads data_list and position when the
 * dialog binds its view.
 */
package com.example.modulewebExposed.adapters;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;

import java.util.List;

/**
 * Long press on a row image opens a full-screen web view that shows the image. The position is
 * fixed when the row is bound.
 */
public final class ImageLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View v) {
        // mContext must be an AppCompatActivity or the cast throws. Returning true consumes the
        // long press, so the view's ordinary click does not also run.
        FullScreenDialog.show((AppCompatActivity) mContext,
                        R.layout.layout_full_webview, new ImagePreviewBinder(this))
                .setOkButton(R.string.close, new CloseDialogListener())
                .setTitle("PICTURE");
        return true;
    }

    public ImageLongClickListener(YjSearchAdapter adapter, int position) {
        super();
        this.mContext = adapter.mContext;
        this.data_list = adapter.data_list;
        this.position = position;
    }

    public ImageLongClickListener(final YjSearchAdapterHotNews adapter, final int i) {
        this.mContext = adapter.mContext;
        this.data_list = adapter.data_list;
        this.position = i;
    }

    public final Context mContext;

    public final List<YjSearchResultBean> data_list;

    public final int position;
}
