/*
 * Click handler that makes its SubscribeManager reload with the flag true and then calls
 * dismissFloatIfAttached.
 */
package unnamed;

import android.view.View;

public final class SubscribeReloadClickListener implements View.OnClickListener {
    public final SubscribeManager owner;

    public SubscribeReloadClickListener(SubscribeManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        SubscribeManager subscribeManager = this.owner;
        subscribeManager.reload(true);
        subscribeManager.dismissFloatIfAttached();
    }
}
