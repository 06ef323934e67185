/*
 * Handles the confirm button of the plug dialog. It derives an id from the text, clears the
 * GsonProvider enabled flag and posts EnableFlagRunnable to run after 1000 ms. It then starts
 * custom.PlugActivity in this package with the id under "plugid" and type 2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import browser.ui.activities.HomeActivity;

import com.example.modulewebExposed.R;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.globalvariable.BaseApplication;

public final class PlugDialogClickListener implements OnDialogButtonClickListener {
    public final Context activity;
    public final String plugUrl;


    public PlugDialogClickListener(HomeActivity activity, String plugUrl) {
        this.activity = activity;
        this.plugUrl = plugUrl;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        // Removes "plug:", every "#" and the copy_plug_id text, then trims, so "plug:#abc#"
        // becomes "abc".
        String name = this.plugUrl.replace("plug:", "")
                .replace("#", "")
                .replace(this.activity.getString(R.string.copy_plug_id), "")
                .trim();
        GsonProvider.getInstance().enabled = false;
        BaseApplication.getAppContext().getHandler().postDelayed(new EnableFlagRunnable(), 1000L);
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.activity.getPackageName(), "custom.PlugActivity"));
        // FLAG_ACTIVITY_NEW_TASK is what a non-activity Context needs in order to
        // start an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("plugid", name);
        intent.putExtra("type", 2);
        this.activity.startActivity(intent);
        return false;
    }
}
