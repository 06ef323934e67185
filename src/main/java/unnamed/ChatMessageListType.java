/*
 * Captures the generic type ArrayList of ChatMessage so Gson can deserialize the list elements
 * with their real type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulechat.beans.ChatMessage;

import java.util.ArrayList;

class ChatMessageListType extends TypeToken<ArrayList<ChatMessage>> {
   public ChatMessageListType() {
   }
}
