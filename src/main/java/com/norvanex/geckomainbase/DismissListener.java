/*
 * Does nothing when a dialog is dismissed; the onDismiss body is empty.
 */
package com.norvanex.geckomainbase;

import com.kongzue.dialog.interfaces.OnDismissListener;

public final class DismissListener implements OnDismissListener {
    @Override
    public void onDismiss() {

    }
}
