package unnamed;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.norvanex.modulerainhome.R;

/** Shows a reconnect result in the offline panel: success closes it, failure allows a retry. */
public final class DialogStateTask implements Runnable {
    public final TextView retryButton;
    public final boolean success;
    public final TextView statusText;
    public final boolean nightMode;
    public final View container;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public DialogStateTask(TextView retryButton, boolean success, TextView statusText, boolean nightMode, View container,
                           per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.retryButton = retryButton;
        this.success = success;
        this.statusText = statusText;
        this.nightMode = nightMode;
        this.container = container;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        statusText.setVisibility(View.VISIBLE);
        if (success) {
            statusText.setTextColor(Color.parseColor("#10B981"));
            statusText.setText(R.string.reconnect_success);
            container.postDelayed(() -> dialog.dismiss(true), 800L);
        } else {
            statusText.setTextColor(Color.parseColor("#EF4444"));
            statusText.setText(R.string.reconnect_failed);
            retryButton.setEnabled(true);
        }
    }
}
