/*
 * Shows image URLs in a RecyclerView and tracks a multi-selection as a set of adapter positions.
 * Row clicks and long clicks are passed to a listener supplied through setItemListener. Each
 * selection method (clearSelection, selectAll, setRangeSelected, toggleSelection) follows the same
 * order: it changes the set, notifies the affected rows so their checkboxes rebind, then casts the
 * context to PhotoSortrActivity to update the selected-count title and the menu. Those methods
 * therefore need the constructor's context to be a PhotoSortrActivity.
 */
package com.norvanex.modulefunc.views.photosort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvanex2.modulefunc.R;

import java.util.HashSet;

public class SelectableImageAdapter extends RecyclerView.Adapter<SelectableImageAdapter.SelectableImageHolder> {

    /**
     * Holds positions, not URLs. getSelectedPositions returns this same set, so a caller's changes
     * show up in the checkboxes at the next bind.
     */
    HashSet<Integer> selectedPositions = new HashSet<>();
    private String[] imageUrls;
    private Context context;
    private PhotoSortrActivity.PhotoItemListener listener;

    public SelectableImageAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    /**
     * Rebinds every row so that all checkboxes clear, then reports a count of zero.
     */
    public void clearSelection() {
        selectedPositions.clear();
        notifyDataSetChanged();
        ((PhotoSortrActivity) context).updateSelectedTitle(0);
        ((PhotoSortrActivity) context).refreshMultiMenu();
    }

    public HashSet<Integer> getSelectedPositions() {
        return selectedPositions;
    }

    @Override
    public SelectableImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image3, parent, false);
        return new SelectableImageHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectableImageHolder holder, int position) {
        String imageUrl = imageUrls[position];
        try {
            RequestOptions options = new RequestOptions()
                    .centerCrop();

            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The listener is read when the click happens, so a listener set after binding still
        // receives clicks. getBindingAdapterPosition gives the row's current position, not the
        // position captured at bind time.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener
                            .onItemClick(v, holder.getBindingAdapterPosition());
                }
            }
        });

        // Because false is returned, Android also delivers a click to the listener above when the
        // press is released.
        holder.imageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener
                            .onItemLongClick(v, holder.getBindingAdapterPosition());
                }
                return false; // Return false to allow the event to propagate
            }
        });

        // Holders are recycled, so the check state is reset on every bind. Without this, a reused
        // row would keep the previous row's checkmark.
        holder.checkBox.setChecked(selectedPositions.contains(position));
    }

    @Override
    public int getItemCount() {
        return imageUrls.length;
    }

    public void selectAll() {
        // Adds every index from 0 to length-1. The set ignores duplicates, so afterwards its size
        // equals the array length no matter what was already selected.
        for(int i = 0; i < imageUrls.length; i++) {
            selectedPositions.add(i);
        }
        notifyDataSetChanged();
        ((PhotoSortrActivity) context).updateSelectedTitle(selectedPositions.size());
        ((PhotoSortrActivity) context).refreshMultiMenu();
    }

    /**
     * Both ends are inclusive. For example, start 2 and end 5 update positions 2, 3, 4 and 5, and
     * the notify covers 5 - 2 + 1 = 4 rows.
     */
    public void setRangeSelected(int start, int end, boolean selected) {
        for (int i = start; i <= end; i++) {
            if (selected) {
                selectedPositions.add(i);
            } else {
                // i is boxed to an Integer here, so this removes that value from the set.
                selectedPositions.remove(i);
            }
        }
        notifyItemRangeChanged(start, end - start + 1);
        ((PhotoSortrActivity) context).updateSelectedTitle(selectedPositions.size());
        ((PhotoSortrActivity) context).refreshMultiMenu();
    }

    public void setItemListener(PhotoSortrActivity.PhotoItemListener listener) {
        this.listener = listener;
    }

    /**
     * Flips one position's membership and redraws only that row.
     */
    public void toggleSelection(int position) {
        if (selectedPositions.contains(position)) {
            selectedPositions.remove(position);
        } else {
            selectedPositions.add(position);
        }
        notifyItemChanged(position);
        ((PhotoSortrActivity) context).updateSelectedTitle(selectedPositions.size());
        ((PhotoSortrActivity) context).refreshMultiMenu();
    }

    public class SelectableImageHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        AppCompatCheckBox checkBox;

        public SelectableImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
            checkBox = itemView.findViewById(R.id.accb_save);
        }
    }
}
