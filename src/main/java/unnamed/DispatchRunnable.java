package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.modulefunc.R;

import org.mozilla.gecko.process.GeckoProcessManager;
import org.mozilla.gecko.process.GeckoProcessType;
import org.webrtc.SurfaceTextureHelper;

/**
 * Runs one of several actions. The kind decides how target is cast, so the target's type must
 * match the kind.
 */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /** Set only by the three-argument form, whose kinds take a pair of objects. */
    public final Object second;
    public final boolean paired;

    public DispatchRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        this.second = null;
        this.paired = false;
    }

    public DispatchRunnable(Object first, Object second, int mode) {
        this.kind = mode;
        this.target = first;
        this.second = second;
        this.paired = true;
    }

    @Override
    public void run() {
        if (this.paired) {
            runPaired();
            return;
        }
        if (this.target instanceof ClockViewHolder) {
            pickTextSize();
            return;
        }
        if (this.target instanceof TimingController.FrameCallback) {
            ((TimingController.FrameCallback) target).choreographer.postVsyncCallback((TimingController.FrameCallback) target);
            return;
        }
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

    private void runPaired() {
        Object second = this.second;
        Object first = this.target;
        switch (this.kind) {
            case 0: {
                FormAutoFill.FillTask task = (FormAutoFill.FillTask) first;
                String script = (String) second;
                FormAutoFill owner = task.owner;
                // The host is told about the autofill before any script loads.
                owner.host.onAutoFill();
                WebViewHolder webView = owner.webView;
                // The fill script is loaded first, so the next call can invoke auto_fill_form. The
                // page's try/catch swallows script errors.
                webView.loadUrl("javascript:" + script);
                webView.loadUrl("javascript:try {auto_fill_form();}catch(e){}");
                return;
            }
            case 1:
                ((androidx.fragment.app.b) first).a((androidx.fragment.app.n.c) second);
                return;
            // Every mode other than 0 and 1 ends up here.
            default:
                GeckoProcessManager.v((GeckoProcessManager) first, (GeckoProcessType[]) second);
                return;
        }
    }

    /** Fits the text scale of a clock view. */
    private void pickTextSize() {
        ClockViewHolder holder = (ClockViewHolder) target;
        View scaleView = holder.container;
        // Does nothing until lastHeight is positive and the area inside the padding has positive
        // width and height.
        if (holder.lastHeight <= 0) return;
        int width = scaleView.getWidth() - scaleView.getPaddingLeft() - scaleView.getPaddingRight();
        int availableHeight = scaleView.getHeight() - scaleView.getPaddingTop() - scaleView.getPaddingBottom();
        if (width <= 0 || availableHeight <= 0) return;
        float scale;
        // If full size fits, the search is skipped.
        if (holder.fitsHeight(1f, width, availableHeight)) {
            scale = 1f;
        } else {
            // Binary search for the largest scale that still fits
            float lo = 0.55f, hi = 1f;
            scale = lo;
            // Eight halvings narrow the 0.45 range to about 0.0018. If no midpoint fits, the scale
            // stays at the 0.55 floor.
            for (int i = 0; i < 8; i++) {
                float mid = (lo + hi) / 2f;
                if (holder.fitsHeight(mid, width, availableHeight)) {
                    lo = mid;
                    scale = mid;
                } else {
                    hi = mid;
                }
            }
        }
        holder.scaleText(scale);
    }
}
