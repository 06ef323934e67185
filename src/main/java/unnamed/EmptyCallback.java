/*
 * Result callback that casts a success result to String and otherwise ignores both outcomes.
 */
package unnamed;


public final class EmptyCallback implements CloudClient.ResultCallback {
    @Override
    public final void onSuccess(Object result) {
        String it = (String) result;
    }

    @Override
    public final void onFailure() {
    }
}
