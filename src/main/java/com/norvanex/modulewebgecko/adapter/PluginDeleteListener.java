/*
 * Handles a tap on an extension's delete control by asking for confirmation first. Dark Reader
 * gets its own message dialog and any other extension gets the shared confirm dialog; each
 * button's listener receives this object so it can reach the adapter, extension and holder.
 */
package com.norvanex.modulewebgecko.adapter;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.beans.LikeWebExtension;

import app.web.AppUtils;

/**
 * 删除事件监听器类，封装了点击删除按钮后的回调操作
 */
class PluginDeleteListener implements View.OnClickListener {

    /**
     * Package-visible so the dialog listeners holding this object can read them.
     */
    final ExtensionAdapter adapter;
    final LikeWebExtension extension;
    final ExtensionAdapter.ExtensionViewHolder holder;

    PluginDeleteListener(final ExtensionAdapter adapter, final LikeWebExtension extension, final ExtensionAdapter.ExtensionViewHolder holder) {
        this.adapter = adapter;
        this.extension = extension;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 夜间模式插件：弹出专门的确认框
        if (TextUtils.equals(extension.id, "addon@darkreader.org")) {
            // The OK slot shows the cancel text and the cancel slot shows the confirm text, so
            // NightDeleteCancelListener answers the button labelled sure.
            MessageDialog.show(
                            (AppCompatActivity) adapter.context,
                            R.string.tip,
                            R.string.delete_fox_night)
                    .setOnOkButtonClickListener(new NightDeleteOkListener(this))
                    .setOnCancelButtonClickListener(new NightDeleteCancelListener(this))
                    .setOkButton(R.string.cancel)
                    .setCancelButton(R.string.sure)
                    .show();
        } else {
            // 普通插件二次确认弹窗
            AppUtils.showConfirmDialog(adapter.context, -1, R.string.tip, R.string.delete_fox, new DeleteConfirmListener(this));
        }
    }
}
