package core;

/**
 * The page engines a tab can run on; the state is the number stored in the settings and tab tags.
 */
public enum CoreType {
    X5WEBVIEW(0),
    SYSWEBVIEW(1),
    GECKOVIEW(2),
    CHROMEVIEW(3);

    private final int state;

    CoreType(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
