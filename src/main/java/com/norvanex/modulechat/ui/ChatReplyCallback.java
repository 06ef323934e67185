package com.norvanex.modulechat.ui;

/**
 * Answer of the service's check of one question: "1" fails the reply, anything else starts
 * streaming it. Called on OkHttp's thread; the work is posted to the UI thread.
 */
class ChatReplyCallback implements ChatActivity.ChatResultCallback {
    final ChatActivity activity;
    final String content;
    final long messageId;

    ChatReplyCallback(ChatActivity activity, String content, long messageId) {
        this.activity = activity;
        this.content = content;
        this.messageId = messageId;
    }

    @Override
    public void onResult(String result) {
        if ("1".equals(result)) {
            activity.runOnUiThread(new ChatReplyErrorTask(this));
        } else {
            activity.runOnUiThread(new ChatReplyStartTask(this));
        }
    }
}
