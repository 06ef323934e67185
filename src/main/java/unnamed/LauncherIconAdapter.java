/*
 * Binds a list of launcher icon items to RecyclerView cells that show each item's title and an
 * image, and puts a click listener for the item's position on each image. Image names starting
 * with "http" are loaded from the network; other names are looked up as drawables of the app
 * package; both go through ImageLoader2 with the value 30. toIconKey separately maps numeric
 * string codes to entries of iconKeys.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.util.ArrayList;

public final class LauncherIconAdapter extends RecyclerView.Adapter {
    /**
     * toIconKey chooses indices into this array, so its order fixes every mapping.
     */
    public static final String[] iconKeys = new String[]{"moviev4", "500news", "shopv2", "trans", "music", "vips", "jxuan", "zjbb", "chat"};
    public final Context context;
    public final ArrayList<LauncherIconBean> items;

    public LauncherIconAdapter(DragActivity context, ArrayList items) {
        this.items = items;
        this.context = context;
    }

    /**
     * Matches the code exactly with TextUtils.equals, which also accepts null, and turns it into
     * an index; for example "2" gives index 3, which is "trans", and "7" gives index 1, which is
     * "500news".
     */
    public static String toIconKey(String article) {
        int icon = -1;
        if (TextUtils.equals(article, "0")) {
            icon = 0;
        } else if (TextUtils.equals(article, "2")) {
            icon = 3;
        } else if (TextUtils.equals(article, "1")) {
            icon = 2;
        } else if (TextUtils.equals(article, "7")) {
            icon = 1;
        } else if (TextUtils.equals(article, "8")) {
            icon = 4;
        } else if (TextUtils.equals(article, "9")) {
            icon = 5;
        } else if (TextUtils.equals(article, "12")) {
            icon = 6;
        } else if (TextUtils.equals(article, "13")) {
            icon = 7;
        } else if (TextUtils.equals(article, "523")) {
            icon = 8;
        }

        // Any unmatched code, null included, yields null instead of an array lookup.
        if (icon == -1) return null;
        return iconKeys[icon];
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IconViewHolder iconviewholder = (IconViewHolder) holder;
        ImageView icon = iconviewholder.icon;
        LauncherIconTitleBean title = items.get(position).getTitle();
        // When the title bean is null, or its image is empty, the recycled holder keeps its
        // earlier text or image, but the click listener is still replaced.
        if (title != null) {
            String text = title.getTitle();
            iconviewholder.title.setText(text);

            if (!TextUtils.isEmpty(title.getImg())) {
                if (title.getImg().startsWith("http"))
                {
                    ImageLoader2 loader = ImageLoader2.Holder.INSTANCE;
                    ImageLoader2.loadNetwork(
                            context, title.getImg(), icon, 30);


                } else {
                    ImageLoader2 loader = ImageLoader2.Holder.INSTANCE;
                    // getIdentifier returns 0 when no drawable has that name, and that 0 is passed
                    // to the loader unchanged.
                    int resourceId = context.getResources()
                            .getIdentifier(title.getImg(), "drawable",
                                    context.getPackageName());
                    ImageLoader2.loadResource(context, resourceId, icon,  30);
                }
            }

        }


        // The listener keeps the position from bind time, so it stays correct only until the item
        // is bound again.
        icon.setOnClickListener(new LightAppClickListener(this, position));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so layout params apply, but attachToRoot is false because
        // RecyclerView attaches the view itself.
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drag_light_app, viewGroup, false);
        IconViewHolder iconViewHolder = new IconViewHolder(inflate);
        iconViewHolder.icon = (ImageView) inflate.findViewById(R.id.civ_img);
        iconViewHolder.title = (TextView) inflate.findViewById(R.id.item_title);
        return iconViewHolder;
    }

    public final class IconViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView title;

        public IconViewHolder(View view) {
            super(view);
        }
    }
}
