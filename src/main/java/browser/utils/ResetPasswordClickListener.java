/*
 * Dismisses the given dialog layer. When the owner has a callback, it asks that callback to open a
 * reset-password web address, with a platform query value chosen by
 * PackageChecks.isAlternateEdition.
 */
package browser.utils;

import android.view.View;

import unnamed.PackageChecks;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final LoginDialogListener host;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public ResetPasswordClickListener(LoginDialogListener host, per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Dismissal happens even when the callback is null, so every click closes the dialog.
        dialog.dismiss(true);
        // The query value is one of two fixed strings: the first when isAlternateEdition returns
        // true, the second otherwise.
        if (LoginScreenUtil.getCallBack(host.owner) != null) {
            // The platform parameter depends on the app edition.
            LoginScreenUtil.getCallBack(host.owner)
                    .openUrl("https://api.browser.example/index.php/api/User/resetpassword?platform="
                    .concat(PackageChecks.isAlternateEdition(LoginScreenUtil.getContext(host.owner)) ? "rains" : "vellanex"));
        }
    }
}
