package com.norvanex.modulechat.ui;

/**
 * Posted to the UI thread to begin streaming the reply for the captured content and message id.
 */
class ChatActivity$ReplyCallback$StartTask implements Runnable {
    final com.norvanex.modulechat.ui.ChatActivity$ReplyCallback outer;

    ChatActivity$ReplyCallback$StartTask(final com.norvanex.modulechat.ui.ChatActivity$ReplyCallback outerInstance) {
        this.outer = outerInstance;
    }

    public void run() {
        this.outer.activity.startStream(this.outer.content, this.outer.messageId);
    }
}
