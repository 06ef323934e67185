package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Plain view holder that wraps the given view and adds no fields.
 */
public final class SectionHeaderHolder extends RecyclerView.ViewHolder {
    public SectionHeaderHolder(View view) {
        super(view);
    }
}
