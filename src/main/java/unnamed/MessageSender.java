/*
 * Posts text to a Handler as Messages tagged with a sequence number and an error flag; nothing is
 * sent while no handler is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

public final class MessageSender {
    public int sequence;
    public Handler handler;

    public final void sendMessage(int type, String msg, boolean isError) {
        Handler h = this.handler;
        if (h == null) {
            return;
        }
        Message message = Message.obtain();
        message.what = type;
        message.arg1 = this.sequence;
        if (isError) {
            // arg2 stays 0 for normal text, because obtain() hands back a cleared message.
            message.arg2 = 1;
        }
        String sanitized = UrlUtil.withNewline(msg, "\n");
        message.obj = sanitized;
        h.sendMessage(message);
    }

    public final void postText(String msg) {
        // Uses the current sequence as both the message type and arg1.
        sendMessage(this.sequence, msg, false);
    }

}
