/*
 * Sends the chat activity's message when Enter goes down on the watched view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.norvanex.modulechat.ui.ChatActivity;

public final class ChatEnterKeyListener implements View.OnKeyListener {
    public final ChatActivity chatActivity;

    public ChatEnterKeyListener(final ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override // android.view.View.OnKeyListener
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 66 is the Enter key, 0 is a key-down action
        if (i != 66 || keyEvent.getAction() != 0) {
            // Other keys, and the key-up of Enter, return false so the view handles them as usual.
            return false;
        }
        int mode = ChatActivity.MODE_CHAT;
        this.chatActivity.sendMessage();
        // Returning true consumes the key-down so the view does not also process it.
        return true;
    }
}
