/*
 * Handler callback that flushes pending payloads. For each entry of its Callbacks that is not
 * released and is pending, it builds the payload gathered so far, resets the builder and the
 * pending flag, and dispatches the payload to that entry's listener.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.Iterator;

public final class RetryCallback implements Handler.Callback {
    public final /* synthetic */ Callbacks f$0;

    public /* synthetic */ RetryCallback(Callbacks callbacks) {
        this.f$0 = callbacks;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        Callbacks callbacks = this.f$0;
        Callbacks.Dispatcher dispatcher = callbacks.dispatcher;
        Iterator it2 = callbacks.entries.iterator();
        while (it2.hasNext()) {
            Callbacks.Entry entry = (Callbacks.Entry) it2.next();
            if (!entry.released && entry.pending) {
                Payload build = entry.payloadBuilder.build();
                // The builder and the flag are reset before dispatch, so anything added during the
                // dispatch goes into a new payload.
                entry.payloadBuilder = new Payload.Builder();
                entry.pending = false;
                dispatcher.dispatch(entry.listener, build);
            }
            HandlerWrapper handlerWrapper = callbacks.handler;
            // stop once another message is queued
            if (handlerWrapper.e(1)) {
                // Entries after this point are left unprocessed in this pass.
                break;
            }
        }
        // Returning true tells Handler the message is handled, so the Handler's own handleMessage
        // is not called.
        return true;
    }
}
