/*
 * Base home-page fragment that builds the launcher grid and search bar and reacts to EventBus
 * messages. After onAttach stores the host context, onViewCreated registers on the bus, runs
 * initViews on the main thread and loadMiniPrograms on the thread pool. The icon cache callback
 * refills launcherIcons and the static moreIcons and miniPrograms lists on the UI thread, then
 * refreshes the grid. Tile taps arrive as onItemClick events and go to handleIconClick, which
 * routes built-in tiles by their url string and saved links to searchFor. Swipe gestures drive
 * applyScroll, slideEdge and hideEdgeView, and captureHomeBitmap snapshots the page to measure its
 * brightness; many of these calls cast hostContext to HomeActivity, so the host must be one.
 */
package unnamed;

import app.web.ActivityLauncher;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import browser.adapter.HomePageSearchdapter;
import browser.ui.activities.HomeActivity;
import browser.view.MViewPage;

import com.example.moduledatabase.sql.model.CollectDetailBean;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.LauncherIconTitleBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.example.moduledatabase.sql.model.MiniProgramLists;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.HomeFragmentChange;
import com.norvanex.modulebase.events.SearchInputEvent;
import com.norvanex.modulebase.events.UpdateGridFirstEvent;
import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulebase.views.MimicryLayout;
import com.norvanex.modulebase.views.SlideCutListView;
import com.norvanex.modulecommon.activitys.LightApp;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;
import com.norvanex.modulenews.NewsV2Activity;
import com.norvanex.moduletheme.ThemeManager;
import com.norvanex.moduletheme.adapters.HomeGridBaseAdapter;
import com.norvanex.moduletheme.views.HomeRootView;
import com.norvanex.moduletheme.views.NoFreshGridView;
import com.norvanex.moduletraslate.ui.Translate;
import com.norvanex.moduleuser.ui.activitys.DragActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment2 extends Fragment implements SlideCutListView.RemoveListener, HomeFragment3 {

    /**
     * Overflow tiles that do not fit in the grid. Static, so every instance, the popup built in
     * handleIconClick and RefreshGridRunnable share one list; loadMiniPrograms clears and refills
     * it on the UI thread.
     */
    public static final ArrayList<LauncherIconBean> moreIcons = new ArrayList<>();

    /**
     * Mini programs whose place is not 0, at most 16 of them; static, and refilled both by
     * loadMiniPrograms and by the UpdateLightAppEvent case.
     */
    public static final ArrayList<MiniProgramEvent> miniPrograms = new ArrayList<>();

    /**
     * Cached "more" dialog shared across instances; handleIconClick reuses it only while its
     * activity is the current hostContext and builds a new one otherwise.
     */
    public static HomeIconDialog popupHolder = null;

    public HomeGridBaseAdapter gridAdapter;

    /**
     * Tiles shown in the grid. When the icons overflow, it holds the row limit minus one icons
     * plus a trailing "more" tile.
     */
    public final ArrayList<LauncherIconBean> launcherIcons = new ArrayList<>();

    public NoFreshGridView gridView;

    public HomePageSearchdapter searchSuggestAdapter;

    public ImageView leftButton;

    public ImageView goButton;

    public ImageView loseFocusButton;

    public EditText searchInput;

    /**
     * Set by searchFor once a non-empty query has been sent.
     */
    public boolean searchSubmitted = false;

    /**
     * When true the go button hides the keyboard; when false it posts the QR code event instead.
     */
    public boolean searchActive;

    /**
     * Last value applied by applyScroll, stored as an absolute value; it starts at 1, fully
     * visible, and a call with the same value returns early.
     */
    public float slideProgress = 1f;

    /**
     * Set in onAttach before super runs; the casts to Activity and HomeActivity throughout this
     * class rely on it.
     */
    public Context hostContext;

    public View rootView;

    public SlideCutListView slideCutListView;

    public ImageView leftEdgeView;
    public ImageView rightEdgeView;

    /**
     * Edge view being dragged; slideEdge picks it on the first call of a gesture and hideEdgeView
     * clears it.
     */
    public ImageView activeEdgeView = null;
    /**
     * Direction of the last non-zero applyScroll progress; a progress of exactly 0 keeps the
     * previous direction.
     */
    public boolean slidingRight = false;

    /**
     * Time of the last haptic pulse in slideEdge; it starts at 0, so the first pulse is never
     * throttled.
     */
    public long lastHapticTime;

    /**
     * -1 until measured or loaded; captureHomeBitmap writes 1 for a bright pixel near the
     * bottom-left corner and 0 for a dark one, and onViewCreated reloads the stored value.
     */
    public int bottomTextDark = -1;

    /**
     * Same scale as bottomTextDark, measured at the pixel near the top-left corner.
     */
    public int topTextDark = -1;

    public boolean inited = false;

    /**
     * Picks the home fragment for a url. Only the bundled homepage url is matched against the home
     * theme, and any unknown theme falls back to HomeCardFragment. A null url gets past the first
     * two checks and reaches url.startsWith below, so callers must pass a non-null url.
     */
    public static HomeFragment2 createFragmentForUrl(String url) {
        // The empty check runs before startsWith; any url with this prefix gets
        // ThemeFragmentDefault, whatever the home theme setting is.
        if (!TextUtils.isEmpty(url) && url.startsWith("https://m.homepage.example")) {
            return new ThemeFragmentDefault();
        }
        // Only the exact bundled homepage url reaches the theme switch, and each theme state maps
        // to one fragment class.
        if (TextUtils.equals("file:///android_asset/pages/homepage.html", url)) {
            if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.NEWMIMICRY.getState()) {
                return new HomeCardFragment();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.OLD.getState()) {
                return new HomeFragment();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.QUARK.getState()) {
                return new HomeCameraFragment();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.CHROME.getState()) {
                return new HomePageFragment2();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.VIA.getState()) {
                return new QrCodeFragment();
            } else {
                return new HomeCardFragment();
            }
        } else {
            // Every other url opens a plain BaseFragment2, whose fields are reset here before the
            // url is set.
            BaseFragment2 baseFragment2 = new BaseFragment2();
            baseFragment2.loadStartTime = 0L;
            baseFragment2.url = "";
            baseFragment2.fromExternal = false;
            baseFragment2.firstLoad = true;
            baseFragment2.lastPosition = -1;
            baseFragment2.allowRefresh = true;
            baseFragment2.title = "";
            baseFragment2.loaded = false;
            if (url.startsWith("https://m/")) {
                baseFragment2.fromExternal = true;
            }
            baseFragment2.url = url.replace("https://m/", "file://");
            return baseFragment2;
        }


    }

    /**
     * Builds the trailing add tile. Id -1 together with url "add" makes handleIconClick route a
     * tap on it to the collect page event; the title text is empty and only its color is set.
     */
    public static LauncherIconBean createAddIcon(int color) {
        LauncherIconBean launcherIconBean = new LauncherIconBean();
        launcherIconBean.setId(-1);
        launcherIconBean.setUrl("add");
        LauncherIconTitleBean launcherIconTitleBean = new LauncherIconTitleBean();
        launcherIconTitleBean.setTitle("");
        launcherIconTitleBean.setMode(1);
        launcherIconTitleBean.setImg("home_icon_add");
        launcherIconTitleBean.setColorbg(0);
        launcherIconTitleBean.setColortitle(color);
        launcherIconBean.setTitle(launcherIconTitleBean);
        return launcherIconBean;
    }

    /**
     * Lets a HomeRootView root call back into this fragment; roots of any other type are left
     * alone.
     */
    public final void bindRootView() {
        if (rootView instanceof HomeRootView) {
            ((HomeRootView) rootView).setHome(this);
        }
    }

    public boolean canSwipe() {
        return false;
    }

    public void captureHomeBitmap() {
        // Needs a HomeActivity host. Its page view is laid out at its current size and drawn onto
        // an RGB_565 bitmap that is first filled with the day gray color.
        MViewPage mViewPage = ((HomeActivity) hostContext).pageView;
        Bitmap bitmap = null;
        try {
            int width = mViewPage.getWidth();
            int height = mViewPage.getHeight();
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(mViewPage.getContext().getResources().getColor(R.color.daygray));
            mViewPage.layout(0, 0, width, height);
            mViewPage.draw(canvas);
        } catch (Exception e) {
            // Any failure, such as a zero-sized view that createBitmap rejects, leaves the
            // snapshot null, so the background task below does nothing.
            bitmap = null;
        }
        final Bitmap snapshot = bitmap;
        // Sampling and saving run on the thread pool; the captured bitmap is only read there.
        GeekThreadPools.executeWithGeekThreadPool(() -> {
            try {
                if (snapshot != null && !snapshot.isRecycled()) {
                    try {
                        // Samples the pixel three in from the left edge and three up from the
                        // bottom; a bitmap too small for these coordinates throws and lands in the
                        // inner catch.
                        int y = snapshot.getHeight() - 3;
                        int x = 3;
                        int pixel = snapshot.getPixel(x, y);
                        int red = Color.red(pixel);
                        int green = Color.green(pixel);
                        int blue = Color.blue(pixel);
                        Color.alpha(pixel);
                        // 1 when the sampled pixel is bright, 0 when it is dark
                        double grayLevel = red * 0.299 + green * 0.587 + blue * 0.114;
                        // For example, grey 200,200,200 gives 200 and counts as bright.
                        // Grey 190,190,190 gives 190 and counts as dark.
                        if (grayLevel > 192) {
                            bottomTextDark = 1;
                        } else {
                            bottomTextDark = 0;
                        }
                        // Only the default theme fragment persists the bottom brightness; the top
                        // value below is stored for every subclass.
                        if (this instanceof ThemeFragmentDefault) {
                            KeyValueStore.putInt(bottomTextDark, "ORIGINTHEMEBOTTOMCOLOR");
                        }
                        pixel = snapshot.getPixel(x, 3);
                        red = Color.red(pixel);
                        green = Color.green(pixel);
                        blue = Color.blue(pixel);
                        Color.alpha(pixel);
                        grayLevel = red * 0.299 + green * 0.587 + blue * 0.114;
                        if (grayLevel > 192) {
                            topTextDark = 1;
                        } else {
                            topTextDark = 0;
                        }
                        KeyValueStore.putInt(topTextDark, "ORIGINTHEMETOPCOLOR");
                        // Posted sticky, so a subscriber that registers later still receives the
                        // top bar update.
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.UPDATETOPBAR2));
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }

                    // The timestamp key and the bitmap file are written even when sampling failed,
                    // because that failure is caught above.
                    MmkvPrefs.putString("HOMEICONNAME", "" + System.currentTimeMillis());
                    ImageSaver.saveBitmap(snapshot, BaseApplication.getAppContext().getHomeBitmapPath(hostContext));
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        });
    }

    /**
     * Recolors the search text, logo and update notice for the given mode. Both branches re-find
     * the search input from rootView, do nothing when rootView is null, and print exceptions
     * instead of throwing them.
     */
    public void applyTheme(boolean isNightMode) {
        TextView tv = rootView != null ? rootView.findViewById(R.id.tv_update_notice) : null;
        if (isNightMode) {
            if (rootView != null) {
                try {
                    searchInput = rootView.findViewById(R.id.homepage_tx);
                    searchInput
                            .setTextColor(hostContext.getResources().getColor(R.color.left_fonts_color));
                    String defaultLogoUrl = AppPrefs.getLogo();
                    String defaultBgUrl = AppPrefs.getBackground();
                    if (TextUtils.isEmpty(defaultLogoUrl)) {
                        // In night mode the card theme always switches to the white logo. Other
                        // themes switch only when there is also no custom background.
                        if (this instanceof HomeCardFragment) {
                            com.bumptech.glide.Glide.with(loseFocusButton.getContext()).load(R.mipmap.home_top_white).into(loseFocusButton);
                        } else {
                            if (TextUtils.isEmpty(defaultBgUrl)) {
                                com.bumptech.glide.Glide.with(loseFocusButton.getContext()).load(R.mipmap.home_top_white).into(loseFocusButton);
                            }
                        }
                    }
                    if (tv != null)
                        tv.setTextColor(Color.WHITE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } else {
            if (rootView != null) {
                try {
                    searchInput = rootView.findViewById(R.id.homepage_tx);
                    // Day mode uses the user's stored input color rather than a resource color.
                    int color = AppPrefs.getInputColor();
                    searchInput.setTextColor(color);
                    String logo = AppPrefs.getLogo();
                    // The default logo is restored only when no custom logo is stored, so a custom
                    // one is left in place.
                    if (TextUtils.isEmpty(logo)) {
                        com.bumptech.glide.Glide.with(loseFocusButton.getContext()).load(R.mipmap.home_top).into(loseFocusButton);
                    }
                    if (tv != null)
                        tv.setTextColor(hostContext.getResources().getColor(R.color.nightgraytext));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * hostContext is set in onAttach. Before that, the application context is returned instead.
     */
    @Override
    public final Context getContext() {
        // Example: a call made before onAttach returns the application context, so a theme lookup
        // does not fail on null.
        return hostContext != null ? hostContext : BaseApplication.getAppContext();

    }

    public void onPageSelected() {

    }

    public void onGridLayoutChanged(boolean isPortrait) {

    }

    public boolean released = false;

    /**
     * Marks the fragment released and drops its EventBus subscriptions; the isRegistered check
     * keeps repeated calls from throwing.
     */
    public void release() {
        released = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onKuanColorChanged() {

    }

    public void hideKeyboard() {

    }

    public final void loadMiniPrograms() {

        // One-time reset: the flag defaults to true, so only the first call resets these three
        // cache flags, and it stays false afterwards.
        if (KeyValueStore.kv.decodeBool("5.6.6once", true)) {
            KeyValueStore.putBoolean("5.6.6once", false);
            KeyValueStore.putBoolean("homecachev20", false);
            KeyValueStore.putBoolean("moviev4", false);
            KeyValueStore.putBoolean("wangpansousuo", false);
        }

        // The cache answers through one of two callbacks: onCachedIcons with ready lists, or
        // onDefaultIcons to rebuild them from the database and bookmarks.
        HomeIconCache cache = HomeIconCache.getInstance();
        cache.loadIcons(hostContext, new HomeIconCache.IconLoadCallback() {
            @Override
            public void onCachedIcons(ArrayList<LauncherIconBean> defaultIcons,
                                      ArrayList<LauncherIconBean> moreIconList,
                                      ArrayList<MiniProgramEvent> miniProgramList) {
                // All three lists are cleared and refilled, so repeated loads never append
                // duplicates. The grid reads them on the main thread, so they are refilled there.
                ((Activity) hostContext).runOnUiThread(() -> {
                    launcherIcons.clear();
                    HomeFragment2.moreIcons.clear();
                    HomeFragment2.miniPrograms.clear();
                    launcherIcons.addAll(defaultIcons);
                    HomeFragment2.moreIcons.addAll(moreIconList);
                    HomeFragment2.miniPrograms.addAll(miniProgramList);
                });
                SearchEngineManager.getInstance(hostContext).loadIcon(leftButton);
                ((Activity) hostContext).runOnUiThread(new UiRefreshRunnable(HomeFragment2.this));
                // After two seconds, a grid holding more than one row limit of icons posts
                // UpdateGridFirstEvent, which disables the cache and reloads through updategridF.
                GeekThreadPools.executeWithGeekThreadPool(() -> {
                    try {
                        Thread.sleep(2000);
                        int rowLimit = ThemeManager.getInstance().getRowLimit(gridView.getNumColumns());
                        if (launcherIcons.size() > rowLimit) {
                            EventBus.getDefault().post(new UpdateGridFirstEvent());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                });

            }

            @Override
            public void onDefaultIcons(int textColor, ArrayList defaultIcons) {
                // A null event ends the whole loop, so later rows are ignored. Place 0 becomes a
                // grid tile, and any other place goes into miniPrograms. The lists are built here
                // and swapped in on the main thread, where the grid reads them.
                ArrayList<LauncherIconBean> icons = new ArrayList<>(), more = new ArrayList<>();
                ArrayList<MiniProgramEvent> minis = new ArrayList<>();
                for (MiniProgramLists miniProgramLists : MiniProgramDao.getAllEvents()) {
                    MiniProgramEvent miniProgramEvent = miniProgramLists.getMiniProgramEvent();
                    if (miniProgramEvent == null) {
                        break;
                    }
                    if (miniProgramLists.getPlace() == 0) {
                        LauncherIconBean launcherIconBean = new LauncherIconBean();
                        launcherIconBean.setId(-1);
                        launcherIconBean.setUrl(miniProgramEvent.getUrl());
                        LauncherIconTitleBean titleBean = new LauncherIconTitleBean();
                        titleBean.setColorbg(0);
                        titleBean.setColortitle(textColor);
                        titleBean.setImg(miniProgramEvent.getImg());
                        titleBean.setStitle(miniProgramEvent.getTopcoler());
                        titleBean.setTitle(miniProgramEvent.getName());
                        titleBean.setMode(1);
                        launcherIconBean.setTitle(titleBean);
                        // Place-0 tiles are appended to the callback's own defaultIcons list,
                        // ahead of the bookmark icons added after the loop.
                        defaultIcons.add(launcherIconBean);
                    } else {
                        // The check runs before adding and the list starts empty. The
                        // list therefore stops at 16 entries, and later grid tiles are still read.
                        if (minis.size() > 15) {
                            continue;
                        }

                        minis.add(miniProgramEvent);
                    }
                }

                // Bookmarks follow the mini program tiles, and the combined list is written by
                // IconCacheWriter before it is split.
                defaultIcons.addAll(BookmarkStore.getLauncherIcons());
                IconCacheWriter.write(defaultIcons);
                int item = defaultIcons.size();
                // Example with a row limit of 10 and 14 icons: indexes 0 to 8 go to the grid, 9 to
                // 13 go to more, and the more tile makes the grid exactly 10. With 10 or fewer
                // icons all of them stay in the grid and more stays empty.
                if (item > ThemeManager.getInstance().getRowLimit(gridView.getNumColumns())) {
                    for (int i = 0; i < defaultIcons.size(); ++i) {
                        if (i < ThemeManager.getInstance().getRowLimit(gridView.getNumColumns()) - 1) {
                            icons.add((LauncherIconBean) defaultIcons.get(i));
                        } else {
                            more.add((LauncherIconBean) defaultIcons.get(i));
                        }
                    }

                    // The more tile uses id -1 and url "more", so handleIconClick opens the
                    // overflow popup for it.
                    LauncherIconBean launcherIconBean = new LauncherIconBean();
                    launcherIconBean.setId(-1);
                    launcherIconBean.setUrl("more");
                    LauncherIconTitleBean launcherIconTitleBean = new LauncherIconTitleBean();
                    launcherIconTitleBean.setTitle(getResources().getString(R.string.more));
                    launcherIconTitleBean.setMode(1);
                    launcherIconTitleBean.setImg("more_icon");
                    launcherIconTitleBean.setColorbg(0);
                    launcherIconTitleBean.setColortitle(textColor);
                    launcherIconBean.setTitle(launcherIconTitleBean);
                    icons.add(launcherIconBean);
                } else {
                    icons.addAll(defaultIcons);
                }

                try {
                    Gson gson = new Gson();
                    // The cache flag is set before serializing; the three JSON strings are stored
                    // under separate keys, and any failure is only printed.
                    KeyValueStore.putBoolean("homecachev20", true);
                    String iconsJson = gson.toJson(icons);
                    String moreIconsJson = gson.toJson(more);
                    String miniProgramsJson = gson.toJson(minis);
                    AppPrefs.putString2("sc", iconsJson);
                    AppPrefs.putString2("sc_more", moreIconsJson);
                    AppPrefs.putString2("mMiniLists", miniProgramsJson);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((Activity) hostContext).runOnUiThread(() -> {
                    launcherIcons.clear();
                    launcherIcons.addAll(icons);
                    moreIcons.clear();
                    moreIcons.addAll(more);
                    miniPrograms.clear();
                    miniPrograms.addAll(minis);
                });
                ((Activity) hostContext).runOnUiThread(new RefreshGridRunnable());
                SearchEngineManager.getInstance(hostContext).loadIcon(leftButton);
                ((Activity) hostContext).runOnUiThread(new UiRefreshRunnable(HomeFragment2.this));
            }
        });
    }

    /**
     * Looks up the header views from rootView, so rootView must already be set. The column count
     * changes only in portrait: eight on a tablet-sized pad, otherwise the theme's count when it
     * differs. Landscape keeps the layout's value.
     */
    public void initViews() {
        leftButton = rootView.findViewById(R.id.fl_left);
        goButton = rootView.findViewById(R.id.homepage_go);
        searchInput = rootView.findViewById(R.id.homepage_tx);
        if (BaseApplication.getAppContext().isNightMode()) {
            searchInput
                    .setTextColor(hostContext.getResources().getColor(R.color.left_fonts_color));
        } else {
            int color = AppPrefs.getInputColor();
            searchInput.setTextColor(color);
        }

        gridView = rootView.findViewById(R.id.sc_app);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (BrowserApp.instance.isPad() && BrowserUtils.isTablet(hostContext)) {
                gridView.setNumColumns(8);
            } else if (gridView.getNumColumns() != ThemeManager.getInstance().getColumnCount()) {
                gridView.setNumColumns(ThemeManager.getInstance().getColumnCount());
            }
        }
    }

    /**
     * Needs initViews first, because it uses leftButton and goButton. The logo button is hidden
     * with GONE when logoshow is off and loaded on the pool otherwise; builds other than the main
     * package also run a version check.
     */
    public void bindListeners() {
        leftButton.setOnClickListener(v -> SearchEngineManager.getInstance(hostContext).showEngineMenu(hostContext, leftButton, null));
        goButton.setOnClickListener(v -> {
            if (searchActive) {
                hideKeyboard();
                // Hides the soft keyboard through the input's window token after the subclass hook
                // has run.
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } else {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
            }
        });
        goButton.setOnLongClickListener(new QrCodeLongClickListener());
        if (rootView != null) {
            loseFocusButton = rootView.findViewById(R.id.losefocus_bt);
        }
        try {
            if (!KeyValueStore.kv.decodeBool("logoshow", true)) {
                if (loseFocusButton != null) {
                    loseFocusButton.setVisibility(View.GONE);
                }
            } else {
                GeekThreadPools.executeWithGeekThreadPool(new LogoLoadRunnable(this));
            }
            if (!PackageChecks.isMainBuild(hostContext)) {
                GeekThreadPools.executeWithGeekThreadPool(new VersionCheckTask(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Null or empty queries are ignored. Any other text, url or not, goes to the HomeActivity host
     * as a SearchInputEvent.
     */
    public final void searchFor(String query) {
        if (!TextUtils.isEmpty(query)) {
            searchSubmitted = true;

            SearchInputEvent searchInputEvent = new SearchInputEvent();
            searchInputEvent.setUrl(query);
            ((HomeActivity) hostContext).onSearchInput(searchInputEvent);

            try {
                if (!PackageChecks.isMainBuild(hostContext)) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("key", "" + System.currentTimeMillis());
                }
            } catch (Exception e) {

            }

        }
    }

    /**
     * Routes a tapped tile. Tiles with id -1 are built-in or mini program tiles keyed by their url
     * string, where "0" and "8" do nothing; any other id is a saved link whose url may be JSON.
     * The assistant url is checked before the id, so it applies to every tile.
     */
    public final void handleIconClick(LauncherIconBean iconBean) {
        if (iconBean.getUrl().startsWith("https://ai.assistant.example/")) {
            app.web.ActivityLauncher.postUrlDetectEvent(hostContext);
            return;
        }
        if (iconBean.getId() == -1) {
            if (!iconBean.getUrl().equals("0")) {
                if (iconBean.getUrl().equals("2")) {
                    SingletonHolder2.getInstance();
                    hostContext.startActivity(new Intent(hostContext, Translate.class));
                } else if (iconBean.getUrl().equals("1")) {
                    // Clears the NEW_YOUHUIv3 flag on the pool, then opens the mobile host page;
                    // the cached package flag picks between two light app launchers.
                    GeekThreadPools.executeWithGeekThreadPool(new YouhuiResetRunnable());
                    if (PackageChecks.cached) {
                        app.web.ActivityLauncher.openUrlAsLightApp(hostContext, config.UrlConfig.getMobileHost().concat("/index.php/m/"));
                    } else {
                        app.web.ActivityLauncher.openLightApp(hostContext, config.UrlConfig.getMobileHost().concat("/index.php/m/"));
                    }
                } else if (iconBean.getUrl().equals("7")) {
                    // Clears the NEW_NEWSv2 flag on the pool and migrates stored prefs before
                    // opening the news screen.
                    GeekThreadPools.executeWithGeekThreadPool(new NewsResetRunnable());
                    MmkvPrefs.migrateFromPrefs(hostContext);
                    Intent intent = new Intent(hostContext, NewsV2Activity.class);
                    hostContext.startActivity(intent);
                } else if (iconBean.getUrl().equals("8")) {
                } else if (iconBean.getUrl().equals("12")) {
                    // Example: in night mode, with a theme where isNeTheme is false, both the
                    // night and theme placeholders become 1.
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, String.format(GeckoBridge.appendWithPrefix(new StringBuilder(), "/Index/choice?v=5901&night=%s&theme=%s"), (BaseApplication.getAppContext().isNightMode() ? 1 : 0) + "", (!BaseApplication.getAppContext().isNeTheme() ? 1 : 0) + "")));
                } else if (iconBean.getUrl().equals("13")) {
                    app.web.ActivityLauncher.startPlugActivityWithType(hostContext, 9999);
                } else if (iconBean.getUrl().equals("9")) {
                    // Only a logged-in user reaches the VIP screen; otherwise a sticky login event
                    // is posted.
                    if (UserSession.getCurrentUser() != null) {
                        app.web.ActivityLauncher.startVipActivity(getContext());
                    } else {
                        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
                    }
                } else if (TextUtils.equals(iconBean.getUrl(), "more")) {
                    HomeIconDialog popup = popupHolder;
                    // A popup built for another activity is replaced, so it never shows on a stale
                    // window. The dismiss listener is attached only to newly built popups.
                    if (popup == null || popup.activity != hostContext) {
                        popup = new HomeIconDialog((Activity) hostContext, moreIcons);
                        popupHolder = popup;
                        popup.dialog.addOnDismissListener(new MorePopupDismissListener(popup));
                    } else {
                        per.goweii.anylayer.dialog.DialogLayer ac = popup.dialog;
                        if (ac != null) {
                            // A reused popup takes the current background color. With app theme 1,
                            // each tile that has an image view also gets the new inner color and
                            // title color.
                            ac.setBackgroundColorInt(AppSettings.getInstance().getBackgroundColor());
                            if (popup.gridView != null) {
                                if (BaseApplication.getAppContext().getAppTheme() == 1) {
                                    for (int i = 0; i < popup.gridView.getChildCount(); i++) {
                                        View childAt = popup.gridView.getChildAt(i);
                                        if (childAt.findViewById(com.norvanex.modulecommon.R.id.item_image) != null) {
                                            ViewGroup viewGroup = (ViewGroup) popup.gridView.getChildAt(i);
                                            MimicryLayout mimicryLayout = (MimicryLayout) viewGroup.findViewById(com.norvanex.modulecommon.R.id.item_image);
                                            mimicryLayout.setInnerColor(AppSettings.getInstance().getBackgroundColor());
                                            TextView textView = (TextView) viewGroup.findViewById(com.norvanex.modulecommon.R.id.item_title);
                                            textView.setTextColor(popup.activity.getResources().getColor(com.norvanex.modulecommon.R.color.left_fonts_color));
                                        }
                                    }

                                }
                            }
                        }
                    }
                    per.goweii.anylayer.Layer layer = popup.dialog;

                    // Registers the popup for bus events before showing it; the check avoids the
                    // error EventBus raises on a second registration.
                    if (!EventBus.getDefault().isRegistered(popup)) {
                        EventBus.getDefault().register(popup);
                    }
                    layer.show();

                    try {
                        // The adapter is refreshed after show, only when the popup was marked
                        // stale, and the flag is then cleared.
                        if (popup.needsRefresh) {
                            if (popup.adapter != null)
                                popup.adapter.notifyDataSetChanged();
                            popup.needsRefresh = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else if (iconBean.getUrl().equals("add")) {
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, config.UrlConfig.getPagesBase().concat("collect.html")));
                } else {
                    // Tile 523 is handled like the assistant url and stops here.
                    if (iconBean.getUrl().equals("523")) {
                        app.web.ActivityLauncher.postUrlDetectEvent(hostContext);
                        return;
                    }

                    // Any other id -1 tile opens as a mini program in LightApp, carrying its url,
                    // title and subtitle color; two raw flag values are added to the intent.
                    Intent intent = new Intent(hostContext, LightApp.class);
                    MiniProgramEvent miniProgramEvent = new MiniProgramEvent();
                    miniProgramEvent.setUrl(iconBean.getUrl());
                    miniProgramEvent.setName(iconBean.getTitle().getTitle());
                    miniProgramEvent.setTopcoler(iconBean.getTitle().getStitle());
                    intent.putExtra("program", miniProgramEvent);
                    intent.addFlags(524288);
                    intent.addFlags(134217728);
                    startActivity(intent);
                }
            }
        } else {
            String url = iconBean.getUrl();
            if (!TextUtils.isEmpty(url)) {
                try {
                    Gson gson = new Gson();
                    // A saved link may be stored as CollectDetailBean JSON; if parsing fails, the
                    // raw string is searched unchanged.
                    CollectDetailBean detailBean = gson.fromJson(url, CollectDetailBean.class);
                    url = detailBean.getUrl();
                } catch (Exception e) {

                }
                this.searchFor(url);
            }
        }
    }

    /**
     * A tap and a long press on the logo both ask HomeActivity for the edit dialog, except on a
     * pad while the floating ball menu dialog is shown. Without a logo view nothing is bound.
     */
    public void bindLogoListeners() {
        if (loseFocusButton != null) {
            loseFocusButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (BaseApplication.getAppContext().isPad()) {
                        browser.view.FloatingBallMenu popupHelper = browser.view.FloatingBallMenu
                                .getInstance((HomeActivity) hostContext);
                        per.goweii.anylayer.Layer dialogLayer = popupHelper.dialog;
                        if (dialogLayer != null) {
                            if (dialogLayer.isShown()) {
                                return true;
                            }
                        }
                    }

                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.EDITUIDIALOG));

                    // Returns true even when blocked, so the long press is consumed and no click
                    // follows it.
                    return true;
                }

            });

            loseFocusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (BaseApplication.getAppContext().isPad()) {
                        browser.view.FloatingBallMenu popupHelper = browser.view.FloatingBallMenu
                                .getInstance((HomeActivity) hostContext);
                        per.goweii.anylayer.Layer dialogLayer = popupHelper.dialog;
                        if (dialogLayer != null) {
                            if (dialogLayer.isShown()) {
                                return;
                            }
                        }
                    }

                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.EDITUIDIALOG));

                }
            });
        }


    }

    /**
     * Ends an edge drag. Example: a 60 px edge at translation 55 differs by 5, under the 10 px
     * slack, so the left edge posts DIFINEDFUC "15" and the right one "14"; at translation 40 the
     * gap is 20 and nothing is posted.
     */
    public final void hideEdgeView() {

        ImageView view = activeEdgeView;
        if (view == null) {
            return;
        }

        // Fully revealed edge view triggers its action
        if (Math.abs(
                Math.abs(view.getTranslationX())
                        - (float) activeEdgeView.getWidth()) < 10.0F) {

            if (activeEdgeView == leftEdgeView) {

                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "15"));

            } else {

                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "14"));

            }

        }

        // The edge is reset and cleared in every case, so the next slideEdge picks its side again
        // from the progress sign.
        activeEdgeView.setTranslationX(0.0F);
        activeEdgeView = null;
    }

    @Override
    public final void onAttach(Context context) {
        // Stored before super.onAttach, so getContext already returns the host during attachment.
        hostContext = context;
        try {
            if (hostContext instanceof HomeActivity) {

                MViewPage mViewPage = ((HomeActivity) hostContext).pageView;
                if (mViewPage != null) {
                    // Asks the host pager not to intercept touch events, so the home page receives
                    // its own gestures.
                    mViewPage.requestDisallowInterceptTouchEvent(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onAttach(context);

    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // Intentionally does not save any state.
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so its fields and loaded lists
        // survive, for example, a rotation.
        setRetainInstance(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateInputEvent event) {
        // Only a non-empty name replaces the search text; a null or empty name leaves it as it is.
        if (!TextUtils.isEmpty(event.Name)) {
            searchInput
                    .setText(event.Name);
        }
    }

    @Override public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Its subscribers (updategridF, onHomeFragmentChange, onUpdateEvent) listen while the view lives; onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Restores the last measured brightness values on the pool; the bottom one only when the
        // web home is placed at the bottom, otherwise it stays -1.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override public void run() {
                if (AppPrefs.isWebHomeToBottom()) {
                    bottomTextDark = KeyValueStore.kv.decodeInt("ORIGINTHEMEBOTTOMCOLOR", -1);
                }
                topTextDark = KeyValueStore.kv.decodeInt("ORIGINTHEMETOPCOLOR", -1);
            }
        });

        if (view != null) {
            try {

                // initViews runs on the main thread and the icon load then moves to the pool; any
                // exception, such as one from a null rootView, is printed.
                initViews();
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override public void run() {
                            loadMiniPrograms();
                        }
                    });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public final void onDestroyView() {
        // Detaches rootView from its parent before nulling it, and drops the adapter and the bus
        // registration together with the view.
        if (rootView != null && rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        gridAdapter = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        rootView = null;
        super.onDestroyView();
    }

    @Override public final void onDestroy() {
        // Unregisters again in case the view was never destroyed; the isRegistered check keeps
        // this from throwing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFragmentChange(HomeFragmentChange event) {
        switch (event.getType()) {
            case LOGOSHOW:
                // Any value other than "show" uses INVISIBLE, which keeps the logo's space, while
                // bindListeners uses GONE.
                boolean isLogoShow = TextUtils.equals(event.getValue(), "show");
                if (isLogoShow) {
                    loseFocusButton.setVisibility(View.VISIBLE);
                } else {
                    loseFocusButton.setVisibility(View.INVISIBLE);
                }
                break;
            case USERINPUTCOLOR:
                if (searchInput != null) {
                    // An empty field first gets a fixed text; then the event value is parsed as an
                    // int color, and a non-numeric value throws NumberFormatException.
                    if (TextUtils
                            .isEmpty(searchInput.getText().toString())) {
                        searchInput
                                .setText("\u793a\u4f8b\u5e94\u7528");
                    }
                    searchInput.setTextColor(Integer.parseInt(event.getValue()));
                }
                break;

            case USERINPUTCOLORSIMPLE:
                searchInput.setTextColor(Integer.parseInt(event.getValue()));
                break;
            case LIGHTFONTCOLOR:
                // Recolors the titles of id -1 tiles only, disables the icon cache so the next
                // load rebuilds with the new color, then redraws the grid.
                for (int i = 0; i < launcherIcons.size(); i++) {
                    if (launcherIcons.get(i).getId() == -1) {
                        launcherIcons.get(i).getTitle()
                                .setColortitle(Integer.parseInt(event.getValue()));

                    }
                }
                HomeIconCache.getInstance().disableHomeCache();
                gridAdapter.notifyDataSetChanged();
                break;
            case THINKCOLOR:
                if (searchSuggestAdapter != null) {
                    searchSuggestAdapter.setTextColor(Integer.parseInt(event.getValue()));
                }
                break;
            case KUANCOLOR:
                onKuanColorChanged();
                break;
            case UpdateLightAppEvent:
                // Rebuilds the static list in place: place-0 entries are skipped, and the loop
                // stops after 16 entries or at the first null event.
                miniPrograms.clear();
                for (MiniProgramLists miniProgramLists : MiniProgramDao.getAllEvents()) {
                    MiniProgramEvent miniProgramEvent = miniProgramLists.getMiniProgramEvent();
                    if (miniProgramEvent == null) {
                        break;
                    }

                    if (miniProgramLists.getPlace() == 0) {
                        continue;
                    }

                    if (miniPrograms.size() > 15) {
                        break;
                    }

                    miniPrograms.add(miniProgramEvent);
                }

                miniPrograms.size();
                break;
            case BGTRANS:
                // The NEWMIMICRY theme keeps its background; every other theme asks the host to
                // rebuild it.
                if (BaseApplication.getAppContext().getHomeTheme() != HomeThemeEnum.NEWMIMICRY.getState()) {
                    ((HomeActivity) hostContext).initBackground(true, false);
                }
                break;
            case onItemClick:
                // On a pad, a shown floating ball dialog swallows the click.
                if (BaseApplication.getAppContext().isPad()) {
                    browser.view.FloatingBallMenu popupHelper = browser.view.FloatingBallMenu
                            .getInstance((HomeActivity) hostContext);
                    per.goweii.anylayer.Layer dialogLayer = popupHelper.dialog;
                    if (dialogLayer != null) {
                        if (dialogLayer.isShown()) {
                            return;
                        }
                    }
                }
                String str = event.getValue();
                int num = event.getIndex();
                // The value carries the tile as JSON. Index 0 means a tap; any other index opens
                // DragActivity for that tile's id with a bottom slide-in.
                LauncherIconBean iconBean = GsonProvider.getInstance().getGson().fromJson(str, LauncherIconBean.class);
                if (num == 0) {
                    handleIconClick(iconBean);
                } else {
                    int id = iconBean.getId();
                    Intent i = new Intent(hostContext, DragActivity.class);
                    i.putExtra("selectid", id);
                    startActivity(i);
                    getActivity()
                            .overridePendingTransition(R.anim.push_bottom_in,
                                    R.anim.animal_alpha_dismiss);
                }
                break;
            default:

                break;
        }
    }

    /**
     * Focuses the grid, re-finds the left button and reloads its engine icon on the pool; a null
     * rootView throws here and is printed.
     */
    public void refreshLogo() {
        try {
            if (gridView != null) {
                gridView.requestFocus();
            }
            leftButton = rootView.findViewById(R.id.fl_left);
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override public void run() {
                    SearchEngineManager.getInstance(hostContext).loadIcon(leftButton);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Example: progress -0.5 sets slidingRight false, slideProgress 0.5, alpha 0.5 and scale 0.95,
     * and moves ll_view up by 60. A progress of 0 keeps the previous direction and gives alpha 0,
     * scale 0.9 and a 120 shift.
     */
    public final void applyScroll(float progress) {
        if (slideProgress == progress) {
            return;
        }

        if (progress != 0.0F) {
            slidingRight = progress > 0.0F;
        }

        progress = Math.abs(progress);
        slideProgress = progress;
        if (progress >= 0.0F) {
            loseFocusButton.setAlpha(slideProgress);
            gridView.setAlpha(slideProgress);
        }

        float scale = 0.9F + 0.1F * slideProgress;
        this.loseFocusButton.setScaleX(scale);
        this.loseFocusButton.setScaleY(scale);
        this.gridView.setScaleX(scale);
        this.gridView.setScaleY(scale);
        View llView = rootView.findViewById(R.id.ll_view);
        if (slidingRight) {
            llView.setTranslationY((1.0F - slideProgress) * 120.0F);
        } else {
            llView.setTranslationY((1.0F - slideProgress) * -120.0F);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updategridF(UpdateGridFirstEvent event) {
        // Runs on the pool: disables the icon cache before reloading the lists, then passes the
        // event's night flag to the layout hook.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override public void run() {
                try {
                    HomeIconCache.getInstance().disableHomeCache();
                    loadMiniPrograms();
                    onGridLayoutChanged(event.isFromNight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            // The default theme also refreshes its home view at once, and the host's icons when
            // the host is showing the home page.
            if (this instanceof ThemeFragmentDefault) {
                ((ThemeFragmentDefault) this).refreshHome();
                if (((HomeActivity) hostContext).isHomePage()) {
                    ((HomeActivity) hostContext).refreshHomeIcons();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Drives an edge view during a horizontal drag. On the first call of a gesture, a positive
     * progress picks the left edge and anything else picks the right. Each edge view is created
     * once, added to the ConstraintLayout root and constrained against the parent.
     */
    public final void slideEdge(float progress) {
        if (activeEdgeView == null) {
            if (progress > 0.0F) {
                ConstraintLayout layout = (ConstraintLayout) rootView;
                if (leftEdgeView == null) {
                    leftEdgeView = new ImageView(this.getContext());
                    leftEdgeView.setTag("left");
                    leftEdgeView.setId(R.id.home_left);
                    ((ViewGroup) rootView).addView(leftEdgeView);
                    androidx.constraintlayout.widget.ConstraintSet constraints = new androidx.constraintlayout.widget.ConstraintSet();
                    constraints.clone(layout);
                    // Side arguments are raw ConstraintSet constants; the set is cloned from the
                    // live layout so that existing constraints are kept.
                    constraints.connect(leftEdgeView.getId(), 2, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 1);
                    constraints.connect(leftEdgeView.getId(), 3, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 3);
                    constraints.connect(leftEdgeView.getId(), 4, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 4);
                    leftEdgeView.setBackgroundResource(R.drawable.bg_left);
                    constraints.applyTo(layout);
                }

                activeEdgeView = leftEdgeView;
            } else {
                if (rightEdgeView == null) {
                    rightEdgeView = new ImageView(this.getContext());
                    rightEdgeView.setTag("right");
                    rightEdgeView.setId(R.id.home_right);
                    ((ViewGroup) rootView).addView(rightEdgeView);
                    ConstraintLayout layout = (ConstraintLayout) rootView;
                    androidx.constraintlayout.widget.ConstraintSet constraints = new androidx.constraintlayout.widget.ConstraintSet();
                    constraints.clone(layout);
                    constraints.connect(rightEdgeView.getId(), 1, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 2);
                    constraints.connect(rightEdgeView.getId(), 3, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 3);
                    constraints.connect(rightEdgeView.getId(), 4, androidx.constraintlayout.widget.ConstraintSet.PARENT_ID, 4);
                    rightEdgeView.setBackgroundResource(R.drawable.bg_right);
                    constraints.applyTo(layout);
                }

                activeEdgeView = rightEdgeView;
            }
        }

        // Example with a width of 80: left progress 0.25 gives translation 60 and 0 gives 80;
        // right progress -0.25 gives -60 and 0 gives -80. A sign that does not match the active
        // side moves nothing.
        int width = activeEdgeView.getWidth();
        // Haptic feedback at most once per second when the edge is fully pulled
        if (progress == 0.0F &&
                GsonProvider.getInstance().swipeMode == 1 && GsonProvider.getInstance().hapticEnabled) {
            long currentTime = System.currentTimeMillis();
            // lastHapticTime starts at 0, so the first pulse always passes; after that each pulse
            // waits at least 1000 ms.
            if (currentTime - lastHapticTime >= 1000L) {
                lastHapticTime = currentTime;
                try {
                    activeEdgeView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

        if (activeEdgeView == leftEdgeView && progress >= 0.0F) {
            activeEdgeView.setTranslationX((1.0F - progress) * width);
        } else if (activeEdgeView == rightEdgeView && progress <= 0.0F) {
            activeEdgeView.setTranslationX(-width * (progress + 1.0F));
        }
    }

    @Override
    public void removeItem(int index) {

    }

    /**
     * Synchronized, so overlapping calls cannot interleave the column and layout-parameter
     * changes. The logo's vertical bias is 0.2 for wide layouts and 0.4 otherwise.
     */
    public final synchronized void updateGridColumns(boolean wide) {
        // A null rootView throws before anything changes; every exception here is printed rather
        // than thrown.
        try {
            gridView = rootView.findViewById(R.id.sc_app);
            loseFocusButton = rootView.findViewById(R.id.losefocus_bt);
            // Eight columns for wide layouts, otherwise the theme's column count
            if (wide) {
                gridView.setNumColumns(8);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) loseFocusButton.getLayoutParams();
                layoutParams.verticalBias = 0.2F;
                loseFocusButton.setLayoutParams(layoutParams);
            } else {
                gridView.setNumColumns(ThemeManager.getInstance().getColumnCount());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) loseFocusButton.getLayoutParams();
                layoutParams.verticalBias = 0.4F;
                loseFocusButton.setLayoutParams(layoutParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
