/*
 * An event spanning two markers whose type is always Key.
 */
package unnamed;

public final class KeyStrategy extends Event {
  @Override
  public final Event.EventType getType() {
    return Event.EventType.Key;
  }

  public KeyStrategy(Marker start, Marker end) {
    super(start, end);
  }

}
