/*
 * On dialog dismissal, cancels the stored alert action and clears the owner's pendingFlag.
 */
package unnamed;

import com.kongzue.dialog.interfaces.OnDismissListener;
import com.norvanex.modulewebbase.WebDelegate;

public final class DismissCallback2 implements OnDismissListener {

    public final WebDelegate owner;
    public final AlertCallback onDismissAction;

    public DismissCallback2(final WebDelegate owner, final AlertCallback onDismissAction) {
        this.owner = owner;
        this.onDismissAction = onDismissAction;
    }

    @Override
    public final void onDismiss() {
        // The action is cancelled before pendingFlag is cleared.
        this.onDismissAction.cancel();
        this.owner.pendingFlag = false;
    }

}
