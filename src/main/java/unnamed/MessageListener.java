package unnamed;

/**
 * Callback handed a message channel and a payload for each message passed to it.
 */
public interface MessageListener {
    void onMessage(MessageChannel channel, MessagePayload payload);
}
