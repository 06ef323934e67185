/*
 * Runnable that fills a WeatherViewHolder. It puts the title into descView and the subtitle into
 * tempView, and loads the image at imageUrl into iconView with Glide. It touches views, so it must
 * run on the main thread.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.widget.ImageView;
import android.widget.TextView;

public final class ViewUpdater implements Runnable {
    public final WeatherViewHolder holder;
    public final String title;
    public final String subtitle;
    public final String imageUrl;

    public ViewUpdater(WeatherViewHolder holder, String title, String subtitle, String imageUrl) {
        this.holder = holder;
        this.title = title;
        this.subtitle = subtitle;
        this.imageUrl = imageUrl;
    }

    @Override
    public final void run() {
        WeatherViewHolder weatherViewHolder = holder;
        TextView textView = weatherViewHolder.descView;
        ImageView imageView = weatherViewHolder.iconView;
        // Each view is null-checked on its own, so a holder that lacks some views still gets the
        // others filled.
        if (textView != null) {
            textView.setText(title);
        }
        TextView tempTextView = weatherViewHolder.tempView;
        if (tempTextView != null) {
            tempTextView.setText(subtitle);
        }
        if (imageView != null) {
            // Glide is bound to the item view's context, so the image load follows that context's
            // lifecycle.
            Glide.with(weatherViewHolder.itemView.getContext()).load(imageUrl).into(imageView);
        }
    }
}
