/*
 * Holds an event time and a MIME string, and on invoke calls C with them on the listener cast to
 * eb. Both long constructor arguments are not stored.
 */
package unnamed;

public final class ListenerEventInvocation implements u64.a {

    public final String mime;

    public final eb.a eventTime;

    public ListenerEventInvocation(eb.a eventTime, String str, long j, long j2) {
        this.eventTime = eventTime;
        this.mime = str;
    }

    @Override
    public final void invoke(Object obj) {
        ((eb) obj).C(this.eventTime, mime);
    }
}
