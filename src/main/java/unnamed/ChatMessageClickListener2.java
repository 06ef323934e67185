/*
 * Click handler that copies the message's bound question text into the chat activity's input field
 * and submits it, so tapping a message sends its linked query.
 */
package unnamed;


import com.norvanex.modulechat.adapter.ChatMessageAdapter;
import android.view.View;

import com.norvanex.modulechat.beans.ChatMessage;
import com.norvanex.modulechat.ui.ChatActivity;

public final class ChatMessageClickListener2 implements View.OnClickListener {
    public final ChatMessageAdapter owner;
    public final ChatMessage message;

    public ChatMessageClickListener2(final ChatMessageAdapter owner, final ChatMessage message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onClick(View view) {
        // The cast requires the adapter's context to be a ChatActivity; any other context throws
        // ClassCastException.
        ChatActivity chatActivity = (ChatActivity) this.owner.context;
        String bindQue = this.message.getBindQue();
        chatActivity.inputEdit.setText(bindQue);
        chatActivity.submitInput();
    }
}
