/*
 * Click handler for a chat message: it opens the main screen through ActivityLauncher2, then posts
 * two sticky HomeActivityEvents, first a TOURL event carrying the message's getBindQue value, then
 * SHOWGPTHELPER.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulechat.beans.ChatMessage;

public final class ChatMessageClickListener4 implements View.OnClickListener {
    public final ChatAdapter adapter;
    public final ChatMessage chatMessage;

    public ChatMessageClickListener4(final ChatAdapter adapter, final ChatMessage message) {
        this.adapter = adapter;
        this.chatMessage = message;
    }

    @Override
    public final void onClick(View view) {
        ActivityLauncher2.openMain(this.adapter.context, "");
        // Sticky posts are kept by EventBus, so subscribers that register after openMain still
        // receive them.
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, this.chatMessage.getBindQue()));
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SHOWGPTHELPER));
    }
}
