/*
 * Receives server-sent events for one streamed reply and hands their text to ChatActivity on the
 * UI thread. Each event's JSON is parsed with the shared Gson into a ResultBean, and the first
 * choice's delta content is posted as an append task. Failure and close are each posted as their
 * own task built from this listener, which holds the activity and messageId.
 */
package com.norvanex.modulechat.ui;

import android.text.TextUtils;

import com.norvanex.modulechat.beans.ResultBean;

import app.web.GlobalConfig;

import okhttp3.Response;
import okhttp3.sse.EventSource;
import okhttp3.sse.EventSourceListener;

class ChatStreamListener extends EventSourceListener {
    final com.norvanex.modulechat.ui.ChatActivity activity;
    final long messageId;

    ChatStreamListener(final com.norvanex.modulechat.ui.ChatActivity outerInstance, final long messageId) {
        this.activity = outerInstance;
        this.messageId = messageId;
    }

    @Override
    public void onEvent(EventSource eventSource, String id, String type, String data) {
        try {
            // Only choice 0's delta is read; unparsable data, an empty choice list or a null delta
            // throws, and the catch skips that event.
            String content = GlobalConfig.getInstance().getGson().fromJson(data, ResultBean.class).getChoices().get(0).getDelta().getContent();
            // Null or empty content posts nothing.
            if (!TextUtils.isEmpty(content)) {
                this.activity.runOnUiThread(new ChatStreamAppendTask(this, content));
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        // The superclass call runs even after a parse error, since the catch does not return.
        super.onEvent(eventSource, id, type, data);
    }

    @Override
    public void onFailure(EventSource eventSource, Throwable t, Response response) {
        this.activity.runOnUiThread(new ChatStreamFailureTask(this));
        super.onFailure(eventSource, t, response);
    }

    @Override
    public void onClosed(EventSource eventSource) {
        // Saving and finishing run inside the posted task, after the append tasks queued before it.
        this.activity.runOnUiThread(new ChatStreamClosedTask(this));
        super.onClosed(eventSource);
    }

    @Override
    public void onOpen(EventSource eventSource, Response response) {
        super.onOpen(eventSource, response);
    }
}
