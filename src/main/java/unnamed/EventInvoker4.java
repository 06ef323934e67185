package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class EventInvoker4 implements u64.a {
    public final eb.a inst;
    public final TabListenerPayload tabListenerPayload;

    public EventInvoker4(eb.a inst, TrackGroupArray trackGroupArray, TabListenerPayload tabListenerPayload) {
        this.inst = inst;
        this.tabListenerPayload = tabListenerPayload;
    }

    /**
     * Passes the stored eb.a and payload to the listener's w(). The listener has to be an eb,
     * otherwise the cast throws.
     */
    @Override
    public final void invoke(Object listener) {
        TabListenerPayload statInfo = this.tabListenerPayload;
        ((eb) listener).w(this.inst, statInfo);
    }
}
