/*
 * Closes the current tip dialog; openDlanScheme posts it to the UI thread when a response or
 * failure arrives.
 */
package com.norvanex.modulecomom;

import com.kongzue.dialog.v3.TipDialog;

// dialog dismiss
public final class DismissTipRunnable implements Runnable {
    @Override
    public void run() {
        TipDialog.dismiss();
    }
}
