/*
 * On click, opens a feedback dialog prefilled with the clicked chat message's text. The adapter's
 * context must be an Activity, or the cast throws ClassCastException. The dialog is set up, shown,
 * has its message area hidden, and then gets its hint from a string resource.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.beans.ChatMessage;

public final class ChatMessageClickListener implements View.OnClickListener {
    public final ChatAdapter chatContext;
    public final ChatMessage message;

    public ChatMessageClickListener(final ChatAdapter chatAdapter, final ChatMessage chatMessage) {
        this.chatContext = chatAdapter;
        this.message = chatMessage;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Context context = this.chatContext.context;
        Activity activity = (Activity) context;
        String text = this.message.getMessage();
        FeedbackDialog feedbackDialog = new FeedbackDialog(activity, text);
        feedbackDialog.showDialog();
        feedbackDialog.dialog.show();
        feedbackDialog.hideMessage();
        feedbackDialog.dialog.setHintText(context.getString(R.string.ai_tousu));
    }
}
