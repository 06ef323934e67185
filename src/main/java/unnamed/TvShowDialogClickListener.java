/*
 * Dialog button listener that clears the TVSHOW preference, then hands the stored URL to
 * ShareActionHandler.sendToTvPlayer for the stored activity. The three-argument constructor stores
 * the activity and URL in first and second for that call.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulecomom.ShareActionHandler;

public final class TvShowDialogClickListener implements OnDialogButtonClickListener {
    public final Object first;
    public final Object second;

    public TvShowDialogClickListener(final ShareActionHandler shareActionHandler, final AppCompatActivity activity, final String url) {
        this.first = activity;
        this.second = url;
    }

    public TvShowDialogClickListener() {
        this.first = new java.util.HashMap<>();
        this.second = new java.util.HashMap<>(16);
    }

    @Override
    public boolean onClick(BaseDialog dialog, View view) {
        // The flag is written before the hand-off, so it is cleared even if sendToTvPlayer throws.
        MmkvPrefs.putBoolean("TVSHOW", false);
        ShareActionHandler.sendToTvPlayer((AppCompatActivity) this.first, (String) this.second);
        return false;
    }
}
