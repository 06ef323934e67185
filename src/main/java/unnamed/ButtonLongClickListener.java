/*
 * Long-press handler that passes its fixed button id, with a second argument of 1, to
 * SettleMenuConfig.postCustomBottomFunc and returns that result as the consumed flag.
 */
package unnamed;

import android.view.View;

public final class ButtonLongClickListener implements View.OnLongClickListener {
    public final int buttonId;

    public ButtonLongClickListener(int buttonId) {
        this.buttonId = buttonId;
    }

    @Override
    public final boolean onLongClick(View v) {
        return SettleMenuConfig.postCustomBottomFunc(buttonId, 1);
    }
}
