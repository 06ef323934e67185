/*
 * Shows a wait dialog, then starts ExtensionManager.checkUpdates at index 0 with the consumer's
 * builder and the installed list.
 */
package app.autofill;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulewebgecko.R;

import java.util.List;

// Helper runnable to show the update dialog on the UI thread
class ShowUpdateDialogRunnable implements Runnable {
    final ExtensionListConsumer consumer;
    final List list;
    ShowUpdateDialogRunnable(final ExtensionListConsumer consumer, final List list) {
        this.consumer = consumer;
        this.list = list;
    }
    @Override
    public void run() {
        // The activity must be an AppCompatActivity, or this cast throws.
        WaitDialog.show((AppCompatActivity) consumer.activity, R.string.update);
        ExtensionManager.checkUpdates(0, consumer.builder, list, consumer.activity);
    }
}
