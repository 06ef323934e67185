package unnamed;

/**
 * Parses the payload of a message and notifies the callback once when any of
 * its registered filters matches the parsed event.
 */
public final class ResponseDispatcher implements Runnable {

    /**
     * The settings holding the callback to notify.
     */
    public final ClientSettings observer;

    /**
     * The message whose payload is parsed.
     */
    public final Message2 message;

    public ResponseDispatcher(final ClientSettings observer, final Message2 message) {
        this.observer = observer;
        this.message = message;
    }

    @Override
    public final void run() {
        // The callback is read once; if it is null, the payload is never parsed.
        var source = observer;
        var envelope = message;
        var trigger = source.callback;
        if (trigger != null) {
            ParsedMessage message;
            try {
                // Only InvalidProtocolException is swallowed. Any other RuntimeException,
                // including a failed cast of the payload, reaches the caller.
                message = ParsedMessage.parseFrom((byte[]) envelope.payload, EmptyRegistry.EMPTY);
            } catch (final InvalidProtocolException invalid) {
                // discards the event
                return;
            } catch (final RuntimeException e) {
                throw e;
            }

            // every filter is tested, but the listener is notified at most once
            boolean dispatchRequired = false;
            for (final EventFilter injection : trigger.source.listeners) {
                // matches runs before the flag check, so every filter is still evaluated after the
                // first match.
                if (injection.matches(message.getEvent()) && !dispatchRequired) {
                    dispatchRequired = true;
                    trigger.listener.onMatched();
                }
            }
        }
    }
}
