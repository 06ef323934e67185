/*
 * Listener event that only casts each listener to PlaybackEventListener and calls nothing on it,
 * so a listener of any other type throws ClassCastException.
 */
package unnamed;

public final class NoOpEventCallback implements ListenerSet.Event {
  @Override
  public final void invoke(Object listener) {
    PlaybackEventListener eventListener = (PlaybackEventListener) listener;
  }
}
