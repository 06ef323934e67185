package unnamed;

/**
 * Styles of the bottom bar; the state is the value stored as "bottomthemev3".
 */
public enum BottomThemeEnum {
    OLD(0), NEWMIMICRY(1), LINE(2), DINARY(3), SMALL(4), NEORDER(5), OLDORDER(6), CUSTOM(7), V8NEWBOTTOM(8);

    private final int state;

    BottomThemeEnum(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
