/*
 * Adapts a ChatActivity to View.OnClickListener: each click on the attached view calls the
 * activity's handleClick, and the clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulechat.ui.ChatActivity;

public final class ChatClickListener implements View.OnClickListener {
    public final ChatActivity activity;

    public ChatClickListener(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = ChatActivity.MODE_CHAT;
        this.activity.handleClick();
    }
}
