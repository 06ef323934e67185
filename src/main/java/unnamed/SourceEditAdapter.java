/*
 * RecyclerView adapter for editable news sources. Each row shows a title, an icon loaded with
 * Glide from the item's URL, and a close icon that is shown only while showClose is true. Row
 * colors follow the app's night mode, and items already held locally are dimmed. A tap on a row
 * goes to a RemovableItemClickListener built from this adapter and the row's position.
 */
package unnamed;

import com.bumptech.glide.Glide;

import app.web.ThemeColors;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.modulewebExposed.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

public final class SourceEditAdapter extends RecyclerView.Adapter
{
    public final ArrayList<NewsV2Bean> items;
    public final Context context;
    public final SourceEditListener listener;
    /**
     * showClose is read only when a row is bound, so after changing it the rows must be bound
     * again before the close icons appear or disappear.
     */
    public boolean showClose = false;


    public SourceEditAdapter(ArrayList<NewsV2Bean> items, Context context, SourceEditListener listener)
    {
        this.items = items;
        this.context = context;
        this.listener = listener;


        // Looks up the color without keeping the result
        context.getResources().getColor(R.color.left_fonts_color);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // The row is inflated with the parent so it gets the parent's layout params, but with
        // attachToRoot false, because RecyclerView attaches rows itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_source_edit, parent, false);
        SourceViewHolder holder = new SourceViewHolder(view);
        // The holder looks up its views once here, so binding needs no further lookups.
        holder.titleView = view.findViewById(R.id.tv_title);
        holder.closeView = view.findViewById(R.id.iv_close);
        holder.root = view.findViewById(R.id.ml_root);
        holder.iconView = view.findViewById(R.id.iv_icon);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        SourceViewHolder viewHolder = (SourceViewHolder) holder;
        NewsV2Bean item = items.get(position);

        // Use local views for clarity
        TextView titleView = viewHolder.titleView;
        ImageView closeView = viewHolder.closeView;
        View root = viewHolder.root;

        titleView.setText(item.getTitle());

        closeView.setVisibility(showClose ? View.VISIBLE : View.GONE);

        String url = item.getUrl();
        if (!TextUtils.isEmpty(url))
        {
            // The URL goes through getFaviconUrl, and the image is loaded with a
            // RoundedCornersTransform of radius argument 4.
            url = NeverEqualPolicy.getFaviconUrl(url);
            com.bumptech.glide.RequestBuilder<Drawable> request = Glide.with(context).load(url);
            request.apply(com.bumptech.glide.request.RequestOptions.bitmapTransform(new RoundedCornersTransform(4)));
            request.into(viewHolder.iconView);
        }
        else
        {
            // Without a URL, any pending or earlier image is cleared, because a reused holder may
            // still show another row's icon.
            Glide.with(context).clear(viewHolder.iconView);
        }

        // Set item click listener
        root.setOnClickListener(new RemovableItemClickListener(this, position));

        // Night mode is read on every bind, so a theme change shows up once the rows are bound
        // again.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();

        // Configure UI based on night mode
        if (nightMode)
        {
            root.setBackground(ThemeColors.roundedBackground(ThemeColors.nightBackgroundColor, 100, 0, 0));
            closeView.setColorFilter(ThemeColors.nightIconColor);
        }
        else
        {
            root.setBackgroundResource(R.drawable.bg_search_engine_tag);
            closeView.setColorFilter(context.getResources().getColor(R.color.gray_400));
        }

        // Handle local have status
        if (item.isLocalHave())
        {
            titleView.setTextColor(nightMode ? ThemeColors.nightDimTextColor : context.getResources().getColor(R.color.gray_400));
            root.setAlpha(0.6f);
        }
        else
        {
            titleView.setTextColor(nightMode ? ThemeColors.nightTextColor : context.getResources().getColor(R.color.gray_900));
            root.setAlpha(1.0f);
        }
    }

    @Override
    public final int getItemCount()
    {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    public interface SourceEditListener
    {
        void onItemClick(int position);
        void onDeleteClick(int position);
    }

    /**
     * Holder whose view fields start as null and are filled in by onCreateViewHolder.
     */
    public final class SourceViewHolder extends RecyclerView.ViewHolder
    {
        public View root;
        public ImageView closeView;
        public ImageView iconView;

        public TextView titleView;

        public SourceViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}
