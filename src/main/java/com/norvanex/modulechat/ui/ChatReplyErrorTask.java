/*
 * Runs after a reply fails: it appends the error string to the message with the callback's
 * messageId, marks the last message as errored, refreshes and scrolls to it, then hides loading
 * and re-enables sending.
 */
package com.norvanex.modulechat.ui;

import android.view.View;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.beans.ChatMessage;

class ChatReplyErrorTask implements Runnable {
    final com.norvanex.modulechat.ui.ChatReplyCallback outer;

    ChatReplyErrorTask(final com.norvanex.modulechat.ui.ChatReplyCallback outerInstance) {
        this.outer = outerInstance;
    }

    public void run() {
        try {
            this.outer.activity.appendMessage(this.outer.activity.getString(R.string.ai_error), this.outer.messageId);
            // Index of the final message, which the error flag, refresh and scroll below all
            // target.
            int size = this.outer.activity.messages.size() - 1;
            this.outer.activity.messages.get(size).setError();
            this.outer.activity.chatAdapter.notifyItemChanged(size);
            this.outer.activity.recyclerView.smoothScrollToPosition(size);
            this.outer.activity.loadingView.setVisibility(View.GONE);
            this.outer.activity.stopButton.setVisibility(View.VISIBLE);
            this.outer.activity.sendButton.setEnabled(true);
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}
