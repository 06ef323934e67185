/*
 * Adapts EngineItem objects for a SearchFilter.Filter. The title is the item's name, the subtitle
 * is always null and the icon is the item's icon URL. An item counts as checked when its non-null
 * URL equals the owner's selectedUrl at call time.
 */
package unnamed;

import com.norvanex.rainhome.beans.EngineItem;

public final class EngineItemMatcher implements SearchFilter.Filter {
    public final ImageViewHolder2 owner;

    public EngineItemMatcher(final ImageViewHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public final boolean isChecked(Object obj) {
        EngineItem engineItem = (EngineItem) obj;
        return engineItem.getUrl() != null && engineItem.getUrl().equals(owner.selectedUrl);
    }

    public final String getIconUrl(Object obj) {
        return ((EngineItem) obj).getIcon();
    }

    @Override
    public final String getSubtitle(Object obj) {
        return null;
    }

    @Override
    public final String getTitle(Object obj) {
        return ((EngineItem) obj).getName();
    }
}
