/*
 * Posts events to an Android Handler: a Dispatcher pairs a handler with an SSE
 * EventSource.Listener and queues one RtspResponseTask per event, passing it both the dispatcher
 * and the event.
 */
package unnamed;

import android.os.Handler;
import okhttp3.sse.EventSource;

public interface EventSink {
    final class Dispatcher {
        public final Handler handler;
        public final EventSource.Listener listener;

        public Dispatcher(Handler handler, EventSource.Listener listener) {
            this.handler = handler;
            this.listener = listener;
        }

        public final void dispatch(ActionHelper event) {
            // Takes the event's lock once so its state is visible before posting
            synchronized (event) {
            }
            Handler handler = this.handler;
            // With no handler the event is dropped: nothing is posted and no error is raised.
            if (handler != null) {
                handler.post(new RtspResponseTask(this, event, 0));
            }
        }
    }
}
