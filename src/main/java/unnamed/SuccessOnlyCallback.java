/*
 * Wraps a CloudClient callback so that successes pass through with their result object and
 * failures are silently dropped.
 */
package unnamed;

public final class SuccessOnlyCallback implements CloudClient.ResultCallback {
    public final CloudClient.ResultCallback callback;

    public SuccessOnlyCallback(CloudClient.ResultCallback resultListener) {
        callback = resultListener;
    }

    @Override
    public final void onFailure() {
    }

    @Override
    public final void onSuccess(Object obj) {
        callback.onSuccess(obj);
    }
}
