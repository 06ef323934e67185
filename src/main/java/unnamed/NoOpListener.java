/*
 * BookmarkActionListener whose four callbacks all do nothing. They are final, so a subclass cannot
 * override them.
 */
package unnamed;

public class NoOpListener implements BookmarkAdapter3.BookmarkActionListener {
    @Override
    public final void onItemClick(int position) {}

    @Override
    public final void onDragStart(BookmarkAdapter3.BookmarkViewHolder viewHolder) {}

    @Override
    public final void onLoginRequired() {}

    @Override
    public final void onItemLongPress(int position) {}
}
