/*
 * Builds and drives the tablet top toolbar: a back/forward pair, a URL field, home, refresh, star,
 * QR and plug buttons, and an optional horizontal strip of open tabs. initView inflates the
 * layout, applies the light or dark theme, attaches the bar to the host's root layout and wires
 * the click handlers; initTabView later builds the tab strip and finds the book and video buttons.
 * Page loads reach the bar through setText, updateCurrentTab and updateTabAt, which share
 * updateToolbarState to switch homepage, error and normal states and to choose the text shown in
 * the URL field. The tab rows live in tabItems, and the host's tab manager index decides which row
 * is marked selected. Plug buttons are kept by id in plugViews and attached to plugContainer on
 * the UI thread.
 */
package com.norvanex.modulecolorful.MainCtrolView.TopView;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browse.BookmarkStore;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;

import app.web.ActionKind;
import app.web.ActivityLauncher;
import app.web.BrowserUtils;
import app.web.DensityUtil;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import unnamed.StatusBarUtil;
import app.web.ThemeColors;
import app.web.UrlUtils;

import callbacks.PositionListener;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunImageView;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import unnamed.BottomCallback;
import unnamed.BitmapUtils;
import unnamed.EventDispatcher;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Tablet implementation of the top bar contract; it also receives tab position, removal and move
 * notifications through PositionListener so the tab strip follows the host's tab manager.
 */
public class PadTopView extends AbstractTopView implements PositionListener {
    /**
     * Starts at NONE, so a first setFirstButtonVisibility(NONE) returns early and leaves the
     * layout's initial visibilities untouched.
     */
    protected BaseBottom.FirstButtonTag firstButtonType = BaseBottom.FirstButtonTag.NONE;
    /**
     * Plug button views keyed by the plug bean's id; entries stay after their view is detached, so
     * the same view object is reused when the plug is enabled again.
     */
    private final HashMap<String, plugTopView> plugViews = new HashMap<>();
    /**
     * Row of plug buttons; the hierarchy listener set in initView hides it whenever it has no
     * children.
     */
    LinearLayout plugContainer;
    /**
     * Rows of the tab strip in tab manager order; a weight of 1 marks the selected tab and 0 the
     * others. It stays null until onItemMoved first builds it.
     */
    ArrayList<YjSearchResultBean> tabItems;
    RecyclerView tabRecycler;
    MultiTabAdapter tabAdapter;
    int tabLimit = 15;
    /**
     * Last tab count drawn on the badge; setNewTabButtonNumber(-1, …) redraws with this stored
     * value.
     */
    int tabNumber;
    /**
     * Badge shown when the tab strip is off; tabsIcon2 is the badge shown beside the strip when it
     * is on.
     */
    public MutiFunImageView tabsIcon;
    public MutiFunImageView tabsIcon2;
    private View homeView;
    private View bookView;
    private View videoView;
    ImageView collectIcon;
    private View qrcodeView;
    View freshView;
    View forwardView;
    private ImageView backIcon;
    private ImageView safeIcon;
    private TextView urlView;
    /**
     * The context must be an Activity, since it is cast before being passed up; construction
     * inflates, themes and attaches the bar at once.
     */
    public PadTopView(Context context) {
        super((Activity) context);
        initView();
    }


    /**
     * Updates icon visibility and tinting for the page and returns the text the URL field should
     * show. Both callers pass the URL as the first argument. Example: with the blank-as-home flag
     * set and a url of about:blank, the QR button shows, home and star hide, and the localized
     * homepage string is returned. A base64 HTML data URL is swapped for the current tab's error
     * URL. If an exception is thrown, the value reached so far is returned.
     */
    private String updateToolbarState(String pageTitle, String url) {

        try {
            // Both branches set the same safe icon; only night or incognito mode changes it, by
            // tinting it white.
            if (UrlUtils.isBlankPage(pageTitle)) {
                if (isNightOrIncognito()) {
                    safeIcon.setImageResource(R.drawable.v8_ic_safe);
                    safeIcon.setColorFilter(Color.WHITE);
                } else {
                    safeIcon.setImageResource(R.drawable.v8_ic_safe);
                    safeIcon.clearColorFilter();
                }
            } else {
                if (isNightOrIncognito()) {
                    safeIcon.setImageResource(R.drawable.v8_ic_safe);
                    safeIcon.setColorFilter(Color.WHITE);
                } else {
                    safeIcon.setImageResource(R.drawable.v8_ic_safe);
                    safeIcon.clearColorFilter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Large screens keep the refresh button for normal and error pages; the small-screen
            // branch below hides it for every page.
            if (BrowserUtils.isLargeScreen(activity)) {


                // The homepage state hides refresh, home and star and shows the QR button instead.
                if (TextUtils.equals(url, "file:///android_asset/pages/homepage.html")
                        || pageTitle.startsWith("https://m.homepage.example")
                        || (FeatureFlags.treatBlankAsHome && TextUtils.equals(url, "about:blank"))) {
                    qrcodeView.setVisibility(View.VISIBLE);
                    freshView.setVisibility(View.GONE);
                    homeView.setVisibility(View.GONE);
                    collectIcon.setVisibility(View.GONE);
                    url = activity.getResources().getString(R.string.homepage);
                } else if (url.startsWith("data:text/html;charset=utf-8;base64")) {
                    url = host.getCurrentTab().getErrorUrl();
                    freshView.setVisibility(View.VISIBLE);
                    qrcodeView.setVisibility(View.GONE);
                    homeView.setVisibility(View.VISIBLE);
                    collectIcon.setVisibility(View.VISIBLE);
                } else {
                    freshView.setVisibility(View.VISIBLE);
                    homeView.setVisibility(View.VISIBLE);
                    qrcodeView.setVisibility(View.GONE);
                    collectIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // On small screens a blank page also counts as the homepage, unlike the
                // large-screen test above.
                freshView.setVisibility(View.GONE);
                if (UrlUtils.isBlankPage(pageTitle)
                        || TextUtils.equals(url, "file:///android_asset/pages/homepage.html")
                        || pageTitle.startsWith("https://m.homepage.example")
                        || (FeatureFlags.treatBlankAsHome && TextUtils.equals(url, "about:blank"))
                ) {
                    qrcodeView.setVisibility(View.VISIBLE);
                    homeView.setVisibility(View.GONE);
                    collectIcon.setVisibility(View.GONE);
                    url = activity.getResources().getString(R.string.homepage);
                } else if (url.startsWith("data:text/html;charset=utf-8;base64")) {
                    url = host.getCurrentTab().getErrorUrl();
                    qrcodeView.setVisibility(View.GONE);
                    homeView.setVisibility(View.VISIBLE);
                    collectIcon.setVisibility(View.VISIBLE);
                } else {
                    homeView.setVisibility(View.VISIBLE);
                    qrcodeView.setVisibility(View.GONE);
                    collectIcon.setVisibility(View.VISIBLE);
                }
            }
            // bookView and videoView are assigned only in initButtons; before that they are null,
            // and the instanceof checks fail instead of throwing.
            if (isNightOrIncognito()) {
                if (qrcodeView instanceof ImageView) {
                    ((ImageView) qrcodeView).setColorFilter(Color.WHITE);
                }
                if (bookView instanceof ImageView) {
                    ((ImageView) bookView).setColorFilter(Color.WHITE);
                }
                if (videoView instanceof ImageView) {
                    ((ImageView) videoView).setColorFilter(Color.WHITE);
                }
            } else {
                if (qrcodeView instanceof ImageView) {
                    ((ImageView) qrcodeView).clearColorFilter();
                }
                if (bookView instanceof ImageView) {
                    ((ImageView) bookView).clearColorFilter();
                }
                if (videoView instanceof ImageView) {
                    ((ImageView) videoView).clearColorFilter();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Either the input URL, the homepage label or the error URL, depending on the branch taken
        // above.
        return url;

    }

    /**
     * Shows a URL in the field, mapping a loopback proxy URL back to the address held for it in
     * the global headers map. Example: a URL containing the loopback host that is a key in that
     * map shows the mapped value instead.
     */
    private void showUrl(String url) {
        String showurl = url;
        // The mapping is skipped for the Chrome and extension kernels, which show the URL as
        // given.
        if (!FeatureFlags.isChromeKernel() && !FeatureFlags.isExtensionKernel()) {
            try {
                //show local proxy ip mapping
                if (url.contains("127.0.0.1")) {
                    HashMap<String, String> maps = GlobalConfig.getInstance().getHeaders();
                    if (maps.containsKey(url)) {
                        showurl = maps.get(url);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        urlView.setText(showurl);
    }

    /**
     * Replaces the view's whole background with a solid rounded rectangle; the corner radius is
     * given in dp and converted to pixels.
     */
    private void setRoundBackground(View view, int color, int cornerDp) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadius(DensityUtil.dp2px(cornerDp));
        view.setBackground(background);
    }

    /**
     * Called from the plug container's hierarchy listener, so adding the first plug view shows the
     * row and removing the last one hides it.
     */
    private void updatePlugContainerVisibility() {
        if (plugContainer != null) {
            plugContainer.setVisibility(plugContainer.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the tab strip; when both conditions hold, onItemMoved(-1) still runs only once.
     */
    private void initButtons() {
        // Under the Chrome kernel the strip is built only on a reload or a forced init, or when
        // the restore mode is not 1; otherwise the build is left to later onItemMoved calls.
        if (FeatureFlags.isChromeKernel() && (BaseApplication.getAppContext().isReloadByChrome() || BaseApplication.getAppContext().isMustInit())) {
            onItemMoved(-1);
        } else if (!FeatureFlags.isChromeKernel() || AppSettings.getRestoreMode() != 1) {
            onItemMoved(-1);
        }

        (rootView.findViewById(R.id.iv_doadd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTab();
            }
        });

        // These two buttons are looked up here rather than in initView, so toolbar state updates
        // before initTabView see them as null.
        bookView = (rootView.findViewById(R.id.iv_book));
        bookView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openDownloads();
            }
        });

        videoView = (rootView.findViewById(R.id.iv_video));
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showBottomBar();
            }
        });

        setBgColorWithIncoginito();

    }

    /**
     * Receives the action for a plug button click; it is handed through to each button's
     * PlugItemClickListener.
     */
    public interface PlugActionCallback { void onAction(String action); }

    /**
     * Swaps two rows in the adapter's list and animates the move; both indexes must be within the
     * list or Collections.swap throws.
     */
    public void swapTabs(int indexA, int indexB) {
        Collections.swap(tabAdapter.getItems(), indexA, indexB);
        tabAdapter.notifyItemMoved(indexA, indexB);
    }
    /**
     * Refreshes a plug button's label and icon and attaches it only if it has no parent, since a
     * view that already has a parent cannot be added to another. The click listener is replaced on
     * every call, so the latest callback wins.
     */
    private void addPlugView(PlugStatusList bean, plugTopView view, PlugActionCallback plugActionCallback) {
        view.setText(bean.getName());
        view.setIcon(bean.getIcon(), bean.id);
        if (view.getParent() == null) {
            plugContainer.addView(view);
        }
        view.setOnClickListener(new PlugItemClickListener(this, plugActionCallback, bean));
    }

    /**
     * True when the app is in night mode or at least one incognito session is open; it decides
     * white tinting throughout the bar.
     */
    private boolean isNightOrIncognito() {
        return com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent()
                || com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() > 0;
    }


    /**
     * Detaches the plug's view but keeps it in plugViews, so addPlug then returns early for this
     * id while bindPlugList can attach the same view again.
     */
    public void removePlugView(PlugStatusList bean) {
        if (plugViews.containsKey(bean.id)) {
            View view = plugViews.get(bean.id);
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }


    /**
     * Refreshes the selected tab's strip row, the URL field and the star icon after a page update.
     */
    public void updateCurrentTab(String title, String url) {

        try {
            // Titles with this scheme prefix are ignored. A null title throws here, is caught and
            // processing continues.
            if (title.startsWith("yjplughomesettle://")) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Kept so getText can return the last real title.
        lastNormalTitle = title;

        // The row to update is the host's selected tab, not a value passed in.
        int position = host.getTabManager().getSelectedIndex();

        String pageTitle = url;
        pageTitle = updateToolbarState(url, pageTitle);

        try {
            // The index is checked against tabItems, which can be null before the strip is built
            // or shorter than the tab list while it is being rebuilt.
            if (tabItems != null && position >= 0 && position < tabItems.size()) {
                String iconUrl = UrlUtils.getIconServiceUrl(url);
                // Indexed by the current tab index; an index outside tabItems skips only the tab
                // row update.
                tabItems.get(position).setTitle(title);
                tabItems.get(position).setUrl(url);
                tabItems.get(position).setIcon(iconUrl);
                if (tabAdapter != null) {
                    tabAdapter.notifyItemChanged(position);
                }
            }

            // The URL field is null only if initView has not reached its lookup.
            if (urlView != null) {
                try {
                    // Decodes percent escapes for display; a malformed escape throws, is caught,
                    // and the undecoded text is shown.
                    pageTitle = URLDecoder.decode(pageTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showUrl(pageTitle);
            }

            // The star is filled when BookmarkStore holds the shown text. This is the decoded
            // value, or the homepage label, which is never a stored URL.
            if (!FeatureFlags.isChromeKernel() ? BookmarkStore.containsUrl(pageTitle) : BookmarkStore.containsUrl(pageTitle)) {
                collectIcon.setImageResource(R.drawable.v8_ic_star_fill);
                collectIcon.clearColorFilter();
            } else {
                collectIcon.setImageResource(R.drawable.v8_ic_star);
                if (isNightOrIncognito()) {
                    collectIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                } else {
                    collectIcon.clearColorFilter();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows the forward button next to a narrowed back button, or hides forward and widens back.
     * Example: true gives both buttons 22dp with no padding; false gives back 44dp with 10dp
     * padding on each side and forward a width of 0.
     */
    public void setForwardVisible(boolean direct) {
        if (direct) {
            forwardView.setVisibility(View.VISIBLE);
            forwardView.getLayoutParams().width = DensityUtil.dp2px(22);
            backIcon.getLayoutParams().width = DensityUtil.dp2px(22);
            forwardView.setPadding(0, 0, 0, 0);
            backIcon.setPadding(0, 0, 0, 0);
        } else {
            // The width is set to 0 as well as GONE so the back button can take the freed space.
            forwardView.setVisibility(View.GONE);
            forwardView.getLayoutParams().width = 0;
            backIcon.getLayoutParams().width = DensityUtil.dp2px(44);
            int padding = DensityUtil.dp2px(10);
            backIcon.setPadding(padding, padding, padding, padding);
        }
        // Layout params were changed in place, so a new layout pass must be requested for the
        // widths to take effect.
        backIcon.requestLayout();
        forwardView.requestLayout();
    }

    /**
     * Updates one tab's strip row from a load event; if that tab is selected, the toolbar is
     * updated too.
     */
    public void updateTabAt(int position, String pageTitle, String url) {
        // With the tab strip off there are no rows to update, so only the selected tab's toolbar
        // is refreshed.
        if (!SettingsStore.getBoolean("PADUSERPCPAGE", true)) {
            try {
                if (position == host.getTabManager().getSelectedIndex()) {
                    updateCurrentTab(pageTitle, url);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // The position must be a valid index into tabItems; there is no bounds check on this path.
        YjSearchResultBean itemName = tabItems.get(position);
        // An empty title falls back to the URL. Example: a title of "" and a url of "x" store "x"
        // as the row title.
        String text = TextUtils.isEmpty(pageTitle) ? url : pageTitle;
        itemName.setTitle(text);
        String iconUrl = UrlUtils.getIconServiceUrl(url);
        itemName.setUrl(url);
        itemName.setIcon(iconUrl);
        // Marks this row selected only if it is the host's selected tab; other rows' weights are
        // left unchanged.
        itemName.setWeight(position == host.getTabManager().getSelectedIndex() ? 1 : 0);
        tabAdapter.notifyItemChanged(position);

        try {
            if (position == host.getTabManager().getSelectedIndex()) {
                updateCurrentTab(text, url);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Moves the selection mark to the given row and scrolls the strip to the host's selected tab.
     */
    @Override
    public void onPositionChanged(int position) {
        if (!SettingsStore.getBoolean("PADUSERPCPAGE", true)) return;
        try {
            if (tabAdapter == null || tabItems == null) {
                return;
            }
            // While a drag is enabled the weights are left untouched so a full rebind does not
            // disturb the row being dragged.
            if (!tabAdapter.isDragEnabled()) {
                for (int i = 0; i < tabItems.size(); i++) {
                    YjSearchResultBean itemName = tabItems.get(i);
                    int status = position == i ? 1 : 0;
                    if (status != itemName.getWeight()) {
                        if (status == 1) {
                            tabItems.get(i).setWeight(status);
                        } else {
                            try {
                                tabItems.get(i).setWeight(status);
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                try {
                    tabAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
            }
            (rootView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Runs 300 ms later, after the adapter change has been laid out, and
                        // scrolls to the tab manager's index, not to the position argument.
                        tabRecycler.smoothScrollToPosition(host.getTabManager().getSelectedIndex());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addBookMarkView() {
    }


    /**
     * Drops the row at the given index; the position must be valid, or the remove throws and is
     * caught below.
     */
    @Override
    public void onItemRemoved(int position) {
        if (!SettingsStore.getBoolean("PADUSERPCPAGE", true)) return;
        try {
            if (tabItems == null || tabAdapter == null) {
                return;
            }
            tabItems.remove(position);
            tabAdapter.notifyItemRemoved(position);
            (rootView).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Scrolls after 300 ms so the removal animation has started and the selected
                    // index reflects the closed tab.
                    tabRecycler.scrollToPosition(host.getTabManager().getSelectedIndex());
                }
            }, 300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tab strip or inserts the row for a newly added tab; -1 means the host's selected
     * tab. Once the adapter is created, the RecyclerView, its layout manager, animator, hover
     * handling and drag support are set up a single time.
     */
    @Override
    public void onItemMoved(int position) {
        if (!SettingsStore.getBoolean("PADUSERPCPAGE", true)) return;
        // The host's tab list is the source for every row built here.
        List<BrowserTab> tabList = host.getTabManager().getAllTabs();

        if (position == -1) {
            position = host.getTabManager().getSelectedIndex();
        }
        // Under the Chrome kernel, a tab event less than 3000 ms old, or a last event time of -1,
        // discards the rows and the adapter so the strip is rebuilt from the current tab list.
        if (FeatureFlags.isChromeKernel()) {
            final long now = System.currentTimeMillis();
            long lastGetMessageTime = BrowserConfig.getInstance().getLastEventTime();
            // Example: an event time 1200 ms before now gives a difference below 3000, so the
            // strip is rebuilt.
            if (now - lastGetMessageTime < 3000 || lastGetMessageTime == -1) {
                tabItems = null;
                tabAdapter = null;
            }
        }
        // Full build: one row per tab, with weight 1 only at the chosen position; a tab's
        // delayed-load URL is used, falling back to its current URL when empty.
        if (null == tabItems) {
            tabItems = new ArrayList();
            for (int i = 0; i < tabList.size(); i++) {
                YjSearchResultBean itemName = new YjSearchResultBean();
                itemName.setTitle(tabList.get(i).getTitle().replace("@yjunclose", ""));
                String url = tabList.get(i).getDalyLoad();
                if (TextUtils.isEmpty(url)) {
                    url = tabList.get(i).getUrl();
                }
                // Selection here is by the resolved position, so passing -1 marks the host's
                // selected tab.
                int status = position == i ? 1 : 0;
                itemName.setWeight(status);
                String iconUrl = UrlUtils.getIconServiceUrl(url);
                itemName.setUrl(url);
                itemName.setIcon(iconUrl);
                tabItems.add(itemName);
            }
        } else {
            try {
                // Incremental path: a tab list index out of range throws and is handled by the
                // rebuild below.
                BrowserTab tab = tabList.get(position);
                YjSearchResultBean itemName = new YjSearchResultBean();
                itemName.setTitle(tab.getTitle().replace("@yjunclose", ""));
                // The inserted row is marked selected; weights of existing rows are not reset
                // here.
                itemName.setWeight(1);
                String url = tab.getDalyLoad();
                if (TextUtils.isEmpty(url)) {
                    url = tab.getUrl();
                }
                String iconUrl = UrlUtils.getIconServiceUrl(url);
                itemName.setUrl(url);
                if (url.startsWith("https://m.homepage.example")) {
                    itemName.setTitle(activity.getResources().getString(R.string.homepage));
                }
                itemName.setIcon(iconUrl);
                // Inserting at the tab's own index keeps the rows in tab manager order.
                tabItems.add(position, itemName);
                if (tabAdapter != null) {
                    tabAdapter.notifyItemInserted(position);
                }
            } catch (Exception e) {
                // On failure the selection index is moved back by one before the full rebuild.
                // Example: a failed insert at 4 rebuilds with row 3 selected.
                position = position - 1;
                // The list is cleared in place rather than replaced, since an adapter may already
                // hold this same list.
                tabItems.clear();
                for (int i = 0; i < tabList.size(); i++) {
                    YjSearchResultBean itemName = new YjSearchResultBean();
                    itemName.setTitle(tabList.get(i).getTitle().replace("@yjunclose", ""));
                    int status = position == i ? 1 : 0;
                    itemName.setWeight(status);
                    String url = tabList.get(i).getDalyLoad();
                    if (TextUtils.isEmpty(url)) {
                        url = tabList.get(i).getUrl();
                    }
                    String iconUrl = UrlUtils.getIconServiceUrl(url);
                    itemName.setUrl(url);
                    if (url.startsWith("https://m.homepage.example")) {
                        itemName.setTitle(activity.getResources().getString(R.string.homepage));
                    }
                    itemName.setIcon(iconUrl);
                    tabItems.add(itemName);
                }
                if (tabAdapter != null) {
                    tabAdapter.notifyDataSetChanged();
                }
            }
        }
        // A null adapter means this is the first build or the Chrome-kernel reset above, so the
        // strip's views are created and bound.
        if (tabAdapter == null) {
            tabRecycler = (RecyclerView) rootView.findViewById(R.id.rv_muti);

            // With a pointer hovering over the bar, every row enters close mode so its close
            // control can show; leaving resets it. Returning false lets other handlers still see
            // the event.
            rootView.setOnGenericMotionListener(new View.OnGenericMotionListener() {
                @Override
                public boolean onGenericMotion(View v, MotionEvent event) {
                    try {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_HOVER_ENTER:
                                if (tabAdapter != null) {
                                    tabAdapter.closeMode = true;
                                    tabAdapter.notifyItemRangeChanged(0, tabAdapter.getItemCount());
                                }
                                break;
                            case MotionEvent.ACTION_HOVER_EXIT:
                                if (tabAdapter != null) {
                                    tabAdapter.resetCloseMode();
                                }
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            // Lays the tab rows out horizontally.
            WrapContentLinearLayoutManager sss = new WrapContentLinearLayoutManager(activity);
            sss.setOrientation(LinearLayoutManager.HORIZONTAL);
            tabRecycler.setLayoutManager(sss);
            tabAdapter = new MultiTabAdapter(tabItems, activity, this);
            tabRecycler.setAdapter(tabAdapter);

            // Change animations are turned off so frequent title and icon updates rebind without
            // flicker.
            DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
            itemAnimator.setChangeDuration(0); // 0表示没有动画
            tabRecycler.setItemAnimator(itemAnimator);

            // Attaches drag handling built on the adapter, so rows can be reordered by touch.
            TabTouchCallback call = new TabTouchCallback(tabAdapter);
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(call);
            itemTouchHelper.attachToRecyclerView(tabRecycler);
        }
        try {

            // Runs for both the build and the insert paths so the selected tab stays in view.
            tabRecycler.scrollToPosition(host.getTabManager().getSelectedIndex());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Removes the bar from its parent, then clears the top margin the content container had for
     * it; the adapter's pending reset is cancelled so it does not fire after removal.
     */
    @Override
    public void destory() {
        ((ViewGroup) rootView.getParent()).removeView(rootView);
        try {
            // The container must use RelativeLayout params; any other type throws and is caught.
            RelativeLayout.LayoutParams layoutParams = ((RelativeLayout.LayoutParams) host.getContentContainer().getLayoutParams());
            layoutParams.topMargin = 0;
            host.getContentContainer().setLayoutParams(layoutParams);
            if (tabAdapter != null) {
                tabAdapter.cancelReset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * This bar reports zero height to callers.
     */
    @Override
    public int getHeight() {
        return 0;
    }

    /**
     * Title from the last accepted setText or updateCurrentTab call; titles with the plug-home
     * scheme prefix never reach it.
     */
    private String lastNormalTitle;

    @Override
    public String getLastNormalTitle() {
        return lastNormalTitle;
    }

    @Override
    public int getShowHeight() {
        return 0;
    }

    /**
     * Returns the last real title, or the selected tab's strip title when none has been recorded;
     * any failure, such as a null strip, gives "".
     */
    @Override
    public String getText() {
        try {
            if (TextUtils.isEmpty(lastNormalTitle)) {
                return tabItems.get(host.getTabManager().getSelectedIndex()).getTitle();
            }
            return lastNormalTitle;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void iconChangetoBlack() {

    }

    @Override
    public void iconChangetoLight() {

    }

    /**
     * Pads the content below the bar. Example: a top height of 80px with a 24px status bar and
     * full screen off gives 56px of padding; with full screen on, the full 80px.
     */
    @Override
    public void initHome() {
        if (host.getContentContainer() != null) {
            host.getContentContainer().setPadding(0, getTopHeight() -
                    (AppSettings.isFullScreenEnabled() ? 0 : StatusBarUtil.getStatusBarHeight(activity)), 0, 0);
        }
    }

    /**
     * Builds the tab strip and the buttons that need it; always reports success.
     */
    @Override
    public boolean initTabView() {
        initButtons();
        return true;
    }

    /**
     * Synchronized so concurrent binds do not both create a view for the same id. Enabled plugs
     * get a reused or new view attached on the UI thread, and disabled plugs are detached but kept
     * in plugViews.
     */
    @Override
    public synchronized void bindPlugList(ArrayList<PlugStatusList> list, PlugActionCallback plugActionCallback) {
        // Iterates a copy so the caller may change its list while the loop runs.
        for (PlugStatusList bean : new ArrayList<>(list)) {
            if (bean.isEnable()) {
                plugTopView view;
                if (plugViews.containsKey(bean.id)) {
                    view = plugViews.get(bean.id);
                } else {
                    view = new plugTopView(activity);
                    plugViews.put(bean.id, view);
                }
                if (view != null) {
                    plugTopView finalView = view;
                    // View attachment is posted to the UI thread because this method may be called
                    // from another thread.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            addPlugView(bean, finalView, plugActionCallback);
                        }
                    });
                }
            } else {
                // A disabled plug with no stored view needs no work.
                if (plugViews.containsKey(bean.id)) {
                    plugTopView view = plugViews.get(bean.id);
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (view.getParent() != null) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Adds a plug only once per id, and on the calling thread, so callers must already be on the
     * UI thread.
     */
    public void addPlug(PlugStatusList bean, PlugActionCallback plugActionCallback) {
        if (plugViews.containsKey(bean.id)) return;
        plugTopView view = new plugTopView(activity);
        plugViews.put(bean.id, view);
        addPlugView(bean, view, plugActionCallback);
    }

    @Override
    public void setActive(int position, boolean focusStatus) {

    }

    /**
     * Applies the light theme only when no incognito session is open and night mode is off; every
     * other case gets the dark theme.
     */
    @Override
    public void setBgColorWithIncoginito() {
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() == 0) {
            if (!com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent()) {
                applyLightTheme();
            } else {
                applyDarkTheme();
            }
        } else {
            applyDarkTheme();
        }
    }

    @Override
    public void setCallback(BottomCallback callback) {

    }

    /**
     * Shows the extra button for the given type; the same type twice in a row does nothing.
     */
    @Override
    public void setFirstButtonVisibility(BaseBottom.FirstButtonTag type) {
        // Because of this early return, firstButtonType must change only here, or later calls may
        // be skipped.
        if (type == firstButtonType) return;
        firstButtonType = type;
        try {
            if (type == BaseBottom.FirstButtonTag.BOOKS) {
                bookView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
            } else if (type == BaseBottom.FirstButtonTag.VIDEOS) {
                bookView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
            } else if (type == BaseBottom.FirstButtonTag.FORWARDS) {
               // FORWARDS only reveals the forward button; book and video visibility stay as they
               // were.
               setForwardVisible(true);
            } else if (type == BaseBottom.FirstButtonTag.NONE) {
                // NONE hides forward, book and video, and widens the back button.
                setForwardVisible(false);
                bookView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHengPing(boolean hengshu) {

    }

    @Override
    public void setIcon(HomeActivityEvent homeActivityEvent) {

    }

    @Override
    public void setIconBitmap(Bitmap bitmap) {

    }


    @Override
    public void setJustBackgroundColor(int color) {

    }

    /**
     * Redraws both tab-count badges. A number of -1 keeps the stored count, which lets theme
     * changes repaint the badge without knowing the count.
     */
    @Override
    public void setNewTabButtonNumber(int number, int color) {
        int thecolor = Color.WHITE;
        // Example: calling with 3 then with -1 draws 3 both times.
        if (number != -1) {
            tabNumber = number;
        }
        // Dark grey badge in normal light mode; white in night or incognito.
        if (!com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent() &&
                (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() <= 0)) {
            thecolor = Color.parseColor("#282828");
        }
        // Looked up lazily because the theme methods call this from initView before the two badge
        // fields are assigned.
        if (tabsIcon == null) {
            tabsIcon = (MutiFunImageView) rootView.findViewById(R.id.miv_tabs);
        }
        if (tabsIcon2 == null) {
            tabsIcon2 = (MutiFunImageView) rootView.findViewById(R.id.miv_tabs2);
        }
        int heightIcon = DensityUtil.dp2px(19);
        tabsIcon.clearColorFilter();
        tabsIcon2.clearColorFilter();
        // The badge bitmap is 24dp square with a 2dp stroke; any earlier tint is cleared first so
        // the chosen color shows as drawn.
        tabsIcon.setImageBitmap(BitmapUtils.createBadgeIcon(tabNumber,
                DensityUtil.dp2px(24), DensityUtil.dp2px(24), thecolor, DensityUtil.dp2px(2)));
        tabsIcon2.setImageBitmap(BitmapUtils.createBadgeIcon(tabNumber,
                DensityUtil.dp2px(24), DensityUtil.dp2px(24), thecolor, DensityUtil.dp2px(2)));
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {

    }

    /**
     * Synchronized entry for a new page title. It reads the URL from the current tab, falling back
     * to the host's current URL, and then refreshes the toolbar, the selected row and the star the
     * same way updateCurrentTab does.
     */
    @Override
    public synchronized void setText(String text) {

        try {
            // Titles with this scheme prefix are ignored, and a null title is caught and
            // processing continues.
            if (text.startsWith("yjplughomesettle://")) return;
        } catch (Exception e) {
            e.printStackTrace();
        }

        lastNormalTitle = text;

        // The row to update is the host's selected tab.
        int position = host.getTabManager().getSelectedIndex();
        String url = host.getCurrentUrl();
        try {
            // The current tab's URL replaces the host value when available; if getting it throws,
            // the host value is kept.
            url = host.getCurrentTab().getUrl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String pageTitle = url;
        // Arguments go in as (url, url), as in updateCurrentTab, so the toolbar state is worked
        // out from the URL alone.
        pageTitle = updateToolbarState(url, pageTitle);

        try {
            if (tabItems != null && position >= 0 && position < tabItems.size()) {
                // The strip row takes the host's current URL, which can differ from the tab URL
                // used for the toolbar.
                String iconUrl = UrlUtils.getIconServiceUrl(host.getCurrentUrl());
                tabItems.get(position).setTitle(text);
                tabItems.get(position).setUrl(host.getCurrentUrl());
                tabItems.get(position).setIcon(iconUrl);
                if (tabAdapter != null) {
                    tabAdapter.notifyItemChanged(position);
                }
            }

            if (urlView != null) {
                try {
                    pageTitle = URLDecoder.decode(pageTitle);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showUrl(pageTitle);
            }

            if (!FeatureFlags.isChromeKernel() ? BookmarkStore.containsUrl(pageTitle) : BookmarkStore.containsUrl(pageTitle)) {
                collectIcon.setImageResource(R.drawable.v8_ic_star_fill);
                collectIcon.clearColorFilter();
            } else {
                collectIcon.setImageResource(R.drawable.v8_ic_star);
                if (isNightOrIncognito()) {
                    collectIcon.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                } else {
                    collectIcon.clearColorFilter();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Shows or hides the whole bar; the parameter is a View visibility constant.
     */
    @Override
    public void setVisibility(int view) {
        rootView.setVisibility(view);
    }

    @Override
    public void setmBackgroundColor(int color) {
        if (color == 0) return;
        com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog();
    }


    /**
     * Adds the bar across the top of the host's root layout with wrap-content height. Top padding
     * clears the status bar, or is only 5dp when the app is locked.
     */
    protected void attachToRoot() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        rootView.setPadding(0,
                !BrowserConfig.getInstance().isAppLocked() ? StatusBarUtil.getStatusBarHeight(activity) : DensityUtil.dp2px(5),
                0, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        host.getRootLayout().addView(rootView, layoutParams);
    }

    /**
     * Applies the dark palette: a black bar, white icons or tints, and dark rounded cards behind
     * the buttons and the search field. It may run before initView has assigned the button fields,
     * so it finds views by id.
     */
    public void applyDarkTheme() {
        rootView.setBackgroundColor(ThemeColors.colorBlack);

        ImageView backIcon =(ImageView) rootView.findViewById(R.id.iv_goback);
        backIcon.setImageResource(R.drawable.v8_ic_back_white);

        ImageView homeIcon = (rootView.findViewById(R.id.iv_home));
        homeIcon.setImageResource(R.drawable.v8_ic_home_white);

        ImageView refreshIcon = (rootView.findViewById(R.id.iv_fresh));
        refreshIcon.setImageResource(R.drawable.v8_ic_refresh);
        refreshIcon.setColorFilter(Color.WHITE);

        ImageView plugIcon = (rootView.findViewById(R.id.iv_plug));
        plugIcon.setImageResource(R.drawable.v8_ic_extension);
        plugIcon.setColorFilter(Color.WHITE);

        ImageView mineIcon = (rootView.findViewById(R.id.iv_fun));
        mineIcon.setImageResource(R.drawable.v8_ic_menu_white);
        mineIcon.clearColorFilter();

        ImageView addIcon = (rootView.findViewById(R.id.iv_doadd));
        addIcon.setImageResource(R.drawable.v8_ic_add);
        addIcon.setColorFilter(Color.WHITE);

        safeIcon = (rootView.findViewById(R.id.iv_safe));
        safeIcon.setImageResource(R.drawable.v8_ic_safe);
        safeIcon.setColorFilter(Color.WHITE);


        // Local lookup, since the field of the same name is still null during the first theme
        // pass.
        ImageView tabsIcon = (rootView.findViewById(R.id.miv_tabs));
        int darkCard = Color.parseColor("#1F2937");
        setRoundBackground(homeIcon, darkCard, 12);
        setRoundBackground(plugIcon, darkCard, 12);
        setRoundBackground(mineIcon, darkCard, 12);
        setRoundBackground(tabsIcon, darkCard, 12);
        setRoundBackground(addIcon, darkCard, 8);
        // The second badge is null during the first theme pass, so it only gets its background on
        // later theme changes.
        if (tabsIcon2 != null) {
            setRoundBackground(tabsIcon2, darkCard, 8);
        }
        View parent = ((View) backIcon.getParent());
        if (parent != null) {
            setRoundBackground(parent, darkCard, 12);
        }
        View searchContainer = rootView.findViewById(R.id.ll_search_bar);
        if (searchContainer != null) {
            GradientDrawable searchBg = new GradientDrawable();
            searchBg.setColor(Color.parseColor("#1F2937"));
            searchBg.setCornerRadius(DensityUtil.dp2px(12));
            searchContainer.setBackground(searchBg);
        }
        // Falls back to a lookup because this can run before initView assigns the URL field.
        TextView urlView = (this.urlView != null) ? this.urlView : (TextView) rootView.findViewById(R.id.tv_url);
        urlView.setTextColor(Color.WHITE);
        // Repaints the badges in the new color while keeping the stored count.
        setNewTabButtonNumber(-1, 0);
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Applies the light palette: a white bar, untinted icons and light grey rounded cards. It
     * returns without change while incognito is open, so incognito keeps the dark look.
     */
    public void applyLightTheme() {
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isOpenIncognitog() > 0) {
            return;
        }
        rootView.setBackgroundColor(Color.WHITE);

        ImageView backIcon =(ImageView) rootView.findViewById(R.id.iv_goback);
        backIcon.setImageResource(R.drawable.v8_ic_back);

        ImageView homeIcon = (rootView.findViewById(R.id.iv_home));
        homeIcon.setImageResource(R.drawable.v8_ic_home);

        ImageView refreshIcon = (rootView.findViewById(R.id.iv_fresh));
        refreshIcon.setImageResource(R.drawable.v8_ic_refresh);
        refreshIcon.clearColorFilter();

        ImageView plugIcon = (rootView.findViewById(R.id.iv_plug));
        plugIcon.setImageResource(R.drawable.v8_ic_extension);
        plugIcon.clearColorFilter();

        ImageView mineIcon = (rootView.findViewById(R.id.iv_fun));
        mineIcon.setImageResource(R.drawable.v8_ic_menu);
        mineIcon.clearColorFilter();

        ImageView tabsIcon = (rootView.findViewById(R.id.miv_tabs));
        ImageView addIcon = (rootView.findViewById(R.id.iv_doadd));
        addIcon.setImageResource(R.drawable.v8_ic_add);
        addIcon.clearColorFilter();

        safeIcon = (rootView.findViewById(R.id.iv_safe));
        safeIcon.setImageResource(R.drawable.v8_ic_safe);
        safeIcon.clearColorFilter();

        int cardBg = Color.parseColor("#f9fafb");
        setRoundBackground(homeIcon, cardBg, 12);
        setRoundBackground(plugIcon, cardBg, 12);
        setRoundBackground(mineIcon, cardBg, 12);
        setRoundBackground(tabsIcon, cardBg, 12);
        int btnBg = Color.parseColor("#F3F4F6");
        setRoundBackground(addIcon, btnBg, 8);
        if (tabsIcon2 != null) {
            setRoundBackground(tabsIcon2, btnBg, 8);
        }
        View parent = ((View) backIcon.getParent());
        if (parent != null) {
            setRoundBackground(parent, cardBg, 12);
        }
        View searchContainer = rootView.findViewById(R.id.ll_search_bar);
        if (searchContainer != null) {
            GradientDrawable searchBg = new GradientDrawable();
            searchBg.setColor(Color.parseColor("#f9fafb"));
            searchBg.setCornerRadius(DensityUtil.dp2px(12));
            searchContainer.setBackground(searchBg);
        }
        // Looked up by id rather than through the field because this can run before initView
        // assigns it.
        TextView urlText = (TextView) rootView.findViewById(R.id.tv_url);
        urlText.setTextColor(Color.parseColor("#111827"));
        setNewTabButtonNumber(-1, 0);
        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Layout inflated by initView; subclasses can override it to use another layout with the same
     * view ids.
     */
    protected int getLayoutId() {
        return R.layout.cop_pad_head;
    }

    /**
     * Inflates the bar, themes it, attaches it to the host and wires every button. Theming must
     * come before the field lookups below, so the theme methods find views by id themselves.
     */
    public void initView() {
        rootView = (LinearLayout) LayoutInflater.from(activity).inflate(getLayoutId(), null);
        // Only night mode is checked here; setBgColorWithIncoginito handles incognito on later
        // theme changes.
        if (com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getNightModeParent()) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }
        plugContainer = (LinearLayout) rootView.findViewById(R.id.ll_plugs);
        // Keeps the plug row hidden while empty, as plug views are added and removed.
        plugContainer.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                updatePlugContainerVisibility();
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                updatePlugContainerVisibility();
            }
        });
        // Sets the initial state, since the inflated row starts with no plug views.
        updatePlugContainerVisibility();
        // Attaches before the click wiring; the bar is already in the host's layout when
        // construction ends.
        attachToRoot();
        tabsIcon = (MutiFunImageView) rootView.findViewById(R.id.miv_tabs);
        tabsIcon.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both badges post the same host event on a single tap.
                EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "4"));
            }
        });
        tabsIcon.seAction(ActionKind.TABS);
        tabsIcon2 = (MutiFunImageView) rootView.findViewById(R.id.miv_tabs2);
        tabsIcon2.onSingleTapUp(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "4"));
            }
        });
        tabsIcon2.seAction(ActionKind.TABS);
        View container = rootView.findViewById(R.id.ll_muti);
        // The PADUSERPCPAGE setting, on by default, chooses between the in-bar tab strip with the
        // second badge and the standalone badge alone.
        if (SettingsStore.getBoolean("PADUSERPCPAGE", true)) {
            tabsIcon.setVisibility(View.GONE);
            tabsIcon2.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
        } else {
            container.setVisibility(View.GONE);
            tabsIcon.setVisibility(View.VISIBLE);
            tabsIcon2.setVisibility(View.GONE);
        }
        rootView.findViewById(R.id.iv_fun).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResideUtil();
            }
        });

        // The back button field is set here so setForwardVisible can resize it; its click opens
        // history.
        backIcon=(ImageView)  rootView.findViewById(R.id.iv_goback);
        (rootView.findViewById(R.id.iv_goback)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openHistory();
            }
        });
        // The forward button's click opens bookmarks.
        forwardView= (rootView.findViewById(R.id.iv_goforward));
        (rootView.findViewById(R.id.iv_goforward)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openBookmarks();
            }
        });

        // The refresh button's click opens settings.
        freshView = (rootView.findViewById(R.id.iv_fresh));
        homeView = (rootView.findViewById(R.id.iv_home));
        homeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                host.onHomeClicked();
            }
        });
        (rootView.findViewById(R.id.iv_fresh)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSettings();
            }
        });
        // Tapping the URL field either posts a host event or opens the search screen prefilled
        // with the current page's text, depending on the SEARCHSTYLEPAD setting.
        urlView = (TextView) rootView.findViewById(R.id.tv_url);
        urlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default style 0 hands the search to the host through an event instead of
                // opening search here.
                if (SettingsStore.getInt("SEARCHSTYLEPAD", 0) == 0) {
                    EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
                } else {
                    String url="";
                    // The activity must also be a BrowserView for this cast to succeed.
                    BrowserTab currentTab = ((BrowserView)activity).getCurrentTab();
                    if (null != currentTab) {
                        try {
                            String dalyUrl=currentTab.getSearchTitle();
                            // Prefill uses the tab's search title unless it is empty, the
                            // homepage, a blank page or an error data URL.
                            if (!TextUtils.isEmpty(dalyUrl) && !dalyUrl.startsWith("https://m.homepage.example")
                                    && !UrlUtils.isBlankPage(dalyUrl)
                                    && !dalyUrl.startsWith("data:text/html;charset=utf-8;base64")) {
                                url = dalyUrl;
                            } else if (!FeatureFlags.isChromeKernel()) {
                                String errorUrl = currentTab.getErrorUrl();
                                if (!TextUtils.isEmpty(errorUrl)) {
                                    url = errorUrl;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    ActivityLauncher.startSearchActivity(activity, url);
                }
            }
        });
        // A long press posts the same event, or opens search with no prefill, and reports the
        // press as handled.
        urlView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (SettingsStore.getInt("SEARCHSTYLEPAD", 0) == 0) {
                    EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "25"));
                } else {
                    ActivityLauncher.startSearchActivity(activity, "");
                }
                return true;
            }
        });
        // The star button's click shows the tab list.
        collectIcon = (ImageView) (rootView.findViewById(R.id.iv_collect));
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showTabList();
            }
        });
        // Starts hidden unless updateToolbarState finds a homepage.
        qrcodeView = (rootView.findViewById(R.id.iv_qrcode));
        qrcodeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openQrCode();
            }
        });
        // The plug button is made visible only on the extension or Chrome kernels; otherwise it
        // keeps the layout's visibility.
        if (FeatureFlags.isExtensionKernel() || FeatureFlags.isChromeKernel())
            (rootView.findViewById(R.id.iv_plug)).setVisibility(View.VISIBLE);
        (rootView.findViewById(R.id.iv_plug)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicking the plug button asks the host to hide its search bar.
                host.hideSearchBar();
            }
        });


        // Reassigned after the theme methods set it, and now also wired to open the safety panel.
        safeIcon = (ImageView) (rootView.findViewById(R.id.iv_safe));
        safeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.norvanex.modulefunc.safe.SafeUtil.getInstance(activity).showSafePanel("");
            }
        });
    }

}
