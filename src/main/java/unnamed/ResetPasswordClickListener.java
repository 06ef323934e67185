package unnamed;

import android.view.View;

import com.norvanex.moduleuser.R;

public final class ResetPasswordClickListener implements View.OnClickListener {
    public final PasswordCheckListener passwordListener;

    public ResetPasswordClickListener(PasswordCheckListener passwordCheckListener) {
        passwordListener = passwordCheckListener;
    }

    @Override
    public void onClick(View view) {
        ClipboardUtil.showConfirmDialog(passwordListener.fragment.context, R.string.tip, R.string.before_unload_title, new DeviceCredentialListener(this));
    }
}
