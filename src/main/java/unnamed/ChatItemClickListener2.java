/*
 * Forwards a click on a chat item to the hosting ChatActivity's onMessageClick, passing the item's
 * message text.
 */
package unnamed;

import android.view.View;

import com.norvanex.modulechat.ui.ChatActivity;

public final class ChatItemClickListener2 implements View.OnClickListener {
    public final QuickAdapter holder;
    public final String message;

    public ChatItemClickListener2(final QuickAdapter quickAdapter, final String str) {
        this.holder = quickAdapter;
        this.message = str;
    }

    /**
     * The adapter's context must be a ChatActivity; any other context throws ClassCastException.
     */
    @Override 
    public final void onClick(View view) {
        ((ChatActivity) this.holder.context).onMessageClick(this.message);
    }
}
