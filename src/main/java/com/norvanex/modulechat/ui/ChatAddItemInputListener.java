/*
 * Handles the input dialog's button by appending non-empty text to the enclosing
 * ChatAddItemClick's item list, refreshing its adapter and then saving the whole list through the
 * activity.
 */
package com.norvanex.modulechat.ui;

import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;

class ChatAddItemInputListener implements OnInputDialogButtonClickListener {
    final com.norvanex.modulechat.ui.ChatAddItemClick outer;

    ChatAddItemInputListener(final com.norvanex.modulechat.ui.ChatAddItemClick outerInstance) {
        this.outer = outerInstance;
    }

    public boolean onClick(BaseDialog baseDialog, View view, String inputText) {
        // TextUtils.isEmpty treats both null and "" as empty, so such input changes neither the
        // list, the view nor the saved items.
        if (!TextUtils.isEmpty(inputText)) {
            this.outer.items.add(inputText);
            this.outer.adapter.notifyDataSetChanged();
            this.outer.activity.saveItems((ArrayList)this.outer.items);
        }
        return false;
    }
}
