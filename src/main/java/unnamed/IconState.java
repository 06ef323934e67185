package unnamed;

/** The background cell chosen in the icon background sheet; -1 while none is chosen. */
public final class IconState {
    public int selectIndex = -1;
}
