/*
 * Passes each boolean callback value to the manager's handler m as a message with what-code 1 and
 * the boxed boolean as its object.
 */
package unnamed;

import android.os.Message;

public final class BooleanMessageForwarder implements iq.a {
    public final f33 manager;

    public BooleanMessageForwarder(f33 manager) {
        this.manager = manager;
    }

    @Override
    public final void a(boolean inBackground) {
        Boolean value = inBackground;
        f33 manager = this.manager;
        Message message = manager.m.obtainMessage(1, value);
        manager.m.sendMessage(message);
    }
}
