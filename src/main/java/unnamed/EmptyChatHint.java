/*
 * Shows or hides the chat screen's empty-state panel based on the activity's message list. While
 * that list is empty, it makes three sample phrases tappable so that a tap fills the input box and
 * sends the message.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.norvanex.modulechat.R;
import com.norvanex.modulechat.ui.ChatActivity;

public final class EmptyChatHint implements Runnable {
    public final ChatActivity activity;

    public EmptyChatHint(ChatActivity chatActivity) {
        this.activity = chatActivity;
    }

    @Override
    public final void run() {
        ChatActivity chatActivity = activity;
        // Any message hides the panel with GONE (8), so only an empty list reaches the VISIBLE (0)
        // branch.
        if (chatActivity.messageList.size() != 0) {
            chatActivity.findViewById(R.id.ll_empty).setVisibility(8);
            return;
        }
        chatActivity.findViewById(R.id.ll_empty).setVisibility(0);
        // One listener serves all three views because it reads the text of whichever view was
        // tapped.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // 示例句子点击 → 将文字填入输入框
                String hint = ((TextView) view).getText().toString();
                activity.inputView.setText(hint);
                activity.sendMessage();
            }
        };
        chatActivity.findViewById(R.id.tv_chat1).setOnClickListener(onClickListener);
        chatActivity.findViewById(R.id.tv_chat2).setOnClickListener(onClickListener);
        chatActivity.findViewById(R.id.tv_chat3).setOnClickListener(onClickListener);
    }
}
