package unnamed;

public interface ResultCallback5 extends Marker {
    /**
     * Called with the response once the result is available.
     */
    void onResult(CallbackResponse response);
}
