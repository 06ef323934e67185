/*
 * One Runnable type whose job depends on a kind code and on which constructor built it. The
 * three-argument form sends run to runPaired: kind 0 injects an auto-fill script into a web view,
 * kind 1 calls a on the b target with the second object, and any other kind calls
 * GeckoProcessManager.v. The two-argument form first posts a frame callback target to its
 * choreographer. Otherwise, kind 0 reports missing provider data to a credential controller's
 * callback, and any other kind stops a texture helper.
 */
package unnamed;

import androidx.credentials.playservices.controllers.identitycredentials.createpublickeycredential.CreatePublicKeyCredentialController;

import org.mozilla.gecko.process.GeckoProcessManager;
import org.mozilla.gecko.process.GeckoProcessType;
import org.webrtc.SurfaceTextureHelper;

public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;

    /** Set only by the three-argument form, whose kinds take a pair of objects. */
    public final Object second;
    /**
     * True only for the three-argument constructor. It picks which switch run uses, so the same
     * kind means a different job in each form.
     */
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
        // This check comes before kind is read, so a frame callback target is posted whatever kind
        // it was built with.
        if (this.target instanceof TimingController.FrameCallback) {
            ((TimingController.FrameCallback) target).choreographer.postVsyncCallback((TimingController.FrameCallback) target);
            return;
        }
        switch (this.kind) {
            case 0: {

                final var controller = ((CreatePublicKeyCredentialController) this.target);
                final var callback = controller.f;

                // A null callback goes to throwUninitialized; the throw null after it is reached
                // only if that call returns.
                if (callback == null) {
                    Objects2.throwUninitialized("callback");
                    throw null;
                }

                callback.onError(new ErrorResult("No provider data returned."));
                break;
            }
            default:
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
                owner.host.onAutoFill();
                WebViewHolder webView = owner.webView;
                // The script is loaded before the call to auto_fill_form. The next line wraps that
                // call in a try, so a missing or failing function raises no script error.
                webView.loadUrl("javascript:" + script);
                webView.loadUrl("javascript:try {auto_fill_form();}catch(e){}");
                return;
            }
            case 1:
                ((androidx.fragment.app.b) first).a((androidx.fragment.app.n.c) second);
                return;
            default:
                GeckoProcessManager.v((GeckoProcessManager) first, (GeckoProcessType[]) second);
                return;
        }
    }
}
