/*
 * Toggles the owner's agreement checkbox on each click, changing the state that
 * AgreeLoginClickListener checks before it proceeds.
 */
package browser.utils;

import android.view.View;

public final class RememberCheckClickListener implements View.OnClickListener {
    public final LoginDialogListener host;

    public RememberCheckClickListener(LoginDialogListener host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        LoginScreenUtil.getCbAgree(host.owner).toggle();
    }
}
