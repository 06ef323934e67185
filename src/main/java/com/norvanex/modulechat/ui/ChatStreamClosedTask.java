package com.norvanex.modulechat.ui;

import android.view.View;

/**
 * The answer is complete: the screen takes questions again and the messages are saved.
 */
class ChatStreamClosedTask implements Runnable {
    final ChatStreamListener outer;

    ChatStreamClosedTask(ChatStreamListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        ChatActivity activity = outer.activity;
        activity.loadingView.setVisibility(View.GONE);
        activity.stopButton.setVisibility(View.GONE);
        activity.sendButton.setEnabled(true);
        activity.saveMessages(activity.messages);
        activity.finishReply();
    }
}
