/*
 * Keeps a DanmuPlayer's touching flag true while a finger is down and for two seconds after it
 * lifts, using the player's handler to schedule the reset.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchHoldListener implements View.OnTouchListener
{
    public final DanmuPlayer player;
    
    public TouchHoldListener(final DanmuPlayer player) {
        this.player = player;
    }
    
    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        final DanmuPlayer player = this.player;
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP; other actions, such as moves, change
        // nothing.
        if (motionEvent.getAction() == 0) {
            // removeCallbacksAndMessages(null) drops every pending callback on that handler,
            // including an earlier reset, so a new touch keeps the flag set.
            player.handler.removeCallbacksAndMessages((Object)null);
            player.touching = true;
        }
        else if (motionEvent.getAction() == 1) {
            player.handler.removeCallbacksAndMessages((Object)null);
            // clear the hold flag two seconds after release
            player.handler.postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TouchHoldListener.this.player.touching = false;
                }
            }, 2000L);
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
