/*
 * Listener told, through a ContextEvent, when a context is initialized and when it is destroyed.
 */
package unnamed;

import java.util.EventListener;

public interface ContextLifecycleListener extends EventListener {
    void contextDestroyed(ContextEvent event);

    void contextInitialized(ContextEvent event);
}
