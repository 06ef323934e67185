/*
 * Click listener that hides the dialog of the SubscribeManager it was built with, keeping no other
 * state.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener7 implements View.OnClickListener {
    public final /* synthetic */ SubscribeManager manager;

    public /* synthetic */ ActionClickListener7(SubscribeManager manager) {
        this.manager = manager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.manager.hideDialog();
    }
}
