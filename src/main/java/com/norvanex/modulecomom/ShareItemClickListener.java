/*
 * Receives clicks from the share dialog and looks up the clicked entry in its own item list. It
 * then passes that entry's pos as the action code to ShareActionHandler.dispatchShareAction,
 * together with the stored url and activity.
 */
package com.norvanex.modulecomom;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.ShareDialog;

import java.util.ArrayList;

/**
 * 分享面板点击分派器。
 * 取 Item 的 pos，委托给 {@link ShareActionHandler#dispatchShareAction}。
 */
public final class ShareItemClickListener implements ShareDialog.OnItemClickListener {
    public final ShareActionHandler handler;
    public final ArrayList items;
    public final String url;
    public final AppCompatActivity activity;

    public ShareItemClickListener(ShareActionHandler handler, ArrayList items, String url, String refUrl,
                                  AppCompatActivity activity) {
        this.handler = handler;
        this.items = items;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public final boolean onClick(final ShareDialog dialog, int index, ShareDialog.Item item) {
        // The item is taken from items by index rather than from the argument, so items must list
        // the entries in the dialog's order.
        ShareDialog.Item pickedItem = (ShareDialog.Item) items.get(index);
        ShareActionHandler.dispatchShareAction(handler, pickedItem.getPos(), url, activity);
        return false;
    }
}
