/*
 * Feeds a RecyclerView with one image per path string. Each image is loaded into the item layout's
 * ImageView through Glide, and taps are reported back to the caller by adapter position. The path
 * array sets both the item count and each row's image, and the holder only caches the looked-up
 * ImageView.
 */
package com.norvanex.modulefunc.views.photosort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import com.norvanex2.modulefunc.R;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.PhotoViewHolder> {

    private Context context;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final OnItemClickListener listener;

    private final String[] paths;

    public PhotoAdapter(String[] paths, Context context, OnItemClickListener listener) {
        this.paths = paths;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Indexes the array directly; the RecyclerView only asks for positions below getItemCount, so
     * the index stays in range.
     */
    private String getPath(int position) {
        return paths[position];
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, final int position) {
        // Glide is tied to the context given at construction, not to the parent view's context.
        Glide.with(context).load(getPath(position)).into(holder.imageView);
        // 回调点击事件
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return paths.length;
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
        }
    }
}
