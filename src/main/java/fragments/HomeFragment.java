/*
 * Builds the launcher-style home page: loads shortcut icons, splits them between a fixed-size grid
 * and an overflow popup, and routes taps, searches, logo clicks and sideways slides to activities
 * or EventBus events. onViewCreated calls initViews and then loadLauncherIcons, whose provider
 * callbacks refill the icon lists on the main thread and call refreshGrid. The first refreshGrid
 * creates the adapter, binds the listeners and, one second later, runs setupGestures, which is
 * where the fragment registers with EventBus. The overflow popup, its icon list and the
 * mini-program list are static, so every instance shares them. createHomeFragment picks which
 * subclass serves a given home URL and home theme.
 */
package fragments;

import unnamed.AppSettings;
import prefs.PrefKeys;
import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.Fragment;

import app.bookmark.HomeIconProvider;
import app.bookmark.LauncherCacheUtils;
import unnamed.MiniProgramDao;
import app.web.ActivityLauncher;
import app.web.BitmapSaver;
import app.web.BrowserUtils;
import app.web.FeatureFlags;
import app.web.GlobalConfig;
import app.web.KeyboardUtils;

import com.bumptech.glide.Glide;
import browser.adapter.HomePageSearchdapter;
import browser.ui.activities.HomeActivity;
import browser.utils.MyUtils;
import browser.view.FloatingBallMenu;
import browser.view.HomeWebFragment;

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
import com.norvanex.modulebase.views.SlideCutListView;
import com.norvanex.modulecommon.activitys.LightApp;
import com.norvanex.modulecommon.views.LauncherGridView;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulemain.BrowserApp;
import com.norvanex.modulemain.R;
import com.norvanex.moduletheme.ThemeManager;
import com.norvanex.moduletheme.views.HomeRootView;
import com.norvanex.moduletheme.views.NoFreshGridView;
import com.norvanex.moduleuser.ui.activitys.DragActivity;
import unnamed.SearchEngineManager;

import unnamed.UserSession;

import home.HomeCardNoticeFragment;
import home.HomeCardQrFragment;
import home.HomeLikeChromeFragment;
import home.HomeLikeQukFragment;
import home.HomePageFragment;
import home.QrCodeHomeFragment;

import config.UrlConfig;

import analytics.Analytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.HomeFragment3;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.HomeThemeEnum;

/**
 * Base class for the home pages that createHomeFragment returns. From
 * SlideCutListView.RemoveListener it only implements removeItem, as a no-op. From HomeFragment3 it
 * takes the slide callbacks, which fade the grid and pull in edge hints.
 */
public class HomeFragment extends Fragment implements SlideCutListView.RemoveListener, HomeFragment3 {

    /**
     * Created by the "more" tile in onIconClick and reused while the host context stays the same.
     * onIconsBuilt hands it the new overflow list through markDataChanged.
     */
    public static LauncherGridView overflowPopup;
    /**
     * The Context that overflowPopup was built for. It is compared by identity with hostContext,
     * so a new host activity gets a new popup.
     */
    private static Context overflowPopupHost;
    /**
     * Icons beyond the grid's row limit. The list is static and shared by all instances, and it is
     * cleared and refilled on the main thread by both loader callbacks.
     */
    public static ArrayList<LauncherIconBean> overflowIcons = new ArrayList<>();
    /**
     * Mini programs that are not placed on the home grid. The loaders cap this list at 16 entries,
     * and its size picks the compact or the expanded layout.
     */
    public static ArrayList<MiniProgramEvent> miniPrograms = new ArrayList<>();
    /**
     * refreshGrid builds the adapter over this exact list. Refilling it in place and then calling
     * notifyDataSetChanged updates the grid without creating a new adapter.
     */
    public ArrayList<LauncherIconBean> launcherIcons = new ArrayList<>();
    public EditText searchInput;
    /**
     * Set by submitSearch before a query is dispatched and reset by clearSearch.
     */
    public boolean searchActive = false;
    public HomePageSearchdapter searchAdapter;
    public ImageView losefocusButton;
    /**
     * Read by the go button: when true, a click drops focus and hides the keyboard instead of
     * posting the QR code event. Nothing in this class sets it.
     */
    public boolean inputActive;
    public ImageView leftButton;
    public ImageView goButton;
    /**
     * Null until the first refreshGrid, and null again after onDestroyView. A null adapter makes
     * the next refreshGrid create a new one and bind the listeners again.
     */
    public BaseAdapter gridAdapter;
    public NoFreshGridView gridView;
    public View rootView;
    public SlideCutListView listView;
    /**
     * Both colors start as white. onViewCreated overwrites them from settings (default -1), and
     * saveHomeIcon overwrites them with 0 or 1 brightness flags.
     */
    public int bottomColor = Color.WHITE;
    public int topColor = Color.WHITE;
    /**
     * Set in onAttach. The getContext override falls back to the application context while this is
     * null.
     */
    public Context hostContext;
    /**
     * Only markDestroyed sets this. It stops setupGestures and ends the layout re-check loop.
     */
    boolean destroyed = false;
    /**
     * Stays -1 until refreshGrid stamps it in simple mode. scheduleLayoutCheck keeps retrying only
     * within 5 seconds of this time.
     */
    long startTime = -1;
    /**
     * Time of the last haptic pulse, used by performHaptic to allow at most one pulse per second.
     */
    long lastHapticTime;
    /**
     * Last absolute slide progress, where 1 means fully shown. Because it starts at 1, a first
     * onSlideProgress(1) returns early without touching the views.
     */
    float slideProgress = 1;
    /**
     * Edge hint chosen by onSlideStart for the current gesture. onSlideEnd clears it, so the next
     * gesture picks a side again.
     */
    View currentHint = null;
    /**
     * Direction of the last nonzero slide progress. A progress of 0 keeps the previous direction.
     */
    boolean slideRight = false;
    /**
     * Toggled by each ACTION_DOWN on the grid. It is true while the points view is shown and the
     * "add" tile has been appended.
     */
    boolean addIconPending = false;

    /**
     * Wires the search engine button and the go button, finds the logo view, then loads the logo
     * and maybe stores the version code. refreshGrid calls it only when it creates a new adapter,
     * so each listener is set once per adapter.
     */
    public void bindListeners() {
        leftButton.setOnClickListener(v -> {
            SearchEngineManager.getInstance(hostContext).showEngineMenu(hostContext, leftButton, null);
        });

        goButton.setOnClickListener(v -> {
            if (inputActive) {
                onSearchBarFocusLost();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(
                        android.content.Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } else {
                // With no active input, a short tap posts QRCODE. A long press posts QRCODE_LONG
                // and consumes the event.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE));
            }
        });

        goButton.setOnLongClickListener(v -> {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.QRCODE_LONG));
            return true;
        });

        // The logo view must be found before loadBackground, which posts image updates into it.
        if (rootView != null)
            losefocusButton = rootView.findViewById(R.id.losefocus_bt);

        // Any exception from loading the logo or checking the version is printed and swallowed, so
        // binding the listeners still completes.
        try {
            loadBackground();
            if (!FeatureFlags.isAnalyticsDisabled(hostContext)) {
                updateVersionCode();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * If the "logoshow" setting is false, the logo is removed from layout (GONE) and nothing is
     * loaded. Otherwise the logo path is read on a pool thread and chosen by its form: remote URL,
     * local file, or empty. Every view change is posted back to the view's own thread.
     */
    private void loadBackground() {
        if (!SettingsStore.getBoolean("logoshow", true)) {
            if (losefocusButton != null)
                losefocusButton.setVisibility(View.GONE);
            return;
        }
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                String path = unnamed.AppPrefs.getLogo();
                if (!TextUtils.isEmpty(path)) {
                    try {
                        // Any path starting with "http", https included, is loaded by Glide as a
                        // remote image. Anything else is decoded as a local file path.
                        if (path.startsWith("http")) {
                            if (losefocusButton != null)
                                losefocusButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        Glide.with(hostContext).load(path).into(losefocusButton);
                                    }
                                });
                        } else {
                            BitmapFactory.Options opts = new BitmapFactory.Options();
                            // First pass: with inJustDecodeBounds set, decodeFile fills only
                            // outWidth and outHeight and allocates no pixels.
                            opts.inJustDecodeBounds = true;//只解析图片边沿，获取宽高
                            BitmapFactory.decodeFile(path, opts);
                            // 获取到这个图片的原始宽度和高度 
                            int picWidth = opts.outWidth;
                            int picHeight = opts.outHeight;
                            System.out.println("picture " + picWidth + " " + picHeight);//屏幕宽度
                            Display display = getActivity().getWindowManager().getDefaultDisplay();
                            int screenWidth = display.getWidth();
                            int screenHeight = display.getHeight();
                            int widthRatio;
                            int heightRatio;
                            // Integer division gives whole-number shrink factors. For example, a
                            // 3000x2000 image on a 1080x2160 screen gives widthRatio 2 and
                            // heightRatio 0, so inSampleSize becomes 2. A 1000x1000 image gives 0
                            // and 0, so inSampleSize stays 1.
                            widthRatio = picWidth / screenWidth;
                            heightRatio = picHeight / screenHeight;


                            //如果图片大于屏幕，则进行压缩
                            if (widthRatio >= heightRatio && widthRatio >= 1) {
                                opts.inSampleSize = widthRatio;
                            } else if (widthRatio < heightRatio && heightRatio >= 1) {
                                opts.inSampleSize = heightRatio;
                            } else {
                                opts.inSampleSize = 1;//图片小于屏幕什么都不需要做
                            }
                            //设置好缩放比例后，加载图片进内容  
                            opts.inJustDecodeBounds = false;
                            // Second pass: the pixels are decoded with the chosen sample size. The
                            // bitmap is then posted to the view, because views may only be touched
                            // on the main thread.
                            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
                            if (losefocusButton != null) {
                                losefocusButton.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        losefocusButton.setImageBitmap(bitmap);
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // An empty logo path changes the image only in night mode, where it swaps in
                    // the white logo. In day mode the layout's own image stays.
                    if (BaseApplication.getAppContext().isNightMode()) {
                        if (losefocusButton != null) {
                            losefocusButton.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // The post runs later, so the host Activity is checked for
                                        // having been destroyed before Glide is given its context.
                                        // A non-Activity context or a Glide failure is caught and
                                        // printed.
                                        if (losefocusButton != null && !((Activity) (losefocusButton.getContext())).isDestroyed())
                                            Glide.with(losefocusButton.getContext()).load(R.mipmap.home_top_white).into(losefocusButton);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }

                    }
                }
            }
        });
    }

    /**
     * On a pool thread, compares the stored "NEWVERSION" value (default -1) with the installed
     * versionCode. When they differ, the root view exists and "THEMEONCE" is true (the default),
     * the installed code is stored. Any failure is ignored. For example, stored -1 and installed
     * 120 leads to 120 being written.
     */
    private void updateVersionCode() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                int verionCode = SettingsStore.getInt("NEWVERSION", -1);
                boolean showUpdating = SettingsStore.getBoolean("THEMEONCE", true);
                try {
                    PackageInfo packageInfo = com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getPackageManager()
                            .getPackageInfo(com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getPackageName(), 0);
                    if (verionCode != packageInfo.versionCode) {
                        if (rootView != null && showUpdating)
                            SettingsStore.putInt("NEWVERSION", packageInfo.versionCode);

                    }
                } catch (Exception ignored) {

                }
            }
        });
    }


    private void refreshGrid() {
        // The engine icon is requested on the calling thread, which can be a pool thread when a
        // loader callback runs there.
        SearchEngineManager.getInstance(hostContext).loadIcon(leftButton);
        ((Activity) hostContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the first call the adapter is created over launcherIcons. Later calls, such
                // as the second loader callback or a reload, only notify the existing adapter.
                if (gridAdapter == null) {
                    gridAdapter = ThemeManager.getInstance().createAdapter(hostContext, launcherIcons, 0);
                    gridView.setAdapter(gridAdapter);
                    if (FeatureFlags.isSimpleMode()) {
                        // Marks the start of the 5-second window in which scheduleLayoutCheck may
                        // retry.
                        startTime = System.currentTimeMillis();
                        long endTime = System.currentTimeMillis();
                        gridView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                scheduleLayoutCheck();
                            }
                        }, 100);
                    }
                    bindListeners();
                    bindEditListeners();
                    // Gestures, and with them EventBus registration, wait one second after the
                    // adapter is set. Events posted before then do not reach this instance, except
                    // sticky ones, which arrive on registration.
                    gridView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setupGestures();
                        }
                    }, 1000);

                } else {
                    gridAdapter.notifyDataSetChanged();
                }
            }
        });

    }


    /**
     * Works around a grid that has data but no laid-out children. Each pass requests a layout and,
     * if an adapter exists, checks again 100 ms later. It stops once children appear, the list is
     * empty, the fragment is marked destroyed, or more than 5 seconds have passed since startTime.
     * A pass at startTime+5100 ms does not reschedule.
     */
    private void scheduleLayoutCheck() {
        try {
            // The home.HomeFragment subclass never runs this check.
            if (this instanceof home.HomeFragment) {
                return;
            }
            if (launcherIcons != null && launcherIcons.size() > 0) {
                if (gridView != null && gridView.getChildCount() == 0) {
                    rootView.requestLayout();
                    if (gridAdapter != null)
                        com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!destroyed) {
                                    long endTime = System.currentTimeMillis();
                                    if (endTime - startTime <= 5 * 1000) {
                                        scheduleLayoutCheck();
                                    }
                                }
                            }
                        }, 100);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static HomeFragment createHomeFragment(String s) {

        // Checks run in order: a web home URL prefix gives HomeWebFragment. Any other URL except
        // the bundled asset home page gives home.HomeFragment(s), and so do null and the empty
        // string, because TextUtils.equals treats them as unequal to the asset path. Only the
        // asset home page is then split by home theme.
        if (!TextUtils.isEmpty(s) && s.startsWith("https://m.browserhome.example")) {
            return new HomeWebFragment();
        }
        if (!TextUtils.equals("file:///android_asset/pages/homepage.html", s)) {
            return new home.HomeFragment(s);
        } else {
            // The NEWMIMICRY theme and any unlisted theme follow the same rule: the notice card
            // fragment in simple mode, otherwise the QR card fragment.
            if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.NEWMIMICRY.getState()) {
                if (FeatureFlags.isSimpleMode()) {
                    return new HomeCardNoticeFragment();
                }
                return new HomeCardQrFragment();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.OLD.getState()) {
                return new HomePageFragment();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.QUARK.getState()) {
                return new HomeLikeQukFragment();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.CHROME.getState()) {
                return new HomeLikeChromeFragment();
            } else if (BaseApplication.getAppContext().getHomeTheme() == HomeThemeEnum.VIA.getState()) {
                return new QrCodeHomeFragment();
            } else if (FeatureFlags.isSimpleMode()) {
                return new HomeCardNoticeFragment();
            } else {
                return new HomeCardQrFragment();
            }
        }
    }

    /**
     * Asks HomeIconProvider for icons through two callbacks that refill the shared lists.
     * onCacheLoaded takes ready-made lists; onIconsBuilt builds them from bookmarks and mini
     * programs. The method is called on the main thread in simple mode and on a pool thread from
     * onViewCreated otherwise, and also from updategridF on a pool thread.
     */
    public void loadLauncherIcons() {
        // One-time reset of the icon cache flag and two feature flags, guarded by the "5.6.6once" flag, which is cleared on first run
        // so the reset happens only once.
        if (!FeatureFlags.isSimpleMode() && SettingsStore.getBoolean("5.6.6once", true)) {
            SettingsStore.putBoolean("5.6.6once", false);
            SettingsStore.putBoolean("homecachev20", false);
            SettingsStore.putBoolean("moviev4", false);
            SettingsStore.putBoolean("wangpansousuo", false);
        }

        HomeIconProvider.getInstance(hostContext).load(hostContext, new HomeIconProvider.IconCallback() {
            @Override
            public void onCacheLoaded(
                    ArrayList<LauncherIconBean> icons,
                    ArrayList<LauncherIconBean> overflow,
                    ArrayList<MiniProgramEvent> popular) {
                // The grid reads these lists on the main thread, so they are refilled there.
                ((Activity) hostContext).runOnUiThread(() -> {
                    launcherIcons.clear();
                    overflowIcons.clear();
                    miniPrograms.clear();
                    launcherIcons.addAll(icons);
                    overflowIcons.addAll(overflow);
                    miniPrograms.addAll(popular);
                });
                // When called from a pool thread, the list refill is posted to the main queue
                // before refreshGrid posts its own work, so the adapter sees the filled list. On
                // the main thread, both run at once in the same order.
                refreshGrid();

                // Waits two seconds, then compares the cached grid with the current row limit. If
                // it holds more icons than that, UpdateGridFirstEvent makes updategridF clear the
                // cache flag and rebuild the grid. For example, 12 cached icons against a limit of
                // 10 triggers a rebuild.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(2000);
                            int maniumNumber = ThemeManager.getInstance().getRowLimit(gridView.getNumColumns());
                            if (launcherIcons.size() > maniumNumber) {
                                EventBus.getDefault().post(new UpdateGridFirstEvent());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onIconsBuilt(java.util.ArrayList<LauncherIconBean> data, int colorTitle) {
                // The lists are built here and swapped in on the main thread, where the grid reads them.
                ArrayList<LauncherIconBean> grid = new ArrayList<>(), more = new ArrayList<>();
                ArrayList<MiniProgramEvent> minis = new ArrayList<>();
                // The loop stops at the first stored entry that has no event, so entries after it
                // are skipped. Entries with place 0 become grid tiles; all others go to the
                // popular list.
                java.util.List<MiniProgramLists> miniProgramInfo = MiniProgramDao.getAllEvents();
                for (int i = 0; i < miniProgramInfo.size(); i++) {
                    MiniProgramEvent miniProgramEvent = miniProgramInfo.get(i).getMiniProgramEvent();
                    if (miniProgramEvent == null) {
                        break;
                    }
                    if (miniProgramInfo.get(i).getPlace() == 0) {//放在主页
                        LauncherIconTitleBean miniTitle = new LauncherIconTitleBean();
                        miniTitle.setTitle(miniProgramEvent.getName());
                        miniTitle.setMode(1);
                        miniTitle.setImg(miniProgramEvent.getImg());
                        miniTitle.setStitle(miniProgramEvent.getTopcoler());
                        miniTitle.setColorbg(0);
                        miniTitle.setColortitle(colorTitle);
                        LauncherIconBean miniIcon = new LauncherIconBean();
                        miniIcon.setTitle(miniTitle);
                        // Id -1 sends the tile through onIconClick's code branches. A mini-program
                        // URL matches none of those codes, so it ends in the LightApp branch.
                        miniIcon.setId(-1);
                        miniIcon.setUrl(miniProgramEvent.getUrl());
                        data.add(miniIcon);
                    } else {
                        // The check runs before add, so the list stops at 16 entries. Note that
                        // the list starts empty in this callback, so it holds only
                        // this load's entries.
                        if (minis.size() > 15) {
                            continue;
                        }
                        minis.add(miniProgramEvent);
                    }
                }

                // Bookmarks are appended after the home-placed mini programs, and
                // sortIconsByPosition then sets the final order.
                data.addAll(unnamed.BookmarkStore.getLauncherIcons());

                java.util.ArrayList<LauncherIconBean> needDisplay = LauncherCacheUtils.sortIconsByPosition(data);

                // With a row limit L, more than L icons are split: the first L-1 go to the grid,
                // the rest go to the overflow list, and a "more" tile fills the last slot. For
                // example, L=10 with 14 icons gives 9 icons plus the tile in the grid and 5 in
                // overflow. Exactly L icons are all shown with no tile.
                if (needDisplay.size() > ThemeManager.getInstance().getRowLimit(gridView.getNumColumns())) {
                    for (int i = 0; i < needDisplay.size(); i++) {
                        if (i < ThemeManager.getInstance().getRowLimit(gridView.getNumColumns()) - 1) {
                            grid.add(needDisplay.get(i));
                        } else {
                            more.add(needDisplay.get(i));
                        }
                    }

                    LauncherIconBean moreIcon = new LauncherIconBean();
                    moreIcon.setId(-1);
                    moreIcon.setUrl("more");
                    LauncherIconTitleBean moreTitle = new LauncherIconTitleBean();
                    moreTitle.setTitle(getResources().getString(R.string.more));
                    moreTitle.setMode(1);
                    moreTitle.setImg("more_icon");
                    moreTitle.setColorbg(0);
                    moreTitle.setColortitle(colorTitle);
                    moreIcon.setTitle(moreTitle);
                    grid.add(moreIcon);
                } else {
                    grid.addAll(needDisplay);
                }

                // The cache is saved before the lists are swapped in, so the next onCacheLoaded
                // receives this same split.
                HomeIconProvider.getInstance(hostContext).saveCache(grid, more, minis);

                ((Activity) hostContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        launcherIcons.clear();
                        launcherIcons.addAll(grid);
                        overflowIcons.clear();
                        overflowIcons.addAll(more);
                        miniPrograms.clear();
                        miniPrograms.addAll(minis);
                        // An open or kept popup is handed the refreshed overflow list. Without
                        // this, it would keep showing the old icons.
                        if (overflowPopup != null) {
                            overflowPopup.markDataChanged(overflowIcons);
                        }
                    }
                });

                refreshGrid();
            }
        });
    }

    /**
     * Finds the search views and the grid, and colors the input from night mode or the saved input
     * color. The column count changes only in portrait: 8 on a large-screen pad, otherwise the
     * theme's count when it differs from the current one. Landscape columns are left to
     * updateGridLayout.
     */
    public void initViews() {
        leftButton = rootView.findViewById(R.id.fl_left);
        goButton = rootView.findViewById(R.id.homepage_go);
        searchInput = rootView.findViewById(R.id.homepage_tx);
        if (BaseApplication.getAppContext().isNightMode())
            searchInput.setTextColor(hostContext.getResources().getColor(R.color.left_fonts_color));
        else {
            int color = unnamed.AppPrefs.getInputColor();
            searchInput.setTextColor(color);
        }

        gridView = rootView.findViewById(R.id.sc_app);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (BrowserApp.getInstance().isPad() && BrowserUtils.isLargeScreen(hostContext)) {
                gridView.setNumColumns(8);
            } else {
                int nowCount = gridView.getNumColumns();
                int keyCount = ThemeManager.getInstance().getColumnCount();
                if (nowCount != keyCount) {
                    gridView.setNumColumns(keyCount);
                }
            }
        }
    }

    /**
     * This and the following empty methods are hooks that do nothing here; subclasses may override
     * them.
     */
    public void onPageShown() {
    }

    public void onPageHidden() {
    }

    // Hooks of a home page shown as a tab (the web home page, home.HomeFragment, fills them in).
    public void loadPreview() {
    }

    public void onRelease() {
    }

    public void onVisibilityChanged(boolean visible) {
    }

    public void onTabPause() {
    }

    public void onTabStart() {
    }

    public void onTabStop() {
    }

    public void onTabHiddenChanged(boolean hidden) {
    }

    /**
     * The base home page reports that it has no page history to go back through.
     */
    public boolean canGoBack() {
        return false;
    }

    public void captureHomeBitmap() {
    }

    // --------------------------------------------------------
    public void submitSearch(String query) {
        // An empty or null query is dropped before any state changes.
        if (TextUtils.isEmpty(query)) return;
        // The flag is set before the query goes to the host, which must be a HomeActivity for the
        // cast to succeed.
        searchActive = true;
        SearchInputEvent searchInputEvent = new SearchInputEvent();
        searchInputEvent.setUrl(query);
        ((HomeActivity) hostContext).onSearchInput(searchInputEvent);

        // Unless analytics is disabled, a "search" event is sent carrying the current time in
        // milliseconds. Any failure there is swallowed, so it cannot undo the search.
        try {
            if (!FeatureFlags.isAnalyticsDisabled(hostContext)) {
                Map<String, Object> map = new HashMap<>();
                map.put("key", System.currentTimeMillis() + "");
                Analytics.onEvent(hostContext, "search", map);
            }
        } catch (Exception e) {
        }
    }

    public void onIconClick(LauncherIconBean launcherIconBean) {
        // The assistant URL prefix is checked before the id, so it wins for any tile. Id -1 tiles
        // are then routed by their URL code, and every other id is treated as a bookmark.
        if (launcherIconBean.getUrl().startsWith("https://ai.assistant.example/")) {
            ActivityLauncher.postUrlDetectEvent(hostContext);
        } else if (launcherIconBean.getId() == -1) {
            // Code "0" does nothing.
            if (launcherIconBean.getUrl().equals("0")) {

            } else if (launcherIconBean.getUrl().equals("2")) {
                hostContext.startActivity(new Intent(hostContext, com.norvanex.moduletraslate.ui.Translate.class));
            } else if (launcherIconBean.getUrl().equals("1")) {
                // Code "1" clears the "NEW_YOUHUIv3" flag off the main thread. When the home URL
                // is the bundled page, it also clears the icon cache flag and posts
                // UpdateGridFirstEvent to rebuild. It then opens the mobile host path as a light
                // app; the simple-mode and default branches make the same call.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        SettingsStore.putBoolean("NEW_YOUHUIv3", false);
                        if (TextUtils.equals(BrowserConfig.getInstance().getHomeUrl(), "file:///android_asset/pages/homepage.html")) {
                            HomeIconProvider.getInstance(hostContext).clearCacheFlag();
                            EventBus.getDefault().post(new UpdateGridFirstEvent());
                        }

                    }
                });
                if (FeatureFlags.isLightAppMode())
                    ActivityLauncher.openUrlAsLightApp(hostContext,
                            UrlConfig.getMobileHost() + "/index.php/m/");
                else if (FeatureFlags.isSimpleMode()) {
                    ActivityLauncher.openLightApp(hostContext,
                            UrlConfig.getMobileHost() + "/index.php/m/");
                } else {
                    ActivityLauncher.openLightApp(hostContext,
                            UrlConfig.getMobileHost() + "/index.php/m/");
                }
            } else if (launcherIconBean.getUrl().equals("7")) {
                // Code "7" follows the same pattern with the "NEW_NEWSv2" flag, then opens the
                // news activity.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        SettingsStore.putBoolean("NEW_NEWSv2", false);
                        if (TextUtils.equals(BrowserConfig.getInstance().getHomeUrl(), "file:///android_asset/pages/homepage.html")) {
                            HomeIconProvider.getInstance(hostContext).clearCacheFlag();
                            EventBus.getDefault().post(new UpdateGridFirstEvent());
                        }
                    }
                });
                hostContext.startActivity(new Intent(hostContext, com.norvanex.modulenews.NewsV2Activity.class));
            } else if (launcherIconBean.getUrl().equals("10")) {
                hostContext.startActivity(new Intent(hostContext, com.norvanex.modulenews.XspV2Activity.class));
            } else if (launcherIconBean.getUrl().equals("8")) {
                // Code "8" opens nothing.
            } else if (launcherIconBean.getUrl().equals("12")) {
                // Code "12" fills the theme URL format with two flags: "1" in night mode, else
                // "0", and "1" when isNeTheme is false, else "0". The URL is posted as a sticky
                // TOURL event.
                String url = String.format(UrlConfig.getThemeUrlFormat(), (BaseApplication.getAppContext().isNightMode() ? 1 : 0) + "", (!BaseApplication.getAppContext().isNeTheme() ? 1 : 0) + "");
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, url));
            } else if (launcherIconBean.getUrl().equals("13")) {
                ActivityLauncher.startPlugActivityWithType(hostContext, 9999);
            } else if (launcherIconBean.getUrl().equals("9")) {
                // Code "9" posts a sticky login request when no user is signed in, and otherwise
                // opens the VIP activity.
                if (UserSession.getUser() == null) {
                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.LOGIN));
                } else {
                    ActivityLauncher.startVipActivity(getContext());
                }
            } else if (TextUtils.equals(launcherIconBean.getUrl(), "more")) {
                // The popup is kept in a static field and created again when the host activity
                // changes. Other taps only reapply the theme before showing it.
                if (overflowPopup == null || overflowPopupHost != hostContext) {
                    overflowPopup = new LauncherGridView((Activity) hostContext, gridView.getNumColumns(), overflowIcons);
                    overflowPopupHost = hostContext;
                } else {
                    overflowPopup.applyTheme();
                }
                overflowPopup.onShow();
            } else if (launcherIconBean.getUrl().equals("add")) {
                String launchUrl = UrlConfig.getPagesBase() + "collect.html";
                EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, launchUrl));
            } else if (launcherIconBean.getUrl().equals("523")) {
                ActivityLauncher.postUrlDetectEvent(hostContext);
            } else {
                // Any other id -1 tile opens in LightApp with its URL, name and top color. The
                // launch-adjacent and multiple-task flags let it open as a separate task beside
                // the current window in multi-window mode.
                Intent intent = new Intent(hostContext, LightApp.class);
                MiniProgramEvent miniProgramEvent = new MiniProgramEvent();
                miniProgramEvent.setUrl(launcherIconBean.getUrl());
                miniProgramEvent.setName(launcherIconBean.getTitle().getTitle());
                miniProgramEvent.setTopcoler(launcherIconBean.getTitle().getStitle());
                intent.putExtra("program", miniProgramEvent);
                intent.addFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                startActivity(intent);
            }
        } else {
            // A bookmark URL may hold CollectDetailBean JSON. If parsing throws, the raw string is
            // searched instead; a parsed but empty URL is dropped by submitSearch.
            String content = launcherIconBean.getUrl();
            if (!TextUtils.isEmpty(content)) {
                try {
                    content = new Gson().fromJson(content, CollectDetailBean.class).getUrl();
                } catch (Exception ignored) {
                }
                submitSearch(content);
            }
        }
    }

    protected void showCompactLayout() {
    }

    /**
     * Both the short tap and the long press on the logo post EDITUIDIALOG. On a pad, while the
     * floating ball menu is showing, both are suppressed, and the long press is still consumed.
     */
    public void bindEditListeners() {

        if (losefocusButton != null) {
            losefocusButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    if (BaseApplication.getAppContext().isPad() && FloatingBallMenu.getInstance((HomeActivity) hostContext).isShowing())
                        return true;

                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.EDITUIDIALOG));
                    return true;
                }
            });

            losefocusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (BaseApplication.getAppContext().isPad() && FloatingBallMenu.getInstance((HomeActivity) hostContext).isShowing())
                        return;

                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.EDITUIDIALOG));
                }
            });
        }
    }

    public void onGridFirstUpdated(boolean shouldPlay) {
    }

    public void refreshKuanColor() {
    }

    public void updateSearchBarStyle() {
    }

    /**
     * Moves focus to the grid, finds the engine button again in the current root view, and reloads
     * its icon on a pool thread. Failures are printed.
     */
    public void refreshHomeIcon() {
        try {
            if (gridView != null) {
                gridView.requestFocus();
            }
            leftButton = rootView.findViewById(R.id.fl_left);
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    SearchEngineManager.getInstance(hostContext)
                            .loadIcon(leftButton);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearSearch() {
        // The text is cleared only when the CLEAR_SEARCH_INPUT setting allows it (default true).
        // The searchActive flag is reset in every case.
        if (searchInput != null &&
                SettingsStore.getBoolean(PrefKeys.CLEAR_SEARCH_INPUT, true)) {
            searchInput.setText("");
            searchInput.clearFocus();
        }
        searchActive = false;
    }

    public void onSearchBarFocusLost() {
    }

    /**
     * Synchronized, so overlapping calls apply their layouts one at a time. Landscape uses 8
     * columns and puts the logo at 0.2 vertical bias; portrait uses the theme's column count and
     * 0.4. A logo whose params are not ConstraintLayout params makes the cast throw, and that is
     * caught and printed.
     */
    public synchronized void updateGridLayout(boolean landscape) {
        try {
            gridView = rootView.findViewById(R.id.sc_app);
            losefocusButton = rootView.findViewById(R.id.losefocus_bt);
            if (landscape) {
                gridView.setNumColumns(8);
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) losefocusButton.getLayoutParams();
                layoutParams.verticalBias = 0.2f;
                losefocusButton.setLayoutParams(layoutParams);
            } else {
                gridView.setNumColumns(ThemeManager.getInstance().getColumnCount());
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) losefocusButton.getLayoutParams();
                layoutParams.verticalBias = 0.4f;
                losefocusButton.setLayoutParams(layoutParams);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns at once after markDestroyed. The isRegistered check keeps a second call from
     * registering again, which EventBus rejects with an exception. Up to 12 mini programs shows
     * the compact layout; 13 or more shows the expanded one.
     */
    public void setupGestures() {
        if (destroyed) return;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (miniPrograms.size() <= 12) {
            showCompactLayout();
        } else {
            showExpandedLayout();
        }

        // The listener always returns false, so the grid still handles its own clicks and
        // scrolling. Each ACTION_DOWN toggles add mode, unless HOMEHIDEVIEW is set or the points
        // view is missing.
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                resetTouch();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (SettingsStore.getBoolean("HOMEHIDEVIEW", false))
                        return false;
                    View pointView = rootView.findViewById(R.id.iv_points);
                    if (pointView != null) {
                        // Second tap: hides the points view and removes the first "add" tile on a
                        // pool thread, then notifies the adapter on the main thread.
                        if (addIconPending) {
                            addIconPending = false;
                            pointView.setVisibility(View.INVISIBLE);
                            //去掉
                            GeekThreadPools.executeWithGeekThreadPool(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                for (int i = 0; i < launcherIcons.size(); i++) {
                                                    if (TextUtils.equals(launcherIcons.get(i).getUrl(), "add")) {
                                                        launcherIcons.remove(i);
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (gridAdapter != null)
                                                                    gridAdapter.notifyDataSetChanged();
                                                            }
                                                        });
                                                        break;
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                            );
                        } else {
                            // First tap: shows the points view and appends an "add" tile only if
                            // the list has none, so repeated toggles never stack duplicates.
                            pointView.setVisibility(View.VISIBLE);
                            addIconPending = true;
                            GeekThreadPools.executeWithGeekThreadPool(
                                    new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                boolean has = false;
                                                for (int i = 0; i < launcherIcons.size(); i++) {
                                                    if (TextUtils.equals(launcherIcons.get(i).getUrl(), "add")) {
                                                        has = true;
                                                    }
                                                }
                                                if (!has) {
                                                    int colorTitle = unnamed.AppPrefs.getFsColor();
                                                    launcherIcons.add(createAddIcon(colorTitle));
                                                    getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            if (gridAdapter != null)
                                                                gridAdapter.notifyDataSetChanged();
                                                        }
                                                    });
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                            );
                        }

                    }
                }
                return false;
            }
        });
        // A tap on the background clears focus and hides the keyboard, except within 500 ms after
        // the time getHomeClick returns, when it is ignored.
        if (rootView != null) {
            ConstraintLayout ll_bg =
                    rootView.findViewById(R.id.ll_bg);
            ll_bg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    long ti = BaseApplication.getAppContext().getHomeClick();
                    if (ti > 0 && System.currentTimeMillis() - ti < 500) {
                        return;
                    }
                    searchInput.clearFocus();
                    KeyboardUtils.hideKeyboard(searchInput);
                }
            });
        }

    }

    /**
     * Takes a signed progress: the sign sets the direction, and the absolute value drives alpha, a
     * scale from 0.9 to 1.0, and a vertical shift of up to 120 px. For example, -0.5 gives
     * slideRight false, alpha 0.5, scale 0.95 and translationY -60. A repeat of the last value
     * returns early.
     */
    @Override
    public void onSlideProgress(float progress) {
        if (slideProgress == progress) {
            return;
        }

        if (progress != 0) slideRight = progress > 0;
        progress = Math.abs(progress);

        slideProgress = progress;

        if (slideProgress >= 0) {
            losefocusButton.setAlpha(slideProgress);
            gridView.setAlpha(slideProgress);
        }
        float scale = 0.9f + progress * 0.1f;
        losefocusButton.setScaleX(scale);
        losefocusButton.setScaleY(scale);
        gridView.setScaleX(scale);
        gridView.setScaleY(scale);

        View llView = rootView.findViewById(R.id.ll_view);

        if (slideRight) {
            llView.setTranslationY(120 * (1 - progress));
        } else {
            llView.setTranslationY(-120 * (1 - progress));
        }

    }

    /**
     * Runs at the start of every touch on the grid; empty here.
     */
    private void resetTouch() {
    }

    /**
     * Rebuilds the signed value from the direction and the stored magnitude. For example,
     * slideRight false with progress 0.5 returns -0.5.
     */
    @Override
    public float getSlideOffset() {
        if (slideRight) {
            return slideProgress;
        }
        return -slideProgress;
    }

    /**
     * Each hint is created lazily on its first use and then kept for later gestures.
     */
    private ImageView leftHint;
    private ImageView rightHint;

    /**
     * The side is chosen once per gesture: a positive offset uses the left hint, zero or negative
     * uses the right. Each hint is constrained just outside the root's edge, and the root must be
     * a ConstraintLayout. A left offset of 1 keeps its hint off-screen; an offset of 0 slides it
     * fully in, where translationX equals its width.
     */
    @Override
    public void onSlideStart(float offset) {
        if (currentHint == null) {
            if (offset > 0) {
                ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                if (leftHint == null) {
                    leftHint = new ImageView(getContext());
                    leftHint.setTag("left");
                    leftHint.setId(R.id.home_left);
                    // 添加到 rootView 中
                    ((ViewGroup) rootView).addView(leftHint);
                    // 设置布局约束
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(rootLayout);
                    // 顶部与 rootView 的顶部对齐
                    constraintSet.connect(leftHint.getId(), ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.LEFT);
                    constraintSet.connect(leftHint.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(leftHint.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    leftHint.setBackgroundResource(R.drawable.bg_left);
                    constraintSet.applyTo(rootLayout);
                }
                currentHint = leftHint;
            } else {
                if (rightHint == null) {
                    rightHint = new ImageView(getContext());
                    rightHint.setTag("right");
                    rightHint.setId(R.id.home_right);
                    // 添加到 rootView 中
                    ((ViewGroup) rootView).addView(rightHint);
                    // 设置布局约束
                    ConstraintLayout rootLayout = (ConstraintLayout) rootView;
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(rootLayout);
                    // 顶部与 rootView 的顶部对齐
                    constraintSet.connect(rightHint.getId(), ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT);
                    constraintSet.connect(rightHint.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
                    constraintSet.connect(rightHint.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
                    rightHint.setBackgroundResource(R.drawable.bg_right);
                    constraintSet.applyTo(rootLayout);
                }
                currentHint = rightHint;
            }
        }

        // Width is 0 before the hint's first layout, so the first frame moves nothing.
        int aw = currentHint.getWidth();
        // Offset exactly 0 means the hint is fully in. A haptic pulse fires then, but only on tab
        // 1 while it is visible.
        if (offset == 0f) {
            if (GlobalConfig.getInstance().getTabId() == 1
                    && GlobalConfig.getInstance().isVisible()) {
                performHaptic();
            }
        }
        // A hint moves only while the offset's sign matches its side, so crossing zero leaves it
        // where it was.
        if (currentHint == leftHint && offset >= 0) {
            currentHint.setTranslationX(aw * (1 - offset));
        } else if (currentHint == rightHint && offset <= 0) {
            currentHint.setTranslationX(-aw * (1 + offset));
        }
    }

    /**
     * Returns the host context even before attach, falling back to the application context.
     */
    @Override
    public Context getContext() {
        return hostContext == null ? BaseApplication.getAppContext() : hostContext;
    }

    @Override
    public boolean isSlideRight() {
        return slideRight;
    }

    /**
     * If the hint ended within 10 px of fully in, posts DIFINEDFUC with "15" for the left hint or
     * "14" for the right. For example, width 120 and translation 113 gives |113-120|=7, which
     * fires; 100 does not. The hint is then reset and released.
     */
    @Override
    public void onSlideEnd() {
        if (currentHint == null) return;
        if (Math.abs(Math.abs(currentHint.getTranslationX()) - currentHint.getWidth()) < 10) {
            if (currentHint == leftHint) {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "15"));
            } else {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.DIFINEDFUC, "14"));
            }
        }
        currentHint.setTranslationX(0);
        currentHint = null;
    }

    public void showExpandedLayout() {
    }

    /**
     * Gives the root view a reference to this fragment when the root is a HomeRootView.
     */
    public void attachHomeRoot() {
        if (rootView instanceof HomeRootView) {
            ((HomeRootView) rootView).setHome(this);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The context is stored before anything else, so getContext and the later casts see the
        // current host. On a HomeActivity, the page view asks its parents not to intercept
        // touches.
        hostContext = context;
        try {
            if (context instanceof HomeActivity) {
                if (((HomeActivity) context).pageView != null) {
                    ((HomeActivity) context).pageView.requestDisallowInterceptTouchEvent(true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance is retained across configuration changes, so onAttach can run again with a
        // new host. That is why overflowPopupHost is compared with hostContext.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        // Unregisters if still registered, so events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Detaches the root from its parent and drops the adapter, so the next refreshGrid builds
        // a fresh one. The fragment leaves EventBus until setupGestures registers it again.
        if (rootView != null) {
            if (rootView.getParent() != null)
                ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        gridAdapter = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        rootView = null;
        super.onDestroyView();
    }

    /**
     * Runs on the main thread. Every color case parses the event value as a decimal integer, so
     * any other value throws NumberFormatException.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeFragmentChange(HomeFragmentChange homeFragmentChange) {
        int i;
        int id;
        switch (homeFragmentChange.getType()) {
            case USERINPUTCOLORSIMPLE:
                searchInput.setTextColor(Integer.parseInt(homeFragmentChange.getValue()));
                break;
            // An empty input box first gets a fixed sample text so the new color shows.
            case USERINPUTCOLOR:
                if (searchInput != null) {
                    if (TextUtils.isEmpty(searchInput.getText().toString()))
                        searchInput.setText("星辉");
                    searchInput.setTextColor(Integer.parseInt(homeFragmentChange.getValue()));
                }
                break;
            case THINKCOLOR:
                if (searchAdapter != null)
                    searchAdapter.setTextColor(Integer.parseInt(homeFragmentChange.getValue()));
                break;
            // "show" makes the logo visible. Any other value makes it invisible, which keeps its
            // space, unlike the GONE used in loadBackground.
            case LOGOSHOW:
                if (TextUtils.equals(homeFragmentChange.getValue(), "show"))
                    losefocusButton.setVisibility(View.VISIBLE);
                else
                    losefocusButton.setVisibility(View.INVISIBLE);
                break;
            case KUANCOLOR:
                refreshKuanColor();
                break;
            // Only id -1 tiles get the new title color, since bookmark tiles are skipped. The
            // cache flag is cleared so the next load rebuilds instead of reusing cached colors.
            case LIGHTFONTCOLOR:
                for (i = 0; i < launcherIcons.size(); i++) {
                    id = launcherIcons.get(i).getId();
                    if (id != -1)
                        continue;
                    launcherIcons.get(i).getTitle().setColortitle(Integer.parseInt(homeFragmentChange.getValue()));
                }
                HomeIconProvider.getInstance(hostContext).clearCacheFlag();
                gridAdapter.notifyDataSetChanged();
                break;
            // The background is redrawn for every theme except NEWMIMICRY.
            case BGTRANS:
                if (BaseApplication.getAppContext().getHomeTheme() != HomeThemeEnum.NEWMIMICRY.getState())
                    ((HomeActivity) hostContext).initBackground(true, false);
                break;
            // Rebuilds the shared mini-program list from the database. Home-placed entries are
            // skipped, and the loop stops at the first entry with no event or once 16 entries are
            // held.
            case UpdateLightAppEvent:
                miniPrograms.clear();
                List<MiniProgramLists> miniProgramInfo = MiniProgramDao.getAllEvents();
                for (i = 0; i < miniProgramInfo.size(); i++) {
                    MiniProgramEvent miniProgramEvent = miniProgramInfo.get(i).getMiniProgramEvent();
                    if (miniProgramEvent == null) {
                        break;
                    }
                    if (miniProgramInfo.get(i).getPlace() == 0) {//放在主页
                    } else {//不放在主页
                        if (miniPrograms.size() > 15) {
                            break;
                        }
                        miniPrograms.add(miniProgramEvent);
                    }
                }
                if (miniPrograms.size() < 20) {
                    showCompactLayout();
                } else {
                    showExpandedLayout();
                }
                break;
            // The value is a LauncherIconBean as JSON. Index 0 opens the icon; any other index
            // opens DragActivity with the icon's id and a slide-up transition. On a pad the event
            // is ignored while the floating ball menu shows.
            case onItemClick:
                if (BaseApplication.getAppContext().isPad() && FloatingBallMenu.getInstance((HomeActivity) hostContext).isShowing())
                    return;
                //点击事件,当位置不变化,则直接执行,否则做拖动操作
                String json = homeFragmentChange.getValue();
                int zone = homeFragmentChange.getIndex();
                LauncherIconBean launcherIconBean = GlobalConfig.getInstance().getGson().fromJson(json, LauncherIconBean.class);
                if (zone == 0) {
                    onIconClick(launcherIconBean);
                } else {
                    int positionTmp = launcherIconBean.getId();
                    Intent intent = new Intent(hostContext, DragActivity.class);
                    intent.putExtra("selectid", positionTmp);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.push_bottom_in,
                            R.anim.animal_alpha_dismiss);
                }

                break;
        }
    }

    /**
     * Writes nothing into the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only a non-empty name replaces the input text, so an empty event leaves the current text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateEvent(UpdateInputEvent updateEvent) {
        if (!TextUtils.isEmpty(updateEvent.Name)) searchInput.setText(updateEvent.Name);
    }

    /**
     * Reads the stored bar colors on a pool thread; bottomColor is read only when the web home
     * sits at the bottom. initViews reads rootView, not the view argument, so rootView must be set
     * before this runs. Icons load on the main thread in simple mode and on a pool thread
     * otherwise.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                if (unnamed.AppPrefs.isWebHomeToBottom())
                    bottomColor = SettingsStore.getInt("ORIGINTHEMEBOTTOMCOLOR", -1);
                topColor = SettingsStore.getInt("ORIGINTHEMETOPCOLOR", -1);
            }
        });

        if (view != null) {
            try {
                initViews();
                if (FeatureFlags.isSimpleMode())
                    loadLauncherIcons();
                else {
                    GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                        @Override
                        public void run() {
                            loadLauncherIcons();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Allows one pulse per 1000 ms. For example, calls at 0, 400 and 1100 ms pulse at 0 and 1100.
     * A failure, such as no current hint, is caught and printed.
     */
    public void performHaptic() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastHapticTime < 1000) {
            return;
        }
        lastHapticTime = currentTime;
        try {
            currentHint.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The base class always reports false.
     */
    public boolean isHomeDisplayed() {
        return false;
    }

    /**
     * Snapshots the page view on the calling thread, then samples two pixels 3 px in from the
     * bottom-left and top-left corners. Each gets luminance 0.299R+0.587G+0.114B, and above 192
     * means 1, else 0. Gray 200 gives 200, so 1; (180,190,200) gives 188.15, so 0. Only topColor
     * is stored.
     */
    public void saveHomeIcon() {
        Bitmap homeBitmap = MyUtils.viewToBitmap(((HomeActivity) hostContext).pageView);
        GeekThreadPools.executeWithGeekThreadPool(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (homeBitmap != null && !homeBitmap.isRecycled()) {
                                try {
                                    int pixel = homeBitmap.getPixel(3, homeBitmap.getHeight() - 3);
                                    int red = Color.red(pixel);
                                    int green = Color.green(pixel);
                                    int blue = Color.blue(pixel);
                                    int alpha = Color.alpha(pixel);
                                    //根据公式计算亮度
                                    double brightness = red * 0.299 + green * 0.587 + blue * 0.114;
                                    if (brightness > 192) {
                                        bottomColor = 1;
                                    } else {
                                        bottomColor = 0;
                                    }

                                    pixel = homeBitmap.getPixel(3, 3);
                                    red = Color.red(pixel);
                                    green = Color.green(pixel);
                                    blue = Color.blue(pixel);
                                    alpha = Color.alpha(pixel);
                                    //根据公式计算亮度
                                    brightness = red * 0.299 + green * 0.587 + blue * 0.114;
                                    if (brightness > 192) {
                                        topColor = 1;
                                    } else {
                                        topColor = 0;
                                    }

                                    SettingsStore.putInt("ORIGINTHEMETOPCOLOR", topColor);

                                    // The top bar update is posted as sticky, so a subscriber that
                                    // registers later still receives it.
                                    EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.UPDATETOPBAR2));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The bitmap is saved even if pixel sampling failed, because the
                                // inner try catches that failure. For example, a bitmap under 4 px
                                // tall makes getPixel throw.
                                SettingsStore.putString("HOMEICONNAME", System.currentTimeMillis() + "");
                                boolean success = BitmapSaver.saveBitmap(BaseApplication.getAppContext().getHomeBitmapPath(hostContext), homeBitmap, 100);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Recolors the input box, the logo and the update notice for night or day. In night mode the
     * white logo is loaded only when no custom logo is set and either this is a card fragment or
     * no background is set. In day mode the default logo is loaded whenever no custom logo is set.
     */
    public void updateNoticeColor(boolean isNight) {
        TextView view = rootView != null ? (TextView) rootView.findViewById(R.id.tv_update_notice) : null;
        if (isNight) {
            try {
                if (rootView != null) {
                    searchInput = rootView.findViewById(R.id.homepage_tx);
                    searchInput.setTextColor(hostContext.getResources().getColor(R.color.left_fonts_color));

                    String iconUrl = unnamed.AppPrefs.getLogo();
                    String iconPath = unnamed.AppPrefs.getBackground();
                    if (!TextUtils.isEmpty(iconUrl) || (!(this instanceof HomeCardQrFragment) && !(this instanceof HomeCardNoticeFragment) && !TextUtils.isEmpty(iconPath))) {
                    } else {
                        Glide.with(losefocusButton.getContext()).load(R.mipmap.home_top_white).into(losefocusButton);
                    }
                    if (view != null)
                        view.setTextColor(Color.WHITE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                if (rootView != null) {
                    searchInput = rootView.findViewById(R.id.homepage_tx);
                    int color = unnamed.AppPrefs.getInputColor();
                    searchInput.setTextColor(color);
                    if (TextUtils.isEmpty(unnamed.AppPrefs.getLogo()))
                        Glide.with(losefocusButton.getContext()).load(R.mipmap.home_top).into(losefocusButton);
                    if (view != null)
                        view.setTextColor(hostContext.getResources().getColor(R.color.nightgraytext));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Sticky, so the last posted event is delivered again each time this fragment registers in
     * setupGestures. On a pool thread it clears the cache flag, reloads the icons and passes
     * isFromNight to the hook. A HomeWebFragment also restores its records and, when its host
     * shows the home page, refreshes its icons.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void updategridF(UpdateGridFirstEvent homeActivityEvent) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    HomeIconProvider.getInstance(hostContext).clearCacheFlag();
                    loadLauncherIcons();
                    onGridFirstUpdated(homeActivityEvent.isFromNight());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        try {
            if (this instanceof HomeWebFragment) {
                ((HomeWebFragment) (this)).restoreLauncherRecords();
                if (((HomeActivity) hostContext).isHomePage())
                    ((HomeActivity) hostContext).refreshHomeIcons();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the tile the grid toggle adds: id -1 with URL "add", which onIconClick routes to the
     * collect page. The toggle finds and removes it by that URL.
     */
    public LauncherIconBean createAddIcon(int colorTitle) {
        LauncherIconBean moreIcon = new LauncherIconBean();
        moreIcon.setId(-1);
        moreIcon.setUrl("add");
        LauncherIconTitleBean moreTitle = new LauncherIconTitleBean();
        moreTitle.setTitle("");
        moreTitle.setMode(1);
        moreTitle.setImg("home_icon_add");
        moreTitle.setColorbg(0);
        moreTitle.setColortitle(colorTitle);
        moreIcon.setTitle(moreTitle);
        return moreIcon;
    }

    /**
     * Slide-to-remove does nothing on the base home page.
     */
    @Override
    public void removeItem(int position) {
    }

    /**
     * Sets the destroyed flag, which stops setupGestures and the layout re-checks, and leaves
     * EventBus at once.
     */
    public void markDestroyed() {
        destroyed = true;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onHomeDetached() {
    }

    /**
     * Stores half the display height, using integer division: a 2341 px display stores 1170. A
     * host that is not an Activity makes the cast throw, and that is caught and printed.
     */
    public void adjustHeightToHalf() {
        try {
            Activity activity = (Activity) hostContext;
            int height = activity.getWindowManager().getDefaultDisplay().getHeight();
            BrowserConfig.getInstance().setHalfHeight(height / 2);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
