/*
 * Holds a dialog and its owner; release clears both references so this holder no longer keeps
 * either one reachable.
 */
package unnamed;

import android.app.AlertDialog;

public final class DialogHolder {
    public Object dialog;

    public Object owner;

    public DialogHolder(DialogOwner owner, AlertDialog dialog) {
        this.dialog = dialog;
        this.owner = owner;
    }

    public void release() {
        dialog = null;
        owner = null;
    }

    public DialogHolder() {
    }
}
