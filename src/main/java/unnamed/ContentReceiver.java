package unnamed;

/**
 * Implementations take a payload and return a ContentInfoCompat result.
 */
public interface ContentReceiver {
    ContentInfoCompat onReceiveContent(ContentInfoCompat payload);
}
