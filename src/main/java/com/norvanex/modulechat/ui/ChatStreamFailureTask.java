package com.norvanex.modulechat.ui;

import android.view.View;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.beans.ChatMessage;

/**
 * The stream broke off: the error text is added to the answer, which is marked as failed so
 * that it can be asked again.
 */
class ChatStreamFailureTask implements Runnable {
    final ChatStreamListener outer;

    ChatStreamFailureTask(ChatStreamListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ChatActivity activity = outer.activity;
        activity.finishReply();
        activity.appendMessage(activity.getString(R.string.ai_error), outer.messageId);
        for (int i = activity.messages.size() - 1; i >= 0; i--) {
            ChatMessage message = activity.messages.get(i);
            if (message.getId() == outer.messageId) {
                message.setError();
                activity.chatAdapter.notifyItemChanged(i);
                break;
            }
        }
        activity.loadingView.setVisibility(View.GONE);
        activity.stopButton.setVisibility(View.GONE);
        activity.sendButton.setEnabled(true);
        activity.saveMessages(activity.messages);
    }
}
