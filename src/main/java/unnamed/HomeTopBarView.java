/*
 * Builds and runs a tablet-style browser header: it inflates the layout, themes it light or dark,
 * wires the toolbar buttons to click, swipe-touch and long-press listeners, and adds itself to the
 * host's root layout. When the PADUSERPCPAGE flag is on, tabItems mirrors the host tab manager's
 * tabs as YjSearchResultBean rows in a horizontal RecyclerView through TabListAdapter2, with
 * weight 1 marking the selected row. setText and updateFavoriteState push the current title and
 * URL into the URL text, the matching tab row and the bookmark star. Both go through
 * updateSecurityState, which also picks which of the home, refresh, QR and collect buttons show.
 * Button visibility is then filtered by isButtonHidden against the user's hidden-icon list, and
 * populate adds or removes plug-in views in plugContainer.
 */
package unnamed;

import app.browser.web.BrowserTab;


import app.web.ThemeColors;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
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

import browser.ui.activities.CompatStatusBarActivity;

import com.norvanex.modulebase.beans.PlugStatusList;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.views.WrapContentLinearLayoutManager;
import com.norvanex.modulecolorful.MainCtrolView.BottomView.BaseBottom;
import com.norvanex.modulecolorful.MainCtrolView.TopView.plugTopView;
import com.norvanex.modulecolorful.MainCtrolView.ball.MutiFunImageView;
import com.norvanex.modulecolorful.R;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeTopBarView extends TopHeightProvider implements TopBarCallback {
    public ImageView safeView;
    public final ImageView goBackView;
    public final View goForwardView;
    public final View refreshView;
    public final View homeView;
    public final ImageView collectView;
    public final View qrCodeView;
    public final LinearLayout plugContainer;
    public final TextView urlText;
    /**
     * Keyed by plugin id, so repeated populate calls reuse the same plugTopView rather than
     * building a new one each time; views removed from the strip stay here for reuse.
     */
    public final HashMap<String, plugTopView> plugViews = new HashMap<>();
    public MutiFunImageView tabsButton;
    public MutiFunImageView tabsButton2;
    /**
     * Last URL given to updateSecurityState; refreshState falls back to it when the current tab is
     * missing or reports an empty URL.
     */
    public String currentUrl = "";
    /**
     * Last title accepted by setText or updateFavoriteState; titles starting with the plug-home
     * settle scheme are never stored. getText prefers this over the tab row title.
     */
    public String lastNormalTitle;
    public TabListAdapter2 tabAdapter;
    public browser.ui.activities.HomeActivity.HomeActivityCallback callback;
    public RecyclerView tabRecyclerView;
    /**
     * One row per host tab, in host order; stays null until refreshTabs runs with the
     * PADUSERPCPAGE flag on. Weight 1 marks the selected row and 0 the others.
     */
    public ArrayList<YjSearchResultBean> tabItems;
    /**
     * Last tag applied by setFirstButtonVisibility; a call with the same tag returns at once,
     * which is why refreshState nulls this before reapplying.
     */
    public BaseBottom.FirstButtonTag firstButtonState = BaseBottom.FirstButtonTag.NONE;
    /**
     * Count drawn on the tab badge; setNewTabButtonNumber keeps the previous value when passed -1,
     * which is how the theme methods redraw the badge without changing it.
     */
    public int newTabNumber;
    public View videoView;
    public View bookView;

    public HomeTopBarView(CompatStatusBarActivity activity) {
        super(activity);
        // Inflated without a parent; attachToContainer adds it to the host root further down. It
        // must exist before the theme call, which looks up its child views.
        headerView = (LinearLayout) LayoutInflater.from(activity).inflate(getLayoutRes(), null);

        // The theme is applied before the final view fields are assigned, so the theme methods
        // find views by id themselves; setNewTabButtonNumber, reached from them, also fills
        // tabsButton and tabsButton2 while they are still null.
        boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
        if (nightMode) {
            applyDarkTheme();
        } else {
            applyLightTheme();
        }

        plugContainer = headerView.findViewById(R.id.ll_plugs);
        // Watches children being added to or removed from the plug-in strip; the next call sets
        // the strip's first visibility from its current child count.
        plugContainer.setOnHierarchyChangeListener(new HierarchyListener(this));
        updatePlugVisibility();

        // Reads host to reach its root layout, so host must already be set by the superclass at
        // this point.
        attachToContainer();

        tabsButton = headerView.findViewById(R.id.miv_tabs);
        tabsButton.onSingleTapUp(new TabTapListener());
        // Both tab buttons share action code 20004; only one of them is visible at a time, chosen
        // just below.
        tabsButton.seAction(20004);

        tabsButton2 = headerView.findViewById(R.id.miv_tabs2);
        tabsButton2.onSingleTapUp(new TabTapListener2());
        tabsButton2.seAction(20004);

        View llMuti = headerView.findViewById(R.id.ll_muti);
        // With the PADUSERPCPAGE flag on (its default), the second tab button and the tab strip
        // container show; otherwise only the plain tab button shows.
        if (KeyValueStore.kv.decodeBool("PADUSERPCPAGE", true)) {
            tabsButton.setVisibility(View.GONE);
            tabsButton2.setVisibility(View.VISIBLE);
            llMuti.setVisibility(View.VISIBLE);
        } else {
            llMuti.setVisibility(View.GONE);
            tabsButton.setVisibility(View.VISIBLE);
            tabsButton2.setVisibility(View.GONE);
        }

        headerView.findViewById(R.id.iv_fun).setOnClickListener(new FunClickListener());
        // Adds a swipe-aware touch listener and a long-press listener carrying code 20006 next to
        // the click listener set on the line above.
        bindTouchListeners(20006, headerView.findViewById(R.id.iv_fun));

        goBackView = headerView.findViewById(R.id.iv_goback);
        headerView.findViewById(R.id.iv_goback).setOnClickListener(new TopBarBackClickListener(this));
        bindTouchListeners(20001, goBackView);

        goForwardView = headerView.findViewById(R.id.iv_goforward);
        // The forward button gets only a click listener; its width and visibility are set by
        // setBackButtonExpanded.
        headerView.findViewById(R.id.iv_goforward).setOnClickListener(new TopBarForwardClickListener(this));

        refreshView = headerView.findViewById(R.id.iv_fresh);
        homeView = headerView.findViewById(R.id.iv_home);
        homeView.setOnClickListener(new ExpandClickListener(this));
        bindTouchListeners(20007, homeView);

        headerView.findViewById(R.id.iv_fresh).setOnClickListener(new RefreshClickListener(this));

        urlText = headerView.findViewById(R.id.tv_url);
        urlText.setOnClickListener(new UrlClickListener(this));
        TouchBallHelper helper = TouchBallHelper.getInstance();
        View tvUrl = urlText;

        // The URL text gets the swipe touch listener directly rather than through
        // bindTouchListeners, because that would also replace the search-pad long-press listener
        // set on the next line.
        tvUrl.setOnTouchListener(new SwipeTouchListener(helper, activity, 20002, tvUrl));

        urlText.setOnLongClickListener(new SearchPadLongClickListener(this));

        collectView = headerView.findViewById(R.id.iv_collect);
        collectView.setOnClickListener(new CollectClickListener(this));
        qrCodeView = headerView.findViewById(R.id.iv_qrcode);
        qrCodeView.setOnClickListener(new QrCodeClickListener2());

        // The plug button is forced visible only when PackageChecks.cached is true and the user
        // has not hidden the plug icon.
        if (PackageChecks.cached && isButtonHidden(R.id.iv_plug)) {
            headerView.findViewById(R.id.iv_plug).setVisibility(View.VISIBLE);
        }
        headerView.findViewById(R.id.iv_plug).setOnClickListener(new PlugClickListener(this));

        safeView = headerView.findViewById(R.id.iv_safe);
        safeView.setOnClickListener(new OwnerClickListener(this));
        bindTouchListeners(20003, safeView);

        // Runs last so that any button the user hid ends up GONE, overriding the visibility set
        // above.
        hidePlugButtons();
    }

    /**
     * Called from the constructor before any subclass field initialisers have run, so an override
     * must return a constant layout id.
     */
    public int getLayoutRes() {
        return R.layout.cop_pad_head;
    }

    @Override
    public final void addBookMarkView() {
    }

    /**
     * The cast throws ClassCastException if any other kind of BottomCallback is passed.
     */
    @Override
    public final void setCallback(BottomCallback callback) {
        // Like the bottom bars, the host hands its HomeActivityCallback.
        this.callback = (browser.ui.activities.HomeActivity.HomeActivityCallback) callback;
    }

    @Override
    public final void iconChangetoBlack() {
    }

    @Override
    public final void setBgColorWithIncoginito() {

        // Incognito level 0 follows the night-mode setting; any non-zero level forces the dark
        // theme, and applyLightTheme would return early at such a level anyway.
        if (BaseApplication.getAppContext().isOpenIncognitog() == 0) {
            boolean nightMode = BaseApplication.getAppContext().getNightModeParent();
            if (!nightMode) {
                applyLightTheme();
            } else {
                applyDarkTheme();
            }
        } else {
            applyDarkTheme();
        }

    }

    /**
     * Builds the tab strip from the current tabs, then wires the add, book and video buttons. The
     * theme is reapplied last so that the adapter created by refreshTabs is redrawn. Always
     * returns true.
     */
    @Override
    public final boolean initTabView() {
        refreshTabs(-1);

        headerView.findViewById(R.id.iv_doadd).setOnClickListener(new AddClickListener());
        bindTouchListeners(20005, headerView.findViewById(R.id.iv_doadd));

        bookView = headerView.findViewById(R.id.iv_book);
        bookView.setOnClickListener(new TopBarPlayClickListener(this));
        videoView = headerView.findViewById(R.id.iv_video);
        videoView.setOnClickListener(new VideoClickListener(this));
        setBgColorWithIncoginito();
        return true;
    }

    @Override
    public final void removeTab(int position) {
        if (KeyValueStore.kv.decodeBool("PADUSERPCPAGE", true)) {
            try {
                if (tabAdapter != null && tabItems != null) {
                    this.tabItems.remove(position);
                    tabAdapter.notifyItemRemoved(position);
                    // The scroll is delayed 300 ms and reads the host's current index when it
                    // runs, not at removal time.
                    headerView.postDelayed(() -> {
                        tabRecyclerView.scrollToPosition(host.getTabManager().getCurrentIndex());
                    }, 300);
                }
            } catch (Exception e) {
                // Failures such as an out-of-range position are printed and ignored, so tabItems
                // can then disagree with the host tabs until refreshTabs rebuilds it.
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void setSelectedTab(int num) {
        if (KeyValueStore.kv.decodeBool("PADUSERPCPAGE", true)) {
            try {
                if (tabAdapter != null && tabItems != null) {
                    // Sets weight 1 on row num and 0 on the rest, skipping rows that are already
                    // right; num 2 over three rows gives 0,0,1, and a num outside the list leaves
                    // every row at 0.
                    for (int j = 0; j < this.tabItems.size(); j++) {
                        int xuanzhong = 0;
                        if (num == j) {
                            xuanzhong = 1;
                        }
                        if (xuanzhong == tabItems.get(j).getWeight()) {
                            continue;
                        }
                        if (xuanzhong == 1) {
                            tabItems.get(j).setWeight(1);
                        } else {
                            tabItems.get(j).setWeight(0);
                        }
                    }
                    try {
                        // The whole list is redrawn even when no weight changed; a failure here is
                        // swallowed so that the scroll below is still scheduled.
                        tabAdapter.notifyDataSetChanged();
                    } catch (Exception e) {

                    }
                    headerView.postDelayed(() -> {
                        try {
                            // Scrolls to the host's current index, which can differ from num.
                            tabRecyclerView.smoothScrollToPosition(host.getTabManager().getCurrentIndex());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }, 300);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public final void refreshTabs(int futurechooseIndex) {
        if (KeyValueStore.kv.decodeBool("PADUSERPCPAGE", true)) {
            List<BrowserTab> data = host.getTabManager().tabs;
            int chooseIndex = futurechooseIndex;
            if (futurechooseIndex == -1) {
                chooseIndex = host.getTabManager().getCurrentIndex();
            }
            if (tabItems == null) {
                tabItems = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    YjSearchResultBean searchResultBean = new YjSearchResultBean();
                    // The marker string is stripped from tab titles before they are displayed.
                    searchResultBean.setTitle(data.get(i).getTitle().replace("@yjunclose", ""));
                    // A pending delayed-load URL takes precedence; the tab's live URL is used only
                    // when it is empty.
                    String url = data.get(i).getDalyLoad();
                    if (TextUtils.isEmpty(url)) {
                        url = data.get(i).getUrl();
                    }
                    // Only the row at chooseIndex is selected; chooseIndex 2 over four tabs gives
                    // weights 0,0,1,0.
                    boolean xuanzhong = false;
                    if (chooseIndex == i) {
                        xuanzhong = true;
                    }
                    searchResultBean.setWeight(xuanzhong ? 1 : 0);//更新权重
                    String iconUrl = UrlUtil.getFaviconUrl(url);
                    searchResultBean.setUrl(url);
                    searchResultBean.setIcon(iconUrl);
                    tabItems.add(searchResultBean);
                }
            } else {
                try {
                    YjSearchResultBean searchResultBean = new YjSearchResultBean();
                    searchResultBean.setTitle(data.get(chooseIndex).getTitle().replace("@yjunclose", ""));
                    // Only the inserted row is set to 1 here; rows that already exist keep their
                    // weights.
                    searchResultBean.setWeight(1);//更新权重
                    String dalyload = data.get(chooseIndex).getDalyLoad();
                    if (TextUtils.isEmpty(dalyload)) {
                        dalyload = data.get(chooseIndex).getUrl();
                    }
                    String iconUrl = UrlUtil.getFaviconUrl(dalyload);
                    searchResultBean.setUrl(dalyload);

                    // Rows for the start-page URL prefix show the localized homepage string
                    // instead of the page title.
                    if (dalyload.startsWith("https://m.startpage.example")) {
                        searchResultBean.setTitle(activity.getResources().getString(R.string.homepage));
                    }

                    searchResultBean.setIcon(iconUrl);
                    // chooseIndex 3 with three rows appends at the end; chooseIndex 5 with three
                    // rows throws IndexOutOfBoundsException and falls into the rebuild below.
                    tabItems.add(chooseIndex, searchResultBean);
                    if (tabAdapter != null) tabAdapter.notifyItemRangeInserted(chooseIndex, 1);
                } catch (Exception e) {
                    // Rebuild from scratch: the same row construction as the first build, plus the
                    // homepage title substitution, then a full adapter refresh.
                    tabItems.clear();
                    for (int i = 0; i < data.size(); i++) {
                        YjSearchResultBean searchResultBean = new YjSearchResultBean();
                        searchResultBean.setTitle(data.get(i).getTitle().replace("@yjunclose", ""));
                        boolean xuanzhong = false;
                        if (chooseIndex == i) {
                            xuanzhong = true;
                        }
                        searchResultBean.setWeight(xuanzhong ? 1 : 0);//更新权重
                        String dalyload = data.get(i).getDalyLoad();
                        if (TextUtils.isEmpty(dalyload)) {
                            dalyload = data.get(i).getUrl();
                        }
                        String iconUrl = UrlUtil.getFaviconUrl(dalyload);
                        searchResultBean.setUrl(dalyload);
                        if (dalyload.startsWith("https://m.startpage.example")) {
                            searchResultBean.setTitle(activity.getResources().getString(R.string.homepage));
                        }
                        searchResultBean.setIcon(iconUrl);
                        tabItems.add(searchResultBean);
                    }
                    if (tabAdapter != null) {
                        tabAdapter.notifyDataSetChanged();
                    }
                }

            }


            // RecyclerView and adapter setup happen once; a non-null tabAdapter marks the strip as
            // set up for all later calls.
            if (tabAdapter == null) {
                tabRecyclerView = headerView.findViewById(R.id.rv_muti);
                // Mouse hover over the header: on enter, marks a refresh pending and redraws all
                // rows; on exit, if still pending, clears queued handler work and posts
                // DeferredRefresh2 1.5 s later. Returning false leaves the event to other
                // handlers.
                headerView.setOnGenericMotionListener((v, event) -> {
                    try {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_HOVER_ENTER:
                                // 处理鼠标悬停事件
                                if (tabAdapter != null) {
                                    tabAdapter.refreshPending = true;
                                    tabAdapter.refreshRange(0, tabAdapter.items.size());
                                }
                                break;
                            case MotionEvent.ACTION_HOVER_EXIT:
                                // 当鼠标离开区域时触发
                                // 恢复原状
                                if (tabAdapter != null) {
                                    Handler handler1 = tabAdapter.handler;
                                    if (tabAdapter.refreshPending) {
                                        // Passing null clears everything on the adapter's handler,
                                        // so repeated hover exits leave only the newest deferred
                                        // refresh.
                                        handler1.removeCallbacksAndMessages(null);
                                        handler1.postDelayed(new DeferredRefresh2(tabAdapter), 1500);
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return false;
                });
                //4、创建布局管理器
                LinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(LinearLayoutManager.VERTICAL);
                // Created as vertical, then switched to horizontal, so the strip scrolls sideways.
                layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                tabRecyclerView.setLayoutManager(layoutManager);

                //5、创建适配器
                tabAdapter = new TabListAdapter2(tabItems, activity, this);
                tabRecyclerView.setAdapter(tabAdapter);

                DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
                // A zero change duration makes rows redraw at once when weights change, without
                // the default change animation.
                defaultItemAnimator.setChangeDuration(0);
                tabRecyclerView.setItemAnimator(defaultItemAnimator);

                //7、拖动监听
                TabListAdapter2.DragCallback itemTouchCallback = new TabListAdapter2.DragCallback(tabAdapter);
                ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchCallback);
                itemTouchHelper.attachToRecyclerView(tabRecyclerView);
            }
            try {
                // Jumps without animation to the host's current tab after every refresh, on both
                // the insert and rebuild paths.
                tabRecyclerView.scrollToPosition(host.getTabManager().getCurrentIndex());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }





    @Override
    public final void iconChangetoLight() {
    }

    @Override
    public final void setIcon(HomeActivityEvent event) {
    }

    public final void refreshState() {
        // Recomputes button state from the current tab's URL, falling back to currentUrl, and from
        // lastNormalTitle, using an empty string when no title was stored.
        try {
            String urlToShow = currentUrl;
            try {
                BrowserTab webTabView = host.getCurrentTab();
                if (webTabView != null && !TextUtils.isEmpty(webTabView.getUrl())) {
                    urlToShow = webTabView.getUrl();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String titleToShow = lastNormalTitle == null ? "" : lastNormalTitle;
            updateSecurityState(urlToShow, titleToShow);



            BaseBottom.FirstButtonTag state = firstButtonState;
            // Without clearing, passing the same tag back would hit the equality check in
            // setFirstButtonVisibility and skip the redraw; a null state becomes NONE.
            firstButtonState = null;
            setFirstButtonVisibility(state == null ? BaseBottom.FirstButtonTag.NONE : state);
            hidePlugButtons();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setIconBitmap(Bitmap bitmap) {
    }

    @Override
    public final void setVisibility(int visibility) {
        headerView.setVisibility(visibility);
    }

    @Override
    public final View getView() {
        return headerView;
    }

    @Override
    public final String getText() {
        String text = "";
        try {
            if (TextUtils.isEmpty(lastNormalTitle)) {
                int pos = host.getTabManager().getCurrentIndex();
                text = tabItems.get(pos).getTitle();
                return text;
            }
            return lastNormalTitle;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    @Override
    public final int getHeight() {
        return 0;
    }


    /**
     * Long press always goes to ButtonLongClickListener with the same id; calling this again on a
     * view replaces its earlier touch and long-click listeners.
     */
    public final void bindTouchListeners(int id, View view) {
        TouchBallHelper helper = TouchBallHelper.getInstance();
        view.setOnTouchListener(new SwipeTouchListener(helper, activity, id, view));
        view.setOnLongClickListener(new ButtonLongClickListener(id));
    }

    @Override
    public final void initHome() {
        // The cast throws ClassCastException if host is not a BrowserHostView.
        BrowserHostView bw = (BrowserHostView) this.host;
        if (bw.getViewPage() != null) {
            // Pads the view pager by the header height, minus the status bar height outside pad
            // mode; a top height of 120 px with a 24 px status bar gives 96 px.
            bw.getViewPage().setPadding(0,
                    getTopHeight() - (AppPrefs.isPadMode() ? 0 : StatusBarUtil.getStatusBarHeight(activity)), 0, 0);
        }
    }

    @Override
    public final void populate(ArrayList plugins, SignInStore callback) {
        synchronized (this) {
            for (PlugStatusList plugin : new ArrayList<PlugStatusList>(plugins)) {
                // Plugins whose isDing is true reuse or create their view and bind it on the UI
                // thread; other plugins only have an existing view detached from its parent.
                if (plugin.isDing()) {
                    plugTopView pv = null;

                    if (plugViews.containsKey(plugin.id)) {
                        pv = plugViews.get(plugin.id);
                    } else {
                        // The view is created on the calling thread; only attaching and binding
                        // are posted to the UI thread.
                        pv = new plugTopView(activity);
                        plugViews.put(plugin.id, pv);
                    }

                    if (pv != null)
                        activity.runOnUiThread(new PlugAddRunnable(this, plugin, pv, callback));

                } else {
                    if (plugViews.containsKey(plugin.id)) {
                        plugTopView pv = plugViews.get(plugin.id);
                        activity.runOnUiThread(() -> {
                            if (pv.getParent() != null)
                                ((ViewGroup) pv.getParent()).removeView(pv);
                        });
                    }
                }
            }
        }
    }

    public final void bindPlug(final PlugStatusList plugin, plugTopView pv, SignInStore callback) {
        pv.setText(plugin.getTags());
        pv.setIcon(plugin.getIcon(), plugin.id);
        // Adding only a view with no parent lets repeated binds refresh text, icon and click
        // handler; addView would throw IllegalStateException for a view that already has a parent.
        if (pv.getParent() == null)
            this.plugContainer.addView(pv);

        pv.setOnClickListener(new PlugTopViewClickListener(this, callback, plugin));
    }


    @Override
    public final void setActive(int pos, boolean active) {
    }

    public void attachToContainer() {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        View view = this.headerView;
        // Top padding is 5 dp when full screen is enabled and the status bar height otherwise, so
        // the header content clears the status bar.
        view.setPadding(0, AppSettings.getInstance().isFullScreenEnabled() ? ScreenUtils.dpToPx(5) : StatusBarUtil.getStatusBarHeight(this.activity), 0, 0);
        // Rule 10 is RelativeLayout.ALIGN_PARENT_TOP, pinning the header to the top of the root
        // layout.
        params.addRule(10);
        this.host.getRootLayout().addView(this.headerView, params);
    }

    @Override
    public final void setHengPing(boolean isHengPing) {
    }


    @Override
    public final void setJustBackgroundColor(int color) {
    }

    @Override
    public final void destory() {
        // Detaches the header, resets the view pager's top margin, then cancels and releases the
        // adapter's pending work. The parent lookup is outside the try, so the header must still
        // be attached when this is called.
        BrowserHostView bw = (BrowserHostView) this.host;
        ((ViewGroup) this.headerView.getParent()).removeView(this.headerView);
        try {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) bw.getViewPage().getLayoutParams();
            lp.topMargin = 0;
            bw.getViewPage().setLayoutParams(lp);
            if (tabAdapter != null) {
                tabAdapter.handler.removeCallbacksAndMessages(null);
                tabAdapter.release();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void setmBackgroundColor(int color) {
        if (color == 0) {
            return;
        }
        BaseApplication.getAppContext().isOpenIncognitog();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
    }

    @Override
    public final void setNewTabButtonNumber(int number, int drawable) {
        if (number != -1) newTabNumber = number;
        boolean hasAddtionalStyle = BaseApplication.getAppContext().getNightModeParent()
                || BaseApplication.getAppContext().isOpenIncognitog() > 0;
        int foregroundColor;
        if (hasAddtionalStyle) {
            foregroundColor = Color.WHITE;
        } else {
            foregroundColor = Color.parseColor("#282828");
        }
        // Looked up here because the theme methods reach this from the constructor before the tab
        // button fields are assigned.
        if (tabsButton == null)
            tabsButton = headerView.findViewById(R.id.miv_tabs);

        if (tabsButton2 == null)
            tabsButton2 = headerView.findViewById(R.id.miv_tabs2);

        ScreenUtils.dpToPx(19);
        int badgeSize = ScreenUtils.dpToPx(24);
        int strokeWidth = ScreenUtils.dpToPx(2);

        // Clears any tint so that the colours drawn into the badge bitmap show as drawn.
        tabsButton.clearColorFilter();
        tabsButton2.clearColorFilter();

        // Each button gets its own 24 dp square badge bitmap with a 2 dp stroke, drawn with the
        // current count.
        Bitmap iconBitmap = BitmapUtils.createBadgeIcon(newTabNumber, badgeSize, badgeSize, foregroundColor, strokeWidth);
        tabsButton.setImageBitmap(iconBitmap);
        tabsButton2.setImageBitmap(BitmapUtils.createBadgeIcon(newTabNumber, badgeSize, badgeSize, foregroundColor, strokeWidth));
    }

    @Override
    public final void setText(String text) {
        synchronized (this) {
            try {
                // 不显示临时图标状态title
                if (text.startsWith("yjplughomesettle://")) {
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            lastNormalTitle = text;
            // The live tab URL replaces host.getCurrentUrl when it is available; the tab row below
            // still stores host.getCurrentUrl.
            String url = host.getCurrentUrl();

            int pos = host.getTabManager().getCurrentIndex();
            try {
                BrowserTab webTabView = host.getCurrentTab();
                url = webTabView.getUrl();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns the title, possibly replaced by the homepage label or the error URL; that
            // title, not the URL, is what the URL text shows and what the bookmark check uses.
            String currentUrl = updateSecurityState(url, text);
            try {
                // The bounds check guards against tabItems disagreeing with the host tab manager,
                // for example before the strip is built.
                if (tabItems != null && pos >= 0 && pos < tabItems.size()) {
                    String iconUrl = UrlUtil.getFaviconUrl(host.getCurrentUrl());
                    tabItems.get(pos).setTitle(text);
                    tabItems.get(pos).setUrl(host.getCurrentUrl());
                    tabItems.get(pos).setIcon(iconUrl);

                    if (tabAdapter != null) {
                        tabAdapter.notifyItemChanged(pos);
                    }
                }

                if (urlText != null) {
                    try {
                        // Decoding without a charset uses the platform default; a malformed
                        // percent sequence throws IllegalArgumentException, and the text is then
                        // shown undecoded.
                        currentUrl = URLDecoder.decode(currentUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    setUrlText(currentUrl);
                }
                // A filled star means the shown text exists as a bookmark; the hollow star is
                // tinted white only in dark or incognito mode.
                boolean contain = BookmarkDao.existsUrl(currentUrl);

                if (contain) {
                    collectView.setImageResource(R.drawable.v8_ic_star_fill);
                    collectView.clearColorFilter();
                } else {
                    collectView.setImageResource(R.drawable.v8_ic_star);
                    if (BaseApplication.getAppContext().getNightModeParent()
                            || BaseApplication.getAppContext().isOpenIncognitog() > 0) {
                        collectView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    } else {
                        collectView.clearColorFilter();
                    }
                }
            } catch (Exception e) {

            }
        }
    }


    @Override
    public int getShowHeight() {
        return 0;
    }

    @Override
    public final String getLastNormalTitle() {
        return lastNormalTitle;
    }

    @Override
    public final void setFirstButtonVisibility(BaseBottom.FirstButtonTag firstButtonTag) {
        // The tag is recorded before the try, so a call that fails, such as one before initTabView
        // sets bookView and videoView, still blocks a retry with the same tag.
        if (firstButtonTag == firstButtonState) {
            return;
        }
        firstButtonState = firstButtonTag;
        try {
            if (firstButtonTag == BaseBottom.FirstButtonTag.BOOKS) {
                // isButtonHidden returning true means the icon may show, so the book button
                // appears only when the user has not hidden it.
                bookView.setVisibility(!isButtonHidden(R.id.iv_book) ? View.GONE : View.VISIBLE);
                videoView.setVisibility(View.GONE);
            } else if (firstButtonTag == BaseBottom.FirstButtonTag.VIDEOS) {
                bookView.setVisibility(View.GONE);
                videoView.setVisibility(!isButtonHidden(R.id.iv_video) ? View.GONE : View.VISIBLE);
            } else if (firstButtonTag == BaseBottom.FirstButtonTag.FORWARDS) {
                // Only expands back and forward; book and video visibility stay as they were.
                setBackButtonExpanded(true);
            } else if (firstButtonTag == BaseBottom.FirstButtonTag.NONE) {
                setBackButtonExpanded(false);
                bookView.setVisibility(View.GONE);
                videoView.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final String updateSecurityState(String url, String title) {
        // Stores url as currentUrl, tints the safe icon, chooses which of the home, refresh, QR
        // and collect buttons show, and returns the title to display. Failures are printed, and
        // the title is returned as far as it was replaced.
        try {
            this.currentUrl = url;

            try {
                // 根据主题切换安全图标颜色
                if (UrlUtil.isNewTabUrl(url)) {
                    boolean isDarkMode = isDarkMode();
                    if (isDarkMode) {
                        safeView.setImageResource(R.drawable.v8_ic_safe);
                        safeView.setColorFilter(Color.WHITE);
                    } else {
                        safeView.setImageResource(R.drawable.v8_ic_safe);
                        safeView.clearColorFilter();
                    }
                } else {
                    boolean isDarkMode = isDarkMode();
                    if (isDarkMode) {
                        safeView.setImageResource(R.drawable.v8_ic_safe);
                        safeView.setColorFilter(Color.WHITE);
                    } else {
                        safeView.setImageResource(R.drawable.v8_ic_safe);
                        safeView.clearColorFilter();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            Context context = activity;
            BrowserBridge bw = host;

            // On non-tablets refresh always hides. New-tab URLs, the bundled homepage asset title
            // and the start-page URL prefix count as the home page: QR shows, home and collect
            // hide, and the homepage label becomes the title.
            if (!BrowserUtils.isTablet(context)) {
                refreshView.setVisibility(View.GONE);
                if (UrlUtil.isNewTabUrl(url) || TextUtils.equals(title, "file:///android_asset/pages/homepage.html") || url.startsWith("https://m.startpage.example")) {
                    qrCodeView.setVisibility(View.VISIBLE);
                    homeView.setVisibility(View.GONE);
                    collectView.setVisibility(View.GONE);
                    title = context.getResources().getString(R.string.homepage);
                } else if (title.startsWith("data:text/html;charset=utf-8;base64")) {
                    title = bw.getCurrentTab().getErrorUrl();
                    qrCodeView.setVisibility(View.GONE);
                    homeView.setVisibility(View.VISIBLE);
                    collectView.setVisibility(View.VISIBLE);
                } else {
                    homeView.setVisibility(View.VISIBLE);
                    qrCodeView.setVisibility(View.GONE);
                    collectView.setVisibility(View.VISIBLE);
                }
            } else {
                // Tablets do not use the new-tab URL check, and refresh shows on every page except
                // the home page.
                if (TextUtils.equals(title, "file:///android_asset/pages/homepage.html") || url.startsWith("https://m.startpage.example")) {
                    qrCodeView.setVisibility(View.VISIBLE);
                    refreshView.setVisibility(View.GONE);
                    homeView.setVisibility(View.GONE);
                    collectView.setVisibility(View.GONE);
                    title = context.getResources().getString(R.string.homepage);
                } else if (title.startsWith("data:text/html;charset=utf-8;base64")) {
                    title = bw.getCurrentTab().getErrorUrl();
                    refreshView.setVisibility(View.VISIBLE);
                    qrCodeView.setVisibility(View.GONE);
                    homeView.setVisibility(View.VISIBLE);
                    collectView.setVisibility(View.VISIBLE);
                } else {
                    refreshView.setVisibility(View.VISIBLE);
                    homeView.setVisibility(View.VISIBLE);
                    qrCodeView.setVisibility(View.GONE);
                    collectView.setVisibility(View.VISIBLE);
                }
            }

            // Applied after the page-based choice so the user's hidden-icon list always wins;
            // isButtonHidden returning false means the icon is hidden.
            if (!isButtonHidden(R.id.iv_home)) {
                homeView.setVisibility(View.GONE);
            }
            if (!isButtonHidden(R.id.iv_fresh)) {
                refreshView.setVisibility(View.GONE);
            }
            if (!isButtonHidden(R.id.iv_qrcode)) {
                qrCodeView.setVisibility(View.GONE);
            }
            if (!isButtonHidden(R.id.iv_collect)) {
                collectView.setVisibility(View.GONE);
            }

            // The instanceof checks also skip book and video while they are still null before
            // initTabView.
            if (isDarkMode()) {
                if (qrCodeView instanceof ImageView) {
                    ((ImageView) qrCodeView).setColorFilter(Color.WHITE);
                }
                if (bookView instanceof ImageView) {
                    ((ImageView) bookView).setColorFilter(Color.WHITE);
                }
                if (videoView instanceof ImageView) {
                    ((ImageView) videoView).setColorFilter(Color.WHITE);
                }
            } else {
                if (qrCodeView instanceof ImageView) {
                    ((ImageView) qrCodeView).clearColorFilter();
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

        return title;
    }


    public final void setUrlText(String currentUrl) {
        // While PackageChecks.cached is false, loopback addresses with an entry in localUrlMap are
        // shown as their mapped value; other text is shown unchanged.
        if (!PackageChecks.cached) {
            try {
                if (currentUrl.contains("127.0.0.1")) {
                    HashMap<String, String> localUrlMap = GsonProvider.getInstance().localUrlMap;
                    if (localUrlMap.containsKey(currentUrl)) {
                        currentUrl = localUrlMap.get(currentUrl);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        urlText.setText(currentUrl);
    }

    public final void updateFavoriteState(String title, String url) {
        // Like setText, but takes the URL directly and passes it as both url and title to
        // updateSecurityState, so the shown text is the URL or its homepage or error substitute.
        try {
            if (title.startsWith("yjplughomesettle://")) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        lastNormalTitle = title;
        int pos = host.getTabManager().getCurrentIndex();
        String currentUrl = updateSecurityState(url, url);

        boolean contain;
        try {
            // There is no bounds check here, so a pos outside tabItems throws, and the method
            // returns before the star is updated.
            if (tabItems != null) {
                String iconUrl = UrlUtil.getFaviconUrl(url);
                tabItems.get(pos).setTitle(title);
                tabItems.get(pos).setUrl(url);
                tabItems.get(pos).setIcon(iconUrl);

                if (tabAdapter != null) {
                    tabAdapter.notifyItemChanged(pos);
                }
            }

            if (urlText != null) {
                try {
                    currentUrl = URLDecoder.decode(currentUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                setUrlText(currentUrl);
            }

            contain = BookmarkDao.existsUrl(currentUrl);
        } catch (Exception e) {
            return;
        }

        try {
            if (contain) {
                collectView.setImageResource(R.drawable.v8_ic_star_fill);
                collectView.clearColorFilter();
            } else {
                collectView.setImageResource(R.drawable.v8_ic_star);
                if (isDarkMode()) {
                    collectView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                } else {
                    collectView.clearColorFilter();
                }
            }
        } catch (Exception e) {

        }
    }

    public final void applyDarkTheme() {
        // Sets the dark background, white icons or white tints, and rounded button backgrounds (12
        // dp, or 8 dp for add and the second tab button). It then styles the search bar, makes the
        // URL text white, and redraws the badge and the tab list.
        int darkBg = ThemeColors.darkBackground;
        headerView.setBackgroundColor(darkBg);

        View imageView = headerView.findViewById(R.id.iv_goback);
        ((ImageView) imageView).setImageResource(R.drawable.v8_ic_back_white);

        ImageView homeIcon = headerView.findViewById(R.id.iv_home);
        homeIcon.setImageResource(R.drawable.v8_ic_home_white);

        ImageView refreshIcon = headerView.findViewById(R.id.iv_fresh);
        refreshIcon.setImageResource(R.drawable.v8_ic_refresh);
        refreshIcon.setColorFilter(Color.WHITE);

        ImageView plugIcon = headerView.findViewById(R.id.iv_plug);
        plugIcon.setImageResource(R.drawable.v8_ic_extension);
        plugIcon.setColorFilter(Color.WHITE);

        ImageView funIcon = headerView.findViewById(R.id.iv_fun);
        funIcon.setImageResource(R.drawable.v8_ic_menu_white);
        funIcon.clearColorFilter();

        ImageView doaddIcon = headerView.findViewById(R.id.iv_doadd);
        doaddIcon.setImageResource(R.drawable.v8_ic_add);
        doaddIcon.setColorFilter(Color.WHITE);

        // Reassigned from the layout because this also runs in the constructor before safeView is
        // first set.
        safeView = headerView.findViewById(R.id.iv_safe);
        safeView.setImageResource(R.drawable.v8_ic_safe);
        safeView.setColorFilter(Color.WHITE);

        ImageView tabsIcon = headerView.findViewById(R.id.miv_tabs);

        int darkBtnBg = Color.parseColor("#1F2937");
        setRoundedBackground(homeIcon, darkBtnBg, 12);
        setRoundedBackground(plugIcon, darkBtnBg, 12);
        setRoundedBackground(funIcon, darkBtnBg, 12);
        setRoundedBackground(tabsIcon, darkBtnBg, 12);
        setRoundedBackground(doaddIcon, darkBtnBg, 8);

        if (tabsButton2 != null) {
            setRoundedBackground(tabsButton2, darkBtnBg, 8);
        }

        // The rounded background goes on the back icon's parent container rather than on the icon.
        View backContainer = (View) imageView.getParent();
        if (backContainer != null) {
            setRoundedBackground(backContainer, darkBtnBg, 12);
        }

        View ll_search_bar = headerView.findViewById(R.id.ll_search_bar);
        if (ll_search_bar != null) {
            GradientDrawable drawable = new GradientDrawable();
            final String HEX_COLOR = "#1F2937";
            final float RADIUS_DP = 12f;
            // The helper's return value is used as the corner radius of the search bar background.
            drawable.setCornerRadius(ThemeColorMapper.applyColorDrawable(HEX_COLOR, drawable, RADIUS_DP));
            ll_search_bar.setBackground(drawable);
        }

        // urlText is still null when this runs from the constructor, so the view is found by id
        // instead.
        TextView tvUrl = urlText != null ? urlText : headerView.findViewById(R.id.tv_url);
        tvUrl.setTextColor(Color.WHITE);

        setNewTabButtonNumber(-1, 0);

        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    public final void applyLightTheme() {
        // Returns at once at any incognito level above 0, so incognito keeps the dark look.
        // Otherwise it mirrors applyDarkTheme with light backgrounds, dark icon variants and dark
        // URL text.
        int incognitoLevel = BaseApplication.getAppContext().isOpenIncognitog();
        if (incognitoLevel > 0) {
            return;
        }

        headerView.setBackgroundColor(Color.WHITE);

        View imageView = headerView.findViewById(R.id.iv_goback);
        ((ImageView) imageView).setImageResource(R.drawable.v8_ic_back);

        ImageView homeIcon = headerView.findViewById(R.id.iv_home);
        homeIcon.setImageResource(R.drawable.v8_ic_home);

        ImageView refreshIcon = headerView.findViewById(R.id.iv_fresh);
        refreshIcon.setImageResource(R.drawable.v8_ic_refresh);
        refreshIcon.clearColorFilter();

        ImageView plugIcon = headerView.findViewById(R.id.iv_plug);
        plugIcon.setImageResource(R.drawable.v8_ic_extension);
        plugIcon.clearColorFilter();

        ImageView funIcon = headerView.findViewById(R.id.iv_fun);
        funIcon.setImageResource(R.drawable.v8_ic_menu);
        funIcon.clearColorFilter();

        ImageView tabsIcon = headerView.findViewById(R.id.miv_tabs);

        ImageView doaddIcon = headerView.findViewById(R.id.iv_doadd);
        doaddIcon.setImageResource(R.drawable.v8_ic_add);
        doaddIcon.clearColorFilter();

        safeView = headerView.findViewById(R.id.iv_safe);
        safeView.setImageResource(R.drawable.v8_ic_safe);
        safeView.clearColorFilter();

        int lightGrayBg = Color.parseColor("#f9fafb");
        setRoundedBackground(homeIcon, lightGrayBg, 12);
        setRoundedBackground(plugIcon, lightGrayBg, 12);
        setRoundedBackground(funIcon, lightGrayBg, 12);
        setRoundedBackground(tabsIcon, lightGrayBg, 12);

        int lightBtnBg = Color.parseColor("#F3F4F6");
        setRoundedBackground(doaddIcon, lightBtnBg, 8);

        if (tabsButton2 != null) {
            setRoundedBackground(tabsButton2, lightBtnBg, 8);
        }

        View backContainer = (View) imageView.getParent();
        if (backContainer != null) {
            setRoundedBackground(backContainer, lightGrayBg, 12);
        }

        View ll_search_bar = headerView.findViewById(R.id.ll_search_bar);
        if (ll_search_bar != null) {
            GradientDrawable drawable = new GradientDrawable();
            final String HEX_COLOR = "#f9fafb";
            final float RADIUS_DP = 12f;
            drawable.setCornerRadius(ThemeColorMapper.applyColorDrawable(HEX_COLOR, drawable, RADIUS_DP));
            ll_search_bar.setBackground(drawable);
        }

        TextView tvUrl = headerView.findViewById(R.id.tv_url);
        tvUrl.setTextColor(Color.parseColor("#111827"));

        setNewTabButtonNumber(-1, 0);

        if (tabAdapter != null) {
            tabAdapter.notifyDataSetChanged();
        }
    }

    public static void setRoundedBackground(View view, int color, int radiusDp) {
        GradientDrawable drawable = ColorDrawableFactory.createColorDrawable(color);
        // radiusDp is converted to pixels, so the corner stays the same physical size across
        // screen densities.
        drawable.setCornerRadius(ScreenUtils.dpToPx(radiusDp));
        view.setBackground(drawable);
    }

    public static boolean isDarkMode() {
        // True in night mode or at any positive incognito level; the safe, QR, book, video and
        // star tints depend on it.
        return BaseApplication.getAppContext().getNightModeParent()
                || BaseApplication.getAppContext().isOpenIncognitog() > 0;
    }

    // Returns true unless the button's name is in the user's hidden-icons list.
    public static boolean isButtonHidden(int buttonId) {
        int[] iconIds = PadHiddenIcons.ICON_IDS;
        String buttonName = null;

        if (buttonId == R.id.iv_home) {
            buttonName = "home";
        } else if (buttonId == R.id.iv_safe) {
            buttonName = "safe";
        } else if (buttonId == R.id.iv_fresh) {
            buttonName = "fresh";
        } else if (buttonId == R.id.iv_qrcode) {
            buttonName = "qrcode";
        } else if (buttonId == R.id.iv_collect) {
            buttonName = "collect";
        } else if (buttonId == R.id.iv_video) {
            buttonName = "video";
        } else if (buttonId == R.id.iv_book) {
            buttonName = "book";
        } else if (buttonId == R.id.iv_plug) {
            buttonName = "plug";
        }

        if (buttonName != null) {
            return !PadHiddenIcons.getHiddenIcons().contains(buttonName);
        }
        // Ids outside the eight mapped buttons always return true, so they are never treated as
        // hidden.
        return true;
    }

    public final void hidePlugButtons() {
        // Only hides: it walks the first eight entries of ICON_IDS and sets GONE each present view
        // that the user has hidden. Nothing is made visible again here, and ICON_IDS must hold at
        // least eight entries or this throws.
        int[] iconIds = PadHiddenIcons.ICON_IDS;
        for (int i = 0; i < 8; i++) {
            int iconId = iconIds[i];
            View view = headerView.findViewById(iconId);
            if (view != null && !isButtonHidden(iconId) && view.getVisibility() != View.GONE) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public final void setBackButtonExpanded(boolean expanded) {
        // Expanded: back and forward are both 22 dp wide with no padding. Collapsed: forward is
        // hidden at zero width, and back is 44 dp with 10 dp padding on each side, leaving a 24 dp
        // icon area.
        if (expanded) {
            this.goForwardView.setVisibility(View.VISIBLE);
            this.goForwardView.getLayoutParams().width = ScreenUtils.dpToPx(22);
            this.goBackView.getLayoutParams().width = ScreenUtils.dpToPx(22);
            this.goForwardView.setPadding(0, 0, 0, 0);
            this.goBackView.setPadding(0, 0, 0, 0);
        } else {
            this.goForwardView.setVisibility(View.GONE);
            this.goForwardView.getLayoutParams().width = 0;
            this.goBackView.getLayoutParams().width = ScreenUtils.dpToPx(44);
            int paddingDp = ScreenUtils.dpToPx(10);
            this.goBackView.setPadding(paddingDp, paddingDp, paddingDp, paddingDp);
        }

        // The widths were changed on the existing LayoutParams objects, so a layout pass must be
        // requested for them to take effect.
        this.goBackView.requestLayout();
        this.goForwardView.requestLayout();
    }

    // Shows the plug-in strip only while it holds at least one view.
    public final void updatePlugVisibility() {
        LinearLayout container = plugContainer;
        if (container != null) {
            container.setVisibility(container.getChildCount() > 0 ? View.VISIBLE : View.GONE);
        }
    }

}
