package unnamed;

public interface BeginMarker {
    /**
     * Set once, when the interface initializes. Evaluating it runs begin, which always returns
     * true.
     */
    boolean started = begin();

    static boolean begin() {
        // Reading the holder forces its class to initialize.
        MarkerHolder holder = MarkerHolder.INSTANCE;
        return true;
    }

    final class MarkerHolder {
        public static final MarkerHolder INSTANCE = new MarkerHolder();
    }
}
