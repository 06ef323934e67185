package unnamed;


public final class EmptyCallback implements CloudClient.ResultCallback {
    @Override
    public final void onSuccess(Object obj) {
        String it = (String) obj;
    }

    @Override
    public final void onFailure() {
    }
}
