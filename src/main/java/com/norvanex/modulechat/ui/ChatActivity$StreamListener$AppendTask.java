package com.norvanex.modulechat.ui;

class ChatActivity$StreamListener$AppendTask implements Runnable {
    final com.norvanex.modulechat.ui.ChatActivity$StreamListener outer;
    final /* synthetic */ String text;

    ChatActivity$StreamListener$AppendTask(final com.norvanex.modulechat.ui.ChatActivity$StreamListener outerInstance, final String str) {
        this.outer = outerInstance;
        this.text = str;
    }

    /**
     * Appends one streamed chunk to the message with the captured id, on the UI thread.
     */
    public void run() {
        this.outer.activity.appendMessage(this.text, this.outer.messageId);
    }
}
