/*
 * Handles a click that requires the agreement checkbox to be ticked. If it is not ticked, a
 * warning tip appears and nothing else happens. Otherwise the given dialog layer is dismissed and
 * LoginActivity is started with the extra tag set to qqlogin.
 */
package browser.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulemain.R;
import com.norvanex.moduleuser.ui.activitys.LoginActivity;

public final class AgreeLoginClickListener implements View.OnClickListener {
    public final LoginDialogListener host;
    public final per.goweii.anylayer.dialog.DialogLayer dialog;

    public AgreeLoginClickListener(LoginDialogListener host, per.goweii.anylayer.dialog.DialogLayer dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // The checkbox is read from the owner on every click, so its current state decides. The
        // cast on the next line needs the owner's context to be an AppCompatActivity, or it throws
        // ClassCastException.
        if (!LoginScreenUtil.getCbAgree(host.owner).isChecked()) {
            TipDialog.show((AppCompatActivity) LoginScreenUtil.getContext(host.owner),
                    LoginScreenUtil.getContext(host.owner).getString(R.string.please_click_ys), TipDialog.TYPE.WARNING);
            return;
        }
        // The dialog is dismissed only on the accepted path. On the unchecked path it stays open,
        // so the user can tick the box and tap again.
        dialog.dismiss(true);
        Context context = LoginScreenUtil.getContext(host.owner);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("tag", "qqlogin");
        context.startActivity(intent);
    }
}
