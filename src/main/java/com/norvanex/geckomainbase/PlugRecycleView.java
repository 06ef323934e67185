/*
 * Horizontal RecyclerView that shows extension plugins as icon tiles. init sets a horizontal
 * LinearLayoutManager, instant add and change animations and a faded edge. PlugAdapter binds each
 * PlugStatusList to a tile by looking up its extension entry in PlugPanel's plugInfoById, loading
 * its icon asynchronously and attaching click and long-click listeners. The adapter reads the
 * outer view's isHomePage, and both dismissDialog and binding cast the context to HomeActivity, so
 * the view is meant to live inside that activity.
 */
package com.norvanex.geckomainbase;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import browser.ui.activities.HomeActivity;
import browser.utils.ResideUtil;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;

import org.mozilla.geckoview.Image;

import unnamed.MmkvPrefs;
import app.browser.delegate.ExtensionDelegate;

public class PlugRecycleView extends RecyclerView {

    public PlugAdapter plugAdapter;
    public final static int ZERO_INDEX = 0;
    public Context context;
    public boolean isSelected = false;
    public boolean isHomePage = false;

    /**
     * defStyle is not passed on; this constructor delegates to the two-argument one so init runs
     * exactly once.
     */
    public PlugRecycleView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    public PlugRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlugRecycleView(Context context) {
        super(context);
        init(context);
    }

    public static void dismissDialog(PlugRecycleView plugRecycleView) {
        // The context must be a HomeActivity, or the cast throws ClassCastException.
        ResideUtil.getOrCreateInstance(((HomeActivity) plugRecycleView.context)).dismiss();
    }

    public final void init(Context context) {
        setLayoutManager(new LinearLayoutManager(context, HORIZONTAL, false));
        this.context = context;
        DefaultItemAnimator mItemAnimator = new DefaultItemAnimator();
        // Zero add and change durations make list updates appear at once rather than animating.
        mItemAnimator.setAddDuration(0);
        mItemAnimator.setChangeDuration(0);
        setItemAnimator(mItemAnimator);
        setHorizontalFadingEdgeEnabled(true);
        // Converts 24dp to pixels with the screen density, e.g. density 2.75 gives (int) 66.0 = 66
        // px of fading edge.
        float scale = context.getResources().getDisplayMetrics().density;
        int edgeLength = (int) (24 * scale);  // 例如 24dp
        setFadingEdgeLength(edgeLength);
    }


    public void setHomePage(boolean homePage) {
        isHomePage = homePage;
    }

    public void setPosCallBack(PosCallback posCallBack) {
    }


    /**
     * An inner class, so binding can read the outer view's isHomePage flag at the time each row is
     * bound.
     */
    public final class PlugAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public final ArrayList<PlugStatusList> plugs;
        public final Context context;
        public final PlugRecycleView recycleView = PlugRecycleView.this;


        public PlugAdapter(ArrayList<PlugStatusList> plugStatusLists, Context context) {
            plugs = plugStatusLists;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return plugs.size();
        }


        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int i) {
            final PlugViewHolder plugViewHolder = (PlugViewHolder) holder;
            final TextView textView = plugViewHolder.titleView;
            final PlugStatusList mPlugStatusList = plugs.get(i);
            boolean isOrigin = false;
            boolean isFirefox = false;
            // The special open modes from getCloseOrigin (1 sets isOrigin, 2 sets isFirefox) apply
            // only on the home page, when the plugin's isPriviceCan is true, or when
            // isOpenIncognitog returns zero or less; otherwise both flags stay false.
            if (isHomePage
                    || mPlugStatusList.isPriviceCan()
                    || BaseApplication.getAppContext().isOpenIncognitog() <= 0) {
                if (mPlugStatusList.getCloseOrigin() == 1) {
                    isOrigin = true;
                } else if (mPlugStatusList.getCloseOrigin() == 2) {
                    isFirefox = true;
                }
            }

            // When the SHOWICON_PLUG preference is true, titles are hidden so tiles show only
            // icons; titles are shown by default.
            if (MmkvPrefs.getBoolean("SHOWICON_PLUG", false)) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
            }
            final View llRoot = plugViewHolder.llRoot;
            final TextView bandView = plugViewHolder.bandView;
            textView.setText(mPlugStatusList.getName());
            // Text colour and background are set on every bind because a recycled holder keeps
            // whatever theme it was last bound with.
            textView.setTextColor(BaseApplication.getAppContext().isNightMode() ? Color.WHITE : Color.parseColor("#4B5563"));
            if (BaseApplication.getAppContext().isNightMode()) {
                plugViewHolder.iconContainer.setBackgroundResource(com.norvanex.modulefunc.R.drawable.bg_white_rounded_12_shadow_night);
            } else {
                plugViewHolder.iconContainer.setBackgroundResource(com.norvanex.modulefunc.R.drawable.bg_white_rounded_12_shadow);
            }

            // 获取插件信息
            PlugPanel mPlugPanel = PlugPanel.getInstance((HomeActivity) context);
            // Every plugin id passed to this adapter must have an entry in plugInfoById, since the
            // entry's extension metadata is read straight away.
            ExtensionDelegate.ExtensionEntry mItemEntry = mPlugPanel.plugInfoById.get(mPlugStatusList.id);
            Image icon = mItemEntry.extension.metaData.icon;
            // The default icon is set first so a recycled holder does not keep the previous
            // plugin's image while the 100-pixel bitmap loads. A loaded bitmap goes to
            // RecycleBitmapValueListener, and a failure goes to ThumbnailExceptionListener.
            plugViewHolder.iconView.setImageResource(com.norvanex.modulefunc.R.drawable.defaut_icon_menu);
            if (icon != null) {
                icon.getBitmap(100).then(new RecycleBitmapValueListener(this, plugViewHolder),
                        new ThumbnailExceptionListener(this, mPlugStatusList, plugViewHolder));
            }

            String tags = mPlugStatusList.getTags();
            // The tag badge is hidden when the plugin has no tags.
            if (TextUtils.isEmpty(tags)) {
                bandView.setVisibility(GONE);
            } else {
                bandView.setVisibility(VISIBLE);
            }
            bandView.setText(tags);

            // Listeners are replaced on every bind so they capture this row's plugin, extension
            // entry, open flags and position.
            llRoot.setOnLongClickListener(new LongClickListener(this));
            final View.OnClickListener onPlugClickListener = new PlugItemClickListener(this,
                    isOrigin, isFirefox, mPlugStatusList, mItemEntry, i);
            llRoot.setOnClickListener(onPlugClickListener);
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates the tile layout once per holder and caches its subviews, so binding does no
            // findViewById lookups.
            View inflate = LayoutInflater.from(viewGroup.getContext())
                    .inflate(com.norvanex.modulefunc.R.layout.item_plug_icon_txt, viewGroup, false);
            PlugViewHolder plugViewHolder = new PlugViewHolder(inflate);
            plugViewHolder.llRoot = inflate.findViewById(com.norvanex.modulefunc.R.id.ll_root);
            plugViewHolder.iconView = inflate.findViewById(com.norvanex.modulefunc.R.id.iv_icon);
            plugViewHolder.titleView = inflate.findViewById(com.norvanex.modulefunc.R.id.tv_txt);
            plugViewHolder.iconTextView = inflate.findViewById(com.norvanex.modulefunc.R.id.tv_icon_txt);
            plugViewHolder.bandView = inflate.findViewById(com.norvanex.modulefunc.R.id.tv_band);
            plugViewHolder.iconContainer = inflate.findViewById(com.norvanex.modulefunc.R.id.icon_container);
            return plugViewHolder;
        }


        public final class PlugViewHolder extends RecyclerView.ViewHolder {

            public View llRoot;
            public ImageView iconView;
            public TextView titleView;
            public TextView iconTextView;
            public TextView bandView;
            public LinearLayout iconContainer;

            public PlugViewHolder(View view) {
                super(view);
            }
        }
    }


    public interface PosCallback {

    }

}
