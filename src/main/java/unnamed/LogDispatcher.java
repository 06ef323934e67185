/*
 * Holds a listener list and a per-thread tag; log clears the calling thread's tag and resets each
 * active listener, all under the dispatcher's lock.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class LogDispatcher {
    public final ArrayList listeners = new ArrayList();
    public final ThreadLocal<String> tag = new ThreadLocal<>();

    public final void log(int priority, String message, Object... args) {
        synchronized (this) {
            // Throws NullPointerException for a null message before any other work.
            message.getClass();
            if (this.tag.get() != null) {
                this.tag.remove();
            }
            // With arguments, the message goes through String.format, which throws if the pattern
            // does not fit them.
            if (args.length != 0) {
                String.format(message, args);
            }
            // Taking the same monitor again is allowed because Java locks are reentrant.
            synchronized (this) {
                Iterator it = this.listeners.iterator();
                while (it.hasNext()) {
                    Resettable resettable = (Resettable) it.next();
                    if (resettable.isActive()) {
                        resettable.reset();
                    }
                }
            }
        }
    }
}
