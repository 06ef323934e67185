package unnamed;

import android.text.TextUtils;
import android.widget.EditText;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.R;

import org.webrtc.SurfaceTextureHelper;

/**
 * Runs one of several actions. The kind decides how target is cast, so the target's type must
 * match the kind.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void run() {
        switch (this.kind) {
            case 0: {

                final var controller = ((CreatePublicKeyCredentialController) this.target);
                final var callback = controller.f;

                // Fails fast if the callback was never set. The throw null marks this path as
                // ending.
                if (callback == null) {
                    Objects2.throwUninitialized("callback");
                    throw null;
                }

                callback.onError(new ErrorResult("No provider data returned."));
                break;
            }
            case 1: {
                ((EditText) this.target).selectAll();
                break;
            }
            case 2: {

                final var contentText = (String) this.target;

                // The tip dialog is dismissed before any toast is shown.
                TipDialog.dismiss();

                // The literal "empty" is handled like an empty string and shows the generic
                // failure text.
                if (!TextUtils.isEmpty(contentText) && !"empty".equals(contentText)) {
                    ToastUtils.showToast(contentText);
                } else {
                    ToastUtils.showToastRes(R.string.fail);
                }

                break;
            }
            default:
                // Every other kind casts target to SurfaceTextureHelper.
                ((SurfaceTextureHelper) this.target).stopListening();
                break;
        }
    }
}
