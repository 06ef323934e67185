/*
 * Cancel-button handler for the slow-script dialog from BrowserContentDelegate.onSlowScript; it
 * completes the pending GeckoResult with SlowScriptResponse.STOP so the script is stopped.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.SlowScriptResponse;

public final class SlowScriptStopListener implements OnDialogButtonClickListener {
    public final GeckoResult result;

    public SlowScriptStopListener(GeckoResult geckoResult) {
        this.result = geckoResult;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        this.result.complete(SlowScriptResponse.STOP);
        return false;
    }
}
