/*
 * Confirm-button handler at the end of the password-reset chain started by
 * ResetPasswordClickListener. It asks the system lock screen to confirm the device credential and
 * starts that check for result code 1102. The fragment's onActivityResult then deletes the
 * encrypted folder and empties the saved password hash.
 */
package unnamed;

import android.app.KeyguardManager;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.moduleuser.R;

public final class DeviceCredentialListener implements OnDialogButtonClickListener {
    public final ResetPasswordClickListener resetListener;

    public DeviceCredentialListener(ResetPasswordClickListener resetPasswordClickListener) {
        resetListener = resetPasswordClickListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view) {
        // The KeyguardManager is fetched on first use and kept on the fragment for later resets.
        if (resetListener.passwordListener.fragment.keyguardManager == null) {
            resetListener.passwordListener.fragment.keyguardManager = resetListener.passwordListener.fragment.context.getSystemService(KeyguardManager.class);
        }
        Intent intent = resetListener.passwordListener.fragment.keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        // A null intent means no secure lock screen is set up, so a long toast asks the user to
        // set one.
        if (intent != null) {
            resetListener.passwordListener.fragment.startActivityForResult(intent, 1102);
        } else {
            Toast.makeText(resetListener.passwordListener.fragment.context, R.string.please_set_pw, Toast.LENGTH_LONG).show();
        }
        return false;
    }
}
