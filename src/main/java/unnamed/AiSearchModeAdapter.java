/*
 * Supplies the checked state, title and subtitle for each AI search mode in a filter list. It
 * reads the owner's current mode to decide the check and the owner's context to resolve the title
 * strings.
 */
package unnamed;

import android.content.Context;

import com.norvanex.modulerainhome.R;

public final class AiSearchModeAdapter implements SearchFilter.Filter {
    public final ImageViewHolder2 owner;

    public AiSearchModeAdapter(final ImageViewHolder2 imageViewHolder2) {
        this.owner = imageViewHolder2;
    }

    @Override
    public final boolean isChecked(Object mode) {
        // Matches on equality with the owner's current search mode. mode must be a non-null String.
        return ((String) mode).equals(this.owner.searchMode);
    }

    @Override
    public final String getSubtitle(Object mode) {
        String modeName = (String) mode;
        // The subtitle is empty for every mode, so only the title tells the modes apart.
        return "";
    }

    @Override
    public final String getTitle(Object mode) {
        int titleRes;
        String modeName = (String) mode;
        Context context = this.owner.context;
        // A null mode and "default" both show the speed title, and "fast_thinking" shows the
        // thinking title. Any other string is its own title, so "custom" is shown as "custom" and
        // no resource lookup happens.
        if (modeName == null) {
            titleRes = R.string.ai_search_mode_speed;
        } else if (modeName.equals("fast_thinking")) {
            titleRes = R.string.ai_search_mode_thinking;
        } else if (modeName.equals("default")) {
            titleRes = R.string.ai_search_mode_speed;
        } else {
            return modeName;
        }
        return context.getString(titleRes);
    }
}
