/*
 * State holder built on AbstractFlagResolver that adds a volatile request counter, a volatile
 * finished flag and the current StreamItem.
 */
package unnamed;

public final class StreamState2 extends AbstractFlagResolver {
    public volatile int requestCount;
    public StreamItem currentItem;
    public volatile boolean finished;

    public StreamState2(FlagStore stateActions) {
        super(stateActions);
    }
}
