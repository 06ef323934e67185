package unnamed;

import android.content.Context;

import com.norvanex.modulerainhome.R;

public final class AiSearchModeAdapter implements SearchFilter.Filter {
    public final ImageViewHolder2 owner;

    public AiSearchModeAdapter(final ImageViewHolder2 imageViewHolder2) {
        this.owner = imageViewHolder2;
    }

    @Override
    public final boolean isChecked(Object obj) {
        // Matches on equality with the owner's current search mode. obj must be a non-null String.
        return ((String) obj).equals(this.owner.searchMode);
    }

    @Override
    public final String getSubtitle(Object obj) {
        String str = (String) obj;
        // The description is always empty.
        return "";
    }

    @Override
    public final String getTitle(Object obj) {
        int i;
        String str = (String) obj;
        Context context = this.owner.context;
        // Null and "default" share one title. An unknown mode is shown as its raw string.
        if (str == null) {
            i = R.string.ai_search_mode_speed;
        } else if (str.equals("fast_thinking")) {
            i = R.string.ai_search_mode_thinking;
        } else if (str.equals("default")) {
            i = R.string.ai_search_mode_speed;
        } else {
            return str;
        }
        return context.getString(i);
    }
}
