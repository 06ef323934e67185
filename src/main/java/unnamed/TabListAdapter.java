/*
 * Backs the tab-switcher list by copying the host activity's tab list and pairing each tab with a
 * preview string from tabUrls, then binding rows in a card or list layout chosen by useCardLayout.
 * Binding runs in three guarded stages: wiring listeners, filling title, url, favicon and preview,
 * then wiring the close button. Drags, swipes and menu closes edit the local lists and the host's
 * tab manager together and keep activeIndex on the active tab. Removals and side closes report the
 * new index through changeListener. A touch listener records the last touch-down point so the row
 * menu can open there.
 */
package unnamed;

import app.browser.web.BrowserView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.browser.web.BrowserTab;

import app.web.FileUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.TabSwitcherPopup;

import app.tabs.TabTouchCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Adapter over two parallel lists: tabUrls holds one string per row, and tabs holds BrowserTab
 * entries copied from the host's list. Index i must name the same tab in both, and the row count
 * is the shorter of the two. The Activity passed in must implement BrowserView and
 * BrowserBridge, or the casts throw ClassCastException.
 */
public final class TabListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements TabTouchCallback.TouchActionListener {
    /**
     * The view bound last for the active row in either layout; it is reassigned on each such bind
     * and is not cleared when that row is later rebound as inactive.
     */
    public View activeItemView;
    /**
     * Receives activeIndex after a row is removed, posted on the app handler, and after
     * closeTabsSide, called at once.
     */
    public final TabSwitcherPopup.IntCallback changeListener;
    public final Context context;
    public final BrowserView tabHost;
    /**
     * The caller's own list, stored without copying, so removals and moves made here change the
     * caller's list too. Its entries are used as preview image paths, "revovery" picks the
     * recovery drawable, and an empty entry marks a row whose preview is pending.
     */
    public final ArrayList<String> tabUrls;
    /**
     * Row of the active tab. clampActiveIndex keeps it in 0..count-1, or 0 with no rows; onMove,
     * removeTab and closeTabsSide recompute it so it follows the same tab.
     */
    public int activeIndex = 0;
    /**
     * Reused by collectCacheKeys, which clears and refills it, so a set returned earlier changes
     * on the next call.
     */
    public final HashSet<String> cacheKeys = new HashSet<>();
    /**
     * Copy of the host's tab list filled by reloadTabs; removeTab, onMove and closeTabsSide edit
     * it directly, in step with tabUrls.
     */
    public final ArrayList<BrowserTab> tabs = new ArrayList<>();
    /**
     * Set by onThemeChanged and cleared by the first list-layout bind of the active row outside
     * pad mode, which then posts one ViewFlyAnimationTask; in pad mode or the card layout it stays
     * set.
     */
    public boolean pendingCapture = false;
    /**
     * True when the app is in night mode or the incognito flag is non-zero; it is computed only in
     * the constructor and onThemeChanged, so a later change shows only after onThemeChanged and a
     * rebind.
     */
    public boolean nightMode = false;
    /**
     * Chooses the inflated layout in onCreateViewHolder and the card or list branch in
     * onBindViewHolder; no view types are used, so holders created before a change keep the other
     * layout.
     */
    public boolean useCardLayout = false;
    /**
     * Raw screen coordinates of the last touch-down on the list, written by touchTracker and used
     * to place the menu opened from the more button.
     */
    public float touchRawX = 0.0f;
    public float touchRawY = 0.0f;
    /** Snapshot shown for the active row while its own preview is still being captured. */
    private Bitmap placeholder;
    /**
     * Shows the per-row popup menu; it is dismissed by onSwipeReset and when the adapter is
     * detached.
     */
    public final TabCardMenu swipeHelper = new TabCardMenu();
    public final RecyclerView.OnItemTouchListener touchTracker = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public final boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            // Action 0 is MotionEvent.ACTION_DOWN. Both paths return false, so the list never
            // intercepts the gesture; the listener only records where it began.
            if (e.getActionMasked() == 0) {
                TabListAdapter.this.touchRawX = e.getRawX();
                TabListAdapter.this.touchRawY = e.getRawY();
                return false;
            }
            return false;
        }
    };

    public TabListAdapter(ArrayList tabUrls, Activity context, TabSwitcherPopup.IntCallback changeListener, int activeIndex) {
        this.tabUrls = tabUrls;
        this.context = context;
        // Same object as context; the host-side tab removals and moves go through this reference.
        this.tabHost = (BrowserView) context;
        this.changeListener = changeListener;
        context.getResources().getColor(R.color.left_fonts_color);
        // Ids come from getItemId so the RecyclerView can follow a tab's row across moves and
        // removals; this setting cannot change once the adapter has observers, so it is made in
        // the constructor.
        setHasStableIds(true);
        this.activeIndex = activeIndex;
        this.nightMode = BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() != 0;
        // A forced reload copies the host list even when its size differs from tabUrls, so the
        // first binds see every host tab.
        reloadTabs(true);
    }

    public final void onThemeChanged() {
        // Marks that the next bind of the active list row should post its fly animation, once.
        this.pendingCapture = true;
        this.nightMode = BaseApplication.getAppContext().isNightMode() || BaseApplication.getAppContext().isOpenIncognitog() != 0;
    }

    /**
     * A null host list empties the copy. Otherwise, without force, a non-empty copy is kept when
     * the host's size differs from tabUrls: 3 preview entries against 4 host tabs leave the old
     * rows in place until tabUrls matches again. An empty copy is always refilled.
     */
    public final void reloadTabs(boolean force) {
        ArrayList list = getTabList();
        if (list == null) {
            this.tabs.clear();
        } else {
            if (!force && !this.tabs.isEmpty() && list.size() != this.tabUrls.size()) {
                return;
            }
            this.tabs.clear();
            this.tabs.addAll(list);
        }
    }

    /**
     * Dismisses the row menu through swipeHelper.
     */
    public final void onSwipeReset() {
        this.swipeHelper.dismissPopup();
    }

    /**
     * Holds the row's views as found in onCreateViewHolder; a field is null when the inflated
     * layout has no view with that id.
     */
    public final class TabViewHolder extends RecyclerView.ViewHolder {
        public TextView urlView;
        public ImageView closeButton;
        public View closeArea;
        public View cardRoot;
        public ImageView fullIcon;
        public ImageView iconView;
        public ImageView moreButton;
        public TextView titleView;

        public TabViewHolder(View v) {
            super(v);
        }
    }

    @Override
    public final int getItemCount() {
        if (this.tabUrls == null) {
            return 0;
        }
        // With 5 preview entries and 4 copied tabs the list shows 4 rows, so a size mismatch hides
        // the extra entries instead of indexing past the shorter list.
        return Math.min(this.tabUrls.size(), this.tabs.size());
    }

    /**
     * The id comes from the BrowserTab object's identity hash, so it follows the object when rows
     * shift; rows with no tab get -1.
     */
    @Override
    public final long getItemId(int position) {
        BrowserTab tab = getTab(position);
        return tab != null ? System.identityHashCode(tab) : -1L;
    }

    /**
     * Paired with onDetachedFromRecyclerView, which removes the same listener and dismisses any open menu.
     */
    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnItemTouchListener(this.touchTracker);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (this.useCardLayout) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.popwindow_addnewpage_card, parent, false);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yj_search_web_list_normal, parent, false);
        }
        TabViewHolder viewHolder = new TabViewHolder(view);
        // findViewById returns null for ids the chosen layout lacks, so these fields may be null
        // and the bind code tests them before use.
        viewHolder.moreButton = (ImageView) view.findViewById(R.id.iv_more);
        viewHolder.cardRoot = view.findViewById(R.id.ml_root);
        viewHolder.fullIcon = (ImageView) view.findViewById(R.id.iv_full);
        viewHolder.titleView = (TextView) view.findViewById(R.id.tv_title);
        viewHolder.closeButton = (ImageView) view.findViewById(R.id.iv_colse);
        viewHolder.closeArea = view.findViewById(R.id.ml_close);
        viewHolder.iconView = (ImageView) view.findViewById(R.id.iv_icon);
        viewHolder.urlView = (TextView) view.findViewById(R.id.pageurl);
        return viewHolder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TabViewHolder h = (TabViewHolder) holder;
        TextView textUrl = h.urlView;
        View cardRoot = h.cardRoot;
        TextView titleView = h.titleView;
        ImageView closeBtn = h.closeButton;
        View itemView = h.itemView;
        ImageView iconView = h.iconView;
        ImageView fullIconView = h.fullIcon;
        ArrayList<String> urls = this.tabUrls;
        Context context = this.context;
        try {
            // Clears listeners, text, images and Glide requests left from the row this holder
            // showed before, so nothing from an earlier tab survives into this bind.
            resetViewHolder(h);
            ImageView moreIcon = h.moreButton;
            TabClickListener3 clickListener = new TabClickListener3(this, h);
            // Taps go to the full preview when the layout has one, else to the card root; long
            // presses are set on both.
            if (fullIconView != null) {
                fullIconView.setOnClickListener(clickListener);
            } else if (cardRoot != null) {
                cardRoot.setOnClickListener(clickListener);
            }
            LongClickListener2 longClickListener = new LongClickListener2(this, h);
            if (fullIconView != null) {
                fullIconView.setOnLongClickListener(longClickListener);
            }
            if (cardRoot != null) {
                cardRoot.setOnLongClickListener(longClickListener);
            }
            if (moreIcon != null) {
                // Only the active row shows the more button.
                if (position == this.activeIndex) {
                    moreIcon.setVisibility(View.VISIBLE);
                    moreIcon.setColorFilter(this.nightMode ? Color.parseColor("#6B7280") : Color.parseColor("#D1D5DB"));
                    // The lambda reads getBindingAdapterPosition when tapped, not the bound
                    // position, so after a move it opens the menu for the row the holder shows
                    // now.
                    moreIcon.setOnClickListener(v -> showTabMenu(this, v, h.getBindingAdapterPosition(), false));
                } else {
                    moreIcon.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // A failure while wiring leaves the row blank and returns before both the content and
            // close-button stages.
            resetViewHolder(h);
            return;
        }
        // A failure while filling the row skips the rest and goes on to wiring the close button.
        try {
            // These early returns leave the method itself, so a row past the end of tabUrls or
            // without a tab keeps the blank state from resetViewHolder and gets no close listener.
            if (position >= urls.size()) {
                return;
            }
            BrowserTab tab = getTab(position);
            if (tab == null) {
                return;
            }
            String extraTitleImagePath = tab.getExtraTitleImagePath();
            String url = tab.getUrl();
            try {
                String title = tab.getTitle();
                if (TextUtils.equals(title, "about:blank")) {
                    titleView.setText(context.getString(R.string.homepage));
                } else {
                    // Titles carrying the @yjunclose marker switch url to the tab's delayed-load
                    // url, which the url text and favicon below also use, and show the title with
                    // the marker removed. Example: "about:blank@yjunclose" strips to
                    // "about:blank", so the host of that url is shown when non-empty.
                    if (title.contains("@yjunclose")) {
                        url = tab.getDalyLoad();
                        String strippedTitle = title.replace("@yjunclose", "");
                        if (TextUtils.equals(strippedTitle, "about:blank")) {
                            String host = NeverEqualPolicy.getHost2(url);
                            if (!TextUtils.isEmpty(host)) {
                                titleView.setText(host);
                            } else {
                                titleView.setText(strippedTitle);
                            }
                        } else {
                            titleView.setText(strippedTitle);
                        }
                    } else {
                        if (NeverEqualPolicy.isNewTabUrl(url)) {
                            titleView.setText(context.getString(R.string.homepage));
                        } else {
                            titleView.setText(tab.getTitle());
                        }
                    }
                }
            } catch (Exception e2) {
                // A null title throws at contains and lands here, so the row shows the
                // R.string.add text.
                titleView.setText(R.string.add);
            }
            if (textUrl != null) {
                // New-tab urls show the fixed text about:home instead of the url itself.
                if (NeverEqualPolicy.isNewTabUrl(url)) {
                    textUrl.setText("about:home");
                } else {
                    textUrl.setText(url);
                }
            }
            if (this.useCardLayout) {
                if (iconView != null) {
                    if (NeverEqualPolicy.isNewTabUrl(url)) {
                        iconView.setImageResource(this.nightMode ? R.drawable.iv_home : R.drawable.float_home);
                    } else {
                        // The fallback icon is set first, then Glide replaces it with the favicon;
                        // its placeholder and error drawable follow the app's night mode only, not
                        // the incognito flag.
                        String faviconUrl = NeverEqualPolicy.getFaviconUrl(url);
                        iconView.setImageResource(this.nightMode ? R.mipmap.bar_ua_white : R.mipmap.bar_ua);
                        int placeholder = BaseApplication.getAppContext().isNightMode() ? R.drawable.net_white : R.drawable.net;
                        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).skipMemoryCache(false);
                        RequestBuilder<Drawable> bm = Glide.with(iconView.getContext()).load(faviconUrl);
                        bm.apply(options);
                        bm.into(iconView);
                    }
                }
                // The card's active and inactive branches differ in url color, card and icon
                // backgrounds and the home icon's tint; only the active branch records
                // activeItemView.
                if (position == this.activeIndex) {
                    int titleColor = this.nightMode ? Color.parseColor("#F3F4F6") : Color.parseColor("#111827");
                    titleView.setTextColor(titleColor);
                    if (textUrl != null) {
                        int urlColor = this.nightMode ? Color.parseColor("#9CA3AF") : Color.parseColor("#2D2D35");
                        textUrl.setTextColor(urlColor);
                    }
                    int iconBackground = this.nightMode ? R.drawable.bg_primary_rounded_14_night : R.drawable.bg_primary_rounded_14;
                    cardRoot.setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_24_active_night : R.drawable.bg_white_rounded_24_active);
                    if (itemView.findViewById(R.id.fl_icon_bg) != null) {
                        itemView.findViewById(R.id.fl_icon_bg).setBackgroundResource(iconBackground);
                    }
                    if (NeverEqualPolicy.isNewTabUrl(url)) {
                        iconView.setImageResource(R.drawable.iv_home);
                        // Tints the home icon white on the active card.
                        iconView.setColorFilter(Color.WHITE);
                    } else {
                        iconView.clearColorFilter();
                    }
                    if (itemView.findViewById(R.id.ll_inner_container) != null) {
                        itemView.findViewById(R.id.ll_inner_container).setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_24_night : R.drawable.bg_white_rounded_24);
                    }
                    if (closeBtn != null) {
                        closeBtn.setImageResource(R.drawable.ic_tabs_close);
                        closeBtn.setColorFilter(this.nightMode ? Color.parseColor("#6B7280") : Color.parseColor("#D1D5DB"));
                    }
                    this.activeItemView = itemView;
                } else {
                    int titleColor = this.nightMode ? Color.parseColor("#F3F4F6") : Color.parseColor("#111827");
                    titleView.setTextColor(titleColor);
                    if (textUrl != null) {
                        int urlColor = this.nightMode ? Color.parseColor("#6B7280") : Color.parseColor("#9CA3AF");
                        textUrl.setTextColor(urlColor);
                    }
                    int iconBackground = this.nightMode ? R.drawable.bg_gray_50_rounded_14_night : R.drawable.bg_gray_50_rounded_14;
                    cardRoot.setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_24_shadow_night : R.drawable.bg_white_rounded_24_shadow);
                    if (itemView.findViewById(R.id.fl_icon_bg) != null) {
                        itemView.findViewById(R.id.fl_icon_bg).setBackgroundResource(iconBackground);
                    }
                    if (NeverEqualPolicy.isNewTabUrl(url)) {
                        iconView.setImageResource(this.nightMode ? R.drawable.iv_home : R.drawable.float_home);
                        iconView.clearColorFilter();
                    } else {
                        iconView.clearColorFilter();
                    }
                    if (itemView.findViewById(R.id.ll_inner_container) != null) {
                        itemView.findViewById(R.id.ll_inner_container).setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_24_night : R.drawable.bg_white_rounded_24);
                    }
                    if (closeBtn != null) {
                        closeBtn.setImageResource(R.drawable.ic_tabs_close);
                        closeBtn.setColorFilter(this.nightMode ? Color.parseColor("#6B7280") : Color.parseColor("#D1D5DB"));
                    }
                }
            } else {
                if (fullIconView != null) {
                    if (NeverEqualPolicy.isNewTabUrl(url)) {
                        // A new-tab row previews the saved home snapshot from the tab directory
                        // when that file exists, else a built-in home drawable.
                        String homeBitmapPath = app.web.BitmapSaver.getTabDir() + "/" + BaseApplication.getAppContext().getHomeBitmapPath(this.context);
                        File file = new File(homeBitmapPath);
                        if (file.exists()) {
                            ImageLoader2.e(fullIconView.getContext(), homeBitmapPath, fullIconView, 0);
                        } else {
                            fullIconView.setImageResource(this.nightMode ? R.drawable.flat_home_night : R.drawable.flat_home);
                        }
                    } else {
                        fullIconView.setBackgroundColor(context.getResources().getColor(BaseApplication.getAppContext().isNightMode() ? R.color.black : R.color.daygray));
                        if (urls.size() > position) {
                            // Preview source, first match wins: a non-empty tabUrls entry, the
                            // placeholder for the active row, the tab's extra image path, else no
                            // image. Example: the active row with an empty entry and a placeholder
                            // set shows the placeholder even when the tab has its own image path.
                            String tabUrl = urls.get(position);
                            String extraTitleImagePath2 = extraTitleImagePath;
                            if (!TextUtils.isEmpty(tabUrl)) {
                                if (!TextUtils.equals("revovery", tabUrl)) {
                                    ImageLoader2.e(fullIconView.getContext(), tabUrl, fullIconView, 0);
                                } else {
                                    ImageLoader2.d(fullIconView.getContext(), com.norvanex.modulebase.R.drawable.muti_recovery, fullIconView, 0);
                                }
                            } else if (position == this.activeIndex && this.placeholder != null) {
                                // The active row waits for its capture with the snapshot shown.
                                fullIconView.setImageBitmap(this.placeholder);
                            } else if (!TextUtils.isEmpty(extraTitleImagePath2)) {
                                if (!TextUtils.equals("revovery", extraTitleImagePath2)) {
                                    ImageLoader2.e(fullIconView.getContext(), extraTitleImagePath2, fullIconView, 0);
                                } else {
                                    ImageLoader2.d(fullIconView.getContext(), com.norvanex.modulebase.R.drawable.muti_recovery, fullIconView, 0);
                                }
                            } else {
                                // setImageResource(0) clears the view, so a recycled holder shows
                                // no image instead of an earlier tab's preview.
                                fullIconView.setImageResource(0);
                            }
                        } else {
                            fullIconView.setImageResource(0);
                        }
                    }
                }
                if (position == this.activeIndex) {
                    cardRoot.setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_24_active_night : R.drawable.bg_white_rounded_24_active);
                    int titleColor = this.nightMode ? Color.parseColor("#F3F4F6") : Color.parseColor("#111827");
                    titleView.setTextColor(titleColor);
                    if (itemView.findViewById(R.id.ll_inner_container) != null) {
                        itemView.findViewById(R.id.ll_inner_container).setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_22_night : R.drawable.bg_white_rounded_22);
                    }
                    if (closeBtn != null) {
                        closeBtn.setImageResource(R.drawable.ic_tabs_close);
                        closeBtn.setColorFilter(this.nightMode ? Color.parseColor("#6B7280") : Color.parseColor("#D1D5DB"));
                    }
                    this.activeItemView = itemView;
                    // pendingCapture is cleared before posting, so only this bind starts the task;
                    // post runs it later on the UI thread, after this bind returns. The task gets
                    // the row's tabUrls entry and the title text just set.
                    if (!AppPrefs.isPadMode()) {
                        View cardView = h.itemView;
                        String currentUrl = this.tabUrls.get(position);
                        String tabTitle = titleView.getText().toString();
                        if (this.pendingCapture) {
                            this.pendingCapture = false;
                            cardView.post(new ViewFlyAnimationTask(this, cardView, tab, currentUrl, tabTitle));
                        }
                    }
                } else {
                    cardRoot.setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_24_shadow_night : R.drawable.bg_white_rounded_24_shadow);
                    int titleColor = this.nightMode ? Color.parseColor("#F3F4F6") : Color.parseColor("#111827");
                    titleView.setTextColor(titleColor);
                    if (itemView.findViewById(R.id.ll_inner_container) != null) {
                        itemView.findViewById(R.id.ll_inner_container).setBackgroundResource(this.nightMode ? R.drawable.bg_white_rounded_24_night : R.drawable.bg_white_rounded_24);
                    }
                    if (closeBtn != null) {
                        closeBtn.setImageResource(R.drawable.ic_tabs_close);
                        closeBtn.setColorFilter(this.nightMode ? Color.parseColor("#6B7280") : Color.parseColor("#D1D5DB"));
                    }
                }
                if (iconView != null) {
                    if (NeverEqualPolicy.isNewTabUrl(url)) {
                        iconView.setImageResource(BaseApplication.getAppContext().isNightMode() ? R.drawable.v8_ic_home_white : R.drawable.v8_ic_home);
                    } else {
                        String faviconUrl = NeverEqualPolicy.getFaviconUrl(url);
                        iconView.setImageResource(this.nightMode ? R.mipmap.bar_ua_white : R.mipmap.bar_ua);
                        int placeholder = BaseApplication.getAppContext().isNightMode() ? R.drawable.net_white : R.drawable.net;
                        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder).skipMemoryCache(false);
                        RequestBuilder<Drawable> bm = Glide.with(iconView.getContext()).load(faviconUrl);
                        bm.apply(options);
                        bm.into(iconView);
                    }
                }
            }
        } catch (Exception e4) {
        }
        // Only a successful wiring returns here; any exception falls through to resetViewHolder,
        // which blanks the whole row, content included.
        try {
            TabItemClickListener2 listener = new TabItemClickListener2(this, h);
            closeBtn.setOnClickListener(listener);
            return;
        } catch (Exception error) {
        }
        resetViewHolder(h);
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Removes the listener added in onAttachedToRecyclerView, so a later attach does not
        // register it twice.
        recyclerView.removeOnItemTouchListener(this.touchTracker);
        this.swipeHelper.dismissPopup();
    }

    /**
     * With 3 rows, activeIndex 5 becomes 2 and -1 becomes 0; with no rows it becomes 0. An index
     * already in range is left as is.
     */
    public final void clampActiveIndex() {
        int count = getItemCount();
        if (count <= 0) {
            this.activeIndex = 0;
        } else if (this.activeIndex < 0) {
            this.activeIndex = 0;
        } else if (this.activeIndex >= count) {
            this.activeIndex = count - 1;
        }
    }

    /**
     * Collects the file paths still in use and returns the adapter's own set, which is cleared on
     * each call. For each host tab it adds FileUtils.getTabCacheDir() + "/" + MiscUtils3.a(url) and the tab's
     * extra image path. A destroyed tab uses its delayed-load url when that is non-empty. Every
     * tabUrls entry is added as well. Empty strings and the "revovery" marker are never added.
     */
    public final HashSet<String> collectCacheKeys() {
        this.cacheKeys.clear();
        // Reads the host list, not the adapter's copy, so tabs that reloadTabs left out of the
        // rows still have their paths listed.
        ArrayList allTabs = (ArrayList) ((BrowserBridge) this.context).getTabManager().tabs;
        for (int i = 0; i < allTabs.size(); i++) {
            BrowserTab tab = (BrowserTab) allTabs.get(i);
            String url = tab.getUrl();
            if (tab.checkIsDestory()) {
                String daly = tab.getDalyLoad();
                if (!TextUtils.isEmpty(daly)) {
                    url = daly;
                }
            }
            if (!TextUtils.isEmpty(url)) {
                // The path is the tab cache directory plus MiscUtils3.md5Hex of the url; being a
                // set, two tabs with the same url add one entry.
                this.cacheKeys.add(FileUtils.getTabCacheDir() + "/" + MiscUtils3.md5Hex(url));
            }
            String customPath = tab.getExtraTitleImagePath();
            if (!TextUtils.isEmpty(customPath) && !TextUtils.equals("revovery", customPath)) {
                this.cacheKeys.add(customPath);
            }
        }
        if (this.tabUrls != null) {
            for (String url2 : this.tabUrls) {
                if (!TextUtils.isEmpty(url2) && !TextUtils.equals("revovery", url2)) {
                    this.cacheKeys.add(url2);
                }
            }
        }
        return this.cacheKeys;
    }

    /**
     * Returns null instead of throwing for any index outside the copied list, so callers can pass
     * activeIndex or a stale position without checking it.
     */
    public final BrowserTab getTab(int index) {
        if (index >= 0 && index < this.tabs.size()) {
            return this.tabs.get(index);
        }
        return null;
    }

    /**
     * The host's list itself, read on every call, so index lookups see removals the host has
     * already made.
     */
    public final ArrayList getTabList() {
        return (ArrayList) ((BrowserBridge) this.context).getTabManager().tabs;
    }

    /**
     * Out-of-range indexes, including -1, are ignored instead of reaching notifyItemChanged.
     */
    public final void refreshItem(int index) {
        if (index >= 0 && index < getItemCount()) {
            notifyItemChanged(index);
        }
    }

    /**
     * Syncs the rows with the host's tab list after tabUrls was rebuilt.
     */
    public final void refreshData() {
        // The reload is not forced, so while the host's size differs from tabUrls the old copy
        // stays. No notify call is made here.
        reloadTabs(false);
        clampActiveIndex();
    }

    public final Bitmap getPlaceholder() {
        return this.placeholder;
    }

    public final void setPlaceholder(Bitmap placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * The row that shows the placeholder (the active row whose preview path is still empty), or -1.
     */
    public final int findPendingIndex() {
        // Example: activeIndex 2 with an empty tabUrls.get(2) returns 2; once a preview path fills
        // that entry it returns -1.
        if (this.tabUrls != null && this.activeIndex >= 0 && this.activeIndex < this.tabUrls.size()
                && TextUtils.isEmpty(this.tabUrls.get(this.activeIndex))) {
            return this.activeIndex;
        }
        return -1;
    }

    /**
     * Redraws a bound row in place: its title, and its preview from path, else from placeholder,
     * else from the tab's own image. "revovery" selects the recovery drawable.
     */
    public final void bindItem(View itemView, BrowserTab tab, String path, String title, Bitmap placeholder) {
        TextView titleView = (TextView) itemView.findViewById(R.id.tv_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        ImageView fullIconView = (ImageView) itemView.findViewById(R.id.iv_full);
        if (fullIconView == null) {
            return;
        }
        // A non-empty path wins over the placeholder; only an empty path lets the placeholder,
        // then the tab's own path, apply.
        if (TextUtils.isEmpty(path) && placeholder != null) {
            fullIconView.setImageBitmap(placeholder);
            return;
        }
        if (TextUtils.isEmpty(path) && tab != null) {
            path = tab.getExtraTitleImagePath();
        }
        if (TextUtils.equals("revovery", path)) {
            ImageLoader2.load(fullIconView.getContext(), com.norvanex.modulebase.R.drawable.muti_recovery, fullIconView, 0);
        } else if (!TextUtils.isEmpty(path)) {
            ImageLoader2.load(fullIconView.getContext(), path, fullIconView, 0);
        }
    }

    /**
     * A drag step: the row moves in both local lists and in the host's tab list, and the active
     * index follows the active tab.
     */
    @Override
    public final void onMove(int from, int to) {
        // Out-of-range or equal positions are ignored, so a drag past either end does nothing.
        if (from < 0 || to < 0 || from >= getItemCount() || to >= getItemCount() || from == to) {
            return;
        }
        // The active tab and both host indexes are read before the lists change, since the removal
        // below shifts every later index.
        BrowserTab active = getTab(this.activeIndex);
        int hostFrom = getTabList().indexOf(this.tabs.get(from));
        int hostTo = getTabList().indexOf(this.tabs.get(to));
        // Remove then insert moves one entry: from 1 to 3 turns [A,B,C,D] into [A,C,D,B]. tabUrls
        // is shifted the same way so index i still pairs with tabs.get(i).
        this.tabs.add(to, this.tabs.remove(from));
        this.tabUrls.add(to, this.tabUrls.remove(from));
        // The host list moves only when both tabs are found there, and it uses host indexes, which
        // need not equal the row indexes.
        if (hostFrom >= 0 && hostTo >= 0) {
            this.tabHost.getTabManager().moveTab(hostFrom, hostTo);
        }
        if (active != null) {
            // Found again with indexOf on the moved copy, so in the example above an active B goes
            // from row 1 to row 3.
            this.activeIndex = this.tabs.indexOf(active);
        }
        notifyItemMoved(from, to);
    }

    /**
     * A swiped-away row closes its tab.
     */
    @Override
    public final void onSwiped(int position) {
        removeTab(position);
    }

    public final void removeTab(int position) {
        if (position != -1 && position < getItemCount()) {
            int oldCount = getItemCount();
            int oldActiveIndex = this.activeIndex;
            ArrayList<String> urls = this.tabUrls;
            int newActiveIndex;
            // Removing the active row moves the active index up one (2 becomes 1) except at row 0,
            // which stays 0; removing a row above it shifts it up (remove 1, active 3 becomes 2);
            // removing a row below leaves it.
            if (oldActiveIndex == position) {
                if (position == 0) {
                    newActiveIndex = 0;
                } else {
                    newActiveIndex = oldActiveIndex - 1;
                }
            } else if (position >= oldActiveIndex) {
                newActiveIndex = oldActiveIndex;
            } else {
                newActiveIndex = oldActiveIndex - 1;
            }
            int removed = position;
            // The host index is looked up through the tab object because row and host positions
            // need not match; the row position is the fallback.
            BrowserTab targetTab = getTab(position);
            if (targetTab != null) {
                removed = getTabList().indexOf(targetTab);
                if (removed < 0) {
                    removed = position;
                }
            }
            // Without a valid host index nothing is removed; the copy is reloaded, the index
            // clamped and the whole list redrawn instead.
            if (removed < 0 || removed >= getTabList().size()) {
                reloadTabs(false);
                clampActiveIndex();
                notifyDataSetChanged();
                return;
            }
            // The host drops its tab first; the copy and tabUrls then drop the row at the same
            // position, which keeps them paired.
            this.tabHost.removeTab(removed);
            if (position < this.tabs.size()) {
                this.tabs.remove(position);
            }
            if (position < urls.size()) {
                urls.remove(position);
            }
            int currentCount = getItemCount();
            this.activeIndex = newActiveIndex;
            clampActiveIndex();
            notifyItemRemoved(position);
            // Rows from position to the end are rebound so their content and active styling match
            // the shifted lists.
            if (position < currentCount) {
                notifyItemRangeChanged(position, currentCount - position);
            }
            // When the new active row sits above the removed row, it is also passed to notifyItemChanged so it
            // is redrawn.
            if (currentCount > 0 && this.activeIndex != oldActiveIndex && this.activeIndex < position) {
                notifyItemChanged(this.activeIndex);
            }
            // The runnable reads activeIndex when it runs, not now. The delay is 50 ms when the
            // row count changed, as from 4 rows to 3, and 0 when it did not.
            BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                @Override
                public final void run() {
                    TabListAdapter.this.changeListener.onResult(TabListAdapter.this.activeIndex);
                }
            }, oldCount == currentCount ? 0L : 50L);
        }
    }

    /**
     * Leaves the holder blank and unwired. onBindViewHolder calls it before every bind and after a failed
     * stage.
     */
    public static void resetViewHolder(TabViewHolder holder) {
        View itemView = holder.itemView;
        ImageView moreIcon = holder.moreButton;
        View cardRoot = holder.cardRoot;
        ImageView iconView = holder.iconView;
        // Clears any horizontal offset left on the recycled view so it is drawn in its normal
        // place.
        itemView.setTranslationX(0.0f);
        ImageView fullIconView = holder.fullIcon;
        if (fullIconView != null) {
            fullIconView.setOnClickListener(null);
            fullIconView.setOnLongClickListener(null);
        }
        if (cardRoot != null) {
            cardRoot.setOnClickListener(null);
            cardRoot.setOnLongClickListener(null);
        }
        View closeButton = holder.closeButton;
        if (closeButton != null) {
            closeButton.setOnClickListener(null);
        }
        if (moreIcon != null) {
            moreIcon.setOnClickListener(null);
            moreIcon.setVisibility(View.GONE);
        }
        TextView titleView = holder.titleView;
        if (titleView != null) {
            titleView.setText("");
        }
        TextView urlView = holder.urlView;
        if (urlView != null) {
            urlView.setText("");
        }
        if (fullIconView != null) {
            // Cancels Glide requests aimed at these views, so a load started for an earlier row
            // cannot finish into this one after rebinding.
            RequestManager bm = Glide.with(fullIconView.getContext());
            bm.clear(fullIconView);
            fullIconView.setImageDrawable(null);
        }
        if (iconView != null) {
            RequestManager bm2 = Glide.with(iconView.getContext());
            bm2.clear(iconView);
            iconView.setImageDrawable(null);
        }
    }

    public static void showTabMenu(TabListAdapter adapter, View anchorView, int tabIndex, boolean isLongPress) {
        BrowserTab tab = adapter.getTab(tabIndex);
        if (tab == null) {
            return;
        }
        TabCardMenu.TabMenuParams params = new TabCardMenu.TabMenuParams();
        // With 3 rows, index 0 allows closing below only, index 2 above only, and index 1 both.
        params.canCloseAbove = tabIndex > 0;
        params.canCloseBelow = tabIndex < adapter.getItemCount() - 1;
        TabMenuCallback callback = new TabMenuCallback(adapter, tab);
        // A long press shows the menu with zero coordinates and the long-press flag; the more
        // button passes the last touch-down point from touchTracker.
        if (isLongPress) {
            adapter.swipeHelper.show(anchorView, 0, 0, true, params, callback);
        } else {
            adapter.swipeHelper.show(anchorView, (int) adapter.touchRawX, (int) adapter.touchRawY, false, params, callback);
        }
    }

    public static void closeTabsSide(TabListAdapter adapter, BrowserTab anchor, boolean below) {
        ArrayList<String> urls = adapter.tabUrls;
        Context context = adapter.context;
        ArrayList<BrowserTab> allTabs = adapter.tabs;
        int anchorIdx = allTabs.indexOf(anchor);
        if (anchorIdx < 0) {
            return;
        }
        // below=true selects the rows before the anchor and false the rows after it: with 5 rows
        // and the anchor at 2, true closes rows 0 and 1, false closes 3 and 4. subList is a view
        // of tabs, so it is copied before tabs is edited.
        List<BrowserTab> toRemove = below ? allTabs.subList(0, anchorIdx) : allTabs.subList(anchorIdx + 1, allTabs.size());
        ArrayList<BrowserTab> tabsToClose = new ArrayList<>(toRemove);
        if (tabsToClose.isEmpty()) {
            return;
        }
        for (BrowserTab closing : tabsToClose) {
            // Each host index is looked up again per tab, since every removal shifts the host's
            // later positions.
            int hostIndex = adapter.getTabList().indexOf(closing);
            if (hostIndex >= 0) {
                adapter.tabHost.removeTab(hostIndex);
            }
        }
        // Walking backward keeps lower indexes valid while removing, and the tabUrls entry at the
        // same index goes with each tab.
        for (int i = allTabs.size() - 1; i >= 0; i--) {
            if (tabsToClose.contains(allTabs.get(i))) {
                allTabs.remove(i);
                if (i < urls.size()) {
                    urls.remove(i);
                }
            }
        }
        // The active row becomes the row of the tab from getTabManager().getCurrentTab(), or the anchor's row if that tab
        // is no longer in the list.
        BrowserTab activeTab = ((BrowserBridge) context).getTabManager().getCurrentTab();
        int newActive = allTabs.indexOf(activeTab);
        if (newActive < 0) {
            newActive = allTabs.indexOf(anchor);
        }
        adapter.activeIndex = newActive;
        adapter.clampActiveIndex();
        // The whole list is redrawn because several rows may be gone, and the listener is called
        // at once, without the delay removeTab uses.
        adapter.notifyDataSetChanged();
        adapter.changeListener.onResult(adapter.activeIndex);
    }
}
