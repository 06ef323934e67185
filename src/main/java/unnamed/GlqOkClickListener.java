package unnamed;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * "Download" in the need-an-extension dialog: opens the add-on page of type 2.
 */
public final class GlqOkClickListener implements OnDialogButtonClickListener {
    public final AppCompatActivity activity;

    public GlqOkClickListener(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View v) {
        app.web.ActivityLauncher.startPlugActivityWithType(activity, 2);
        return false;
    }
}
