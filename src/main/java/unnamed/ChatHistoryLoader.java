/*
 * Loads saved chat history from key-value storage into the activity's message list and prepares
 * each message for display. It then builds the adapter on the UI thread, attaches it to the
 * recycler view and scrolls to the bottom. The list is replaced before loading, so a missing or
 * empty saved string leaves it empty.
 */
package unnamed;

import android.text.TextUtils;

import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulechat.R;
import com.norvanex.modulechat.beans.ChatMessage;
import com.norvanex.modulechat.ui.ChatActivity;

import java.util.ArrayList;

public final class ChatHistoryLoader implements Runnable {
   public final ChatActivity activity;

   public ChatHistoryLoader(ChatActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void run() {
      ArrayList messages = new ArrayList();
      ChatActivity owner = this.activity;
      owner.messageList = messages;
      String json = MmkvPrefs.getString("YUJIANNEWCHATHELP", "");
      if (!TextUtils.isEmpty(json)) {
         // The TypeToken subclass makes Gson build ChatMessage elements; a null parse result adds
         // nothing.
         ArrayList saved = (ArrayList) GsonProvider.getInstance().getGson().fromJson(json, new ChatMessageListType().getType());
         if (saved != null) {
            owner.messageList.addAll(saved);
         }

         // Only the last message that shows a web view keeps it alive.
         int lastWebIndex = 0;

         // With web messages at indexes 1 and 4, lastWebIndex ends at 4; with no web message it
         // stays 0, which then matches no web message in the next loop.
         for(int index = 0; index < owner.messageList.size(); ++index) {
            if (((ChatMessage)owner.messageList.get(index)).isShowWeb()) {
               lastWebIndex = index;
            }
         }

         for(int index = 0; index < owner.messageList.size(); ++index) {
            ChatMessage message = (ChatMessage)owner.messageList.get(index);
            if (message.isRebot()) {
               message.setAvatarResId(R.drawable.chat_ai);
            } else {
               message.setAvatarResId(R.drawable.chat_user);
            }

            // The shown text starts out as the full stored message.
            message.setViewShowMsg(message.getMessage());
            if (message.isShowWeb() && index != lastWebIndex) {
               message.setViewDestory(true);
            } else {
               message.setViewDestory(false);
            }
         }
      }

      owner.runOnUiThread(new Runnable() {
         @Override
         public final void run() {
            ChatActivity chatActivity = ChatHistoryLoader.this.activity;
            // The empty-state hint is posted as its own UI task before the adapter is built.
            chatActivity.runOnUiThread(new EmptyChatHint(chatActivity));
            ArrayList messageList = chatActivity.messageList;
            chatActivity.chatAdapter = new ChatAdapter(chatActivity, messageList, chatActivity.adapterOption, chatActivity.adapterExtra);
            chatActivity.recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(1));
            chatActivity.recyclerView.setAdapter(chatActivity.chatAdapter);
            // Scrolling waits 500 ms and is skipped for an empty list.
            if (messageList.size() > 0) {
               chatActivity.recyclerView.postDelayed(new ScrollToBottomTask(chatActivity, messageList), 500L);
            }
         }
      });
   }
}
