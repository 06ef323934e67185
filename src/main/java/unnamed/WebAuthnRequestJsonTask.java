/*
 * Every type value runs the same branch: it requires a non-null activity, then hands the result of
 * WebAuthnHelper.buildRequestJson(-1) to the callback's onResult.
 */
package unnamed;


import android.app.Activity;



/**
 * Runs the WebAuthn request task: target is the activity, payload the result callback.
 */
public final class WebAuthnRequestJsonTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object payload;

    public WebAuthnRequestJsonTask(Object target, Object payload, int type) {
        this.type = type;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.type) {
            default: {
                Activity activity = (Activity) this.target;
                ResultCallback3 callback = (ResultCallback3) this.payload;
                // A null target throws NullPointerException before the callback runs.
                java.util.Objects.requireNonNull(activity);
                callback.onResult(WebAuthnHelper.buildRequestJson(-1));
            }
            break;
        }
    }
}
