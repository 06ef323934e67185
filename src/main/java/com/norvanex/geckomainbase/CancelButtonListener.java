/*
 * Handles the cancel button of the extension permission dialog by completing the pending prompt
 * result with permissions denied, with the shared pendingFlag as the second field. Exceptions from
 * complete are swallowed, and returning false leaves the dialog library's default click handling
 * in place.
 */
package com.norvanex.geckomainbase;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.WebExtension;

import unnamed.ExtensionManager;

public final class CancelButtonListener implements OnDialogButtonClickListener {
    private final GeckoResult result;

    public CancelButtonListener(GeckoResult result) {
        this.result = result;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        try {
            result.complete(new WebExtension.PermissionPromptResponse(
                    false, ExtensionManager.pendingFlag, true));
        }catch (Exception e){}

        return false;
    }
}
