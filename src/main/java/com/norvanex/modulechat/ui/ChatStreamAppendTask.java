/*
 * Carries one streamed text fragment to the UI thread, where appendMessage adds it to the message
 * matching the listener's messageId.
 */
package com.norvanex.modulechat.ui;

class ChatStreamAppendTask implements Runnable {
    final com.norvanex.modulechat.ui.ChatStreamListener outer;
    final /* synthetic */ String text;

    ChatStreamAppendTask(final com.norvanex.modulechat.ui.ChatStreamListener outerInstance, final String text) {
        this.outer = outerInstance;
        this.text = text;
    }

    public void run() {
        this.outer.activity.appendMessage(this.text, this.outer.messageId);
    }
}
