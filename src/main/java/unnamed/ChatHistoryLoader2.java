/*
 * Loads the activity's quick-chat phrases from the stored "QUICKCHAT" string on whatever thread
 * runs it. The string is parsed with Gson into a list of strings, with an empty list as the
 * fallback. It then posts to the UI thread to attach a QuickAdapter over that list to
 * quickChatView.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.ArrayList;
import java.util.List;

public final class ChatHistoryLoader2 implements Runnable {
    public final ChatActivity activity;

    public ChatHistoryLoader2(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String data = MmkvPrefs.getString("QUICKCHAT", "");
        if (TextUtils.isEmpty(data)) {
            activity.quickChats = new ArrayList<>();
        } else {
            Gson gson = GsonProvider.getInstance().getGson();
            activity.quickChats = gson.fromJson(data, new StringListTypeToken().getType());
            // Gson yields null for a JSON null, so this keeps quickChats non-null for the adapter.
            if (activity.quickChats == null) {
                activity.quickChats = new ArrayList<>();
            }
        }
        // Captured in a local so the UI-thread runnable uses the list built here, even if the
        // field is reassigned first.
        final List<String> history = activity.quickChats;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatHistoryLoader2.this.activity.quickChatView.setAdapter(new QuickAdapter(ChatHistoryLoader2.this.activity.context, history));
            }
        });
    }
}
