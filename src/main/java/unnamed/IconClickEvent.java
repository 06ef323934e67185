package unnamed;

/**
 * Posted by the home grid adapters outside the home page (HomeIconDialog): type 0 is a tap, type 1
 * a long press, on the icon at position.
 */
public final class IconClickEvent {
    public final int type;
    public final int position;

    public IconClickEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }
}
