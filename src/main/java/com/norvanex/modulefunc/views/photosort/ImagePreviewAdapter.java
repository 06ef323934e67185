/*
 * Shows a fixed array of image URLs in a RecyclerView, one row per URL, each inflated from
 * item_image2 and loaded with fit-center scaling. The holder finds the row's ImageView once, so
 * binding only starts a Glide load into it.
 */
package com.norvanex.modulefunc.views.photosort;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norvanex2.modulefunc.R;

public class ImagePreviewAdapter extends RecyclerView.Adapter<ImagePreviewAdapter.ImagePreviewHolder> {

    private String[] imageUrls;
    private Context context;



    public ImagePreviewAdapter(Context context, String[] imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public ImagePreviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image2, parent, false);
        return new ImagePreviewHolder(view);
    }

    @Override
    public void onBindViewHolder(ImagePreviewHolder holder, int position) {
        // The adapter position indexes the array directly. Any exception thrown while starting the
        // Glide request is printed and the row is left unchanged, so one bad entry does not stop
        // the list from binding.
        String imageUrl = imageUrls[position];
        try {
            RequestOptions options = new RequestOptions()
                    .fitCenter();

            Glide.with(context)
                    .load(imageUrl)
                    .apply(options)
                    .into(holder.imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // One row per array entry; a zero-length array gives an empty list.
        return imageUrls.length;
    }

    public class ImagePreviewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ImagePreviewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.image_view);
        }
    }
}
