/*
 * When run, converts the held message list to JSON with Gson and stores it as a string under one
 * fixed key through MmkvPrefs.
 */
package unnamed;

import java.util.List;

public final class ChatHistorySaveTask implements Runnable {
    public final List messages;

    public ChatHistorySaveTask(List list) {
        this.messages = list;
    }

    @Override // java.lang.Runnable
    public final void run() {
        List messages = this.messages;
        // A list size is never negative, so this always writes, even for an empty list, which
        // replaces any earlier saved value.
        if (messages.size() >= 0) {
            MmkvPrefs.putString("YUJIANNEWCHATHELP", GsonProvider.getInstance().getGson().toJson(messages));
        }
    }
}
