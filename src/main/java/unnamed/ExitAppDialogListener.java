/*
 * Dialog button handler that sends the activity's task to the back and then calls the
 * application's quit. The activity field must hold a BasePasswordBackActivity before a click; null
 * or another type makes the cast fail.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.BasePasswordBackActivity;

public final class ExitAppDialogListener implements OnDialogButtonClickListener {
    public Object activity;

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        ((BasePasswordBackActivity)activity).moveTaskToBack(true);
        BaseApplication.getAppContext().quit();
        return false;
    }

}
