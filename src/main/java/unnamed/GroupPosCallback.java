package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.norvanex.moduleuser.R;

/**
 * The row the video history list shows while it holds no records.
 */
public final class GroupPosCallback implements ViewHolderFactory {
    public final HistoryGroupFragment fragment;

    public GroupPosCallback(HistoryGroupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ViewHolderFactory.Holder createViewHolder(ViewGroup parent) {
        return new ViewHolderFactory.Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_empty, parent, false));
    }
}
