/*
 * On click, copies the chat message's text to the clipboard through ClipboardUtil. The owning
 * adapter's context is passed along and is also used to load the copysuccess string handed to the
 * same call.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.norvanex.modulechat.beans.ChatMessage;
import com.norvanex.modulecommon.R;

public final class CopyMessageClickListener implements View.OnClickListener {
    public final ChatMessage message;
    public final ChatListAdapter owner;

    public CopyMessageClickListener(final ChatListAdapter owner, final ChatMessage chatMessage) {
        this.owner = owner;
        this.message = chatMessage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The context is read from the adapter at click time, not at construction.
        Context context = this.owner.context;
        ClipboardUtil.copyText(context, this.message.getMessage(), context.getString(R.string.copysuccess));
    }
}
