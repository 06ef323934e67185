package com.norvanex.modulechat.ui;

class ChatActivity$StreamListener$AppendTask implements Runnable {
    final com.norvanex.modulechat.ui.ChatActivity$StreamListener outer;
    final /* synthetic */ String text;

    ChatActivity$StreamListener$AppendTask(final com.norvanex.modulechat.ui.ChatActivity$StreamListener outerInstance, final String text) {
        this.outer = outerInstance;
        this.text = text;
    }

    /**
     * Appends one streamed chunk to the message with the captured id, on the UI thread.
     */
    public void run() {
        this.outer.activity.appendMessage(this.text, this.outer.messageId);
    }
}
