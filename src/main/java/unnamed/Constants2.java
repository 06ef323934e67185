package unnamed;

public final class Constants2 {
    /**
     * Always 0. Loading this class also initializes WireConstants.
     */
    public static final int NONE;

    static {
        NONE = 0;
        // Reading the field forces WireConstants to be initialized
        int ignored = WireConstants.DEFAULT;
    }
}
