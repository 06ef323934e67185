/*
 * RecyclerView adapter that shows one card per HistoryGroupBean and, when the card is expanded,
 * lists the group's HistoryChildBean entries as tab rows. items holds the groups in display order,
 * and expandedItems holds the groups currently expanded. The constructor puts every group into
 * both, so all cards start expanded. onBindViewHolder rebuilds a card completely on each bind:
 * colors follow night or incognito mode, and tab rows are inflated anew. Click handlers on the
 * header and on each tab row are separate listener classes.
 */
package unnamed;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulebase.beans.HistoryChildBean;
import com.norvanex.modulebase.beans.HistoryGroupBean;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public final class RemoteDeviceAdapter extends RecyclerView.Adapter {
    /**
     * Backs getItemCount and positions; its entries are cast to HistoryGroupBean on bind.
     */
    public final java.util.ArrayList items = new ArrayList();
    /**
     * Membership uses the beans' equals and hashCode, so equal groups share their expansion state.
     */
    public final java.util.HashSet expandedItems = new HashSet();
    public OnDeviceActionListener listener;

    public interface OnDeviceActionListener {
    }

    public final class DeviceViewHolder extends RecyclerView.ViewHolder {
        public final View rootView;
        public final FrameLayout deviceIconContainer;
        public final View headerContainer;
        public final ImageView deviceIcon;
        public final TextView deviceName;
        public final View syncDot;
        public final TextView syncStatus;
        public final ImageView arrowIcon;
        public final LinearLayout tabsContainer;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            this.headerContainer = itemView.findViewById(R.id.header_container);
            this.deviceIconContainer = (FrameLayout) itemView.findViewById(R.id.device_icon_container);
            this.deviceIcon = (ImageView) itemView.findViewById(R.id.iv_device_icon);
            this.deviceName = (TextView) itemView.findViewById(R.id.tv_device_name);
            this.syncDot = itemView.findViewById(R.id.dot_sync);
            this.syncStatus = (TextView) itemView.findViewById(R.id.tv_sync_status);
            this.arrowIcon = (ImageView) itemView.findViewById(R.id.iv_arrow);
            this.tabsContainer = (LinearLayout) itemView.findViewById(R.id.tabs_container);
        }
    }

    public RemoteDeviceAdapter(List<HistoryGroupBean> deviceList) {
        this.items.clear();
        this.expandedItems.clear();
        // Every group is also added to expandedItems, so cards first show their tabs.
        this.items.addAll(deviceList);
        this.expandedItems.addAll(deviceList);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeviceViewHolder vh = (DeviceViewHolder) holder;
        HistoryGroupBean group = (HistoryGroupBean) this.items.get(position);
        Context context = vh.rootView.getContext();
        boolean expand = this.expandedItems.contains(group);
        // Incognito counts as dark styling: any non-zero isOpenIncognitog value selects the dark
        // drawables and colors, just as night mode does.
        boolean nightMode = BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() != 0;
        vh.rootView.setBackgroundResource(nightMode ? R.drawable.bg_remote_device_card_dark : R.drawable.bg_remote_device_card);
        vh.deviceIconContainer.setBackgroundResource(nightMode ? R.drawable.bg_remote_device_icon_dark : R.drawable.bg_remote_device_icon);
        ImageView imageView = vh.deviceIcon;
        String title = group.getTitle();
        // The title is lowercased before the marker search, so it matches ${mobile} in any letter
        // case and gets the phone icon; every other title gets the computer icon.
        if (title.toLowerCase().contains("${mobile}")) {
            int iconId = nightMode ? R.drawable.mobile_2_white : R.drawable.mobile_2;
            imageView.setImageResource(iconId);
            imageView.clearColorFilter();
        } else {
            int iconId2 = nightMode ? R.drawable.pc_white : R.drawable.pc;
            imageView.setImageResource(iconId2);
            imageView.clearColorFilter();
        }
        // The exact ${pc} and ${mobile} markers are removed case-sensitively, so Work${pc} shows
        // as Work.
        vh.deviceName.setText(group.getTitle().replace("${pc}", "").replace("${mobile}", ""));
        vh.deviceName.setTextColor(nightMode ? Color.parseColor("#F3F4F6") : Color.parseColor("#111827"));
        // If formatting the modified date throws, the status falls back to a fixed Chinese text
        // meaning just synced.
        try {
            vh.syncStatus.setText(DateFormatter.format(new Date(group.getDateGroupModified())));
        } catch (Exception e) {
            vh.syncStatus.setText("刚才同步");
        }
        // Rotation 270 marks an expanded card and 90 a collapsed one; the arrow is GONE (8) for a
        // group with no children.
        vh.arrowIcon.setRotation(expand ? 270.0f : 90.0f);
        vh.arrowIcon.setVisibility(group.getChildCount() > 0 ? 0 : 8);
        vh.tabsContainer.setVisibility(expand ? 0 : 8);
        // Rows are removed on every bind because a recycled holder still holds the previous
        // group's rows.
        vh.tabsContainer.removeAllViews();
        List tabs = group.getChildrenList();
        // Rows are inflated only for an expanded group whose child list is non-null.
        if (tabs != null && expand) {
            for (int i = 0; i < tabs.size(); i++) {
                HistoryChildBean tab = (HistoryChildBean) tabs.get(i);
                View tabView = LayoutInflater.from(context).inflate(R.layout.item_remote_device_tab, vh.tabsContainer, false);
                ImageView tabIcon = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
                TextView iconLetter = (TextView) tabView.findViewById(R.id.tv_icon_letter);
                TextView tabTitle = (TextView) tabView.findViewById(R.id.tv_tab_title);
                TextView tabDomain = (TextView) tabView.findViewById(R.id.tv_tab_domain);
                iconLetter.setBackgroundResource(nightMode ? R.drawable.bg_remote_device_icon_dark : R.drawable.bg_remote_device_icon);
                iconLetter.setTextColor(nightMode ? Color.parseColor("#F3F4F6") : Color.parseColor("#111827"));
                tabTitle.setTextColor(nightMode ? Color.parseColor("#F3F4F6") : Color.parseColor("#111827"));
                tabDomain.setTextColor(Color.parseColor(nightMode ? "#9CA3AF" : "#6B7280"));
                String title2 = tab.getDisplayTitle();
                tabTitle.setText(title2);
                String domain;
                // If extracting the domain throws, the raw URL is shown instead.
                try {
                    domain = UrlUtils.getDomain(tab.getUrl());
                } catch (Exception e2) {
                    domain = tab.getUrl();
                }
                tabDomain.setText(domain);
                int errorIcon = nightMode ? R.drawable.net_white : R.drawable.net;
                // Icon source order: the stored favicon, else a favicon URL derived from the page
                // URL, else the title's first letter, else the net icon.
                String faviconUrl = tab.getFavicon();
                if (TextUtils.isEmpty(faviconUrl)) {
                    faviconUrl = UrlUtils.getFaviconUrl(tab.getUrl());
                }
                if (!TextUtils.isEmpty(faviconUrl)) {
                    iconLetter.setVisibility(8);
                    tabIcon.setVisibility(0);
                    // Glide shows the net icon while loading and on failure, with a rounded-corner
                    // transform of 20 applied.
                    RequestOptions options = new RequestOptions().placeholder(errorIcon).transform(new RoundCornersTransform(20), true).error(errorIcon);
                    ImageRequest<Drawable> request = Glide.with(context).load(faviconUrl);
                    request.apply(options);
                    request.into(tabIcon);
                } else if (!TextUtils.isEmpty(title2)) {
                    // A title of example shows E in the letter view.
                    iconLetter.setText(title2.substring(0, 1).toUpperCase());
                    iconLetter.setVisibility(0);
                    tabIcon.setVisibility(8);
                } else {
                    iconLetter.setVisibility(8);
                    tabIcon.setVisibility(0);
                    tabIcon.setImageResource(errorIcon);
                }
                // Each row's listener captures the holder, the group and the tab at bind time.
                tabView.setOnClickListener(new HistoryItemClickListener2(vh, group, tab));
                vh.tabsContainer.addView(tabView);
            }
        }
        vh.headerContainer.setOnClickListener(new DeviceToggleClickListener(vh, group));
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_remote_device_card, parent, false);
        return new DeviceViewHolder(view);
    }

    public void setListener(OnDeviceActionListener listener) {
        this.listener = listener;
    }
}
