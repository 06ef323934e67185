package unnamed;

/**
 * Set once a page view was built on GeckoView in this process.
 */
public final class GeckoFlags {
    public static boolean geckoSelected;

    private GeckoFlags() {
    }
}
