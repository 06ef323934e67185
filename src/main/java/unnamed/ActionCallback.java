/*
 * Relays an integer value change to the player: after checking the player is not released, it
 * posts the value as message 40 to the player's handler and then dispatches event 21 carrying an
 * AudioSessionIdEvent.
 */
package unnamed;

public final class ActionCallback implements ValueChangeNotifier.Listener {
    public final PlayerCore player;

    public ActionCallback(PlayerCore player) {
        this.player = player;
    }

    @Override
    public final void onValueChanged(Object obj, Object obj2) {
        // The new value must be an Integer; anything else fails this cast before the player is
        // touched.
        int iIntValue = (Integer) obj2;
        PlayerCore player = this.player;
        player.ensureNotReleased();
        player.handlerHolder.handlerWrapper.obtainMessage(40, iIntValue, 0).sendToTarget();
        player.eventDispatcher.send(21, new AudioSessionIdEvent(iIntValue));
    }
}
