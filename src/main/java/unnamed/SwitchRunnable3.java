/*
 * Runs one of three deferred tasks chosen by kind: refreshing a SortKeys, reporting a data parse
 * failure on the login screen, or asking a ReadAloudService to update its timer.
 */
package unnamed;

import android.content.Intent;

import com.bifan.txtreaderlib.read.ReadAloudService;
import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity.Listener;

public final class SwitchRunnable3 implements Runnable {
    public final int kind;
    public final Object target;

    public SwitchRunnable3(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        // Kind selects both the action and the expected target type: 0 is SortKeys, 1 is Listener,
        // 2 is ReadAloudService; any other value does nothing. A mismatch fails with
        // ClassCastException.
        switch (kind) {
            case 0:
                ((SortKeys) target).refresh();
                break;
            case 1:
                // Shows the failure text from the enclosing activity's resources, then closes the
                // tip dialog.
                ToastUtils.showToast(((Listener) target).this$0.getString(R.string.data_parse_failed));
                TipDialog.dismiss();
                break;

            case 2:
                final ReadAloudService service = (ReadAloudService) target;
                // Acts only when the instance flag f is false and the static flag C is true;
                // otherwise nothing is sent.
                if (!service.f && ReadAloudService.C) {
                    // Sends an updateTimer intent with minute -1 to the service itself;
                    // startService delivers it to the running instance's onStartCommand.
                    Intent intent = new Intent(service, ReadAloudService.class);
                    intent.setAction("updateTimer");
                    intent.putExtra("minute", -1);
                    service.startService(intent);
                    break;
                }
                break;
            default:
                break;
        }
    }
}
