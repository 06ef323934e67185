/*
 * Runs a four-page guide in a ViewPager whose pages are, in pager order, a web-core and extension
 * page, a home-style page, a video demo page and a settings list. onCreate stores the context and
 * reads the launch mode, wires the next button, and posts setupPages 100 ms later; setupPages
 * inflates and binds each page before installing the pager adapter. The settings page runs in a
 * loop: loadSettleItems builds a row list on a pool thread and hands it to setupSettleAdapter on
 * the UI thread. setupSettleAdapter creates the adapter and its click handler once, then
 * dispatches each click by row id. Most clicks change a preference and then call loadSettleItems
 * again. Shared state includes context, fromSettle, homeStyleChosen, aCList, sttleView and
 * playerView, and finish() asks for a restart first when showRestartTip has revealed the restart
 * message.
 */
package browser.ui.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewpager.widget.ViewPager;

import ae.c_2;
import browser.adapter.ViewPagerAdapter;
import browser.ui.activities.settle.VideoSettleActivity;
import browser.utils.BottomViewUtil;
import browser.utils.StringUtil;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.FullScreenDialog;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.SettleChangeEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulecomom.CastHelper;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulefunc.utils.AppConfig;
import com.norvanex.modulemain.R;
import com.norvanex.moduleplayer.activitys.ToogetherPlayActivity;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;
import com.norvanex.moduleplayer.videocontroller.GeckoWebVideoController;
import com.norvanex.moduleuser.ui.activitys.SettleActivity;
import com.norvanex.moduleuser.ui.view.SettleMenuView;
import com.norvanex.modulewebbase.utils.ProxyUtil;

import config.CoreConfig;
import config.ThemeConfig;
import custom.CoreHelper;

import helpers.DeviceUtil;
import helpers.DialogUtil;
import helpers.GlobalState;
import helpers.Launcher;
import helpers.MenuUtil;
import helpers.NetUtil;
import app.web.ToastUtil;

import image.ImageLoader;

import java.util.ArrayList;

import core.CoreType;

import storage.Prefs;
import storage.PrefsHelper;
import storage.SettlePrefs;

import theme.AppTheme;
import theme.BottomTheme;
import theme.HomeTheme;

import config.UrlConfig;

/**
 * Overrides loadSettleItems and showRestartTip of SettleActivity; requestRestart, clearCache and
 * the open* helpers called without a receiver are not declared here, so they come from that
 * parent.
 */
public class GuideActivity extends SettleActivity {
    /**
     * Its label is set in onPageSelected to one of two texts per mode, and its click either
     * advances the pager or calls finish() on the last page.
     */
    TextView nextButton;
    private ViewPager viewPager;
    private ViewPagerAdapter pagerAdapter;
    private ArrayList<View> pageViews;
    /**
     * True only when the launch intent carries KEY_FROM_SETTLE with a value of 0 or more; a
     * missing extra reads as -1 and gives false.
     */
    boolean fromSettle;
    /**
     * Stays null until initVideo runs from a tap on the video page; onDestroy and onPageSelected
     * both check for null before using it.
     */
    SuperPlayerView playerView;
    /**
     * Assigned to this in onCreate before setupPages is posted, so every listener and pool task
     * that reads it runs after it is set.
     */
    Context context;
    /**
     * Null until the first setupSettleAdapter call; from then on the same instance receives each
     * rebuilt list.
     */
    private SettleAdapter adpatter;
    /**
     * Labels for the cast-target menu of row 41; loadSettleItems replaces this with a three-entry
     * array when DeviceUtil.isLiteCast is true, so the index stored for a pick depends on which
     * array was shown.
     */
    int[] calss1 = new int[]{R.string.choise_to,
            R.string.touping1, R.string.touping2, R.string.touping3};
    int[] calss2 = new int[]{R.string.zidong_0, R.string.video_2};
    /**
     * Labels for the page-menu chooser of row 36; the picked position is stored as
     * SettlePrefs.KEY_PAGE_MENU.
     */
    int[] calss3 = new int[]{R.string.caidan_0, R.string.caidan_1, R.string.caidan_2};
    /**
     * Labels for row 59; the picked position is written to the int preference "backnofreshv2" and
     * read back through PrefsHelper.getBackNoFresh.
     */
    int[] calss27 = new int[]{R.string.fhbczs_0, R.string.just_search_wise, R.string.fhbczs_2};
    /**
     * Set to true by any home-style tap and never reset here; the next button refuses to leave
     * pager index 1 while it is false, and setupHomeStyle highlights nothing until it is true.
     */
    boolean homeStyleChosen = false;
    /**
     * Labels for the image-loading dialog of row 35; the picked position goes into the int
     * preference "noimg", and positions 1 and 2 get extra handling in that dialog.
     */
    int[] calss30 = new int[]{R.string.normal, R.string.wifi_pic, R.string.all_noimg};
    /**
     * One URL is shared by the inline player, the together-play activity and the cast call on the
     * video page.
     */
    String videoUrl = "https://static.browser.example/video.mp4";
    /**
     * Replaced as a whole on the UI thread by each rebuild; the item click handler reads it at
     * click time, so a clicked position always maps to the list the adapter last received.
     */
    private ArrayList<SettleActivityBean> aCList;
    /**
     * Root of the settings page, set by bindSettlePage; setupSettleAdapter and the scroll step in
     * loadSettleItems both look up lv_settle inside it, so they depend on bindSettlePage having
     * run.
     */
    View sttleView;
    /**
     * Labels for the restore-tab row; loadSettleItems indexes this with
     * PrefsHelper.getRestoreTab(), which therefore has to stay within 0 to 3.
     */
    int[] calss37 = new int[]{R.string.qidong_0, R.string.qidong_1, R.string.qidong_2
            , R.string.Automatically_recover_to_background};
    /**
     * Labels for the restore-cycle row and menu, indexed by the "autostoresettle" preference; its
     * default of 4 selects the last entry, R.string.recoveryAll, and stored values must stay
     * within 0 to 4.
     */
    int[] calss10 = new int[]{R.string.newpages_1, R.string.newpages_2, R.string.newpages_3, R.string.newpages_4, R.string.recoveryAll};

    /**
     * Passes the labels and the current "autostoresettle" value (default 4) to MenuUtil.buildMenu
     * and shows the result as a bottom menu titled with the restore-cycle string.
     */
    private void showRestoreCycleMenu() {
        String[] actions = MenuUtil.buildMenu(calss10, Prefs.getInt("autostoresettle", 4));
        BottomMenu.show((AppCompatActivity) context, actions, new OnMenuItemClickListener() {

            @Override
            public void onClick(String text, int poi) {
                // The menu position is stored as is, so the menu order has to match calss10, which
                // loadSettleItems uses to render the row's current value.
                Prefs.putInt("autostoresettle", poi);
                loadSettleItems();
            }
        }).setTitle(getString(R.string.restore_ab_ycle));
    }



    /**
     * Index 2 opens the single.html page under UrlConfig.getBaseUrl() and returns without changing
     * the core; index 0 stores the X5 core and index 1 stores the system core, each followed by a
     * refresh of the selector.
     */
    private void switchCore(int poi, View view) {
        if (poi == 2) {
            Launcher.openUrl(context,
                    UrlConfig.getBaseUrl()
                            + "single.html");
            return;
        }

        if (poi == 0) {
            // On SDK 34 and above the method shows a fixed toast and returns before storing
            // anything, so the stored core and the highlight stay as they were.
            if (Build.VERSION.SDK_INT >= 34) {
                ToastUtil.show("腾讯x5内核暂不支持安卓14");
                return;
            }
            new CoreConfig(context).setCore(CoreType.X5WEBVIEW.getState());
            // The X5 path always toasts, with the core-set tip in settings mode and the next-open
            // tip in the guide flow, while the system path below toasts only in settings mode.
            if (fromSettle)
                ToastUtil.show(getString(R.string.core_set_tip));
            else
                ToastUtil.show(getString(R.string.next_open));
        } else {
            new CoreConfig(context).setCore(CoreType.SYSWEBVIEW.getState());
            if (fromSettle)
                ToastUtil.show(getString(R.string.core_set_tip));
        }
        // Rebinding reads the core back from CoreConfig, so the highlight follows the value just
        // stored, and each item's click listener is replaced with a new one.
        setupCoreSelector(view);
    }

    /**
     * Walks the tree depth first and whitens every TextView, including subclasses such as Switch
     * and CheckBox; other leaf views are left alone.
     */
    private void setTextWhite(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(Color.WHITE);
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                setTextWhite(viewGroup.getChildAt(i));
            }
        }
    }

    /**
     * Highlights the entry for the stored core and makes all three entries call switchCore with
     * their own index; for example, a stored X5 core gives point 0 and puts the line background on
     * ll_x5.
     */
    private void setupCoreSelector(View view) {
        int webcoreType = new CoreConfig(context).getCore();
        // Any core other than X5 maps to 1, so point is only ever 0 or 1 and ll_vellanex, the
        // third entry, always gets the plain background.
        int point = webcoreType == CoreType.X5WEBVIEW.getState() ? 0 : 1;
        int[] xx = new int[]{R.id.ll_x5, R.id.ll_sys, R.id.ll_vellanex};
        // The loop needs all three ids to be present in the given view, because the result of
        // findViewById is used without a null check.
        for (int i = 0; i < 3; i++) {
            View item = view.findViewById(xx[i]);
            if (point == i) {
                item.setBackgroundResource(R.drawable.ignore_gray_small_line);
            } else {
                item.setBackgroundResource(R.drawable.ignore_gray_small);
            }
            // Copying i into a final local gives each anonymous listener its own index instead of
            // the loop variable.
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchCore(index, view);
                }
            });
        }
    }

    /**
     * Adapts the extensions section to the engine: under Gecko the cl_xiutan block is hidden and
     * the plug title and subtitle are replaced, and on Gecko-only devices the cl_firefox block is
     * hidden as well.
     */
    private void setupExtensions(View page) {
        View f2 = page.findViewById(R.id.cl_xiutan);
        f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //do nothing
            }
        });
        if (CoreHelper.isGecko()) {
            f2.setVisibility(View.GONE);
            ((TextView) page.findViewById(R.id.tv_plug)).setText(R.string.tzzc);
            ((TextView) page.findViewById(R.id.tv_plug_sub)).setText(R.string.enable_firefox_plug);
        }

        if (DeviceUtil.isGeckoOnly())
            page.findViewById(R.id.cl_firefox).setVisibility(View.GONE);
    }

    /**
     * Binds the video demo page; the preview image and the floating button both start the inline
     * player through initVideo, while the other two buttons use the shared videoUrl on their own.
     */
    private void setupVideoPage(View page) {
        Switch sb1 = (Switch) page.findViewById(R.id.sb_video);
        // The switch shows the stored state before the listener is attached, so this setChecked
        // call does not write anything back.
        sb1.setChecked(AppConfig.getInstance().isVideoEnabled());
        sb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Only changes made by the user's touch are saved; programmatic setChecked calls
                // fail isPressed and leave AppConfig unchanged.
                if (buttonView.isPressed()) {
                    AppConfig.getInstance().setVideoEnabled(b);
                }
            }
        });

        ImageView viewById = (ImageView) page.findViewById(R.id.iv_video);
        ImageLoader.getInstance().load(context, UrlConfig.getResUrl("guide_video.png"), viewById, 4);

        page.findViewById(R.id.iv_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initVideo only builds and starts the player on its first call, so later taps on
                // the preview do nothing to a player that already exists.
                initVideo(page);
            }
        });

        page.findViewById(R.id.cl_qinglv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ToogetherPlayActivity.class);
                intent.putExtra("togetherurl", videoUrl);
                context.startActivity(intent);
            }
        });

        page.findViewById(R.id.cl_float).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // initVideo sets playerView synchronously on first use, so the delayed runnable
                // can use it; the switch to a tiny in-window screen is made 500 ms after playback
                // is started.
                initVideo(page);
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playerView.startTinyScreenInwindow();
                    }
                }, 500);
            }
        });

        page.findViewById(R.id.cl_dlna).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new CastHelper is created on every tap and given this activity, the shared URL
                // and a fixed title.
                CastHelper utils = new CastHelper();
                utils.cast((AppCompatActivity) context, videoUrl, "my video", "");
            }
        });
    }

    /**
     * Stores the page before loading, because loadSettleItems ends in setupSettleAdapter, which
     * reads sttleView on the UI thread.
     */
    private void bindSettlePage(View page) {
        this.sttleView = page;
        loadSettleItems();
    }

    /**
     * Binds the home-style chooser and the reside-menu chooser, and makes tv_residepos open the
     * reside-position settings.
     */
    private void setupHomePage(View page) {
        setupHomeStyle(page);
        setupResideMode(page);
        page.findViewById(R.id.tv_residepos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openResidePosSettle();
            }
        });
    }

    /**
     * Each child of ll_home is a style tile: tile 0 applies a fixed web-home preset and tile i (i
     * >= 1) applies home theme i - 1; every pick calls this method again, which re-reads the
     * stored theme and re-binds all tiles.
     */
    private void setupHomeStyle(View page) {
        HorizontalScrollView scv_home = page.findViewById(R.id.scv_home);
        ImageView iv_more = page.findViewById(R.id.iv_more);
        iv_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int scrollPoi = scv_home.getScrollX();
                // Each tap on iv_more scrolls the strip 200 px further to the right;
                // smoothScrollTo clamps at the end of the content.
                scv_home.smoothScrollTo(scrollPoi + 200, 0);
            }
        });
        LinearLayout ll_home = page.findViewById(R.id.ll_home);
        // Read once per binding, so the highlight below reflects the theme stored before this
        // call.
        int poiHome = PrefsHelper.getHomeTheme();
        for (int i = 0; i < ll_home.getChildCount(); i++) {
            ImageView item = (ImageView) ll_home.getChildAt(i);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    homeStyleChosen = true;
                    // This looks up tv_select_tip in the activity layout, not in the page, and
                    // hides the hint that the next button shows while no style has been picked.
                    findViewById(R.id.tv_select_tip).setVisibility(View.GONE);
                    int poi = ll_home.indexOfChild(view);
                    if (poi == 0) {
                        BaseApplication.getAppContext().setHomeTheme(HomeTheme.QUARK.getState(), true);
                        // The bottom theme is forced to OLD unless the user has a custom bottom
                        // theme, which is kept.
                        if (BaseApplication.getAppContext().getBottomTheme() != BottomTheme.CUSTOM.getState())
                            BaseApplication.getAppContext().setBottomTheme(BottomTheme.OLD.getState(), true);
                        // The preset points the engine's home page at the bundled homepage.html,
                        // sets the "WEBHOMETOBOTTOM" flag, stores the web URL that the highlight
                        // check below tests for, switches the app theme to FLAT and creates three
                        // HomeActivityEvent objects.
                        CoreHelper.sendCommand("HOMEPGE:" + "file:///android_asset/pages/homepage.html", context);
                        Prefs.putBoolean("WEBHOMETOBOTTOM", true);
                        AppConfig.getInstance().setHomeUrl("https://m.browser.example", true);
                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.RELOAOTTOM));
                        BaseApplication.getAppContext().setAppTheme(AppTheme.FLAT.getState(), true);
                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU));
                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                        setupHomeStyle(page);
                    } else {
                        // Tile index to theme number: tile 1 becomes home theme 0, tile 3 becomes
                        // theme 2, and so on.
                        poi = poi - 1;
                        BaseApplication.getAppContext().setHomeTheme(poi, true);
                        setupHomeStyle(page);
                        // This is the app theme, not the home theme just stored; it decides
                        // whether the app and bottom themes have to be switched to keep pace with
                        // the new home theme.
                        int laseMode = PrefsHelper.getAppTheme();
                        AppConfig.getInstance().setHomeUrl("file:///android_asset/pages/homepage.html", true);
                        // App and bottom themes change only when the NEWMIMICRY state changes:
                        // leaving it resets ThemeConfig and falls back to FLAT and OLD, entering
                        // it resets and switches both to NEWMIMICRY, and any other pick leaves
                        // them as they are.
                        if (laseMode == AppTheme.NEWMIMICRY.getState()) {
                            if (poi != HomeTheme.NEWMIMICRY.getState()) {
                                ThemeConfig.get(context).reset();
                                BaseApplication.getAppContext().setAppTheme(AppTheme.FLAT.getState(), true);
                                BaseApplication.getAppContext().setBottomTheme(BottomTheme.OLD.getState(), true);
                            }
                        } else {
                            if (poi == HomeTheme.NEWMIMICRY.getState()) {
                                ThemeConfig.get(context).reset();
                                BaseApplication.getAppContext().setAppTheme(AppTheme.NEWMIMICRY.getState(), true);
                                BaseApplication.getAppContext().setBottomTheme(BottomTheme.NEWMIMICRY.getState(), true);

                            }
                        }
                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.RELOAOTTOM));
                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU));
                    }

                }
            });
            if (homeStyleChosen) {
                // Tile 0 is highlighted whenever the stored home URL starts with the preset's web
                // address; otherwise the tile whose index minus one equals the stored home theme
                // is highlighted, e.g. poiHome 2 marks tile 3.
                if (AppConfig.getInstance().getHomeUrl().startsWith("https://m.browser.example")) {
                    if (i == 0) {
                        item.setBackgroundResource(R.drawable.ignore_allblue_small_readow);
                    } else {
                        item.setBackgroundResource(R.drawable.ignore_allblue_small_gray);
                    }
                } else {
                    if ((i - 1) == poiHome) {
                        item.setBackgroundResource(R.drawable.ignore_allblue_small_readow);
                    } else {
                        item.setBackgroundResource(R.drawable.ignore_allblue_small_gray);
                    }
                }
            } else
                item.setBackgroundResource(R.drawable.ignore_allblue_small_gray);
        }
    }

    /**
     * Binds the two reside-menu tiles: tile 0 turns reside mode on and tile 1 turns it off, and
     * the tiles are highlighted from PrefsHelper.isResideMode.
     */
    private void setupResideMode(View page) {
        LinearLayout ll_menu = page.findViewById(R.id.ll_menu);
        int poi = PrefsHelper.isResideMode(context) ? 1 : 0;
        View tvResideRecast = page.findViewById(R.id.tv_residepos);
        // INVISIBLE rather than GONE keeps the position link's space in the layout while reside
        // mode is off.
        tvResideRecast.setVisibility(poi != 0 ? View.VISIBLE : View.INVISIBLE);
        for (int i = 0; i < ll_menu.getChildCount(); i++) {

            ImageView item = (ImageView) ll_menu.getChildAt(i);
            final int index = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Writes true for tile 0 and false for tile 1, then calls this method again so
                    // the highlight and the link's visibility are recomputed from the preference.
                    Prefs.putBoolean("RESIDEMODE", index == 0);
                    setupResideMode(page);
                    c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.CHANGERESIDEMENU));
                    ToastUtil.show(getString(R.string.change_success2));
                }
            });
            // With reside mode on (poi 1) tile 0 is highlighted; with it off (poi 0) tile 1 is
            // highlighted.
            if (i == (poi == 1 ? 0 : 1)) {
                item.setBackgroundResource(R.drawable.ignore_allblue_small_readow);
            } else {
                item.setBackgroundResource(R.drawable.ignore_allblue_small_gray);
            }
        }
    }

    /**
     * The adapter and click handler are created once; later rebuilds only refresh it with the new
     * list.
     */
    private void setupSettleAdapter() {
        ListView lv_setting = (ListView) sttleView.findViewById(R.id.lv_settle);
        if (adpatter == null) {
            // The provider is asked each time the adapter calls it, so the rows follow the
            // application's current night-mode flag and not a value fixed at creation.
            adpatter = new SettleAdapter(aCList, context, new SettleAdapter.NightModeProvider() {
                        @Override
                        public boolean isNightMode() {
                            return BaseApplication.getAppContext().isNightMode();
                        }
                    }
            );
            lv_setting.setAdapter(adpatter);
            // The handler is attached once and reads the aCList field at click time, so it always
            // resolves positions against the latest rebuilt list.
            lv_setting.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Rows are dispatched by their bean id, not by position; section headers carry
                    // id -1 and fall through to the rebuild at the end, as do ids with no case.
                    int id = aCList.get(i).getId();
                    switch (id) {
                        case 1:
                            AppConfig.getInstance().setVideoEnabled(!AppConfig.getInstance().isVideoEnabled());
                            break;
                        case 2:
                            AppConfig.getInstance().setDlnaEnabled(!AppConfig.getInstance().isDlnaEnabled());
                            break;
                        case 3:
                            // Flips between gesture modes 0 and 1; row 3 shows "0" while the
                            // system gesture is active, and that value is produced by the same
                            // isSystemGesture check.
                            if (AppConfig.getInstance().isSystemGesture()) {
                                AppConfig.getInstance().setGestureMode(0, true);
                            } else {
                                AppConfig.getInstance().setGestureMode(1, true);
                            }
                            break;
                        case 6:
                            // Returning here is the only way the handler skips the list rebuild at
                            // its end.
                            return;
                        case 7:
                            showRestoreTabMenu();
                            break;
                        case 8:
                            int result = AppConfig.getInstance().getNoRestoreLimit() == 0 ? 0 : 1;
                            AppConfig.getInstance().setNoRestoreLimit(result == 0 ? false : true);
                            break;
                        case 27:
                            openCacheSettle();
                            break;
                        case 42:
                            openBackSettle();
                            break;
                        case 109:
                            // While the flag is on (default true), turning it off needs
                            // confirmation and the toggle happens only in the dialog's handler;
                            // while it is off, the flag is switched back on at once.
                            if(SettlePrefs.getBoolean("ZHINENGDIAODU", true)){
                                DialogUtil.showTip(context,
                                        -1,
                                        R.string.tip,
                                        R.string.shut_yh_tio,
                                        new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                SettlePrefs.putBoolean("ZHINENGDIAODU", !SettlePrefs.getBoolean("ZHINENGDIAODU", true));
                                                loadSettleItems();
                                                return false;
                                            }
                                        });
                                // This break leaves the switch, so the immediate toggle below runs
                                // only when the flag was already off.
                                break;
                            }

                            SettlePrefs.putBoolean("ZHINENGDIAODU", !SettlePrefs.getBoolean("ZHINENGDIAODU", true));
                            break;
                        case 59:
                            // The menu is built from calss27 with the current value of
                            // PrefsHelper.getBackNoFresh.
                            String[] arsOne2 = MenuUtil.buildMenu(calss27, PrefsHelper.getBackNoFresh());
                            BottomMenu.show((AppCompatActivity) context, arsOne2, new OnMenuItemClickListener() {

                                @Override
                                public void onClick(String text, int poi) {
                                    boolean isgecko = AppConfig.getInstance().isGecko();
                                    // Under Gecko any non-zero choice needs confirmation and also
                                    // turns off the new-page setting, so the two options are never
                                    // on together; because this test comes first, the poi == 2
                                    // dialog below is only reached when Gecko is off.
                                    if (poi > 0 && isgecko) {
                                        MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.open_page_fresh_confi).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                // The new-page setting is turned off before the
                                                // choice is stored, which matches the reverse rule
                                                // in case 53.
                                                AppConfig.getInstance().setNewPage(false);
                                                Prefs.putInt("backnofreshv2", poi);
                                                loadSettleItems();
                                                c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
                                                return false;
                                            }
                                        }).setCancelButton(R.string.cancel).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                return false;
                                            }
                                        });
                                    } else if (poi == 2) {
                                        MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.bcz_fx_tip).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                return false;
                                            }
                                        }).setOkButton(R.string.cancel).setCancelButton(R.string.sure).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                Prefs.putInt("backnofreshv2", poi);
                                                loadSettleItems();
                                                c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
                                                ToastUtil.show(context.getString(R.string.change_success2));
                                                return false;
                                            }
                                        });
                                    } else {
                                        // Choice 0, or choice 1 when Gecko is off, is stored with
                                        // no dialog.
                                        Prefs.putInt("backnofreshv2", poi);
                                        loadSettleItems();
                                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
                                    }

                                }
                            }).setTitle(getString(R.string.nofreshbl));
                            break;
                        case 102:
                            Launcher.openAccessRule(context);
                            break;
                        case 100:
                            startActivity(new Intent(context, VideoSettleActivity.class));
                            break;
                        case 101:
                            // Pager index 0 is the core and extension page, because setupPages
                            // adds it first.
                            viewPager.setCurrentItem(0);
                            break;
                        case 53:
                            // Under Gecko, turning new page on while getBackNoFresh() > 0 first
                            // asks to reset "backnofreshv2" to 0; only after that confirmation are
                            // new page and the related events applied, mirroring case 59.
                            if (CoreHelper.isGecko()) {
                                if (!Prefs.getBoolean("newpage", false)) {
                                    if (PrefsHelper.getBackNoFresh() > 0) {
                                        MessageDialog.show((AppCompatActivity) context, R.string.tip, R.string.open_page_fresh_confi2).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                Prefs.putInt("backnofreshv2", 0);
                                                AppConfig.getInstance().setNewPage(!Prefs.getBoolean("newpage", false));
                                                c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.SETTLENEWPAGE));
                                                loadSettleItems();
                                                c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.FRESHFOX));
                                                return false;
                                            }
                                        }).setCancelButton(R.string.cancel).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                return false;
                                            }
                                        });
                                        // This break skips the direct toggle below, so the setting
                                        // only changes if the dialog is confirmed.
                                        break;
                                    }
                                }

                                AppConfig.getInstance().setNewPage(!Prefs.getBoolean("newpage", false));
                                c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.SETTLENEWPAGE));
                                break;
                            }

                            // When Gecko is off the flag is flipped straight in Prefs, with no
                            // AppConfig call and no event.
                            Prefs.putBoolean("newpage", !Prefs.getBoolean("newpage", false));
                            break;
                        case 113:
                            // Both link rows build a page URL from UrlConfig.getBaseUrl(), create
                            // a TOURL event with it and then return to the home screen through
                            // Launcher.
                            c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getBaseUrl() + "wxjg.html"));
                            Launcher.backToHome(context, "");
                            break;
                        case 114:
                            c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getBaseUrl() + "archives/90/"));
                            Launcher.backToHome(context, "");
                            break;
                        case 16:
                            openMoreSettle();
                            break;
                        case 12:
                            openExtraSettle();
                            break;
                        case 18:
                            openHelp();
                            break;
                        case 13:
                            openResidePosSettle();
                            break;
                        case 35:
                            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.MyDialog);
                            builder.setItems(StringUtil.toStrings(calss30), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int poi) {
                                    // The raw position is saved first, and no-image is cleared
                                    // before the branches decide whether to set it again.
                                    Prefs.putInt("noimg", poi);
                                    int ws = NetUtil.getNetType(GuideActivity.this.context);
                                    AppConfig.getInstance().setNoImage(false);
                                    // Position 1 builds a SettleChangeEvent of type 3; if
                                    // NetUtil.getNetType also returns 1, the else branch below
                                    // turns no-image on and builds a type 2 event as well, so that
                                    // pick yields both types.
                                    if (poi == 1) {
                                        SettleChangeEvent settleChangeEvent2 = new SettleChangeEvent();
                                        settleChangeEvent2.setType(3);
                                        c_2.c().m(settleChangeEvent2);
                                    }
                                    // Position 2 always turns no-image on, builds a type 2
                                    // SettleChangeEvent and a toast event, whatever getNetType
                                    // returns; position 0 only leaves no-image cleared.
                                    if (poi == 2) {
                                        AppConfig.getInstance().setNoImage(true);
                                        SettleChangeEvent settleChangeEvent2 = new SettleChangeEvent();
                                        settleChangeEvent2.setType(2);
                                        c_2.c().m(settleChangeEvent2);
                                        c_2.c().j(new ShowToastMessageEvent(getString(R.string.foryou_noimg)));
                                    } else {
                                        if (ws == 1) {
                                            if (poi == 1) {
                                                AppConfig.getInstance().setNoImage(true);
                                                SettleChangeEvent settleChangeEvent2 = new SettleChangeEvent();
                                                settleChangeEvent2.setType(2);
                                                c_2.c().m(settleChangeEvent2);
                                                c_2.c().j(new ShowToastMessageEvent(getString(R.string.foryou_wifiimg)));
                                            }

                                        }
                                    }
                                    loadSettleItems();
                                }
                            });
                            builder.create().show();
                            break;
                        case 30:
                            SettlePrefs.putBoolean(SettlePrefs.KEY_NTBZ_EXT, !SettlePrefs.getBoolean(SettlePrefs.KEY_NTBZ_EXT, true));
                            break;
                        case 31:
                            SettlePrefs.putBoolean(SettlePrefs.KEY_QWPH_CUSTOM, !SettlePrefs.getBoolean(SettlePrefs.KEY_QWPH_CUSTOM, true));
                            break;
                        case 32:
                            // The current state is read from GlobalState and the inverted value is
                            // written through AppConfig.setGlobalEnabled.
                            AppConfig.getInstance().setGlobalEnabled(!GlobalState.getInstance().isEnabled(), true);
                            break;
                        case 422:
                            SettlePrefs.putBoolean("COPYBOARD", !SettlePrefs.getBoolean("COPYBOARD", false));
                            break;
                        case 15:
                            showEditionInfo();
                            break;
                        case 10:
                            showRestoreCycleMenu();
                            break;
                        case 11:
                            // Under Gecko, turning full screen on requires confirmation and the
                            // toggle runs only from the dialog; turning it off, or any change when
                            // Gecko is off, toggles at once.
                            if (CoreHelper.isGecko() && !AppConfig.getInstance().isFullScreen()) {
                                DialogUtil.showTip(context,
                                        -1,
                                        R.string.tip,
                                        R.string.kt_full_tip,
                                        new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                toggleFullScreen();
                                                loadSettleItems();
                                                return false;
                                            }
                                        });
                                break;
                            }
                            toggleFullScreen();
                            break;
                        case 127:
                            // Flips the "CEBIANSHUQIAN" flag (default true) and then asks for a
                            // restart, which through showRestartTip reveals the message that
                            // finish() checks.
                            Prefs.putBoolean("CEBIANSHUQIAN", !Prefs.getBoolean("CEBIANSHUQIAN", true));
                            requestRestart();
                            break;
                        case 24:
                            FullScreenDialog.show((AppCompatActivity) context,
                                    R.layout.layout_full_webview,
                                    new FullScreenDialog.OnBindView() {
                                        @Override
                                        public void onBind(FullScreenDialog dialog, View rootView) {
                                            SysWebView tbsWebView = rootView.findViewById(R.id.webView);

                                            // Downloads started from the comments page are not
                                            // fetched; the listener instead opens an archive page
                                            // under UrlConfig.getBaseUrl() and returns to the home
                                            // screen.
                                            tbsWebView.setDownloadListener(new DownloadListener() {
                                                @Override
                                                public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                                                    c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, UrlConfig.getBaseUrl() + "archives/13/"));
                                                    Launcher.backToHome(context, "");
                                                }
                                            });
                                            tbsWebView.loadUrl(CoreHelper.getCommentsUrl());
                                        }
                                    }).setOkButton(R.string.close).setTitle(getString(R.string.comments));
                            break;
                        case 17:
                            String[] arsCoreList = new String[]{
                                    getString(R.string.x5intro),
                                    getString(R.string.sysintro),
                                    getString(R.string.singleintro)
                            };
                            AlertDialog.Builder builderList = new AlertDialog.Builder(context, R.style.MyDialog);
                            builderList.setItems(arsCoreList, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int poi) {
                                    // The last entry, index 2, opens the single.html page and
                                    // finishes this activity without storing a core; index 0
                                    // stores X5 and index 1 stores the system core, each followed
                                    // by a rebuild and a restart request.
                                    if (poi == arsCoreList.length - 1) {
                                        c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.TOURL,
                                                UrlConfig.getBaseUrl()
                                                        + "single.html"));
                                        finish();
                                        return;
                                    }
                                    if (poi == 0) {
                                        new CoreConfig(context).setCore(CoreType.X5WEBVIEW.getState());
                                    } else {
                                        new CoreConfig(context).setCore(CoreType.SYSWEBVIEW.getState());
                                    }
                                    loadSettleItems();
                                    requestRestart();
                                }
                            });
                            builderList.create().show();
                            break;
                        case 19:
                            openFontSize();
                            break;
                        case 25:
                            Prefs.putBoolean("withsys", !Prefs.getBoolean("withsys", true));
                            break;
                        case 21:
                            SettleChangeEvent settleChangeEvent = new SettleChangeEvent();
                            settleChangeEvent.setType(0);
                            // Two separate CoreConfig instances read and write the eco flag; the
                            // type 0 SettleChangeEvent is created before the change but is used
                            // after it.
                            new CoreConfig(context).setEcoMode(!new CoreConfig(context).isEcoMode());
                            c_2.c().m(settleChangeEvent);
                            break;
                        case 14:
                            new SettleMenuView((Activity) context, 0, 0).show();
                            break;
                        case 20:
                            clearCache();
                            break;
                        case 34:
                            // Toggles automatic caching and then shows the huancun_no message
                            // through the ze.b_2 chain.
                            AppConfig.getInstance().setAutoCache(!AppConfig.getInstance().isAutoCache());
                            ze.b_2.d().v0(getString(R.string.huancun_no)).B0(-1).o0(R.color.colorPrimary).u0(Gravity.CENTER).V();
                            break;
                        case 33:
                            AppConfig.getInstance().setLightMode(!AppConfig.getInstance().isLightMode());
                            break;
                        case 22:
                            FullScreenDialog.show((AppCompatActivity) context,
                                    R.layout.layout_full_webview,
                                    new FullScreenDialog.OnBindView() {
                                        @Override
                                        public void onBind(FullScreenDialog dialog, View rootView) {
                                            SysWebView tbsWebView = rootView.findViewById(R.id.webView);
                                            tbsWebView.loadUrl(CoreHelper.getPrivacyUrl());
                                        }
                                    }).setOkButton(R.string.close).setTitle(getString(R.string.yinsi));
                            break;
                        case 23:
                            FullScreenDialog.show((AppCompatActivity) context,
                                    R.layout.layout_full_webview,
                                    new FullScreenDialog.OnBindView() {
                                        @Override
                                        public void onBind(FullScreenDialog dialog, View rootView) {
                                            SysWebView tbsWebView = rootView.findViewById(R.id.webView);
                                            tbsWebView.loadUrl(CoreHelper.getServiceUrl());
                                        }
                                    }).setOkButton(R.string.close).setTitle(getString(R.string.service_xy));
                            break;
                        case 36:
                            String[] arsOne = MenuUtil.buildMenu(calss3,
                                    SettlePrefs.getPageMenu());
                            BottomMenu.show((AppCompatActivity) context, arsOne, new OnMenuItemClickListener() {

                                @Override
                                public void onClick(String text, int poi) {
                                    SettlePrefs.putInt(SettlePrefs.KEY_PAGE_MENU, poi);
                                    loadSettleItems();
                                }
                            }).setTitle(getString(R.string.page_menu));
                            break;
                        case 37:
                            // The field is pre-filled from the stored "daili" string, and the OK
                            // handler saves the input before it is checked, so text that fails the
                            // check is still shown the next time.
                            InputDialog.build((AppCompatActivity) context)
                                    .setTitle(R.string.tip)
                                    .setMessage(getString(R.string.ip_tip2)
                                    )
                                    .setInputText(Prefs.getString("daili", ""))
                                    .setOkButton(R.string.sure, new OnInputDialogButtonClickListener() {
                                        @Override
                                        public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                                            PrefsHelper.putString("daili", inputStr);
                                            // Empty input clears the proxy and shows the ip_tip5
                                            // message.
                                            if (TextUtils.isEmpty(inputStr)) {
                                                ProxyUtil.clearProxy();
                                                DialogUtil.showTip(context,
                                                        -1,
                                                        R.string.tip,
                                                        R.string.ip_tip5,
                                                        new OnDialogButtonClickListener() {
                                                            @Override
                                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                                return false;
                                                            }
                                                        });

                                                return false;
                                            }
                                            if (inputStr.contains(":")) {
                                                String[] split = inputStr.split(":");
                                                if (split.length == 2) {
                                                    try {
                                                        ProxyUtil.setProxy(split[0], Integer.parseInt(split[1]));
                                                        DialogUtil.showTip(context,
                                                                -1,
                                                                R.string.tip,
                                                                R.string.ip_tip4,
                                                                new OnDialogButtonClickListener() {
                                                                    @Override
                                                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                                                        return false;
                                                                    }
                                                                });
                                                        return false;
                                                    } catch (
                                                            Exception e) {
                                                        // A port that is not a number throws from parseInt;
                                                        // the exception is caught here, and execution
                                                        // continues to the ip_tip3 message.
                                                        e.printStackTrace();
                                                    }
                                                }
                                            }
                                            DialogUtil.showTip(context,
                                                    -1,
                                                    R.string.tip,
                                                    R.string.ip_tip3,
                                                    new OnDialogButtonClickListener() {
                                                        @Override
                                                        public boolean onClick(BaseDialog baseDialog, View v) {
                                                            return false;
                                                        }
                                                    });
                                            return false;
                                        }
                                    })
                                    .setCancelButton(R.string.cancel)
                                    .setCancelable(true)
                                    .show();
                            break;
                        case 41:
                            // Labels are read at click time, so a calss1 that loadSettleItems has
                            // already shortened to three entries is used.
                            String[] arsClss1 = StringUtil.toStrings(calss1);
                            BottomMenu.show((AppCompatActivity) context, arsClss1, new OnMenuItemClickListener() {

                                @Override
                                public void onClick(String text, int poi) {
                                    // Position 0 is the prompt entry and stores -1; any other
                                    // position is stored as shown, so touping3 is saved as 2 in
                                    // the three-entry menu and as 3 in the four-entry one.
                                    if (poi == 0) {
                                        SettlePrefs.putInt(SettlePrefs.KEY_DLNA, -1);
                                        loadSettleItems();
                                        return;
                                    }
                                    if (DeviceUtil.isLiteCast(context)) {
                                        SettlePrefs.putInt(SettlePrefs.KEY_DLNA, poi);
                                    } else
                                        SettlePrefs.putInt(SettlePrefs.KEY_DLNA, poi);
                                    loadSettleItems();
                                }
                            }).setTitle(getString(R.string.dlna_select));
                            break;
                        case 51:
                            // Pager index 1 is the home-style page, the second page added by
                            // setupPages.
                            viewPager.setCurrentItem(1);
                            break;
                        case 55:
                            AppConfig.getInstance().setShowBottom(!AppConfig.getInstance().isShowBottom());
                            // The bottom-bar visibility is toggled first, and a SHOWBOTTOM event
                            // is then created.
                            c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.SHOWBOTTOM));
                            break;
                        case -1:
                            break;

                        case 52:
                            // Flips the "PADNEEDCOLLECT" flag (default true) and asks for a
                            // restart, like case 127.
                            Prefs.putBoolean("PADNEEDCOLLECT", !Prefs.getBoolean("PADNEEDCOLLECT", true));
                            requestRestart();
                            break;
                        case 94:
                            SettlePrefs.putBoolean("USECOLLECT", !SettlePrefs.getBoolean("USECOLLECT", true));
                            break;
                        case 95:
                            SettlePrefs.putBoolean("openLx", !AppConfig.getInstance().isOpenLx());
                            break;
                        case 54:
                            Prefs.putBoolean("STATUSCOLOR", !Prefs.getBoolean("STATUSCOLOR", true));
                            break;
                    }
                    // Every case except 6 ends here, so rows show the new values; cases that open
                    // dialogs rebuild now and again when the dialog changes something.
                    loadSettleItems();
                }
            });
        } else
            adpatter.notifyDataSetChanged(aCList);
    }


    /**
     * One-shot flag: cleared once the settings list has been scrolled to the row named by the
     * intent's KEY_SETTLE_ID extra; it stays true while no row matches, so later rebuilds try
     * again.
     */
    boolean scrollToPoi = true;

    /**
     * Builds a new list on a pool thread and hands it to aCList and the adapter on the UI thread;
     * called after almost every setting change, so several rebuilds may overlap, and the last to
     * finish is shown.
     */
    @Override
    protected void loadSettleItems() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Each rebuild fills its own list; the UI thread hands it to the field and the
                // adapter, so no list that the adapter shows is changed here.
                final ArrayList<SettleActivityBean> aCList = new ArrayList<>();
                // read but not used for the list below
                new CoreConfig(context).getCore();
                CoreType.X5WEBVIEW.getState();
                context.getString(com.norvanex.moduleuser.R.string.moren);
                // Shortens the cast menu on lite-cast devices; the write happens on the pool
                // thread, and the click handler for row 41 reads the field later on the UI thread.
                if (DeviceUtil.isLiteCast(context)) {
                    calss1 = new int[]{R.string.choise_to,
                            R.string.touping1, R.string.touping3};
                }
                SettlePrefs.getInt(SettlePrefs.KEY_DLNA, -1);

                // Devices that are not Gecko-only get the gesture, restore-tab and restore-cycle
                // rows; Gecko-only devices get just the restore-tab row.
                if (DeviceUtil.isGeckoOnly() == false) {
                    aCList.add(
                            new SettleActivityBean(3,
                                    context.getResources().getString(R.string.go_back_for_gesture),
                                    SettleAdapter.SettleItemType.SWITCH,
                                    AppConfig.getInstance().isSystemGesture() ? "0" :
                                            "1"));
                    SettleAdapter.SettleItemType kind = SettleAdapter.SettleItemType.SELECT;
                    aCList.add(new SettleActivityBean(7,
                            getString(R.string.restore_tab_at_startup),
                            kind,
                            getString(calss37[PrefsHelper.getRestoreTab()])));

                    // calss10 is indexed with the stored "autostoresettle" value (default 4), so a
                    // value outside 0 to 4 would throw on the pool thread.
                    aCList.add(new SettleActivityBean(10,
                            getString(R.string.restore_ab_ycle),
                            kind,
                            getString(calss10[Prefs.getInt("autostoresettle", 4)])));
                } else {
                    SettleAdapter.SettleItemType kind = SettleAdapter.SettleItemType.SELECT;
                    aCList.add(new SettleActivityBean(7,
                            getString(R.string.restore_tab_at_startup),
                            kind,
                            getString(calss37[PrefsHelper.getRestoreTab()])));
                }
                // Section headers use id -1, and a click on them reaches case -1 in the handler.
                aCList.add(
                        new SettleActivityBean(-1,
                                getString(R.string.yinsi_safe),
                                SettleAdapter.SettleItemType.SBLIT, ""));
                aCList.add(new SettleActivityBean(422,
                        context.getResources().getString(R.string.clip_help),
                        SettleAdapter.SettleItemType.SWITCH,
                        SettlePrefs.getBoolean("COPYBOARD", false) ? "0" : "1"));

                aCList.add(new SettleActivityBean(27, getString(R.string.cache_settle), SettleAdapter.SettleItemType.BUTTOM, ""));


                aCList.add(
                        new SettleActivityBean(-1,
                                context.getResources().getString(R.string.setting_2),
                                SettleAdapter.SettleItemType.SBLIT, ""));

                // The stored scale is shown as a truncated percentage: 1.25 becomes "125%" and
                // 0.999 becomes "99%"; under Gecko, while "fontsizewhithsys" is true (its
                // default), the with-system label replaces it.
                String temp = (int) (Prefs.getFloat("fontsizev2", 1.0f) * 100.0f) + "%";
                if (CoreHelper.isGecko()) {
                    if (Prefs.getBoolean("fontsizewhithsys", true)) {
                        temp = getString(com.norvanex.moduleuser.R.string.with_sys);
                    }
                }


                aCList.add(
                        new SettleActivityBean(19,
                                context.getResources().getString(R.string.page_font_size),
                                SettleAdapter.SettleItemType.SELECT, temp));
                aCList.add(
                        new SettleActivityBean(-1,
                                context.getResources().getString(R.string.setting_3),
                                SettleAdapter.SettleItemType.SBLIT, ""));

                // Launches from settings add an about section with cache, privacy, service and
                // contact rows that the guide flow does not show.
                if (fromSettle) {
                    aCList.add(
                            new SettleActivityBean(-1,
                                    context.getResources().getString(R.string.setting_4),
                                    SettleAdapter.SettleItemType.SBLIT, ""));
                    aCList.add(new SettleActivityBean(20, context.getResources().getString(R.string.clear_cache), SettleAdapter.SettleItemType.BUTTOM, ""));
                    aCList.add(new SettleActivityBean(22, context.getResources().getString(R.string.yinsi), SettleAdapter.SettleItemType.BUTTOM, ""));
                    aCList.add(new SettleActivityBean(23, context.getResources().getString(R.string.service_xy), SettleAdapter.SettleItemType.BUTTOM, ""));
                    // The comments row, which shows the app's version name, appears only when
                    // isStoreVersion is false; if the package lookup throws, the name is left
                    // empty.
                    if (DeviceUtil.isStoreVersion(context) == false) {
                        String verName;
                        try {
                            verName = getPackageManager().
                                    getPackageInfo(getPackageName(), 0).versionName;
                        } catch (Exception e) {
                            e.printStackTrace();
                            verName = "";
                        }
                        aCList.add(new SettleActivityBean(24, context.getResources().getString(R.string.comments),
                                SettleAdapter.SettleItemType.SELECT,
                                verName));
                    }
                    aCList.add(new SettleActivityBean(114, getString(R.string.contact_us), SettleAdapter.SettleItemType.BUTTOM, ""));
                }
                // The list is published only on the UI thread; the local of the same name shadows
                // the field, so this pool task never touches the list the adapter is using.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GuideActivity.this.aCList = aCList;
                        setupSettleAdapter();
                    }
                });

                // The scroll search runs as a separate pool task over this rebuild's local list,
                // so it can run before the UI thread has installed that list; the scroll itself is
                // then posted back to the UI thread.
                GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        if (scrollToPoi == false) {
                            return;
                        } else {
                            Intent intent = getIntent();
                            int idforPoi = intent.getIntExtra(Launcher.KEY_SETTLE_ID, -1);
                            // Without the extra, the default is -1 and nothing is scrolled; -1 is
                            // also the header id, so headers can never be a target.
                            if (idforPoi == -1)
                                return;
                            // The loop does not stop at the first match, so if two rows share the
                            // id, each posts a scroll and the one posted last takes effect.
                            for (int i = 0; i < aCList.size(); i++) {
                                if (aCList.get(i).getId() == idforPoi) {
                                    final int poi = i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ListView lv_setting = (ListView) sttleView.findViewById(R.id.lv_settle);
                                            lv_setting.smoothScrollToPosition(poi);
                                        }
                                    });
                                    scrollToPoi = false;
                                }
                            }

                        }

                    }
                });

            }
        });
    }

    /**
     * Both views are set in the dialog's onBind; the OK handler reads them, so it depends on the
     * custom view having been bound.
     */
    private AppCompatSeekBar font_sb;
    private CheckBox cb_chexk;

    /**
     * Font-size dialog: the seek bar holds the scale times 100, the preview text and label follow
     * it, and only OK stores the result, except that ticking the with-system box stores 1.0 at
     * once.
     */
    private void showFontSizeDialog() {
        MessageDialog messageDialog = MessageDialog.build((AppCompatActivity) context);
        messageDialog.setMessage(null);
        messageDialog.setTitle(R.string.page_font_size);
        messageDialog.setCustomView(R.layout.dialog_font_size, new MessageDialog.OnBindView() {
            @Override
            public void onBind(MessageDialog dialog, View rootView) {
                cb_chexk = rootView.findViewById(R.id.cb_chexk);
                if (BaseApplication.getAppContext().isNightMode())
                    cb_chexk.setTextColor(Color.WHITE);
                boolean fontwithsys = Prefs.getBoolean("fontsizewhithsys", true);
                // With Gecko off the with-system box is hidden and treated as unticked, so the
                // slider is always shown.
                if (!CoreHelper.isGecko()) {
                    cb_chexk.setVisibility(View.GONE);
                    fontwithsys = false;
                }
                TextView tvSub = rootView.findViewById(R.id.tv_reduce);
                tvSub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int rs = font_sb.getProgress();
                        // The minus button stops at 1, and the plus button below stops at 300.
                        if (rs > 1) {
                            font_sb.setProgress(rs - 1);
                        }
                    }
                });

                TextView tvAdd = rootView.findViewById(R.id.tv_add);
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int rs = font_sb.getProgress();
                        if (rs < 300) {
                            font_sb.setProgress(rs + 1);
                        }
                    }
                });

                TextView tvintro = rootView.findViewById(R.id.tv_inro);
                font_sb = rootView.findViewById(R.id.sb_font);
                TextView tv_progress = rootView.findViewById(R.id.tv_progress);
                LinearLayout ll_all = rootView.findViewById(R.id.ll_all);
                float jd = Prefs.getFloat("fontsizev2", 1.0f);
                // A stored scale of 1.2 starts the bar at 120 and the preview at 18 sp; the first
                // label is a float string such as "120.0%", while slider changes write whole
                // numbers.
                font_sb.setProgress((int) (jd * 100.0f));
                tvintro.setTextSize(jd * 15);
                tv_progress.setText(jd * 100.0f + "%");
                if (fontwithsys) {
                    cb_chexk.setChecked(true);
                    tvintro.setVisibility(View.GONE);
                    ll_all.setVisibility(View.GONE);
                }
                cb_chexk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tvintro.setVisibility(View.GONE);
                            ll_all.setVisibility(View.GONE);
                            // The stored scale is reset to 1.0 as soon as the box is ticked,
                            // before OK is pressed, and cancelling does not restore it.
                            Prefs.putFloat("fontsizev2", 1.0f);
                        } else {
                            tvintro.setVisibility(View.VISIBLE);
                            ll_all.setVisibility(View.VISIBLE);
                        }
                    }
                });

                font_sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int rs, boolean b) {
                        // rs * 15 / 100 is integer division that is then widened: 125 gives 1875 /
                        // 100 = 18; values up to 26 give 3 or less, so the preview and label stay
                        // as they were until the bar reaches 27.
                        float sf = rs * 15 / 100;
                        if (sf > 3) {
                            tvintro.setTextSize(sf);
                            tv_progress.setText(rs + "%");
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                    }
                });
            }
        });

        messageDialog.setOkButton(R.string.sure, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                // On Gecko-only devices the slider value is always saved, the box is ignored, and
                // a ZOOM command is sent with the progress minus 50 (120 sends "ZOOM:70"); no
                // UPDATEFONTSIZE event is created on this path.
                if (DeviceUtil.isGeckoOnly()) {
                    int poi = font_sb.getProgress();
                    Prefs.putFloat("fontsizev2", poi / 100.0f);
                    Prefs.putBoolean("fontsizewhithsys", false);
                    CoreHelper.sendCommand("ZOOM:" + (poi - 50), context);
                    loadSettleItems();
                    return false;
                }

                // A ticked box only sets the with-system flag; otherwise the progress becomes the
                // scale, so 130 is stored as 1.3 and the flag is cleared.
                if (cb_chexk.isChecked()) {
                    Prefs.putBoolean("fontsizewhithsys", true);
                } else {
                    Prefs.putFloat("fontsizev2", font_sb.getProgress() / 100.0f);
                    Prefs.putBoolean("fontsizewhithsys", false);
                }
                c_2.c().m(new HomeActivityEvent(HomeActivityEvent.Type.UPDATEFONTSIZE));
                loadSettleItems();
                return false;
            }
        }).setCancelButton(R.string.cancel, new OnDialogButtonClickListener() {
            @Override
            public boolean onClick(BaseDialog baseDialog, View v) {
                return false;
            }
        });
        messageDialog.show();
    }

    /**
     * Called through the parent's restart request; the visible message is what finish() later
     * tests for.
     */
    @Override
    protected void showRestartTip() {
        findViewById(R.id.tv_restartmsg).setVisibility(View.VISIBLE);
    }

    @Override
    public void finish() {
        View tv_restartmsg = findViewById(R.id.tv_restartmsg);
        // The guide flag is cleared on every finish attempt, including ones where the restart
        // dialog is cancelled and the activity stays open.
        Prefs.putBoolean("SHOWGUIDE", false);
        // The null check covers a layout without tv_restartmsg; while the message is visible,
        // leaving offers restart (quit), cancel (stay) or ignore.
        if (tv_restartmsg != null && tv_restartmsg.getVisibility() == View.VISIBLE) {
            MessageDialog.show((AppCompatActivity) context,
                    R.string.tip,
                    R.string.hexin_reatsart)
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            Prefs.putBoolean("SHOWGUIDE", false);
                            BaseApplication.getAppContext().quit();
                            return false;
                        }
                    }).setCancelButton(R.string.cancel).setOtherButton(R.string.gnore_this_tip)
                    .setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            // The ignore button calls super.finish() directly, because calling
                            // this finish() would find the message still visible and show the same
                            // dialog again.
                            GuideActivity.super.finish();
                            return false;
                        }
                    });
        } else {
            super.finish();
        }
    }


    /**
     * Binds spv_video from the given page only on the first call, attaches a controller for the
     * shared URL, and starts playback; later calls keep the existing player as it is.
     */
    public void initVideo(View page) {
        if (playerView == null) {
            playerView = page.findViewById(R.id.spv_video);
            GeckoWebVideoController controller = new GeckoWebVideoController(playerView.getContext());
            controller.addDefaultControlComponent("my video", false, videoUrl, videoUrl);
            playerView.setVideoController(controller);
            playerView.setUrl(videoUrl);
            playerView.start();
        }
    }


    /**
     * Row 19 of the settings list lands here; the method only opens the font-size dialog.
     */
    protected void openFontSize() {
        showFontSizeDialog();
    }

    @Override
    public void onBackPressed() {
        // In settings mode, back from any page but the last jumps to the last page and is
        // consumed; on the last page, or in the guide flow, the normal back handling runs.
        try {
            if (fromSettle) {
                // Before setupPages has run, getAdapter() returns null and this throws; the catch
                // below then lets super.onBackPressed() run.
                int count = viewPager.getAdapter().getCount();
                if (viewPager.getCurrentItem() + 1 == count) {
                } else {
                    viewPager.setCurrentItem(count - 1);
                    return;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Any value of 0 or more selects settings mode, whichever number the caller passes.
        fromSettle = getIntent().getIntExtra(Launcher.KEY_FROM_SETTLE, -1) > -1;
        viewPager = findViewById(R.id.main_vpGuiding);
        context = this;
        nextButton = findViewById(R.id.tv_next);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (viewPager != null) {
                    int current = viewPager.getCurrentItem();
                    int count = viewPager.getAdapter().getCount();
                    // Pager index 1 is the home-style page; leaving it is blocked, with a toast
                    // and the hint text, until a style has been tapped.
                    if (current == 1 && !homeStyleChosen) {
                        try {
                            ToastUtil.show(getString(R.string.select_home_style));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        findViewById(R.id.tv_select_tip).setVisibility(View.VISIBLE);
                        return;
                    }
                    // The test is true on every page but the last: in settings mode it jumps to
                    // the last page, otherwise it moves one page on; with four pages, pressing on
                    // page 3 finishes the activity.
                    if ((current + 1) <= (count - 1)) {
                        if (fromSettle) {
                            viewPager.setCurrentItem(count - 1);
                        } else
                            viewPager.setCurrentItem(current + 1);
                    } else {
                        finish();
                    }
                }
            }

        });

        // The pages are built 100 ms later on the application's handler, so until then the pager
        // has no adapter and sttleView is still null.
        BaseApplication.getAppContext().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setupPages();
            }
        }, 100);

    }

    @Override
    protected void onDestroy() {
        // The player is released before super.onDestroy(), and BottomViewUtil is cleaned up
        // afterwards using the activity it is given.
        if (playerView != null)
            playerView.release();
        super.onDestroy();
        BottomViewUtil.getInstance((Activity) context, false).destory();
    }

    /**
     * The order of pageViews fixes the pager indexes: 0 core/extensions, 1 home style, 2 video, 3
     * settings; the next-button check and rows 101 and 51 depend on this order.
     */
    public void setupPages() {
        pageViews = new ArrayList<>();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View page1;
        // The core selector only exists on the non-Gecko layout, so setupCoreSelector must not run
        // on the gecko page, whose ids ll_x5, ll_sys and ll_vellanex would be absent.
        if (!CoreHelper.isGecko() && !DeviceUtil.isGeckoOnly()) {
            page1 = layoutInflater.inflate(R.layout.item_viewpaper_one, null, false);
            setupCoreSelector(page1);
        } else {
            page1 = layoutInflater.inflate(R.layout.item_viewpaper_one_gecko, null, false);
        }
        setupExtensions(page1);
        pageViews.add(page1);
        // The home-style page is inflated from the third layout but added second, before the video
        // page.
        View page3 = layoutInflater.inflate(R.layout.item_viewpaper_third, null, false);
        setupHomePage(page3);
        pageViews.add(page3);


        View page2 = layoutInflater.inflate(R.layout.item_viewpaper_second, null, false);
        setupVideoPage(page2);
        pageViews.add(page2);


        View page4 = layoutInflater.inflate(R.layout.item_viewpaper_four, null, false);
        // bindSettlePage starts the first list build here, before the pager adapter exists; the
        // list lands on the UI thread later.
        bindSettlePage(page4);
        pageViews.add(page4);


        // 初始化ViewPager 适配器
        pagerAdapter = new ViewPagerAdapter(pageViews);
        // 给ViewPager界面添加适配器
        viewPager.setAdapter(pagerAdapter);

        // 给viewPager添加滑动监听事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // 当ViewPager界面跳转时调用这个方法
            @Override
            public void onPageSelected(int position) {
                // position:当前跳转到的UI界面
                if (position == pageViews.size() - 1) {
                    // The last page shows a return-to-settings or start text, and the other pages
                    // show a back-to-settings or continue text, depending on launch mode.
                    if (fromSettle)
                        nextButton.setText(R.string.back_sttle2);
                    else
                        nextButton.setText(R.string.startuse);
                } else {
                    if (fromSettle)
                        nextButton.setText(R.string.back_settle);
                    else
                        nextButton.setText(R.string.resume2);
                }

                // Leaving the video page pauses inline playback, but a player in the tiny
                // in-window mode keeps playing.
                if (playerView != null && playerView.isPlaying() && !playerView.isTinyInScreen())
                    playerView.pause();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

        });
        // Settings launches open straight on the settings page and hide its guide title and
        // subtitle.
        if (fromSettle) {
            viewPager.setCurrentItem(pageViews.size() - 1);
            page4.findViewById(R.id.tv_title).setVisibility(View.GONE);
            page4.findViewById(R.id.tv_subtitle).setVisibility(View.GONE);
        }
        try {
            // Night mode whitens text only in the views that exist at this point; settings rows
            // built later by the adapter get their colours through the night-mode provider
            // instead.
            if (BaseApplication.getAppContext().isNightMode()) {
                setTextWhite(page1);
                setTextWhite(page2);
                setTextWhite(page3);
                setTextWhite(page4);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
