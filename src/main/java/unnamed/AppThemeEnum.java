package unnamed;

/**
 * Styles of the app's icons and cards; the state is the value stored as "themev2" (0 the plain style).
 */
public enum AppThemeEnum {
    FLAT(0), NEWMIMICRY(1);

    private final int state;

    AppThemeEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
