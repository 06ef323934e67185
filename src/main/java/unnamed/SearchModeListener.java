/*
 * Applies a chosen search mode to the holder, stores it under search_mode, then redraws the
 * holder's views.
 */
package unnamed;

public final class SearchModeListener implements SearchFilter.Listener {
    public final ImageViewHolder2 holder;

    public SearchModeListener(ImageViewHolder2 holder) {
        this.holder = holder;
    }

    @Override
    public final void onSelected(Object selection) {
        // The selection must be a String; any other type throws ClassCastException.
        String value = (String) selection;
        holder.searchMode = value;
        KeyValueStore2.putString("search_mode", value);
        holder.refreshViews();
    }
}
