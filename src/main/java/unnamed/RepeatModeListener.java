package unnamed;

import com.google.android.exoplayer2.Player;

/**
 * Holds one repeat mode, delivered unchanged to every listener invoked.
 */
public final class RepeatModeListener implements ListenerSet.Event {
  public final int repeatMode;

  public RepeatModeListener(int i) {
    this.repeatMode = i;
  }

  @Override
  public final void invoke(Object obj) {
    ((Player.Listener) obj).onRepeatModeChanged(this.repeatMode);
  }
}
