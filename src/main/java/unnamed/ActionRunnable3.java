/*
 * Runs one of two actions chosen by the int type given to the constructor, and the payload's
 * expected class depends on that type. Type 0 casts the payload to a String message, closes the
 * tip dialog and shows a toast. Any other type casts the payload to a PcHomeCheckListener and
 * works on its RainHomeView. A payload of the wrong class fails at the cast.
 */
package unnamed;

import android.text.TextUtils;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;
import com.norvanex.rainhome.widget.RainHomeView;

public final class ActionRunnable3 implements Runnable {
    public final int type;
    public final Object payload;

    public ActionRunnable3(Object p, int t) {
        this.type = t;
        this.payload = p;
    }

    @Override
    public final void run() {
        int i = type;
        Object obj = payload;
        switch (i) {
            case 0: {
                String str = (String) obj;
                TipDialog.dismiss();
                // Null, an empty string or the literal "empty" all fall back to the failure string
                // resource instead of showing the raw text.
                if (TextUtils.isEmpty(str) || "empty".equals(str)) {
                    ToastUtils.showToastRes(R.string.fail);
                } else {
                    ToastUtils.showToast(str);
                }
                return;
            }
            default: {
                RainHomeView.PcHomeCheckListener rainHome = (RainHomeView.PcHomeCheckListener) obj;
                // The checking state on the listener's view is cleared before the login dialog is
                // shown for that same view.
                RainHomeView.clearPcHomeChecking(rainHome.rainHomeView);
                RainHomeView.invokeShowPcLoginDialog(rainHome.rainHomeView);
                return;
            }
        }
    }


}
