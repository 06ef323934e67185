/*
 * A RecyclerView adapter that shows one image per path string, with the item count equal to the
 * number of paths. Each new holder inflates the item layout and keeps its ImageView. Binding loads
 * that row's path into the view with Glide and sets a click listener that carries this adapter and
 * the row's position.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.views.photosort.PhotoSortrActivity;
import com.norvanex2.modulefunc.R;

public final class PhotoAdapter extends RecyclerView.Adapter {
    public final String[] photoPaths;
    public final PhotoSortrActivity activity;
    public final PhotoSortrActivity.PhotoListener listener;

    public PhotoAdapter(String[] paths, PhotoSortrActivity context, PhotoSortrActivity.PhotoListener listener) {
        this.photoPaths = paths;
        this.activity = context;
        this.listener = listener;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
        ImageViewHolder holder = new ImageViewHolder(v);
        // The ImageView is cached on the holder, so a bind does not repeat the lookup.
        holder.imageView = v.findViewById(R.id.imageView);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder vh = (ImageViewHolder) holder;
        // Glide requests are tied to the activity, so they follow its lifecycle.
        RequestBuilder<Drawable> request = Glide.with(this.activity).load(this.photoPaths[position]);
        request.into(vh.imageView);
        // A fresh listener is set on every bind, replacing the one from the view's previous row.
        vh.imageView.setOnClickListener(new PagerTabClickListener(this, position));
    }

    @Override
    public final int getItemCount() {
        return this.photoPaths.length;
    }

    public static final class ImageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Filled in by onCreateViewHolder right after construction.
         */
        public ImageView imageView;

        public ImageViewHolder(View v) {
            super(v);
        }
    }
}
