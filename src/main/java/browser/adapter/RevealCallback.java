/*
 * Turns the verification dialog's callbacks into actions for one row, using values captured in its
 * RevealClickListener. Success passes the row position to the adapter's item callback, if one is
 * set. Each copy action puts the captured password, origin or username on the clipboard with a
 * success message.
 */
package browser.adapter;

import com.norvanex.modulecommon.R;

import dialog.VerifyDialog;

import app.web.AppUtils;

class RevealCallback implements VerifyDialog.Callback {
    final RevealClickListener listener;

    RevealCallback(final RevealClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onVerified() {
        if (listener.adapter.mCallBack != null) {
            listener.adapter.mCallBack.onItemClick(listener.position);
        }
    }

    @Override
    public void copyPassword() {
        AppUtils.copyToClipboard(listener.adapter.mContext, listener.password, listener.adapter.mContext.getString(R.string.copysuccess));
    }

    @Override
    public void copyOrigin() {
        AppUtils.copyToClipboard(listener.adapter.mContext, listener.origin, listener.adapter.mContext.getString(R.string.copysuccess));
    }

    @Override
    public void copyUsername() {
        AppUtils.copyToClipboard(listener.adapter.mContext, listener.username, listener.adapter.mContext.getString(R.string.copysuccess));
    }
}
