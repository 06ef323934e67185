/*
 * Starts streaming a reply by passing the callback's content and messageId unchanged to
 * ChatActivity.startStream.
 */
package com.norvanex.modulechat.ui;

class ChatReplyStartTask implements Runnable {
    final com.norvanex.modulechat.ui.ChatReplyCallback outer;

    ChatReplyStartTask(final com.norvanex.modulechat.ui.ChatReplyCallback outerInstance) {
        this.outer = outerInstance;
    }

    public void run() {
        this.outer.activity.startStream(this.outer.content, this.outer.messageId);
    }
}
