package unnamed;

/**
 * Styles of the built-in home page; the state is the value stored as "homethemev3".
 */
public enum HomeThemeEnum {
    OLD(0), NEWMIMICRY(1), QUARK(2), VIA(3), CHROME(4);

    private final int state;

    HomeThemeEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
