package unnamed;

public interface MessageSubscriber
extends Player2 {
    /**
     * Extends Player2 with delivery of MessageEvent values.
     */
    void onEvent(MessageEvent event);
}
