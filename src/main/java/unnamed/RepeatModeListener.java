/*
 * Event that forwards one fixed repeat mode to each Player.Listener it is invoked on.
 */
package unnamed;

import com.google.android.exoplayer2.Player;

public final class RepeatModeListener implements ListenerSet.Event {
  public final int repeatMode;

  public RepeatModeListener(int repeatMode) {
    this.repeatMode = repeatMode;
  }

  @Override
  public final void invoke(Object listener) {
    ((Player.Listener) listener).onRepeatModeChanged(this.repeatMode);
  }
}
