/*
 * Runnable that closes any TipDialog and shows a short toast with upload_failed_with_message,
 * filled with the exception's message. It needs a thread with a Looper, such as the UI thread, for
 * the toast.
 */
package unnamed;

import android.widget.Toast;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulerainhome.R;
import com.norvanex.rainhome.widget.RainHomeView;

public final class UploadFailedToast implements Runnable {
    public final RainHomeView holder;
    public final Exception error;

    public UploadFailedToast(RainHomeView holder, Exception error) {
        this.holder = holder;
        this.error = error;
    }

    @Override
    public final void run() {
        TipDialog.dismiss();
        Toast.makeText(holder.getContext(), holder.getContext().getString(R.string.upload_failed_with_message, error.getMessage()), Toast.LENGTH_SHORT).show();
    }
}
