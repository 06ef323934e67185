package unnamed;

/**
 * A message handler tied to a looper that a Clock hands out (HandlerMessageSender); ListenerSet keeps one to flush
 * its queued events.
 */
public interface MessageTarget {
}
