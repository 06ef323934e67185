package unnamed;

/**
 * Outcome of one action sent to a renderer. It is called on the main thread.
 */
public interface PlayCallbackListener<T> {
    void onSuccess(T result);

    void onError(String message);
}
