/*
 * Runnable that carries the arguments of one decoder-initialized event and later hands them to the
 * listener held by the given handler. The decoder name, the elapsed-realtime timestamp and the
 * initialization duration are captured at construction, so the values that reach the listener are
 * the ones present when the task was built.
 */
package unnamed;

/**
 * 向监听器分发解码器初始化事件的任务。
 */
public final class DeferredTask implements Runnable {

    public final AudioEventListener.EventListenerHandler handler;

    public final String decoderName;

    public final long elapsedRealtimeMs;

    public final long initializationDurationMs;

    public DeferredTask(AudioEventListener.EventListenerHandler handler, String decoderName, long elapsedRealtimeMs, long initializationDurationMs) {
        this.handler = handler;
        this.decoderName = decoderName;
        this.elapsedRealtimeMs = elapsedRealtimeMs;
        this.initializationDurationMs = initializationDurationMs;
    }

    @Override
    public final void run() {
        // The arguments reach the listener in a different order from the constructor: the two
        // times come first and the decoder name comes last.
        this.handler.listener.onAudioDecoderInitializedAt(this.elapsedRealtimeMs, this.initializationDurationMs, this.decoderName);
    }
}
