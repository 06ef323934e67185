/*
 * No-op upload callback, passed by the delayed background sync when the result needs no follow-up.
 */
package unnamed;

public final class EmptyUploadCallback
    implements CloudClient.ResultCallback {
    @Override
    public void onSuccess(Object result) {}

    @Override
    public void onFailure() {}
}
