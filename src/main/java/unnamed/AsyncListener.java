/*
 * Listener for an async operation's start, completion, error and timeout, each given the event
 * data and allowed to throw IOException.
 */
package unnamed;

import java.io.IOException;
import java.util.EventListener;

public interface AsyncListener extends EventListener {
   void onComplete(AsyncEventData event) throws IOException;

   void onError(AsyncEventData event) throws IOException;

   void onStartAsync(AsyncEventData event) throws IOException;

   void onTimeout(AsyncEventData event) throws IOException;
}
