package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Bare view holder around one supplied view, with nothing else stored.
 */
public final class SectionItemHolder extends RecyclerView.ViewHolder {
    public SectionItemHolder(View view) {
        super(view);
    }
}
