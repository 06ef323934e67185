/*
 * Binds each LauncherIconBean to a flat grid cell, drawing its icon through ImageLoader2 with a
 * corner radius read once from the key-value store. Count, items and ids come straight from the
 * inherited list, the id being the position. getView recycles cells through the FlatItemHolder
 * tag, attaches listeners that post events (bean JSON in HomeFragmentChange when mTag is 0,
 * IconClickEvent with the position otherwise), then fills title, subtitle, icon and new badge.
 * Unlike HomeGirdNeAdapter, images starting with bd resolve to mipmap icons and show beside the
 * subtitle.
 */
package com.norvanex.moduletheme.adapters;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.moduletheme.R;

import java.util.ArrayList;

import unnamed.EventDispatcher;
import unnamed.IconClickEvent;
import unnamed.GsonProvider;
import unnamed.ImageLoader2;
import unnamed.KeyValueStore;

public class HomeGridFlatAdapter extends HomeGridBaseAdapter {
    /**
     * Passed as the last argument of every ImageLoader2 call here; filled by getRadius.
     */
    private int mRadius;

    public static final class FlatItemHolder {
        public ImageView imageView;
        public View newBadgeView;
        public TextView subtitleView;
        public TextView titleView;
    }

    public HomeGridFlatAdapter(Context context, ArrayList<LauncherIconBean> arrayList, int i) {
        super(context, arrayList, i);
        // The radius is read only here and in explicit getRadius calls, so a later change to
        // HOMERADIUS shows only after one of those runs again.
        getRadius();
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override // android.widget.Adapter
    public Object getItem(int position) {
        return this.list.get(position);
    }

    @Override // android.widget.Adapter
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the slot, not the bean, when the list order
        // changes.
        return position;
    }

    /**
     * Returns nothing; it refreshes mRadius from the store under HOMERADIUS, passing 100 as the
     * default.
     */
    public void getRadius() {
        this.mRadius = KeyValueStore.kv.decodeInt("HOMERADIUS", 100);
    }

    @Override // android.widget.Adapter
    public View getView(final int i, View view, ViewGroup viewGroup) {
        FlatItemHolder flatItemHolder;
        if (view != null) {
            flatItemHolder = (FlatItemHolder) view.getTag();
        } else {
            view = View.inflate(this.mContext, R.layout.grid_sc_item, null);
            flatItemHolder = new FlatItemHolder();
            flatItemHolder.titleView = (TextView) view.findViewById(R.id.item_title);
            flatItemHolder.subtitleView = (TextView) view.findViewById(R.id.tv_simple);
            flatItemHolder.imageView = (ImageView) view.findViewById(R.id.civ_img);
            flatItemHolder.newBadgeView = view.findViewById(R.id.v_new);
            view.setTag(flatItemHolder);
        }
        try {
            LauncherIconTitleBean title = this.list.get(i).getTitle();
            // Position i is captured, so each event reads list.get(i) when it fires, not when the
            // cell was bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View v) {
                    if (HomeGridFlatAdapter.this.mTag == 0) {
                        String json = GsonProvider.getInstance().getGson().toJson(HomeGridFlatAdapter.this.list.get(i));
                        EventDispatcher.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.onItemClick, json, 0));
                    } else {
                        EventDispatcher.getDefault().post(new IconClickEvent(0, i));
                    }
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override // android.view.View.OnLongClickListener
                public final boolean onLongClick(View v) {
                    // The try means a failure while serializing or posting still returns true and
                    // consumes the long press; the tap listener has no such guard.
                    try {
                        if (HomeGridFlatAdapter.this.mTag == 0) {
                            String json = GsonProvider.getInstance().getGson().toJson(HomeGridFlatAdapter.this.list.get(i));
                            EventDispatcher.getDefault().post(new HomeFragmentChange(HomeFragmentChange.Type.onItemClick, json, 1));
                            return true;
                        }
                        EventDispatcher.getDefault().post(new IconClickEvent(1, i));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                    return true;
                }
            });
            // On a null title the recycled cell keeps the text, icon and visibility of the
            // position it showed before.
            if (title == null) {
                return view;
            }
            flatItemHolder.titleView.setText(title.getTitle());
            // Tag 1 ignores the bean's title color and picks one of two fixed colors by night
            // mode.
            if (this.mTag == 1) {
                TextView textView = flatItemHolder.titleView;
                textView.setTextColor(BaseApplication.getAppContext().isNightMode() ? -1 : -16777216);
            } else {
                flatItemHolder.titleView.setTextColor(title.getColortitle());
            }
            flatItemHolder.subtitleView.setText(title.getStitle());
            // The subtitle color is applied as stored, with no -1 fallback as in the card adapter.
            flatItemHolder.subtitleView.setTextColor(title.getColorstitle());
            if (!TextUtils.isEmpty(title.getImg())) {
                // Id -1 items: an http string loads as a URL, anything else as a drawable name in
                // this package.
                if (this.list.get(i).getId() == -1) {
                    if (title.getImg().startsWith("http")) {
                        ImageLoader2.displayUrl(flatItemHolder.imageView.getContext(), title.getImg(), flatItemHolder.imageView, this.mRadius);
                    } else {
                        ImageLoader2.displayResource(this.mContext, this.mContext.getResources().getIdentifier(title.getImg(), "drawable", this.mContext.getPackageName()), flatItemHolder.imageView, this.mRadius);
                    }
                } else if (title.getImg().startsWith("bd")) {
                    try {
                        // The mipmap name is icon_ plus the image string, so bdx looks up
                        // icon_bdx; an absent name gives resource id 0.
                        ImageLoader2.displayResource(this.mContext, this.mContext.getResources().getIdentifier("icon_" + title.getImg(), "mipmap", this.mContext.getPackageName()), flatItemHolder.imageView, this.mRadius);
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                } else if (title.getImg().startsWith("http")) {
                    ImageLoader2.displayUrl(flatItemHolder.imageView.getContext(), title.getImg(), flatItemHolder.imageView, this.mRadius);
                } else {
                    try {
                        // Other strings are file paths; an unreadable file gives ImageLoader2 a
                        // null bitmap.
                        ImageLoader2.displayBitmap(this.mContext, BitmapFactory.decodeFile(title.getImg(), null), flatItemHolder.imageView, this.mRadius);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            if (title.isNew()) {
                flatItemHolder.newBadgeView.setVisibility(View.VISIBLE);
            } else {
                flatItemHolder.newBadgeView.setVisibility(View.GONE);
            }
            // Visibility follows the string alone, not whether loading worked: bd shows icon and
            // subtitle together, other non-empty strings show the icon over a hidden subtitle, and
            // an empty string shows only the subtitle.
            if (!TextUtils.isEmpty(title.getImg())) {
                if (title.getImg().startsWith("bd")) {
                    flatItemHolder.imageView.setVisibility(View.VISIBLE);
                    flatItemHolder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    flatItemHolder.imageView.setVisibility(View.VISIBLE);
                    flatItemHolder.subtitleView.setVisibility(View.INVISIBLE);
                }
            } else {
                flatItemHolder.imageView.setVisibility(View.INVISIBLE);
                flatItemHolder.subtitleView.setVisibility(View.VISIBLE);
            }
            return view;
        } catch (Exception e4) {
            // Any binding exception is printed and the partly bound cell returned, so one bad item
            // does not stop the grid.
            e4.printStackTrace();
            return view;
        }
    }
}
