/*
 * A plain view holder for one menu cell, with no cached views.
 */
package browser.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder
extends RecyclerView.ViewHolder {
    public MenuViewHolder(View view) {
        super(view);
    }
}
