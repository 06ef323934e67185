/*
 * Binds the list of open tabs into a RecyclerView strip: each row shows the tab title with a
 * favicon or home icon, styled by whether its weight is 1 and by night and incognito state. Taps
 * are forwarded to the owning AbstractTopView as selectPage or deleteTab, which post tab events
 * rather than editing the list here. The items list is shared with the caller by reference, so
 * changes made elsewhere need matching notify calls. Close buttons show on the weight-1 tab, in
 * close mode, or at closePosition, and resetCloseMode hides them again after a delay on handler.
 */
package com.norvanex.modulecolorful.MainCtrolView.TopView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.web.BrowserView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.norvanex.modulebase.views.DoubleClickLinerlayout;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;

import com.bumptech.glide.request.RequestOptions;

import com.bumptech.glide.request.target.ViewTarget;

import com.bumptech.glide.request.transition.Transition;

import app.web.DensityUtil;

public class MultiTabAdapter extends RecyclerView.Adapter<MultiTabAdapter.MultiTabViewHolder> {
    /**
     * Held by reference; getItems returns this same instance, and moveItem reorders it in place.
     */
    private final ArrayList<YjSearchResultBean> items;
    private final Context context;
    /**
     * When true every row shows its close button; in this class it is cleared only by the delayed
     * task in resetCloseMode.
     */
    boolean closeMode = false;
    AbstractTopView listener;
    boolean dragEnabled = false;
    /**
     * Row whose close button is shown regardless of closeMode; -1 matches no row.
     */
    int closePosition = -1;
    int textColor;
    public Handler handler = new Handler();

    public MultiTabAdapter(ArrayList<YjSearchResultBean> items, Context context, AbstractTopView listener) {
        this.items = items;
        this.context = context;
        this.listener = listener;
        textColor = context.getResources().getColor(R.color.left_fonts_color);
    }

    public void resetCloseMode() {
        if (closeMode) {
            //延迟撤回
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeMode = false;
                    // Rebinds every row so each close button is re-evaluated against the cleared
                    // flag.
                    notifyItemRangeChanged(0, items.size());
                }
            }, 1500);
        }
    }

    public void cancelReset() {
        // Removes everything queued on handler, including a scheduled close-mode reset.
        handler.removeCallbacksAndMessages(null);
    }


    public ArrayList<YjSearchResultBean> getItems() {
        return items;
    }

    public boolean isDragEnabled() {
        return dragEnabled;
    }


    private RoundedCorners transformation;

    @Override
    public void onBindViewHolder(MultiTabViewHolder holder, int position) {
        YjSearchResultBean item = items.get(position);

        holder.titleView.setText(item.getTitle());
        if (transformation == null)
            transformation = new RoundedCorners(5);

        String titleShow = item.getUrl();
        int iconSize = DensityUtil.dp2px(16.0F);
        // URLs that are empty, equal to the configured home URL, or the bundled asset homepage get
        // the home icon instead of a favicon.
        if (TextUtils.isEmpty(titleShow) || TextUtils.equals(titleShow, BrowserConfig.getInstance().getHomeUrl())
                || TextUtils.equals(titleShow, "file:///android_asset/pages/homepage.html")) {
            Glide
                    .with(holder.titleView.getContext())
                    .load(BaseApplication.getAppContext().getNightModeParent() || item.getWeight() == 1 ? R.drawable.float_home_white : R.drawable.float_home)
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .override(iconSize, iconSize))
                    .into(new ViewTarget<TextView, Drawable>(holder.titleView) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            resource.setBounds(0, 0, iconSize, iconSize);
                            if (item.getWeight() == 1)
                                resource.setTint(Color.WHITE);
                            holder.titleView.setCompoundDrawables(resource, null, null, null);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            // On failure falls back to the bundled net drawable, tinted white for
                            // the weight-1 tab just like the success path.
                            Drawable cached = ContextCompat.getDrawable(context, BaseApplication.getAppContext().getNightModeParent() || item.getWeight() == 1 ? R.drawable.net_white : R.drawable.net);
                            if (cached != null) {
                                cached.setBounds(0, 0, iconSize, iconSize);
                                if (item.getWeight() == 1)
                                    cached.setTint(Color.WHITE);
                                holder.titleView.setCompoundDrawables(cached, null, null, null);
                            }
                        }
                    });
        } else {
            Glide
                    .with(holder.titleView.getContext())
                    .load(TextUtils.isEmpty(item.getIcon()) ? (BaseApplication.getAppContext().getNightModeParent() || item.getWeight() == 1 ? R.drawable.net_white : R.drawable.net) : item.getIcon())
                    .apply(new RequestOptions()
                            .diskCacheStrategy(DiskCacheStrategy.DATA)
                            .centerCrop()
                            .override(iconSize, iconSize))
                    .into(new ViewTarget<TextView, Drawable>(holder.titleView) {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            // No tint in this branch, so fetched favicons keep their own colors
                            // even on the weight-1 tab.
                            resource.setBounds(0, 0, iconSize, iconSize);
                            holder.titleView.setCompoundDrawables(resource, null, null, null);
                        }

                        @Override
                        public void onLoadFailed(Drawable errorDrawable) {
                            Drawable cached = ContextCompat.getDrawable(context, BaseApplication.getAppContext().getNightModeParent() || item.getWeight() == 1 ? R.drawable.net_white : R.drawable.net);
                            if (cached != null) {
                                cached.setBounds(0, 0, iconSize, iconSize);
                                holder.titleView.setCompoundDrawables(cached, null, null, null);
                            }
                        }
                    });
        }

        // Weight-1 tabs always get white text; other tabs get the dark translucent color only when
        // isOpenIncognitog is 0 and night mode is off, and the grey color otherwise.
        if (BaseApplication.getAppContext().isOpenIncognitog() == 0 && !BaseApplication.getAppContext().getNightModeParent()) {
            if (item.getWeight() == 1) {
                holder.titleView.setTextColor(Color.WHITE);
            } else {
                holder.titleView.setTextColor(Color.parseColor("#991C1F4A"));
            }
        } else {
            if (item.getWeight() == 1) {
                holder.titleView.setTextColor(Color.WHITE);
            } else {
                holder.titleView.setTextColor(Color.parseColor("#9CA3AF"));
            }
        }

        if (item.getWeight() == 1) {
            // The background is picked from two pairs by weight and night mode, so all four
            // combinations are covered on every bind.
            holder.rootLayout.setBackgroundResource(BaseApplication.getAppContext().getNightModeParent() ? R.drawable.v8_tab_active_bg_night : R.drawable.v8_tab_active_bg);
        } else {
            holder.rootLayout.setBackgroundResource(BaseApplication.getAppContext().getNightModeParent() ? R.drawable.v8_tab_inactive_bg_night : R.drawable.v8_tab_inactive_bg);
        }
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The live adapter position is read at click time because the bound position
                    // goes stale after moves or removals; NO_POSITION (-1) makes items.get throw,
                    // which the catch below absorbs.
                    int i = holder.getAdapterPosition();
                    YjSearchResultBean yjSearchResultBean = items.get(i);
                    // Tapping the weight-1 tab selects nothing; any tap still restarts the
                    // close-mode countdown.
                    if (yjSearchResultBean.getWeight() != 1)
                        listener.selectPage(i);
                    resetCloseMode();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Visibility is set on every bind because holders are recycled; without the GONE branch a
        // reused row would keep a previous row's close button.
        if (item.getWeight() == 1 || closeMode || closePosition == holder.getAdapterPosition()) {
            {
                holder.closeButton.setVisibility(View.VISIBLE);
                if (item.getWeight() == 1) {
                    holder.closeButton.setImageResource(R.drawable.v8_ic_close_white);
                    // The weight-1 close icon is drawn at 0.7 alpha, other tabs at 0.4, so their
                    // close icons stay fainter.
                    holder.closeButton.setAlpha(0.7f);
                } else {
                    holder.closeButton.setImageResource(BaseApplication.getAppContext().getNightModeParent() ? R.drawable.v8_ic_close_white : R.drawable.v8_ic_close);
                    holder.closeButton.setAlpha(0.4f);
                }
            }
        } else {
            holder.closeButton.setVisibility(View.GONE);
        }
        holder.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    int i = holder.getAdapterPosition();
                    // Only a DELETETAB event with the index is posted; removing the item and
                    // notifying the adapter is left to whoever handles the event.
                    listener.deleteTab(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public MultiTabViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_top_muti, parent, false);
        return new MultiTabViewHolder(view);
    }

    public void moveItem(int fromPosition, int toPosition) {
        // Swaps the two entries, e.g. from 2 to 3 trades indexes 2 and 3, updates the
        // RecyclerView, then repeats the move in the tab manager so list and tabs stay aligned;
        // context must be the BrowserView activity.
        Collections.swap(items, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        ((BrowserView) context).getTabManager().moveTab(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MultiTabViewHolder extends RecyclerView.ViewHolder {
        DoubleClickLinerlayout rootLayout;
        TextView titleView;
        ImageView closeButton;

        /**
         * Views are looked up once per holder by id from item_top_muti and reused on every bind.
         */
        public MultiTabViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.ml_root);
            titleView = itemView.findViewById(R.id.tv_title);
            closeButton = itemView.findViewById(R.id.iv_close);
        }
    }
}
