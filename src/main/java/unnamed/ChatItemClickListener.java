/*
 * Handles a tap on a row of a list shown in a MessageDialog. It dismisses the dialog, then after a
 * 500 ms delay on the activity's handler it passes the tapped row's string to
 * ChatActivity.handleChosenItem.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.ArrayList;

public final class ChatItemClickListener implements AdapterView.OnItemClickListener {
    public final ChatActivity activity;
    public final MessageDialog dialog;
    public final ArrayList items;

    public ChatItemClickListener(final ChatActivity activity, final MessageDialog messageDialog, final ArrayList items) {
        this.activity = activity;
        dialog = messageDialog;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        dialog.doDismiss();
        // The item is fetched only when the runnable runs, not at click time, so items must still
        // hold a String at position then. A wrong type or a missing index is caught and printed
        // below instead of crashing.
        activity.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                try {
                    ChatItemClickListener listener = ChatItemClickListener.this;
                    listener.activity.handleChosenItem((String) listener.items.get(position));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 500L);
    }
}
