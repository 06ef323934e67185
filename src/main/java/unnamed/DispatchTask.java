/*
 * Runnable that reports an IllegalStateException to a player's event collector for one of two
 * error relays. f$0 picks the relay: 0 treats f$1 as a SinkErrorRelay.Callback, any other value as
 * an OutputErrorRelay.Callback. Each branch reaches the collector through the callback's listener
 * and its outer player, takes the current event time, and sends an ErrorEventNotifier that carries
 * that time and f$2.
 */
package unnamed;

public final class DispatchTask implements Runnable {
    public final int f$0;
    public final Object f$1;
    public final IllegalStateException f$2;

    public DispatchTask(Object obj, IllegalStateException illegalStateException, int i) {
        this.f$0 = i;
        this.f$1 = obj;
        this.f$2 = illegalStateException;
    }

    @Override
    public final void run() {
        switch (this.f$0) {
            case 0: {
                PlayerImpl.ComponentListener listener = ((SinkErrorRelay.Callback) this.f$1).listener;
                int sdkInt = DeviceInfo.sdkInt;
                EventCollector collector = listener.this$0.eventCollector;
                PlaybackEventListener.EventTime eventTime = collector.currentEventTime();
                // The branches differ only in the cast and the event code, 1037 here and 1038 in
                // the default branch.
                collector.sendEvent(eventTime, 1037, new ErrorEventNotifier(eventTime, this.f$2));
                return;
            }
            default: {
                PlayerImpl.ComponentListener listener = ((OutputErrorRelay.Callback) this.f$1).listener;
                int sdkInt = DeviceInfo.sdkInt;
                EventCollector collector = listener.this$0.eventCollector;
                PlaybackEventListener.EventTime eventTime = collector.currentEventTime();
                collector.sendEvent(eventTime, 1038, new ErrorEventNotifier(eventTime, this.f$2));
                return;
            }
        }
    }
}
