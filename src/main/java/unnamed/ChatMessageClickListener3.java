/*
 * Click handler for a chat message row: it hides the holder's placeholder view, shows its content
 * view and has the adapter bind the message into that holder at the captured position.
 */
package unnamed;


import com.norvanex.modulechat.adapter.ChatMessageAdapter;
import android.view.View;

import com.norvanex.modulechat.beans.ChatMessage;

public final class ChatMessageClickListener3 implements View.OnClickListener {

    public final ChatMessageAdapter adapter;
    public final ChatMessageAdapter.MessageHolder holder;
    public final ChatMessage message;
    public final int position;

    public ChatMessageClickListener3(final ChatMessageAdapter adapter, final ChatMessageAdapter.MessageHolder holder, final ChatMessage message, final int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        ChatMessageAdapter.MessageHolder holder = this.holder;
        holder.placeholderView.setVisibility(View.GONE);
        holder.contentView.setVisibility(View.VISIBLE);
        ChatMessage message = this.message;
        // setViewDestory(false) runs before bindContent, so the binding sees the message with that
        // flag already reset.
        message.setViewDestory(false);
        adapter.bindContent(holder, message, position);
    }
}
