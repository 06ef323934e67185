/*
 * Binds LauncherIconBean items to grid cells shown in DragActivity. Each bind highlights the cell
 * whose id matches selectedId, fills in the title and subtitle, and picks an image loader from the
 * item id and the image string's prefix. It also wires two clicks. Tapping the cell body sends an
 * IconSelectTask to a thread pool. Tapping the delete icon removes the entry from
 * DragActivity.launcherIcons and refreshes the activity's iconAdapter. Entries with id -1 use a
 * separate removal and image path from entries with a real id.
 */
package unnamed;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduleuser.R;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.util.ArrayList;

public final class LauncherGridAdapter extends RecyclerView.Adapter {
    public final ArrayList<LauncherIconBean> items;
    public final Context context;
    /**
     * Id of the highlighted cell; every bind compares it with each item's id.
     */
    public int selectedId;
    /**
     * Receives both click actions; the delete handler checks it for null before use.
     */
    public final LoadingDialogClickListener controller;
    public final int homeRadius;

    public LauncherGridAdapter(DragActivity activity, ArrayList items, int selectedId, LoadingDialogClickListener controller) {
        this.items = items;
        this.context = activity;
        this.selectedId = selectedId;
        this.controller = controller;
        LayoutInflater.from(activity);
        // Read once from KeyValueStore under HOMERADIUS, defaulting to 100, and passed as the
        // radius argument to every ImageLoader2 call.
        this.homeRadius = KeyValueStore.kv.decodeInt("HOMERADIUS", 100);
    }

    @Override
    public final int getItemCount() {
        ArrayList<LauncherIconBean> list = this.items;
        // A null list shows an empty grid.
        return list == null ? 0 : list.size();
    }

    @Override
    public final long getItemId(int position) {
        // Returns the position as the id, so ids follow positions rather than items.
        return (long) position;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with no parent, so the layout's root parameters are not resolved against the
        // RecyclerView.
        View inflate = LayoutInflater.from(this.context).inflate(R.layout.grid_sc_item_drag, (ViewGroup) null);
        GridViewHolder holder = new GridViewHolder(inflate);
        holder.titleView = (TextView) inflate.findViewById(R.id.item_title);
        holder.subtitleView = (TextView) inflate.findViewById(R.id.tv_simple);
        holder.iconView = (ImageView) inflate.findViewById(R.id.civ_img);
        holder.backgroundView = inflate.findViewById(R.id.cl_bg);
        holder.deleteView = (ImageView) inflate.findViewById(R.id.iv_delete);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GridViewHolder) {
            GridViewHolder gridViewHolder = (GridViewHolder) holder;
            TextView titleView = gridViewHolder.titleView;
            ImageView deleteView = gridViewHolder.deleteView;
            View backgroundView = gridViewHolder.backgroundView;
            TextView subtitleView = gridViewHolder.subtitleView;
            ImageView iconView = gridViewHolder.iconView;

            // Background resource 0 clears the highlight; a recycled holder can still carry it
            // from another item.
            if (this.selectedId == this.items.get(position).getId()) {
                backgroundView.setBackgroundResource(R.drawable.ignore_allblue_small_readow);
            } else {
                backgroundView.setBackgroundResource(0);
            }

            backgroundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    LoadingDialogClickListener clickController = LauncherGridAdapter.this.controller;
                    // Throws if controller is null, whereas the delete handler below returns
                    // quietly in that case.
                    clickController.getClass();
                    // Selection runs on a GeekThreadPools worker, using the position captured at
                    // this bind.
                    GeekThreadPools.executeWithGeekThreadPool(new IconSelectTask(clickController, position));
                }
            });

            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    LoadingDialogClickListener clickController = LauncherGridAdapter.this.controller;
                    if (clickController == null) {
                        return;
                    }
                    DragActivity dragActivity = (DragActivity) clickController.owner;
                    // position indexes the static DragActivity.launcherIcons list as captured at
                    // bind time. The notifyDataSetChanged calls below rebind every cell, which
                    // refreshes those captured positions.
                    ArrayList<LauncherIconBean> list = DragActivity.launcherIcons;
                    LauncherIconBean launcherIconBean = list.get(position);
                    // Entries with a real id are deleted from BookmarkStore, and an
                    // UpdateGridFirstEvent is posted through EventDispatcher.
                    if (launcherIconBean.getId() != -1) {
                        BookmarkStore.deleteCollect(launcherIconBean.getId());
                        list.remove(position);
                        dragActivity.iconAdapter.notifyDataSetChanged();
                        EventDispatcher.getDefault().post(new UpdateGridFirstEvent());
                    } else {
                        String url = list.get(position).getUrl();
                        String iconKey = LauncherIconAdapter.toIconKey(url);
                        // When toIconKey maps the URL to a key, the entry is hidden by storing
                        // false under that key; otherwise MiniProgramRemover removes it by URL on
                        // a worker thread.
                        if (iconKey == null) {
                            GeekThreadPools.executeWithGeekThreadPool(new MiniProgramRemover(url));
                        } else {
                            KeyValueStore.putBoolean(iconKey, false);
                        }
                        list.remove(position);
                        dragActivity.iconAdapter.notifyDataSetChanged();
                        // After an id -1 removal, the light apps are reloaded and the home icon
                        // cache is disabled.
                        dragActivity.loadLightApps();
                        HomeIconCache.getInstance().getClass();
                        HomeIconCache.disableHomeCache();
                    }
                }
            });

            LauncherIconTitleBean title = this.items.get(position).getTitle();
            if (title != null) {
                titleView.setText(title.getTitle());
                try {
                    // A title colour of -1 selects the default colour: white (-1) in night mode,
                    // black (-16777216, that is 0xFF000000) otherwise. A colour failure is logged
                    // and the title text stays set.
                    if (title.getColortitle() != -1) {
                        titleView.setTextColor(title.getColortitle());
                    } else {
                        titleView.setTextColor(BaseApplication.getAppContext().isNightMode() ? -1 : -16777216);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                subtitleView.setText(title.getStitle());
                subtitleView.setTextColor(title.getColorstitle());

                if (!TextUtils.isEmpty(title.getImg())) {
                    int id = this.items.get(position).getId();
                    int rx = this.homeRadius;
                    Context ctx = this.context;
                    // For id -1 entries, http strings load through Glide and any other string is
                    // treated as a drawable resource name in the app package.
                    if (id == -1) {
                        if (title.getImg().startsWith("http")) {
                            Glide.with(iconView.getContext()).load(title.getImg()).into(iconView);
                        } else {
                            ImageLoader2 loader = ImageLoader2.Holder.INSTANCE;
                            // getIdentifier returns 0 when no resource has that name.
                            int resId = ctx.getResources().getIdentifier(title.getImg(), "drawable", ctx.getPackageName());
                            ImageLoader2.loadResource(ctx, resId, iconView, rx);
                        }
                    } else if (title.getImg().startsWith("bd")) {
                        try {
                            ImageLoader2 loader = ImageLoader2.Holder.INSTANCE;
                            int resId = ctx.getResources().getIdentifier("icon_" + title.getImg(), "mipmap", ctx.getPackageName());
                            ImageLoader2.loadResource(ctx, resId, iconView, rx);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (title.getImg().startsWith("http")) {
                        ImageLoader2 loader = ImageLoader2.Holder.INSTANCE;
                        ImageLoader2.loadUrl(iconView.getContext(), title.getImg(), iconView, rx);
                    } else {
                        try {
                            Bitmap bitmap = BitmapFactory.decodeFile(title.getImg(), null);
                            ImageLoader2 loader = ImageLoader2.Holder.INSTANCE;
                            ImageLoader2.loadBitmap(ctx, bitmap, iconView, rx);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // An empty image shows only the subtitle, a "bd" image shows both views, and any
                // other image hides the subtitle; INVISIBLE keeps each view's space so the cell
                // layout does not shift.
                if (TextUtils.isEmpty(title.getImg())) {
                    iconView.setVisibility(View.INVISIBLE);
                    subtitleView.setVisibility(View.VISIBLE);
                } else if (title.getImg().startsWith("bd")) {
                    iconView.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.VISIBLE);
                } else {
                    iconView.setVisibility(View.VISIBLE);
                    subtitleView.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Holds the cell's child views, looked up once in onCreateViewHolder so that binds need no
     * findViewById calls.
     */
    public final class GridViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public TextView subtitleView;
        public ImageView iconView;
        public ImageView deleteView;
        public View backgroundView;

        public GridViewHolder(View view) {
            super(view);
        }
    }
}
