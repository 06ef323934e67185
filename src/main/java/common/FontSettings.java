package common;

/**
 * Whether the page font has been enlarged from the bottom bar (the flag lasts for the app run).
 */
public final class FontSettings {
    private static final FontSettings INSTANCE = new FontSettings();
    private boolean enlarged;

    private FontSettings() {
    }

    public static FontSettings getInstance() {
        return INSTANCE;
    }

    public boolean isEnlarged() {
        return enlarged;
    }

    public void setEnlarged(boolean enlarged) {
        this.enlarged = enlarged;
    }
}
