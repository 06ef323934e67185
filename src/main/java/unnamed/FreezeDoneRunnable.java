package unnamed;

import com.kongzue.dialog.v3.WaitDialog;

/**
 * Closes the wait dialog that freezing the extensions showed.
 */
public final class FreezeDoneRunnable implements Runnable {
    @Override
    public final void run() {
        WaitDialog.dismiss();
    }
}
