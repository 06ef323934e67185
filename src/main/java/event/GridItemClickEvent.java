package event;

/** A tap on a launcher grid cell: click type 0 opens the item, any other value opens its menu. */
public class GridItemClickEvent {
    private final int position;
    private final int clickType;

    public GridItemClickEvent(int position, int clickType) {
        this.position = position;
        this.clickType = clickType;
    }

    public int getPosition() {
        return position;
    }

    public int getClickType() {
        return clickType;
    }
}
