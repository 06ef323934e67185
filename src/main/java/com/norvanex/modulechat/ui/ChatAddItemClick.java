package com.norvanex.modulechat.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulechat.R;

import java.util.List;

/**
 * Asks for a new quick text; InputListener adds it to items.
 */
class ChatAddItemClick implements View.OnClickListener {
    final ChatActivity activity;
    final List<String> items;
    final RecyclerView.Adapter<?> adapter;

    ChatAddItemClick(ChatActivity activity, List<String> items, RecyclerView.Adapter<?> adapter) {
        this.activity = activity;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        InputDialog.build(activity)
                .setTitle(activity.getString(R.string.add_zl))
                .setOkButton(activity.getString(R.string.add_zl), new ChatAddItemInputListener(this))
                .setCancelButton(R.string.cancel)
                .show();
    }
}
