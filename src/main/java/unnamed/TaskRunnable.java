/*
 * Bundles a target, a payload and an integer kind so that one Runnable class can carry two
 * unrelated actions. run casts target and payload to the types its kind needs, so a mismatched
 * pair fails with ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.norvanex.rainhome.widget.IconLoadCallback;
import com.norvanex.rainhome.widget.RainHomeView;

import java.io.Serializable;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    /**
     * Arguments come in a different order from the fields: target, payload, then kind.
     */
    public TaskRunnable(Object target, Serializable payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        Serializable payload = this.payload;
        Object target = this.target;
        // Kind 0 runs the string payload as script in the helper's web view. Any other kind treats
        // payload as the Exception from a failed upload and shows its message.
        switch (kind) {
            case 0:
                MiniProgramWebHelper helper = (MiniProgramWebHelper) target;
                String script = (String) payload;
                try {
                    // The result callback ignores the returned value, and any exception during
                    // evaluation is caught and dropped.
                    helper.webView.evaluateJavascript(script, value -> { });
                } catch (Exception e) {
                }
                return;
            default:
                IconLoadCallback callback = (IconLoadCallback) target;
                Exception error = (Exception) payload;
                // Closes any open tip dialog before the toast is built and shown.
                TipDialog.dismiss();
                HomeItemUpdater updater = callback.owner;
                Context context = updater.homeView.getContext();
                // Fills the error's message into the upload_failed_with_message string. A null
                // message is formatted as the text null.
                String message = updater.homeView.getContext()
                        .getString(R.string.upload_failed_with_message, error.getMessage());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
