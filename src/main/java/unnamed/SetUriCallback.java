package unnamed;

/**
 * Hands the outcome of SetAVTransportURI to the session's CAST callback, if one is set.
 */
public final class SetUriCallback implements PlayCallbackListener<String> {
    public final CastSession session;

    public SetUriCallback(CastSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(String uri) {
        PlayCallbackListener listener = this.session.getCallback(CastAction.CAST);
        if (listener != null) {
            listener.onSuccess(uri);
        }
    }

    @Override
    public void onError(String message) {
        PlayCallbackListener listener = this.session.getCallback(CastAction.CAST);
        if (listener != null) {
            listener.onError(message);
        }
    }
}
