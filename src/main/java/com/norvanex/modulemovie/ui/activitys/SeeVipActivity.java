/*
 * Plays a multi-episode video by sniffing playable media URLs out of a list of parse sites.
 * onCreate reads a series, a direct URL or a cache key from the intent, and fetchSiteList
 * downloads the site list on an OkHttp thread before handing control to uiHandler, whose messages
 * build the episode grid (0, 2, 3), check the title against blocked keywords (6) and run page
 * scripts (8). playCurrent clears the media list and calls startSniff, which runs a search and
 * then loads each site prefix plus the episode URL into hidden SysWebViews whose request
 * interceptor spots media by the MIME type guessed from the URL extension. Each hit goes to
 * addSniffTask, which probes it on its own thread and appends it to mediaList through
 * updateMediaList, and onSniffSuccess picks the first entry and hands it to playMedia. Shared
 * fields such as episodeIndex, currentUrl, mediaList and sniffedMedia tie these steps together,
 * and worker threads post list and view changes back to the UI thread.
 */
package com.norvanex.modulemovie.ui.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.prefs.events.FullScreenController;
import com.example.moduledatabase.prefs.CacheStore;
import com.example.moduledatabase.dao.HistoryStore;
import com.example.moduledatabase.dao.SiteDao;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.kongzue.dialog.interfaces.OnBackClickListener;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.FullScreenDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.TipDialog;
import com.kongzue.dialog.v3.WaitDialog;
import media.HttpRequest;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import app.web.FileUtils;
import com.norvanex.modulebase.util.HttpUtil;
import app.web.HashUtils;
import com.norvanex.modulebase.util.M3u8Util;
import com.norvanex.modulebase.util.MediaTypeChecker;
import com.norvanex.modulebase.util.PlayerRecycler;
import app.web.ToastUtil;
import com.norvanex.modulebase.events.AddNewDownloadTaskEvent;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulebase.events.UpdateInputEvent;
import com.norvanex.modulebase.events.XiutanFromVipcode;
import com.norvanex.modulecommon.activitys.VipActivity;
import com.norvanex.modulecommon.download.DownloadManager;
import com.norvanex.modulebase.utils.ActivityStateUtil;
import com.norvanex.modulecomom.player.cache.PlayUrlResolver;
import adblock.AdBlockManager;
import unnamed.HostWhitelist;
import com.norvanex.modulefunc.activitys.BaseActivity;
import com.norvanex.modulefunc.beans.M360msgBean;
import unnamed.AppSettings;
import com.norvanex.modulefunc.manager.ConfigManager;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulemovie.R;
import com.norvanex.modulemovie.data.model.SiteConfig;
import com.norvanex.modulemovie.data.model.VideoSeries;
import com.norvanex.modulemovie.data.bridge.JsBridge;
import com.norvanex.modulefunc.adapters.NewItemVideoAdapter;
import com.norvanex.modulenetrequest.ApiUrls;
import com.norvanex.modulenetrequest.model.WhiteXiuTanBean;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.moduleplayer.sysplayer.SuperPlayerView;
import com.norvanex.moduleplayer.videocontroller.StandardVideoController;
import webclient.FileChooserParams;
import webclient.PageEventListener;
import webclient.FullscreenController;
import unnamed.WebRequestInfo;
import app.browser.web.WebResponse2;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import xyz.doikki.videoplayer.player.VideoView;

public class SeeVipActivity extends BaseActivity implements JsBridge.PlaybackListener {

    /**
     * Both -1 values are MATCH_PARENT, so enterFullscreenVideo uses this one instance to stretch
     * the video over the whole container and the container over the whole decor view.
     */
    protected static final FrameLayout.LayoutParams matchParentParams = new FrameLayout.LayoutParams(
            -1, -1);
    /**
     * Written by onConfigurationChanged on every configuration change; true only while the
     * reported orientation is landscape.
     */
    public static boolean isLandscape;
    public static LinkedBlockingQueue<UpdateInputEvent> pendingQueue = new LinkedBlockingQueue<>();
    /**
     * Holds the number of downloaded sites, or 2 when the two built-in defaults are used; it is
     * set before the locally stored custom sites are appended, so those are not counted.
     */
    public int siteCount;
    TextView titleText;
    Context activityContext;
    private GridView videoGrid, partGrid;
    private TextView tipText, innerPlayerBtn, x5PlayerBtn, castBtn, downloadBtn;
    private SuperPlayerView playerView;
    private String currentUrl;
    private String initialUrl;
    /**
     * Index into videoInfo.getSeries() for the episode being played; it starts from the "position"
     * extra and changes on grid taps, previous/next and auto-advance after playback completes.
     */
    private int episodeIndex = 0;
    private WebChromeClient.CustomViewCallback customViewCallback;
    private View fullscreenView = null;
    private ViewGroup fullscreenContainer = null;
    private VideoSeries videoInfo;
    private NewItemVideoAdapter videoAdapter;
    /**
     * Set in onPageStarted together with host, so the ad-block check in shouldInterceptRequest can
     * judge each sub-request against the page that issued it.
     */
    private String pageUrl = "";
    private String host = "";
    private FullScreenController webHolder;
    private SortedMap<String, HttpRequest> sniffedResources = Collections.synchronizedSortedMap(new TreeMap<>());

    private String baseUrl;
    /**
     * Hidden sniffing WebViews, created once by initSniffer and reused for later episodes; entry i
     * loads sourceNames entry i, so the two lists are index-aligned.
     */
    private ArrayList<SysWebView> webViews = new ArrayList<>();
    private EpisodeAdapter partAdapter;
    /**
     * Filled from the downloaded JSON array by fetchSiteList, then topped up in handler message 0
     * with defaults and custom sites; each entry's URL is a prefix that gets the episode URL
     * appended.
     */
    private List<SiteConfig> siteList;
    /**
     * The "key" extra; when it is set, loadIntentData restores videoInfo from the JSON cached in
     * CacheStore under this key.
     */
    private String intentKey;
    private ArrayList<String> sourceNames;
    /**
     * Reset to false by playCurrent and set by onSniffSuccess, so only the first sniffed resource
     * of each episode is played automatically.
     */
    private boolean autoPlayed = false;
    private int selectedIndex;
    /**
     * Last resource handed to playMedia; the download button refuses to act while it is null.
     */
    private UpdateInputEvent currentEvent;
    private ArrayList<UpdateInputEvent> pendingEvents = new ArrayList<>();
    /**
     * Script injection rules from AppSettings, scanned by handler message 8 to decide which
     * scripts run on the current page.
     */
    private ArrayList<JSFromNetBean> jsItems;
    /**
     * Every probe thread started by addSniffTask; startSniff interrupts and forgets them before a
     * new episode is sniffed.
     */
    private ArrayList<Thread> sniffThreads = new ArrayList<>();
    private M360msgBean repMessage;
    /**
     * Keyword list from AppSettings; isBlockedUrl matches the series title against it before
     * playback starts.
     */
    private ArrayList<WhiteXiuTanBean> blockedKeywords;
    /**
     * Search results from initSniffer; addSniffTask takes the first one as the page URL of each
     * new resource and removes it, so results are handed out in order, one per resource.
     */
    private ArrayList<YjSearchResultBean> searchResults;
    private String currentPlayUrl;
    private WebViewClient sniffClient;
    /**
     * Backing list of videoAdapter; entries are added, replaced or cleared through
     * updateMediaList, and onSniffSuccess treats entry 0 as the default choice.
     */
    private ArrayList<UpdateInputEvent> mediaList = new ArrayList<>();
    String lastPlayUrl;
    private FrameLayout forumContainer;
    /**
     * ADD appends the given entries, ADDALL replaces the whole list with them, CLEAR empties it;
     * see updateMediaList.
     */
    public enum ListAction {ADD, CLEAR, ADDALL}

    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 0 arrives once the site list is downloaded; with no usable site, two
                // built-in defaults are added so the sniffer always has at least two sources.
                case 0:
                    if (SeeVipActivity.this.siteList.size() < 1) {
                        SiteConfig s = new SiteConfig();
                        s.setName("Альтернативный интерфейс по умолчанию один");
                        s.setUrl("http://jiexi.92fz.cn/player/vip.php?url=");
                        SeeVipActivity.this.siteList.add(s);
                        SiteConfig s2 = new SiteConfig();
                        s2.setName("Альтернативный интерфейс по умолчанию два");
                        s2.setUrl("https://api.video.hostcoz.com/?url=");
                        SeeVipActivity.this.siteList.add(s2);
                        SeeVipActivity.this.siteCount = 2;
                    } else {
                        SeeVipActivity.this.siteCount = SeeVipActivity.this.siteList.size();
                    }
                    // Appends user-defined sites from SiteDao, reading the numeric id from column
                    // 0 and the URL prefix from column 2; a null or empty cursor adds nothing.
                    Cursor cursor = SiteDao.queryAll();
                    if (cursor != null && cursor.moveToFirst()) {
                        do {
                            SiteConfig s1 = new SiteConfig();
                            s1.setName("Настроить" + cursor.getInt(0));
                            s1.setUrl(cursor.getString(2));
                            s1.setId("" + cursor.getInt(0));
                            SeeVipActivity.this.siteList.add(s1);
                        } while (cursor.moveToNext());
                    }

                    // Chooses the source in priority order: a direct URL (message 3), then a cache
                    // key (message 2), then the series' own URL; the sequence only continues when
                    // one of them is present.
                    if (!TextUtils.isEmpty(SeeVipActivity.this.initialUrl)) {
                        SeeVipActivity.this.currentUrl = SeeVipActivity.this.initialUrl;
                        SeeVipActivity.this.uiHandler.sendEmptyMessage(3);
                    } else if (!TextUtils.isEmpty(SeeVipActivity.this.intentKey)) {
                        SeeVipActivity.this.uiHandler.sendEmptyMessage(2);
                    } else {
                        if (TextUtils.isEmpty(SeeVipActivity.this.videoInfo.getUrl())) {

                            Context context = SeeVipActivity.this.activityContext;
                            MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), SeeVipActivity.this.activityContext.getResources().getString(R.string.SeeVipActivity_tip2));
                        } else {
                            SeeVipActivity.this.loadEpisodes();
                        }
                    }
                    break;
                // Builds the episode grid for a series restored from a cache key and caches the
                // series JSON under the MD5 of its title, the same CacheStore that loadIntentData
                // reads by key.
                case 2:
                    TipDialog.dismiss();
                    SeeVipActivity.this.partAdapter = new EpisodeAdapter();
                    SeeVipActivity.this.partGrid = SeeVipActivity.this.findViewById(R.id.gv_part);
                    Gson gson2 = new Gson();
                    String saveString = gson2.toJson(SeeVipActivity.this.videoInfo);
                    CacheStore.putString(HashUtils.md5(SeeVipActivity.this.videoInfo.getTitle()), saveString);
                    // Short titles get a dense grid: a first episode titled "12" (2 characters)
                    // gives 5 columns, while "Episode 12" gives 2 columns.
                    if (((VideoSeries.VideoEpisode) SeeVipActivity.this.videoInfo.getSeries().get(0)).getTitle().length() < 3) {
                        SeeVipActivity.this.partGrid.setNumColumns(5);
                        SeeVipActivity.this.partGrid.setAdapter(SeeVipActivity.this.partAdapter);
                    } else {
                        SeeVipActivity.this.partGrid.setNumColumns(2);
                        SeeVipActivity.this.partGrid.setAdapter(SeeVipActivity.this.partAdapter);
                    }
                    SeeVipActivity.this.partAdapter.notifyDataSetChanged();
                    // A tap pauses the current video, moves episodeIndex to the tapped row and
                    // restarts sniffing through playCurrent.
                    SeeVipActivity.this.partGrid.setOnItemClickListener((parent, view, position, id) -> {
                        SeeVipActivity.this.playerView.pause();
                        SeeVipActivity.this.currentUrl = ((VideoSeries.VideoEpisode) SeeVipActivity.this.videoInfo.getSeries().get(position)).getUrl();
                        SeeVipActivity.this.episodeIndex = position;
                        SeeVipActivity.this.playCurrent();
                    });
                    // Selects the episode chosen by the "position" extra and continues with the
                    // blocked-title check in message 6.
                    currentUrl = ((VideoSeries.VideoEpisode) SeeVipActivity.this.videoInfo.getSeries().get(SeeVipActivity.this.episodeIndex)).getUrl();
                    SeeVipActivity.this.uiHandler.sendEmptyMessage(6);
                    break;
                // Builds the episode grid for a direct URL or a series from the intent; unlike
                // message 2 it picks the column count by checking whether the first title is all
                // digits.
                case 3:
                    TipDialog.dismiss();
                    SeeVipActivity.this.partAdapter = new EpisodeAdapter();
                    SeeVipActivity.this.partGrid = SeeVipActivity.this.findViewById(R.id.gv_part);
                    partGrid.setNumColumns(2);
                    partGrid.setAdapter(partAdapter);
                    Gson gson = new Gson();
                    try {
                        String saveString2 = gson.toJson(SeeVipActivity.this.videoInfo);
                        CacheStore.putString(HashUtils.md5(SeeVipActivity.this.videoInfo.getTitle()), saveString2);
                    } catch (Exception e) {

                    }
                    // Example: " 07 " trims to "07", every character is a digit and the grid gets
                    // 5 columns; "EP07" fails at 'E' and gets 2. An empty title skips the loop,
                    // leaves iSdigit true and also gets 5 columns.
                    char[] chars = ((VideoSeries.VideoEpisode) SeeVipActivity.this.videoInfo.getSeries().get(0)).getTitle().trim().toCharArray();
                    boolean iSdigit = true;
                    for (int i = 0; i < chars.length; i++) {
                        if (!Character.isDigit(chars[i])) {
                            iSdigit = false;
                            break;
                        }
                    }

                    if (iSdigit) {
                        partGrid.setNumColumns(5);
                        partGrid.setAdapter(partAdapter);
                    } else {
                        partGrid.setNumColumns(2);
                        partGrid.setAdapter(partAdapter);
                    }


                    partAdapter.notifyDataSetChanged();
                    // If episodeIndex is outside the series, the lookup throws, the exception is
                    // swallowed and neither the tap handler nor message 6 is set up, so nothing
                    // starts playing.
                    try {
                        currentUrl = ((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getUrl();
                        partGrid.setOnItemClickListener((parent, view, position, id) -> {
                            playerView.pause();
                            currentUrl = ((VideoSeries.VideoEpisode) videoInfo.getSeries().get(position)).getUrl();
                            episodeIndex = position;
                            playCurrent();
                        });
                        uiHandler.sendEmptyMessage(6);


                    } catch (Exception e) {

                    }


                    break;
                // Shared error path: used when no site list could be loaded and when previous/next
                // runs past either end of the series.
                case 5:
                    TipDialog.dismiss();
                    MessageDialog.show((AppCompatActivity) SeeVipActivity.this.activityContext, SeeVipActivity.this.activityContext.getString(R.string.tip), SeeVipActivity.this.activityContext.getResources().getString(R.string.SeeVipActivity_tip3));
                    break;
                // Last gate before playback: a title containing a blocked keyword shows a dialog
                // whose OK button closes the activity, otherwise playCurrent starts sniffing; any
                // exception is only printed and nothing plays.
                case 6:
                    CacheStore.init(activityContext);
                    try {
                        if (isBlockedUrl(videoInfo.getTitle())) {
                            Context context = SeeVipActivity.this.activityContext;
                            MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), SeeVipActivity.this.activityContext.getResources().getString(R.string.copyright_alert)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    finish();
                                    return false;
                                }
                            });
                        } else {
                            playCurrent();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                // msg.obj is the load stage that triggered the scan: 0 when a page starts, 1 each
                // time progress passes 70 and 2 when it finishes. The page URL is read here on the
                // UI thread, and the rule scan runs on a new thread.
                case 8:
                    int postion = (int) msg.obj;
                    if (webHolder != null && jsItems != null) {
                        String pageSource = webHolder.getUrl();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Iterator<JSFromNetBean> iterator = jsItems.iterator();
                                    while (iterator.hasNext()) {
                                        JSFromNetBean j = iterator.next();
                                        // A rule applies when its effective field contains "0" and
                                        // its position equals the stage; it must also be enabled
                                        // in CacheStore under jskey+id, defaulting to enabled when
                                        // its default field contains "0".
                                        if (j.getJseffective().contains("0") && j.getPosition() == postion) {
                                            String realKey = "" + j.getId();
                                            if (pageSource != null && j.getJseffective().contains("0") && CacheStore.getBoolean(j.getJskey().trim() + realKey.trim(), j.getJsdefault().contains("0"))) {
                                                // With no condition the rule is passed with state 0,
                                                // and injectJs runs scripts only for a non-zero
                                                // state.
                                                if (TextUtils.isEmpty(j.getJscondition())) {
                                                    injectJs(j, 0);
                                                } else {
                                                    // A comma-separated condition is a list of regexes
                                                    // tried with find(); the first match injects the
                                                    // script once. Example: "a\.com,b\.com" against a
                                                    // page on b.com fails the first pattern, matches the
                                                    // second and injects.
                                                    if (j.getJscondition().contains(",")) {
                                                        String[] l = j.getJscondition().split("[,]");
                                                        for (int i = 0; i < l.length; i++) {
                                                            String s = l[i];
                                                            Pattern pattern = Pattern.compile(l[i].trim());
                                                            if (pattern.matcher(pageSource).find()) {
                                                                injectJs(j, 1);
                                                                break;
                                                            }
                                                        }
                                                    } else {
                                                        // A single condition is one regex; find() means it
                                                        // may match anywhere in the page URL.
                                                        Pattern pattern = Pattern.compile(j.getJscondition());
                                                        if (pattern.matcher(pageSource).find()) {
                                                            injectJs(j, 1);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                    break;
            }
        }

    };


    /**
     * Window-level fullscreen handling for a system WebView; it stores the custom view in
     * fullscreenView and fullscreenContainer and records added window flags so that hiding can
     * revert exactly those.
     */
    private WebChromeClient chromeClient = new WebChromeClient() {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // The alert is passed to the default handler with a null WebView instead of the one
            // that raised it.
            return super.onJsAlert((WebView) null, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }


        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress callbacks fire repeatedly, so every update above 70 posts another stage-0
            // scan request.
            if (newProgress > 70) {
                Message msg = new Message();
                msg.what = 8;
                msg.obj = 0;
                uiHandler.sendMessage(msg);
            }
        }

        @Override
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Window window = getWindow();
            // remember which flags were added so that onHideCustomView can clear them again
            if ((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) == 0) {
                Pair<Integer, Integer> pair = new Pair<>(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, 0);
                window.setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                savedWindowFlags.add(pair);
            }
            // Hardware acceleration is recorded the same way as keep-screen-on, and only on API
            // levels that have the flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB
                    && (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) == 0) {
                Pair<Integer, Integer> pair = new Pair<>(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, 0);
                window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                savedWindowFlags.add(pair);
            }
            // Only one custom view is shown at a time; a second request is refused at once through
            // its own callback.
            if (fullscreenView != null) {
                callback.onCustomViewHidden();
                return;
            }
            if (webHolder != null)
                webHolder.setVisibility2(View.GONE);
            // The black container is created once on the decor view and reused by later fullscreen
            // sessions.
            if (fullscreenContainer == null) {
                FrameLayout decorView = (FrameLayout) getWindow().getDecorView();
                fullscreenContainer = new FrameLayout(SeeVipActivity.this);
                fullscreenContainer.setBackgroundColor(Color.BLACK);
                decorView.addView(fullscreenContainer);
            }
            customViewCallback = callback;
            fullscreenContainer.addView(fullscreenView = view);
            fullscreenContainer.setVisibility(View.VISIBLE);
        }

        @Override
        public void onHideCustomView() {

            // 回到竖屏,清理保存的Window属性
            if (fullscreenView == null) {
                return;
            }
            // FLAG_FULLSCREEN is the mask and FLAG_FORCE_NOT_FULLSCREEN the value, so the
            // fullscreen bit ends up cleared.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            Activity activity = SeeVipActivity.this;
            if (activity != null && activity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            if (!savedWindowFlags.isEmpty()) {
                for (Pair<Integer, Integer> pair : savedWindowFlags) {
                    // setFlags(value, mask): a recorded pair (KEEP_SCREEN_ON, 0) becomes
                    // setFlags(0, KEEP_SCREEN_ON), clearing only the flags onShowCustomView added
                    // and leaving flags the window already had.
                    getWindow().setFlags(pair.second, pair.first);
                }
                savedWindowFlags.clear();
            }
            fullscreenView.setVisibility(View.GONE);
            if (fullscreenContainer != null && fullscreenView != null) {
                fullscreenContainer.removeView(fullscreenView);
            }

            if (fullscreenContainer != null) {
                fullscreenContainer.setVisibility(View.GONE);
            }
            // Telling the WebView the custom view is gone lets the page leave its own fullscreen
            // state.
            if (customViewCallback != null) {
                customViewCallback.onCustomViewHidden();
            }

            fullscreenView = null;
            if (webHolder != null)
                webHolder.setVisibility2(0);

        }
    };
    private Set<Pair<Integer, Integer>> savedWindowFlags = null;
    /**
     * The resource picked by onSniffSuccess; null from startSniff until the first probe succeeds,
     * and the cast button and "grabbing" tip depend on that state.
     */
    private UpdateInputEvent sniffedMedia = null;
    /**
     * Request code for the overlay-permission screen; onActivityResult compares against it before
     * opening the floating player.
     */
    private int overlayRequestCode = 0;
    private boolean fullscreenActive = false;


    /**
     * labels and speeds are index-aligned, so the tapped menu index picks the speed directly:
     * index 3 ("x1.25") sets 1.25f.
     */
    private void showSpeedMenu(final View anchor) {
        String[] labels = new String[]{"x0.5", "x0.75", "x1.0", "x1.25", "x1.5", "x1.75", "x2.0", "x4.0", "x6.0", "x8.0"};
        float[] speeds = new float[]{0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 4.0f, 6.0f, 8.0f};
        BottomMenu.show((AppCompatActivity) activityContext, labels, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                try {
                    setPlaybackSpeed(speeds[index]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Goes through message 3 so the grid is built on the handler's thread like the other paths.
     */
    private void loadEpisodes() {
        uiHandler.sendEmptyMessage(3);
    }

    /**
     * Controls whether playMedia starts playback at once; while false, playMedia only sets the
     * URL. Grid taps and auto-advance set it to true.
     */
    private boolean autoStart = false;


    private void enterTinyScreen() {
        playerView.startTinyScreen();
    }

    /**
     * Reverses enterFullscreenVideo: clears the fullscreen flag, removes the touch-blocking
     * container, reports the view as hidden, shows the web holder again and returns to portrait;
     * without an active custom view it does nothing.
     */
    private void exitFullscreenVideo() {
        if (embeddedView == null) {
            return;
        }

        setFullscreenFlags(true);
        ((FrameLayout) getWindow().getDecorView()).removeView(embeddedContainer);
        embeddedContainer = null;
        embeddedView = null;
        fullscreenCallback.onCustomViewHidden();
        webHolder.setVisibility2(0);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * initViews runs first so the player, grids and web holder exist before any handler message
     * uses them; the response callback runs on an OkHttp thread, so it only fills siteList and
     * posts to uiHandler. A network failure posts no message.
     */
    private void fetchSiteList() {
        initViews();
        WaitDialog.show((AppCompatActivity) activityContext, "Loading...");
        OkHttpClient client = new OkHttpClient();
        String url = ApiUrls.getSiteListUrl();
        Request request = new Request.Builder().url(url).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String sites = response.body().string();
                // A body counts as valid unless it is empty or contains "fail"; it must be a JSON
                // array of SiteConfig objects, and it replaces any earlier list before message 0
                // continues.
                if (!TextUtils.isEmpty(sites) && !sites.contains("fail")) {
                    if (SeeVipActivity.this.siteList == null) {
                        SeeVipActivity.this.siteList = new ArrayList();
                    } else {
                        SeeVipActivity.this.siteList.clear();
                    }
                    JsonParser jsonParser = new JsonParser();
                    JsonArray jsonArray = jsonParser.parse(sites).getAsJsonArray();
                    Gson gson = new Gson();
                    Iterator iterator = jsonArray.iterator();
                    while (iterator.hasNext()) {
                        JsonElement element = (JsonElement) iterator.next();

                        SiteConfig temp = gson.fromJson(element, SiteConfig.class);
                        SeeVipActivity.this.siteList.add(temp);
                    }
                    uiHandler.sendEmptyMessage(0);
                } else {
                    uiHandler.sendEmptyMessage(5);
                }
            }
        });
    }

    /**
     * Fills repMessage, videoInfo and initialUrl from the intent extras "repmsg", "list" and
     * "url"; the saved-state bundle is read only when there is no intent.
     */
    private void loadIntentData(Bundle savedState) {
        if (getIntent() != null) {
            repMessage = (M360msgBean) getIntent().getSerializableExtra("repmsg");
            videoInfo = (VideoSeries) getIntent().getSerializableExtra("list");
            initialUrl = getIntent().getStringExtra("url");
        } else if (savedState != null) {
            repMessage = (M360msgBean) savedState.getParcelable("destoryurlv2");
            videoInfo = (VideoSeries) savedState.getParcelable("destoryurlv2");
            initialUrl = savedState.getString("destoryurlv2");
        }
        // A direct URL replaces any series with a one-episode series: for a "url" extra X, the
        // single episode has a fixed title and URL X, and handler message 3 later plays it.
        if (!TextUtils.isEmpty(initialUrl)) {
            videoInfo = new VideoSeries();
            videoInfo.setTitle(activityContext.getResources().getString(R.string.SeeVipActivity_tip5));
            VideoSeries.VideoEpisode videoEpisode = videoInfo.new VideoEpisode();
            videoEpisode.setTitle("Ссылка первая");
            videoEpisode.setUrl(initialUrl);
            ArrayList arrayList = new ArrayList();
            arrayList.add(videoEpisode);
            videoInfo.setSeries(arrayList);
        }
        intentKey = getIntent().getStringExtra("key");

        // A cache key replaces videoInfo with the JSON stored under it; if that JSON deserialises
        // to null, a dialog is shown whose OK button closes the activity.
        if (!TextUtils.isEmpty(intentKey)) {
            Gson gson = new Gson();
            String saveString = CacheStore.getString(intentKey, "");
            if (!TextUtils.isEmpty(saveString)) {
                videoInfo = gson.fromJson(saveString, VideoSeries.class);
                if (videoInfo == null) {
                    videoInfo = gson.fromJson(saveString, VideoSeries.class);
                    MessageDialog.show((AppCompatActivity) activityContext, getResources().getString(R.string.tip), getResources().getString(R.string.SeeVipActivity_tip6)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    });
                }
            }
        }

        // Defaults to the first episode when the "position" extra is absent.
        episodeIndex = getIntent().getIntExtra("position", 0);
    }

    /**
     * Binds the media grid, player and buttons, and must run before the handler messages because
     * they use partGrid, playerView and tipText; it ends by setting up the web holder through
     * initWebView.
     */
    private void initViews() {
        videoGrid = (GridView) findViewById(R.id.mv_lists);
        videoAdapter = new NewItemVideoAdapter(activityContext, mediaList);
        videoGrid.setAdapter(videoAdapter);
        playerView = findViewById(R.id.qs);
        playerView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
            @Override
            public void onPlayStateChanged(int playState) {

            }

            @Override
            public void onPlayerStateChanged(int playerState) {
                // In player fullscreen the "more" button and the lower panel are hidden, and both
                // return when the player goes back to normal size.
                switch (playerState) {
                    case VideoView.PLAYER_NORMAL:
                        findViewById(R.id.moreBtn).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_root2).setVisibility(View.VISIBLE);
                        break;
                    case VideoView.PLAYER_FULL_SCREEN:
                        findViewById(R.id.moreBtn).setVisibility(View.GONE);
                        findViewById(R.id.ll_root2).setVisibility(View.GONE);
                        break;
                }
            }
        });

        downloadBtn = findViewById(R.id.tv_download);

        // Downloads the resource last handed to playMedia. The file name is series title + episode
        // index + the extension of the resource title: title "Show", index 2, resource "a.m3u8"
        // gives "Show2.m3u8". Without a '.', substring(-1) throws and the resource title is used
        // unchanged.
        downloadBtn.setOnClickListener(v -> {
            if (currentEvent == null) {
                ToastUtil.show(SeeVipActivity.this, ", пожалуйста, подождите");
                return;
            }
            String url =currentEvent.getTitle();
            try {
                url = videoInfo.getTitle() + episodeIndex + url.substring(url.lastIndexOf("."));
            } catch (Exception e) {
                e.printStackTrace();
            }

            String savePath = FileUtils.getDownloadDir();
            // Starts only when checkSdCard accepts the storage; the task is announced over
            // EventBus only if the activity is still alive and name, URL and path are all
            // non-empty.
            if (AppUtils.checkSdCard(activityContext, true)) {
                DownloadManager.getInstance(activityContext).startDownload(currentEvent.getUrl(), url, savePath, url,
                        new DownloadManager.DownloadCallback() {
                            @Override
                            public void onMessage(String u) {
                            }

                            @Override
                            public void onStart(String file) {
                            }

                            @Override
                            public void onResolved(String url, String path, String name) {
                                if (!ActivityStateUtil.isContextAlive(activityContext)) {
                                    return;
                                }
                                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
                                    EventBus.getDefault().post(new AddNewDownloadTaskEvent(name, url, path, "null"));
                                    EventBus.getDefault().post(new ShowToastMessageEvent(getResources().getString(R.string.download_task_added_successfully)));
                                } else {
                                    EventBus.getDefault().post(new ShowToastMessageEvent("Не может быть пустым"));
                                }
                            }

                            @Override
                            public void onFailed(String u) {
                            }

                            @Override
                            public void onCancelled(String u) {
                            }
                        }, 0L);
            }
        });

        castBtn = findViewById(R.id.tv_touping);

        // Casting needs a sniffed resource; its URL is passed to VipActivity as the "dlanurl"
        // extra.
        castBtn.setOnClickListener(v -> {
            if (sniffedMedia == null) {
                ToastUtil.show(SeeVipActivity.this, "Разбор, пожалуйста, подождите");
                return;
            }
            Intent castIntent = new Intent(activityContext, VipActivity.class);
            castIntent.putExtra("dlanurl", sniffedMedia.getUrl());
            startActivity(castIntent);
        });

        titleText = findViewById(R.id.tv_titles);
        if (videoInfo != null) {
            titleText.setText(videoInfo.getTitle());
        }
        innerPlayerBtn = findViewById(R.id.innerplayer);


        // Replays the current episode, then plays the first pending entry and re-adds copies of
        // the pending entries to the media list; finally it blanks the web holder and switches the
        // screen back to the player with its progress indicator.
        innerPlayerBtn.setOnClickListener(v -> {
            playCurrent();

            if (pendingEvents.size() > 0) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playMedia(pendingEvents.get(0));
                    }
                });

                // Each copy keeps only title, size and URL, and is appended through
                // updateMediaList on the UI thread.
                for (int i = 0; i < pendingEvents.size(); i++) {
                    UpdateInputEvent e = new UpdateInputEvent();
                    e.setTitle(pendingEvents.get(i).getTitle());
                    e.setSize(pendingEvents.get(i).getSize());
                    e.setUrl(pendingEvents.get(i).getUrl());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ArrayList<UpdateInputEvent> arrayList = new ArrayList<>();
                            arrayList.add(e);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    SeeVipActivity.this.updateMediaList(ListAction.ADD, arrayList);
                                }
                            });
                        }
                    });
                }
            }
            webHolder.openUrl("about:blank");
            playerView.setVisibility(View.VISIBLE);
            findViewById(R.id.cpb_progress2).setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tip2).setVisibility(View.VISIBLE);
            innerPlayerBtn.setVisibility(View.GONE);
        });
        x5PlayerBtn = findViewById(R.id.x5player);
        x5PlayerBtn.setVisibility(View.INVISIBLE);
        ImageButton moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        // Builds the overflow menu on every tap; the handler matches on item ids, so id 1
        // refreshes via playCurrent, 4 opens the floating window, 6 casts and 7 starts
        // watch-together.
        moreBtn.setOnClickListener(v -> {
            PopupMenu popuMenu = new PopupMenu(this, moreBtn);
            final Menu menu = popuMenu.getMenu();
            menu.add(0, 1, 0, activityContext.getResources().getString(R.string.refresh));
            menu.add(0, 2, 0, activityContext.getResources().getString(R.string.hisotry));
            menu.add(0, 4, 0, R.string.selectwindows);
            menu.add(0, 6, 0, activityContext.getResources().getString(R.string.dlantopc));
            menu.add(0, 7, 0, activityContext.getResources().getString(R.string.seewithfriend));
            popuMenu.setOnMenuItemClickListener(item -> {
                switch (item.getItemId()) {
                    case 0:
                        ToastUtil.showLong(activityContext, getString(R.string.just_for_x5));
                        return true;
                    case 1:
                        playCurrent();
                        break;
                    case 3:
                        XiutanFromVipcode xiutanFromVipcode = new XiutanFromVipcode();
                        if (playerView != null) {
                            xiutanFromVipcode.setUrl(currentPlayUrl);
                        } else {
                            xiutanFromVipcode.setUrl(baseUrl + currentUrl);
                        }
                        xiutanFromVipcode.setName(videoInfo.getTitle() + " @ " + ((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getTitle());
                        EventBus.getDefault().post(xiutanFromVipcode);
                        ActivityLauncher.startMainActivityWithUrl(activityContext, "");
                        break;
                    case 4:
                        try {
                            // From API 23 drawing over other apps needs user permission; without
                            // it the settings screen opens with overlayRequestCode and
                            // onActivityResult enters tiny screen afterwards.
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (!Settings.canDrawOverlays(SeeVipActivity.this)) {
                                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                            Uri.parse("package:" + getPackageName()));
                                    startActivityForResult(intent, overlayRequestCode);
                                } else {
                                    enterTinyScreen();
                                }
                            } else {
                                enterTinyScreen();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 5:
                        showSpeedMenu(v);
                        break;
                    case 6:
                        Intent intent2 = new Intent(activityContext, VipActivity.class);
                        // Casting prefers the resolved play URL and falls back to the episode URL
                        // with baseUrl in front.
                        if (!TextUtils.isEmpty(currentPlayUrl)) {
                            intent2.putExtra("dlanurl", currentPlayUrl);
                        } else {
                            intent2.putExtra("dlanurl", baseUrl + currentUrl);
                        }
                        startActivity(intent2);
                        break;
                    case 7:
                        Intent intent3 = new Intent(activityContext, VipActivity.class);
                        // Watch-together needs a resolved play URL; without one only a toast is
                        // shown.
                        if (!TextUtils.isEmpty(currentPlayUrl)) {
                            intent3.putExtra("togetherurl", currentPlayUrl);
                            startActivity(intent3);
                        } else {
                            ToastUtil.showRes(activityContext, R.string.nourltip);
                        }
                        break;
                }
                return true;
            });
            popuMenu.show();
        });
        TextView preBtn = (TextView) findViewById(R.id.tv_pre);
        TextView nextBtn = (TextView) findViewById(R.id.tv_next);
        preBtn.setOnClickListener(v -> playPrevious());
        nextBtn.setOnClickListener(v -> {
            // At the last episode, next shows the message-5 tip instead of moving past the end.
            if (episodeIndex == videoInfo.getSeries().size() - 1) {
                uiHandler.sendEmptyMessage(5);
            } else {
                episodeIndex = episodeIndex + 1;
                currentUrl = ((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getUrl();
                playCurrent();
            }
        });
        // -3 is PixelFormat.TRANSLUCENT, set on the window format.
        getWindow().setFormat(-3);
        initWebView();
    }


    /**
     * The first call creates the FullScreenController inside forum_context and, in onCreated,
     * turns off image loading, exposes JsBridge as "JSInterface" and installs the page and chrome
     * listeners. Every call then shows the player and progress indicator and hides the web holder.
     */
    private void initWebView() {
        if (webHolder != null) {
            forumContainer = (FrameLayout) findViewById(R.id.forum_context);
            if (webHolder.getContentView().getParent() == null)
                forumContainer.addView(forumContainer);
        } else {
            forumContainer = findViewById(R.id.forum_context);
            webHolder = new FullScreenController(activityContext, forumContainer, new FullScreenController.PreviewLoadListener() {

                @Override
                public void onCreated(FullScreenController exposedWebView) {
                    exposedWebView.getWebSettings().setLoadsImagesAutomatically(false);
                    exposedWebView.addJsInterface(new JsBridge(activityContext), "JSInterface");
                    exposedWebView.setWebViewClient(new PageEventListener() {
                        @Override
                        public void onPageStarted(FileChooserParams view, String url, Bitmap favicon) {
                            try {
                                // Records the page URL and host used by the ad-block check; a
                                // malformed URL leaves host unchanged.
                                pageUrl = url;
                                URL urled = new URL(url);
                                host = urled.getHost();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Page start requests a stage-0 script scan, finish requests stage 2
                            // and progress above 70 requests stage 1; see handler message 8.
                            Message msg = new Message();
                            msg.what = 8;
                            msg.obj = 0;
                            uiHandler.sendMessage(msg);
                            super.onPageStarted(view, url, favicon);
                        }

                        @Override
                        public void onPageFinished(FileChooserParams view, String url) {

                            Message msg = new Message();
                            msg.what = 8;
                            msg.obj = 2;
                            uiHandler.sendMessage(msg);
                            super.onPageFinished(view, url);
                        }

                        @Override
                        public WebResponse2 shouldInterceptRequest(FileChooserParams view, WebRequestInfo request) {
                            String url = request.getUrl().toString();
                            // A blocked sub-request gets an empty text/plain body; returning null
                            // lets the WebView load it normally.
                            if (AdBlockManager.getInstance().shouldBlock(pageUrl, host, url)) {
                                return new WebResponse2("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
                            }
                            return null;
                        }
                    });
                    // Page fullscreen requests go to enterFullscreenVideo and exitFullscreenVideo,
                    // which use the embedded* fields.
                    exposedWebView.setChromeClient(new FullscreenController() {
                        @Override
                        public void onHideCustomView() {
                            exitFullscreenVideo();
                        }

                        @Override
                        public void onProgressChanged(FileChooserParams view, int newProgress) {
                            if (newProgress > 70) {
                                Message msg = new Message();
                                msg.what = 8;
                                msg.obj = 1;
                                uiHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onShowCustomView(View view, FullscreenController.ContextMenuData callback) {
                            enterFullscreenVideo(view, callback);
                        }

                        // An empty full-size frame is shown while page video loads.
                        @Override
                        public View getVideoLoadingProgressView() {
                            FrameLayout frameLayout = new FrameLayout(SeeVipActivity.this);
                            frameLayout.setLayoutParams(new WindowManager.LayoutParams(-1, -1));
                            return frameLayout;
                        }
                    });
                }
            }, true);


        }
        findViewById(R.id.cpb_progress2).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_tip2).setVisibility(View.VISIBLE);
        innerPlayerBtn.setVisibility(View.GONE);
        playerView.setVisibility(View.VISIBLE);

        webHolder.setVisibility2(View.GONE);

        // A tap marks only the tapped resource as selected, replaces the list with that marked
        // copy, enables autoStart and plays it. The copy holds the same objects as mediaList, so
        // the flags are set on the shown entries too.
        videoGrid.setOnItemClickListener((parent, view, position, id) -> {
            selectedIndex = position;
            try {
                ArrayList<UpdateInputEvent> arrayList = new ArrayList<>(mediaList);
                for (int i = 0; i < arrayList.size(); i++) {
                    if (position == i) {
                        arrayList.get(i).setSelected(true);
                    } else {
                        arrayList.get(i).setSelected(false);
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SeeVipActivity.this.updateMediaList(ListAction.ADDALL, arrayList);
                        autoStart = true;
                        playMedia(arrayList.get(position));
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Makes the resource current, resolves its play URL and reloads the player. A non-empty extra
     * is handed with the URL to PlayUrlResolver, and if that throws the raw URL is used. The
     * player is released before the new controller and URL are set.
     */
    private void playMedia(UpdateInputEvent mediaResource) {
        currentEvent = mediaResource;
        String header = mediaResource.getExtra();
        String playUrl = mediaResource.getUrl();
        if (!TextUtils.isEmpty(header)) {
            try {
                playUrl = PlayUrlResolver.resolve(mediaResource.getUrl(), header);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        playerView.release();
        try {
            currentPlayUrl = playUrl;
            findViewById(R.id.tv_go).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the resource's source page in a full-screen dialog WebView.
                    FullScreenDialog.show((AppCompatActivity) activityContext,
                                    R.layout.layout_full_webview, new FullScreenDialog.OnBindView() {
                                        @Override
                                        public void onBind(FullScreenDialog dialog, View rootView) {
                                            SysWebView originWebView = rootView.findViewById(R.id.webView);
                                            originWebView.setWebViewClient(new WebViewClient() {
                                                @Override
                                                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                                    if (url.startsWith("http"))
                                                        return super.shouldOverrideUrlLoading(view, url);
                                                    return true;
                                                }
                                            });
                                            originWebView.loadUrl(mediaResource.getPageUrl());
                                        }
                                    }).
                            setOkButton(R.string.close).
                            setTitle(getString(R.string.see_origin));
                }
            });
            StandardVideoController controller = new StandardVideoController(this);

            // The controller title is the series title followed by the current episode title.
            controller.addDefaultControlComponent(titleText.getText().toString() + ((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getTitle(), false, playUrl);
            controller.setNext(true);
            playerView.setVideoController(controller);


            playerView.setUrl(playUrl, mediaResource.getHeaders());
            if (autoStart)
                playerView.start();
            playerView.setOnStateChangeListener(new VideoView.OnStateChangeListener() {
                @Override
                public void onPlayStateChanged(int playState) {
                    // States follow the VideoView constants: on error (-1) the position is saved
                    // under currentUrl, and on prepared (2) playback seeks to the saved position,
                    // defaulting to 0, so an episode resumes where it stopped.
                    switch (playState) {
                        case -1:
                            CacheStore.putLong(currentUrl, playerView.getpos());
                            break;

                        case 2:
                            playerView.seekTo(CacheStore.getLong(currentUrl, 0L));
                            break;
                        // On completion (5) the next episode is sniffed and set to auto-start.
                        // Past the last episode the series lookup throws and only the failure
                        // toast is shown.
                        case 5:
                            try {
                                ToastUtil.show(activityContext, getString(R.string.pare_next));
                                autoStart = true;
                                episodeIndex = episodeIndex + 1;
                                playerView.pause();
                                currentUrl = ((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getUrl();
                                playCurrent();
                            } catch (Exception e) {
                                ToastUtil.show(activityContext, getString(R.string.go_next_fail));
                            }
                            break;
                    }
                }

                @Override
                public void onPlayerStateChanged(int playerState) {

                }
            });
            lastPlayUrl = playUrl;
        } catch (Exception e) {
            e.getMessage();
        }
    }


    /**
     * At the first episode, previous shows the message-5 tip instead of going below index 0.
     */
    private void playPrevious() {
        if (episodeIndex == 0) {
            uiHandler.sendEmptyMessage(5);
        } else {
            episodeIndex = episodeIndex - 1;
            currentUrl = ((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getUrl();
            playCurrent();
        }
    }


    /**
     * setFlags(value, mask) with mask FLAG_FULLSCREEN: exiting passes 0 and clears the bit,
     * entering passes FLAG_FULLSCREEN and sets it.
     */
    private void setFullscreenFlags(boolean exiting) {
        int flag = exiting ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;

        getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    /**
     * Builds the intercepting client shared by all sniffing WebViews, then runs a search. Its
     * success callback builds sourceNames and loads every site prefix + currentUrl, either into
     * the existing WebViews or into new ones.
     */
    private void initSniffer() {
        sniffClient = new WebViewClient() {
            private Map<String, Boolean> requestCache = new HashMap<>();
            private String apiTag = "jiekou";

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                // Requests to one fixed host prefix always get an empty body.
                if (url.startsWith("http://thefatherofsalmon.com/?") || url.startsWith("https://thefatherofsalmon.com/?")) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
                }
                if (AdBlockManager.getInstance().shouldBlock(view.getUrl(), ((SysWebView) view).getHost(), url)) {
                    return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
                }

                // Anything that is not http(s) gets an empty body, so only web requests are
                // examined further.
                if (url.startsWith("http")) {
                    // A URL with "http" only at its start is judged by the MIME type of its
                    // extension; on a media hit it is queued for probing, the sniff view is
                    // blanked so that source stops loading, and an empty response is returned.
                    if (url.lastIndexOf("http") == 0) {
                        String minType = FileUtils.getMimeType(FileUtils.getUrlExtension(url));
                        if (MediaTypeChecker.isMedia(minType)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    addSniffTask(url, ((SysWebView) view).getTitle(), request.getRequestHeaders(), false);
                                    view.loadUrl("about:blank");
                                }
                            });

                            return HostWhitelist.getEmptyResponse();
                        }
                    } else {
                        String[] videos = url.split("=http");
                        for (int i = 0; i < videos.length; i++) {
                            if (!videos[i].startsWith("http")) {
                                videos[i] = "http" + videos[i];
                            }
                            if (videos[i].contains("%3A%2F%")) {
                                try {
                                    videos[i] = URLDecoder.decode(videos[i], "utf-8");
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                            String minType = FileUtils.getMimeType(FileUtils.getUrlExtension(videos[i]));
                            // A piece also counts as media when it contains one fixed
                            // voice-resource path, even without a media extension.
                            if (MediaTypeChecker.isMedia(minType) || videos[i].contains("res.wx.qq.com/voice/getvoice?")) {
                                String finalVideoUrl = videos[i];
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        addSniffTask(finalVideoUrl, ((SysWebView) view).getTitle(), request.getRequestHeaders(), false);
                                        view.loadUrl("about:blank");
                                    }
                                });
                                return HostWhitelist.getEmptyResponse();
                            }
                        }
                    }
                    // Non-media requests on the filter list get an empty body; the rest go to the
                    // String overload, whose default returns null so the WebView loads them
                    // itself.
                    if (MediaTypeChecker.isFiltered(url)) {
                        return HostWhitelist.getEmptyResponse();
                    }
                    return shouldInterceptRequest(view, request.getUrl().toString());
                }
                return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream("".getBytes()));
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        };
        // The query combines the series title, a fixed word, the one-based episode number (index 0
        // gives 1) and fixed extra search terms; the results only become page URLs for sniffed
        // resources.
        ConfigManager.getInstance().searchVideos(videoInfo.getTitle() + "Предписание" + (episodeIndex + 1) + "集  +在线看 +影院 -爱奇艺 -优酷 -百度", 0, new ConfigManager.SniffCallback() {
            @Override
            public void onFail() {

            }

            @Override
            public void onSuccess(Object o) {
                searchResults = (ArrayList<YjSearchResultBean>) o;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // sourceNames holds the URL prefixes in siteList order, so WebView i loads
                        // prefix i + currentUrl.
                        sourceNames = new ArrayList<>(); for (SiteConfig site : siteList) sourceNames.add(site.getUrl());
                        if (webViews != null && webViews.size() > 0) {
                            for (int i = 0; i < webViews.size(); i++) {
                                webViews.get(i).onResume();
                                webViews.get(i).getSettings().setLoadsImagesAutomatically(false);
                                webViews.get(i).setTitle(sourceNames.get(i));
                                webViews.get(i).loadUrl(sourceNames.get(i) + currentUrl);
                            }
                        } else {

                            // At most ten sniffing WebViews are created: 14 sites give 10, and 3
                            // sites give 3. Each gets a desktop user agent, no image loading, the
                            // JS bridge and its prefix as title, which addSniffTask receives as
                            // the resource title.
                            if (sourceNames.size() >= 10) {
                                for (int i = 0; i < 10; i++) {
                                    SysWebView sniffWebView = new SysWebView(activityContext);
                                    sniffWebView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.2924.90 Safari/537.36 2345Explorer/9.4.2.17629");
                                    sniffWebView.setWebViewClient(sniffClient);
                                    sniffWebView.getSettings().setLoadsImagesAutomatically(false);
                                    sniffWebView.addJavascriptInterface(new JsBridge(activityContext), "JSInterface");
                                    sniffWebView.setTitle(sourceNames.get(i));
                                    sniffWebView.loadUrl(sourceNames.get(i) + currentUrl);
                                    webViews.add(sniffWebView);
                                }
                            } else {
                                for (int i = 0; i < sourceNames.size(); i++) {
                                    SysWebView sniffWebView = new SysWebView(activityContext);
                                    sniffWebView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/99.0.2924.90 Safari/537.36 2345Explorer/9.4.2.17629");
                                    sniffWebView.setWebViewClient(sniffClient);
                                    sniffWebView.getSettings().setLoadsImagesAutomatically(false);
                                    sniffWebView.addJavascriptInterface(new JsBridge(activityContext), "JSInterface");
                                    sniffWebView.setTitle(sourceNames.get(i));
                                    sniffWebView.loadUrl(sourceNames.get(i) + currentUrl);
                                    webViews.add(sniffWebView);
                                }
                            }
                        }

                    }
                });
            }
        });
    }

    /**
     * Callback and views of the page-level fullscreen started by enterFullscreenVideo;
     * embeddedView being non-null means fullscreen is active.
     */
    private FullscreenController.ContextMenuData fullscreenCallback;
    private FrameLayout embeddedContainer;
    private View embeddedView;

    /**
     * Only one page fullscreen at a time; a second request is refused through its callback. The
     * view is wrapped in a touch-blocking layout on the decor view, then the fullscreen flag and
     * landscape orientation are applied.
     */
    private void enterFullscreenVideo(View view, FullscreenController.ContextMenuData callback) {
        if (embeddedView != null) {
            callback.onCustomViewHidden();
            return;
        }
        getWindow().getDecorView();
        FrameLayout decor = (FrameLayout) getWindow().getDecorView();

        embeddedContainer = new TouchBlockingLayout(this);
        embeddedContainer.addView(view, matchParentParams);
        decor.addView(embeddedContainer, matchParentParams);
        embeddedView = view;
        setFullscreenFlags(false);
        fullscreenCallback = callback;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);

    }

    /**
     * Black full-screen backdrop whose onTouchEvent always returns true, so touches its children
     * leave unhandled stop here and never reach the activity views underneath.
     */
    static class TouchBlockingLayout extends FrameLayout {
        public TouchBlockingLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {

            return true;
        }


    }

    /**
     * Callback from JsBridge with the playback position; when progress equals total, playPrevious
     * runs.
     */
    @Override
    public void onPlayProgress(long progress, long total) {
        String str = progress + ":::" + total;
        if (progress == total) {
            playPrevious();
        }
    }


    /**
     * Plain substring match: keyword "abc" blocks the title "xabcx". The first match returns true.
     */
    public boolean isBlockedUrl(String title) {
        for (int i = 0; i < blockedKeywords.size(); i++) {
            if (title.contains(blockedKeywords.get(i).getSkey())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each resource is probed on its own thread: it is requested with the page's headers, the
     * final URL replaces the original, and its size or duration is read. Only probes that yield
     * that information, for URLs without "v.mp4", are added to the media list; the first success
     * triggers onSniffSuccess.
     */
    public void addSniffTask(String url, String title, Map<String, String> headers, boolean blocked) {
        Thread sniffThread = new Thread(new Runnable() {
            @Override
            public void run() {
                HttpRequest newTask = new HttpRequest();
                newTask.setUrl(url);
                newTask.setTitle(title);
                newTask.setPageUrl(currentUrl);
                String fileName = FileUtils.guessFileName(url, "", "");
                newTask.setFileName(fileName);
                if (sniffedMedia == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((TextView) findViewById(R.id.tv_tip2)).setText(R.string.paquzhong);
                        }
                    });
                }
                String info = "";
                try {
                    HttpUtil.HttpResult vs = HttpUtil.request(url, headers, true);
                    if (vs != null) {
                        String newUrl = vs.getFinalUrl();
                        if (!TextUtils.isEmpty(newUrl)) {
                            newTask.setUrl(newUrl);
                        }
                        Map<String, List<String>> headerinfo = vs.getHeaders();
                        // A response without a Content-Type header is dropped at this point, and
                        // nothing is added for it.
                        if (headerinfo == null || !headerinfo.containsKey("Content-Type")) {
                            return;
                        }

                        // For an m3u8 URL the body is parsed as a playlist and its total duration
                        // becomes the size text, e.g. 123.4 gives "123.4"; a duration of 0 or less
                        // drops the resource.
                        if (url.contains("m3u8")) {
                            newTask.setPlaylist(vs.getBody());
                            M3u8Util.M3u8Info m3u8info = M3u8Util.parse(newTask);
                            double m3u8Duration = m3u8info.getDuration();
                            newTask.setPlaylist(m3u8info.getContent());
                            if (m3u8Duration > 0) {
                                info = m3u8Duration + "";
                            } else {
                                String fail = "fail not m3u8 taskUrl=" + url;
                                return;
                            }
                        } else {
                            // Other files use the first Content-Length value; without that header
                            // the lookup throws and the outer catch drops the resource.
                            info = headerinfo.get("Content-Length").get(0);
                        }

                    }

                    if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(url) && !url.contains("v.mp4")) {

                        // While search results remain, each new resource takes the first result as
                        // its page URL and removes it, so results are assigned in arrival order;
                        // after that the episode URL is used.
                        if (searchResults.size() > 0) {
                            UpdateInputEvent u = new UpdateInputEvent();
                            u.setTitle(newTask.getName());
                            u.setSize(info);
                            u.setPageUrl(searchResults.get(0).getUrl());
                            u.setUrl(newTask.getUrl());
                            u.setExtra(newTask.getExtra());
                            u.setHeaders(headers);
                            ArrayList<UpdateInputEvent> arrayList = new ArrayList<>();
                            arrayList.add(u);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateMediaList(ListAction.ADD, arrayList);
                                }
                            });
                            searchResults.remove(0);
                        } else {
                            UpdateInputEvent u = new UpdateInputEvent();
                            u.setTitle(newTask.getName() + newTask.getName());
                            u.setSize(info);
                            u.setPageUrl(newTask.getPageUrl());
                            u.setUrl(newTask.getUrl());
                            ArrayList<UpdateInputEvent> arrayList = new ArrayList<>();
                            arrayList.add(u);
                            u.setHeaders(headers);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    updateMediaList(ListAction.ADD, arrayList);
                                }
                            });
                        }

                        // Checked on the worker thread; onSniffSuccess checks again before picking
                        // a resource.
                        if (sniffedMedia == null) {
                            onSniffSuccess();
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) findViewById(R.id.tv_tip2)).setText(R.string.check_success);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((TextView) findViewById(R.id.tv_tip2)).setText(R.string.check_fail);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Kept so startSniff can interrupt the probes of the previous episode.
        sniffThread.start();
        sniffThreads.add(sniffThread);
    }

    /**
     * Resets the progress text, the chosen resource and the pending list, interrupts the old probe
     * threads, then starts a fresh search-and-load round through initSniffer.
     */
    public void startSniff(String uri) {

        findViewById(R.id.cpb_progress2).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_tip2)).setText(R.string.startSniff);
        sniffedMedia = null;
        pendingEvents.clear();
        sniffedIndex = -1;
        for (int i = 0; i < sniffThreads.size(); i++) {
            sniffThreads.get(i).interrupt();
        }
        sniffThreads.clear();

        initSniffer();


    }

    private int sniffedIndex = 0;

    /**
     * Runs on the UI thread: selects mediaList entry 0 as the chosen resource, plays it once per
     * episode unless its URL contains "v.mp4", and shows the ll_td panel. An empty list makes
     * get(0) throw, which is only printed.
     */
    public void onSniffSuccess() {
        if (sniffedMedia != null)
            return;

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    ((TextView) findViewById(R.id.tv_tip2)).setText(R.string.sniffsuccess);
                    findViewById(R.id.cpb_progress2).setVisibility(View.INVISIBLE);
                    mediaList.get(0).setSelected(true);
                    sniffedMedia = mediaList.get(0);
                    if (!autoPlayed && !sniffedMedia.getUrl().contains("v.mp4")) {
                        sniffedMedia.getUrl();
                        playMedia(sniffedMedia);
                        autoPlayed = true;
                    }
                    findViewById(R.id.ll_td).setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Speed factors come from showSpeedMenu, between 0.5 and 8.0.
     */
    public void setPlaybackSpeed(float newSpeed) {
        playerView.setSpeed(newSpeed);
    }


    /**
     * Runs the rule's script in the web holder on the UI thread; state 0 does nothing. Below API
     * 18 the script is loaded as a javascript: URL, and later versions evaluate it and ignore the
     * returned value.
     */
    public void injectJs(JSFromNetBean bean, int state) {
        final int version = Build.VERSION.SDK_INT;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (state != 0) {
                    if (version < 18) {
                        webHolder.openUrl("javascript:" + bean.getJsconttent());
                    } else {
                        webHolder.evaluateJsWithCallback("javascript:" + bean.getJsconttent(), new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Starts the episode at episodeIndex: clears the old results, refreshes the episode highlight,
     * saves history on a background thread, shows the episode title and starts sniffing
     * currentUrl. Callers must set currentUrl and episodeIndex first.
     */
    public void playCurrent() {

        try {

            if (!TextUtils.isEmpty(((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getTitle())) {
                // An episode with one fixed title is a link to more episodes rather than a video;
                // confirming the dialog opens the series URL in a new tab of the main screen, and
                // nothing is sniffed.
                if (TextUtils.equals(((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getTitle(), "Еще больше>")) {
                    AppUtils.showConfirmDialog(activityContext, -1
                            , R.string.tip, R.string.jujierror, new OnDialogButtonClickListener() {
                                @Override
                                public boolean onClick(BaseDialog baseDialog, View v) {
                                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, videoInfo.getUrl()));
                                    ActivityLauncher.startMainActivityWithUrl(activityContext, "");
                                    return false;
                                }
                            });
                    return;
                }
            }

            updateMediaList(ListAction.CLEAR, null);
            autoPlayed = false;
            findViewById(R.id.ll_td).setVisibility(View.GONE);
            if (partAdapter != null) {
                partAdapter.notifyDataSetChanged();
            }
            String url = baseUrl + currentUrl;
            // History is keyed by the MD5 of the series title, the same key format used for the
            // cached series JSON.
            new Thread(new SaveHistoryTask(this, url, videoInfo.getTitle(), HashUtils.md5(videoInfo.getTitle()), episodeIndex)).start();
            tipText.setText(((VideoSeries.VideoEpisode) videoInfo.getSeries().get(episodeIndex)).getTitle());

            startSniff(currentUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }



    /**
     * Episode grid adapter over videoInfo's series; a row is inflated fresh on every call, and the
     * row at episodeIndex is drawn white on the highlight drawable while the others are grey.
     */
    private class EpisodeAdapter extends BaseAdapter {

        TextView titleView;

        private EpisodeAdapter() {
        }

        @Override
        public int getCount() {
            return videoInfo.getSeries().size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = LayoutInflater.from(SeeVipActivity.this).inflate(R.layout.item_custom, null);
            if (v != null) {
                titleView = v.findViewById(R.id.tv_name);
                titleView.setText(((VideoSeries.VideoEpisode) videoInfo.getSeries().get(position)).getTitle().trim());
                if (position == episodeIndex) {
                    titleView.setTextColor(Color.WHITE);
                    titleView.setBackgroundDrawable(getResources().getDrawable(R.drawable.ignore_part));
                } else {
                    titleView.setTextColor(Color.GRAY);
                }
            }
            return v;
        }
    }


    /**
     * Saves the title, URL, series key and episode index through HistoryStore off the UI thread.
     */
    private class SaveHistoryTask implements Runnable {
        private String key, url, title;
        private int position;
        private Context context;

        public SaveHistoryTask(Context context, String url, String title, String key, int position) {
            this.context = context;
            this.url = url;
            this.title = title;
            this.key = key;
            this.position = position;
        }

        @Override
        public void run() {
            HistoryStore.saveHistory(title, url, key, position);
        }
    }

    /**
     * Synchronized on the activity so concurrent callers cannot interleave list changes; ADD
     * appends, ADDALL replaces and any other action empties the list. The adapter is notified at
     * the end, so callers run it on the UI thread.
     */
    public synchronized void updateMediaList(ListAction tp, ArrayList<UpdateInputEvent> mediaResources) {
        if (tp == ListAction.ADD) {
            mediaList.addAll(mediaResources);
        } else if (tp == ListAction.ADDALL) {
            mediaList.clear();
            mediaList.addAll(mediaResources);
        } else {
            mediaList.clear();
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * Every finish() in this class removes the whole task through finishAndRemoveTask.
     */
    @Override
    public void finish() {
        finishAndRemoveTask();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The floating player opens after the permission screen returns, whatever its result code.
        if (requestCode == overlayRequestCode) {
            enterTinyScreen();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int initialOrientation;

    @Override
    public void onBackPressed() {
        // A page fullscreen is closed first so its container and window flag are removed before
        // the default back handling runs.
        if (embeddedView != null) {
            exitFullscreenVideo();
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration conf) {
        super.onConfigurationChanged(conf);
        // The root layout is horizontal in landscape and vertical otherwise.
        isLandscape = conf.orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (conf.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ((LinearLayout) findViewById(R.id.ll_root)).setOrientation(LinearLayout.HORIZONTAL);
        } else {
            ((LinearLayout) findViewById(R.id.ll_root)).setOrientation(LinearLayout.VERTICAL);
        }
    }

    /**
     * Order matters: activityContext is set before anything uses it, CacheStore is initialised
     * before loadIntentData reads cached series, and the script rules and blocked keywords are
     * loaded before the handler messages need them. fetchSiteList comes last because it calls
     * initViews and starts the handler sequence.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityContext = this;
        initialOrientation = getResources().getConfiguration().orientation;

        setContentView(R.layout.activity_search);
        //动态获取SD卡读写权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Asks for storage permission on API 23+, needed for downloads.
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }
        CacheStore.init(this);
        // The back key on the loading dialog calls TipDialog.dismiss().
        WaitDialog.show((AppCompatActivity) activityContext, "Loading...").setOnBackClickListener(new OnBackClickListener() {
            @Override
            public boolean onBackClick() {
                TipDialog.dismiss();
                return false;
            }
        });
        jsItems = AppSettings.getInstance().getJsList();
        blockedKeywords = AppSettings.getInstance().whiteXiuTanList;
        tipText = (TextView) findViewById(R.id.et_tip);
        loadIntentData(savedInstanceState);
        fetchSiteList();
    }

    /**
     * Unregisters from EventBus and releases the player and PlayerRecycler when the activity goes
     * away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        playerView.pause();
        playerView.release();
        PlayerRecycler.release(activityContext);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps down one level at a time: player fullscreen first, then the floating window,
        // and only then the activity closes; the key is always consumed.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }

        if (playerView.isFullScreen()) {
            playerView.stopFullScreen();
        } else if (playerView.isTinyScreen()) {
            playerView.stopTinyScreen();
        } else {
            finish();
        }
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Re-reads the extras through loadIntentData, without a saved-state bundle.
        loadIntentData(null);
        super.onNewIntent(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // In the floating window playback keeps running and only the time is recorded; otherwise
        // the video is paused.
        if (playerView.isTinyScreen()) {

            AppSettings.getInstance().lastTime = System.currentTimeMillis();
        } else {
            playerView.pause();
        }

        // The position is saved under currentUrl, the key that the prepared-state handler in
        // playMedia seeks back to.
        if (playerView != null && playerView.getCurrentPosition() != 0) {
            CacheStore.putLong(currentUrl, playerView.getCurrentPosition());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // On return the floating window closes and playback continues in the activity.
        playerView.resume();
        if (playerView.isTinyScreen()) {
            playerView.stopTinyScreen();
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        // Uses the PersistableBundle overload of onSaveInstanceState, storing the message bean and
        // the direct URL.
        outState.putSerializable("repmsg", repMessage);
        outState.putSerializable("repmsg", repMessage);
        outState.putString("mUrl", initialUrl);
        super.onSaveInstanceState(outState, outPersistentState);
    }
}
