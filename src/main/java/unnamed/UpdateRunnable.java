/*
 * Starts an extension update run: shows a wait dialog on the consumer's activity, then hands the
 * paths and the consumer's log to ExtensionManager.installUpdatesInOrder, starting at index 0.
 */
package unnamed;

import android.app.Activity;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.WaitDialog;
import com.norvanex.modulewebgecko.R;

import java.util.List;

public final class UpdateRunnable implements Runnable {
    public final ExtensionManager.UpdateConsumer consumer;
    public final List paths;

    public UpdateRunnable(ExtensionManager.UpdateConsumer consumer, List paths) {
        this.consumer = consumer;
        this.paths = paths;
    }

    @Override
    public final void run() {
        Activity activity = this.consumer.activity;
        // The cast requires the consumer's activity to be an AppCompatActivity; any other activity
        // throws ClassCastException before any install starts.
        WaitDialog.show((AppCompatActivity) activity, R.string.update);
        ExtensionManager.installUpdatesInOrder(0, this.consumer.log, this.paths, activity);
    }
}
