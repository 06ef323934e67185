/*
 * Holds one inflated group tab view for a RecyclerView, adding no fields or behaviour.
 */
package com.norvanex.moduleplayer.superplay;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public final class GroupViewHolder extends RecyclerView.ViewHolder {

    public GroupViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
