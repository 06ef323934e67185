package unnamed;

import android.content.Context;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.moduledlnarenderer.R;
import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

/**
 * The auto-start switch of the cast screen. Turning it on asks first (DlnaAutoStartListener
 * checks the switch and saves the choice on OK); turning it off saves at once.
 */
public final class DlnaAutoStartSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final SuperDlnaActivity activity;
    public final SwitchCompat switchView;

    public DlnaAutoStartSwitchListener(SuperDlnaActivity activity, SwitchCompat switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        SuperDlnaActivity activity = this.activity;
        if (activity.ignoreSwitchChange) {
            return;
        }
        if (checked) {
            activity.ignoreSwitchChange = true;
            this.switchView.setChecked(false);
            activity.ignoreSwitchChange = false;
            MessageDialog.show(activity, activity.getString(R.string.screen_cast_auto_start),
                            activity.getString(R.string.screen_cast_auto_start_message),
                            activity.getString(android.R.string.ok), activity.getString(R.string.cancel))
                    .setOnOkButtonClickListener(new DlnaAutoStartListener(activity, this.switchView));
        } else {
            activity.getApplicationContext().getSharedPreferences("dlna_renderer", Context.MODE_PRIVATE).edit().putBoolean("auto_start", false).apply();
        }
    }
}
