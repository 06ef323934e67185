/*
 * Closes whatever TipDialog is currently shown; ShowMergeResultRunnable posts it to the UI thread.
 */
package unnamed;

import com.kongzue.dialog.v3.TipDialog;

public final class DismissTipRunnable implements Runnable {

    @Override
    public final void run() {
        TipDialog.dismiss();
    }

}
