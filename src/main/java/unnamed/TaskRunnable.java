package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.HomeItemUpdater;
import com.norvanex.rainhome.widget.IconLoadCallback;
import com.norvanex.rainhome.widget.RainHomeView;

import java.io.Serializable;

/**
 * Runs one of two deferred actions chosen by kind. target and payload must have the types that
 * branch casts to, or run throws ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Serializable payload;

    public TaskRunnable(Object obj, Serializable serializable, int i) {
        this.kind = i;
        this.target = obj;
        this.payload = serializable;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Serializable serializable = this.payload;
        Object obj = this.target;
        // Kind 0 runs the string payload as script in the helper's web view. Any other kind treats
        // payload as the Exception from a failed upload and shows its message.
        switch (i) {
            case 0:
                MiniProgramWebHelper helper = (MiniProgramWebHelper) obj;
                String str = (String) serializable;
                try {
                    helper.webView.evaluateJavascript(str, value -> { });
                } catch (Exception e) {
                }
                return;
            default:
                IconLoadCallback callback = (IconLoadCallback) obj;
                Exception error = (Exception) serializable;
                TipDialog.dismiss();
                HomeItemUpdater updater = callback.owner;
                Context context = updater.homeView.getContext();
                String message = updater.homeView.getContext()
                        .getString(R.string.upload_failed_with_message, error.getMessage());
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
