/*
 * Click listener that hides the owning SubscribeManager's dialog whenever the bound view is
 * clicked.
 */
package unnamed;

import android.view.View;

public final class ButtonClickListener3 implements View.OnClickListener {
    public final SubscribeManager owner;

    public ButtonClickListener3(SubscribeManager subscribeManager) {
        this.owner = subscribeManager;
    }

    @Override
    public final void onClick(View view) {
        this.owner.hideDialog();
    }
}
