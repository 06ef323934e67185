/*
 * Dialog button handler that enables auto-start of the DLNA renderer. It ticks the activity's
 * switch, persists auto_start as true in the dlna_renderer preferences, and starts
 * DlnaRendererService as a foreground service.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduledlnarenderer.DlnaRendererService;
import com.norvanex.moduledlnarenderer.SuperDlnaActivity;

public final class DlnaAutoStartListener implements OnDialogButtonClickListener {
    public final SuperDlnaActivity activity;
    public final SwitchCompat switchView;

    public DlnaAutoStartListener(final SuperDlnaActivity activity, final SwitchCompat switchView) {
        this.activity = activity;
        this.switchView = switchView;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog,
                                           View view) {
        SuperDlnaActivity castSettingActivity = this.activity;
        // The flag is raised only around setChecked, so code in the activity that checks
        // ignoreSwitchChange can tell this change came from here rather than from the user.
        castSettingActivity.ignoreSwitchChange = true;
        this.switchView.setChecked(true);
        castSettingActivity.ignoreSwitchChange = false;
        // apply() writes asynchronously, so the service is started without waiting for the
        // preference to reach disk.
        castSettingActivity.getApplicationContext().getSharedPreferences("dlna_renderer", Context.MODE_PRIVATE).edit().putBoolean("auto_start", true).apply();
        Intent intent = new android.content.Intent(castSettingActivity.getApplicationContext(), DlnaRendererService.class);
        // startForegroundService is a platform method available from API level 26.
        castSettingActivity.getApplicationContext().startForegroundService(intent);
        return false;
    }
}
