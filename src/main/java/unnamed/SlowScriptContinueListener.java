/*
 * OK-button handler for the slow-script dialog from BrowserContentDelegate.onSlowScript; it
 * completes the pending GeckoResult with SlowScriptResponse.CONTINUE so the script keeps running.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.SlowScriptResponse;

public final class SlowScriptContinueListener implements OnDialogButtonClickListener {
    public final GeckoResult result;

    public SlowScriptContinueListener(final GeckoResult result) {
        this.result = result;
    }

    @Override
    public final boolean onClick(final BaseDialog baseDialog, final View view) {
        result.complete(SlowScriptResponse.CONTINUE);
        return false;
    }
}
