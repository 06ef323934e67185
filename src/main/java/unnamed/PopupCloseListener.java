package unnamed;

import android.view.View;

/**
 * Tap on one of the AI search widget's type tabs: that type becomes the selected one, is stored
 * under search_type and the widget is redrawn.
 */
public final class PopupCloseListener implements View.OnClickListener {
    public final ImageViewHolder2 holder;
    public final String typeKey;
    public final int kind;

    public PopupCloseListener(ImageViewHolder2 holder, String typeKey, int kind) {
        this.holder = holder;
        this.typeKey = typeKey;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        holder.selectedType = typeKey;
        KeyValueStore2.putString("search_type", typeKey);
        holder.refreshViews();
    }
}
