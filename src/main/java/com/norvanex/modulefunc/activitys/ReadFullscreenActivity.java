/*
 * Reads a web novel full screen: a hidden WebView loads each page, the page's HTML comes back
 * through the JSInterface bridge into loadChapter, and the parsed title and body are fed into a
 * paginated TxtReaderView. Reading runs one page ahead. After a page is shown, requestNextPage
 * moves the WebView to the next link. The next page's HTML is then held in inputState until the
 * reader reaches the last page and asks for it. Optional per-host parsing rules from fetchRule
 * replace the built-in selectors, and ReadAloudService speech is driven from the loaded
 * paragraphs, with EventBus events moving the reader to the spoken paragraph. Bookshelf entries
 * kept as JSON in MmkvPrefs, a screen wake lock, menu panels and back-key dialogs complete the
 * screen.
 */
package com.norvanex.modulefunc.activitys;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatSeekBar;

import com.bifan.txtreaderlib.main.TxtReaderView;
import com.bifan.txtreaderlib.main.TxtConfig;
import com.bifan.txtreaderlib.read.ReadAloudService;
import com.bifan.txtreaderlib.ui.ChapterList;
import com.bifan.txtreaderlib.utils.readUtil.analyzeRule.AnalyzeRule;
import com.bifan.txtreaderlib.utils.readUtil.webBook.Book;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.BookShelf;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.syswebview.SysWebView;

import adblock.AdBlockManager;
import app.web.ActivityLauncher;
import app.web.AppUtils;
import unnamed.UrlUtil;
import unnamed.GsonProvider;
import app.web.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import model.ReaderError;
import model.TextPosition;

import tts.TtsAloudEvent;
import tts.TtsAlertEvent;
import tts.TtsStateEvent;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import reader.CenterClickListener;
import reader.Chapter;
import reader.LoadCallback;
import reader.PageChangeListener;
import reader.PageEdgeListener;
import reader.SliderListener;
import reader.TextSelectListener;

import bridge.JsBridge;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import androidx.core.content.ContextCompat;

import com.example.moduledatabase.history.HistoryTask;

import ui.LayoutUtils;

import unnamed.MmkvPrefs;

import unnamed.HostWhitelist;

import config.UrlConfig;

import dialog.InputDialog;

/**
 * Implements JsBridge.JsCallback so the bridge object registered as JSInterface can hand page HTML
 * to loadChapter.
 */
public class ReadFullscreenActivity extends AppCompatActivity implements JsBridge.JsCallback {


    /**
     * Assigned only in loadReaderContent, just before initWebView builds the JsBridge with it;
     * later used as the Context for dialogs, launches and history tasks.
     */
    private ReadFullscreenActivity activity;
    private SysWebView webView;
    /**
     * Book URL from the intent. After saveToBookshelf stores the entry it is replaced with
     * pageUrl, so isInBookshelf and the next save match the stored entry.
     */
    private String url;
    protected ChapterList chapterList;
    private PowerManager.WakeLock wakeLock;
    /**
     * Target link received from fetchSiteName; the download button sends it out as a TOURL event.
     */
    private String downloadUrl;
    /**
     * URL of the last parsed page, set in onPageFinished and again after each loadChapter; becomes
     * the bookshelf entry's URL.
     */
    String pageUrl = "";
    /**
     * Copied from pageTitleText after each parsed page and saved as the bookshelf entry's name.
     */
    String bookTitle = "";
    /**
     * Latest document title from onReceivedTitle; the chapter-title fallback when parsing yields
     * none.
     */
    private String pageTitleText = "";
    private String lastContent;
    /**
     * HTML of the last page that parsed successfully; loadChapter drops an identical repeat so the
     * same page is never appended twice.
     */
    private String lastInput = "";
    /**
     * Paragraph range ttsStart up to ttsEnd, end excluded, last handed to ReadAloudService.
     */
    private int ttsStart;
    private int ttsEnd;
    /**
     * Character index where paragraph ttsStart begins; READ_ALOUD_START adds it to the event
     * index, which counts from the start of the spoken text.
     */
    private int ttsOffset;


    /**
     * Stores the choice under "readlight" first, because acquireWakeLock reads it back through
     * isAlwaysLight and does nothing when it is false.
     */
    private void setAlwaysLight(boolean alwaysLight) {
        MmkvPrefs.putBoolean("readlight", alwaysLight);
        if (alwaysLight) {
            acquireWakeLock();
        } else {
            // The lock and the button are reset only if a lock exists; with no lock held,
            // switching off just stores the flag.
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;
                views.alwaysLightButton.setBackgroundResource(R.drawable.ignore_lightapp_white_line);
                views.alwaysLightButton.setText("开启常亮");
            }
        }
    }

    protected Handler handler = new Handler();
    private boolean autoPlay;
    private String userAgent;
    private TextView downloadButton;
    protected TextView chapterNameText;
    protected TextView chapterMenuText;
    protected TxtReaderView readerView;
    protected TextView progressText;
    protected TextView settingText;
    protected View menuTop;
    protected View menuBottom;
    protected View cover;
    protected View clipboardView;
    protected TextView selectedText;
    private View loadingView;
    /**
     * Parsing rules for the current host, filled by fetchRule. loadChapter uses contentRule,
     * titleRule and pageRule only when titleRule is non-empty, and otherwise uses built-in
     * selectors. chapterRule is checked on its own when a page has no next-page link.
     */
    private String contentRule, pageRule, chapterRule, titleRule;
    protected View chapterMsgView;
    protected TextView chapterName;
    protected TextView chapterProgress;
    /**
     * Five reading backgrounds; setStyleListeners pairs entry i with style button i+1 and the
     * matching stylecolor resource.
     */
    private final int[] bgColors = {
            Color.parseColor("#4a453a"),
            Color.parseColor("#505550"),
            Color.parseColor("#453e33"),
            Color.parseColor("#8f8e88"),

            Color.parseColor("#27576c")
    };
    protected String fontFamily = null;
    protected String themeName = null;
    private ImageView playButton;
    private View clockButton;
    private TextView timeText;
    private boolean needsReload;
    /**
     * nextJs is run to advance when a page has no next link; preJs is run on every finished page
     * before its HTML is captured.
     */
    private String nextJs, preJs;
    protected ReadFullscreenActivity.MenuViews views = new MenuViews();
    /**
     * Last state from a TtsStateEvent; handleMediaAction branches on it but treats it as STOP
     * whenever ReadAloudService.running is false.
     */
    private TtsAloudEvent.TtsState ttsState = TtsAloudEvent.TtsState.STOP;
    /**
     * Set once by releaseResources so its delayed teardown is scheduled only once.
     */
    protected boolean destroyed = false;
    /**
     * WebView title read just before each HTML capture; the chapter title when no titleRule is
     * set.
     */
    private String pageTitle;
    /**
     * Domain of the starting book URL; shouldOverrideUrlLoading keeps navigation within it.
     */
    private String domain = "";
    private View nextChapterButton;
    /**
     * URL and host of the page now loading, set in onPageStarted and passed to AdBlockManager for
     * every request.
     */
    private String currentUrl = "";
    private String currentHost = "";
    /**
     * Either the first next-page or next-chapter link found on the last parsed page, or "click",
     * meaning the next page must be reached by script.
     */
    private String nextLink;
    private Toast toast;
    protected String selectedContent;
    /**
     * All text loaded so far, newline-joined; empty means the reader has not been started for this
     * book.
     */
    private String loadedText = "";
    /**
     * True at the start and again after a page with no next-page link, so the first piece of each
     * new chapter gets the prefixed heading.
     */
    private boolean firstPage = true;
    /**
     * Count of empty parses since the activity started; it never resets on success.
     */
    private double retryCount=0;
    protected View bottomBar;
    protected View topBar;
    private View webContainer;
    /**
     * Holds null before any page is parsed, the "waityjinput" marker while a prefetch is in
     * flight, or the prefetched page's HTML once it arrives.
     */
    private String inputState;


    /**
     * The numbers match PageSwitchClickListener and updatePageSwitchIcons: 1 cover, 2 translate, 3
     * shear.
     */
    private void bindMenuClicks() {
        // 章节切换（前一章 / 后一章）
        views.chapterPrev.setOnClickListener(new PageTurnClickListener(true));
        views.chapterNext.setOnClickListener(new PageTurnClickListener(false));

        // 字体大小
        views.textSizeAdd.setOnClickListener(new TextSizeClickListener(true));
        views.textSizeMinus.setOnClickListener(new TextSizeClickListener(false));

        // 字体加粗
        views.boldButton.setOnClickListener(new BoldClickListener());

        // 翻页方式：平移、覆盖、仿真
        views.translateButton.setOnClickListener(new PageSwitchClickListener(2));
        views.coverButton.setOnClickListener(new PageSwitchClickListener(1));
        views.shearButton.setOnClickListener(new PageSwitchClickListener(3));
    }

    /**
     * Shows the next button, loading indicator and WebView container while a page is awaited.
     * Hiding makes the container GONE, taking it out of layout, while the other two stay laid out
     * but invisible.
     */
    private void setChapterViewsVisible(boolean visible) {
        if (visible) {
            nextChapterButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.VISIBLE);
        } else {
            nextChapterButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            webContainer.setVisibility(View.GONE);
        }
    }


    /**
     * Runs on a pool thread because it parses and rewrites the whole bookshelf JSON list. The list
     * is kept newest first.
     */
    private void saveToBookshelf() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Nothing is saved until a page has finished loading and set pageUrl.
                if (TextUtils.isEmpty(pageUrl))
                    return;

                Gson gson = GsonProvider.getInstance().getGson();
                String json = MmkvPrefs.getString("bookshelf", "");
                // An empty stored string starts a new list instead of going through Gson.
                ArrayList<BookShelf> list = TextUtils.isEmpty(json)
                        ? new ArrayList<>()
                        : gson.fromJson(json, new TypeToken<ArrayList<BookShelf>>() {
                }.getType());

                for (int i = 0; i < list.size(); i++) {
                    // Matching uses url, the address the book was opened with or last saved under,
                    // not pageUrl. The existing entry therefore moves forward to the latest page
                    // and is not duplicated.
                    if (TextUtils.equals(list.get(i).getUrl(), url)) {
                        BookShelf old = list.get(i);
                        old.setUrl(pageUrl);
                        old.setTime(System.currentTimeMillis());
                        old.setName(bookTitle);
                        // The updated entry is removed and reinserted at index 0, so the most
                        // recently read book leads the list.
                        list.remove(i);
                        list.add(0, old);
                        MmkvPrefs.putString("bookshelf", gson.toJson(list));
                        // From now on url equals the stored URL, so the next save or isInBookshelf
                        // check finds this entry.
                        url = pageUrl;
                        ToastUtil.show(getString(R.string.update_book_success));
                        return;
                    }
                }

                // 添加新书
                BookShelf newBook = new BookShelf();
                newBook.setName(bookTitle);
                newBook.setTime(System.currentTimeMillis());
                newBook.setUrl(pageUrl);
                list.add(0, newBook);
                MmkvPrefs.putString("bookshelf", gson.toJson(list));
                url = pageUrl;
                ToastUtil.show(getString(R.string.add_book_success));
            }
        });
    }

    /**
     * Linear scan of the stored bookshelf for an entry whose URL equals url. An empty store gives
     * an empty list and returns false.
     */
    private boolean isInBookshelf() {
        Gson gson = GsonProvider.getInstance().getGson();
        String json = MmkvPrefs.getString("bookshelf", "");
        ArrayList<BookShelf> list;
        if (!TextUtils.isEmpty(json)) {
            list = gson.fromJson(json, new TypeToken<ArrayList<BookShelf>>() {
            }.getType());
        } else {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getUrl(), this.url)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Advances the hidden WebView. If a prefetched page is already parked in inputState it is
     * parsed at once; otherwise the WebView is moved to the next page, by script when nextLink is
     * "click" or by navigation, and the new page's HTML comes back through onPageFinished.
     */
    private void requestNextPage() {

        try {
            // inputState holding HTML, neither empty nor the marker, means the prefetch finished
            // earlier, so that page is appended without waiting for the network.
            if(!TextUtils.isEmpty(inputState)&&!TextUtils.equals(inputState,"waityjinput")) {
                loadChapter(inputState);
            }else {
                // With inputState null nothing is in flight, so the loading views are shown; with
                // the marker the fetch runs silently in the background.
                if(TextUtils.isEmpty(inputState)) {
                    setChapterViewsVisible(true);
                }
                // When nextLink is a real link the page is navigated with window.location;
                // JSONObject.quote turns the link into a quoted, escaped JavaScript string
                // literal.
                if (TextUtils.equals(nextLink, "click")) {
                    if (!TextUtils.isEmpty(nextJs))
                        webView.evaluateJavascript("javascript:" + nextJs, null);
                    else {
                        // Without a site nextJs a fixed packed script is evaluated on the page
                        // instead; its text is passed as is.
                        webView.evaluateJavascript("javascript:eval(function(p,a,c,k,e,r){e=function(c){return c.toString(a)};if(!''.replace(/^/,String)){while(c--)r[e(c)]=k[c]||e(c);k=[function(e){return r[e]}];e=function(){return'\\\\w+'};c=1};while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);return p}('l h(a){2(3){j}2(a.4&&a.4.e>0){5 b=p;n(5 c=0;c<a.4.e;c++){2(a.4[c].f.g(k)!=-1){h(a.4[c]);b=7}}2(!b){8.9(a);8.9(\"u\");3=7;a.o()}}q{2(a.f.g(k)!=-1){8.9(a);8.9(\"s\");3=7;a.o()}}}l m(a){j 7}5 k=\"下一\";5 d=[\"r\",\"a\",\"y\",\"t\"];3=p;n(5 i=0;i<d.e;i++){v.w(d[i]).x((6)=>{2(3){j}2(6.f.g(k)!=-1&&m(6)){h(6)}})}',35,35,'||if|stoptag|children|var|item|true|console|log||||arr_dom|length|outerText|indexOf|bianliziji||return||function|isElementInViewport|for|click|false|else|button|111|div|222|document|querySelectorAll|forEach|span'.split('|'),0,{}))",
                                null);

                        // After 700 ms the title and full HTML are read back, so loadChapter sees
                        // the page as the script left it.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pageTitle = webView.getTitle();
                                webView.evaluateJavascript("javascript:var txt=document.getElementsByTagName('html')[0].outerHTML;JSInterface.html(txt);",
                                        null);
                            }
                        }, 700);
                    }
                } else
                    webView.evaluateJavascript("javascript:window.location=" + JSONObject.quote(nextLink), null);
            }
        } catch (Exception e) {
            // Any failure here, such as webView still being null, is only logged and no page is
            // requested.
            e.printStackTrace();
        }
    }

    /**
     * Only acts when the stored always-light flag is on. The lock is created once and kept, so
     * onResume can re-acquire it after onPause released it.
     */
    private void acquireWakeLock() {
        MmkvPrefs.getStore();
        if (isAlwaysLight()) {
            if (wakeLock == null) {
                PowerManager manager = (PowerManager) getSystemService(POWER_SERVICE);
                // FULL_WAKE_LOCK保持屏幕全亮
                wakeLock = manager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
                //false 代表不使用引用计数，一次 release 即释放
                wakeLock.setReferenceCounted(false);
            }
            //开启常亮
            wakeLock.acquire();
            // The button switches to its "on" look and offers to turn the screen light off.
            views.alwaysLightButton.setBackgroundResource(R.drawable.ignore_yellowline);
            views.alwaysLightButton.setText("关闭常亮");
        }
    }

    /**
     * Entry point reached from both fetchRule callbacks; activity must be set before initWebView
     * hands it to JsBridge.
     */
    private void loadReaderContent() {
        activity = this;
        initWebView();
    }

    /**
     * Asks the rule service for this book's host and stores any returned rules, then starts the
     * WebView. Both success and failure end in loadReaderContent, so reading goes ahead with
     * built-in parsing if the service is unreachable.
     */
    private void fetchRule() {
        // The user agent comes from the intent extra "ua"; initWebView applies it only when
        // non-empty.
        userAgent = getIntent().getStringExtra("ua");
        try {
            // If url cannot be parsed, the exception is caught below and no request is queued, so
            // neither callback reaches loadReaderContent.
            URL urladess = new URL(url);
            String host = urladess.getHost();
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder()
                    .url(UrlConfig.getReadRuleUrl() + host)
                    .build();

            // OkHttp calls back on a background thread, so loadReaderContent is posted with
            // runOnUiThread.
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadReaderContent();
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            // Fields are read in order. A missing key throws and leaves the later
                            // fields unset, and "name" comes first, so without it no rule is
                            // stored.
                            JSONObject json = new JSONObject(string);
                            json.getString("name");
                            contentRule = json.getString("content");
                            pageRule = json.getString("ntpage");
                            chapterRule = json.getString("ntcha");
                            titleRule = json.getString("titler");
                            nextJs = json.getString("nextjs");
                            preJs = json.getString("prejs");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loadReaderContent();
                        }
                    });
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches a label and link for the download button. On failure, an empty body or an empty
     * "url" the button stays as laid out.
     */
    private void fetchSiteName() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(UrlConfig.getReadDownloadUrl())
                .build();

        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject json = new JSONObject(string);
                        String name = json.getString("name");
                        downloadUrl = json.getString("url");
                        // The button is shown only when a link was received, with its text set to
                        // the received name.
                        if (!TextUtils.isEmpty(downloadUrl)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    downloadButton.setVisibility(View.VISIBLE);
                                    downloadButton.setText(name);
                                }
                            });
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            }
        });
    }

    /**
     * Finds every view and attaches listeners; onCreate and onNewIntent both call it, so listeners
     * are replaced rather than added.
     */
    private void initViews() {
        chapterMsgView = findViewById(R.id.activity_hwtxtplay_chapter_msg);
        chapterName = (TextView) findViewById(R.id.chapter_name);
        chapterProgress = (TextView) findViewById(R.id.chapter_progress);
        topBar = findViewById(R.id.activity_hwtxtplay_top);
        bottomBar = findViewById(R.id.activity_hwtxtplay_bottom);
        readerView = (TxtReaderView) findViewById(R.id.activity_hwtxtplay_readerView);

        // Both next buttons only call requestNextPage.
        findViewById(R.id.tv_zjpj2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNextPage();
            }
        });

        nextChapterButton = findViewById(R.id.tv_zjpj);
        nextChapterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestNextPage();
            }
        });
        loadingView = findViewById(R.id.loading);

        webContainer = findViewById(R.id.ll_web);
        // Shows the WebView container with the source page; btn_hide removes it again.
        findViewById(R.id.activity_origin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webContainer.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.btn_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webContainer.setVisibility(View.GONE);
            }
        });
        // Reloads the current source page. onPageFinished then captures it again, and loadChapter
        // drops it if it equals lastInput.
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView != null)
                    webView.reload();
            }
        });

        downloadButton = findViewById(R.id.tv_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The download link is posted as a TOURL HomeActivityEvent before
                // ActivityLauncher.openUrl is called with an empty URL.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, downloadUrl));
                ActivityLauncher.openUrl(activity, "");
            }
        });


        // 初始化组件
        chapterNameText = (TextView) findViewById(R.id.activity_hwtxtplay_chaptername);
        chapterMenuText = (TextView) findViewById(R.id.activity_hwtxtplay_chapter_menutext);
        progressText = (TextView) findViewById(R.id.activity_hwtxtplay_progress_text);
        settingText = (TextView) findViewById(R.id.activity_hwtxtplay_setting_text);

        menuTop = findViewById(R.id.activity_hwtxtplay_menu_top);
        menuBottom = findViewById(R.id.activity_hwtxtplay_menu_bottom);
        cover = findViewById(R.id.activity_hwtxtplay_cover);
        clipboardView = findViewById(R.id.activity_hwtxtplay_Clipboar);

        selectedText = (TextView) findViewById(R.id.activity_hwtxtplay_selected_text);

        views.title = (TextView) findViewById(R.id.txtreader_menu_title);
        views.subtitle = (TextView) findViewById(R.id.txtreader_menu_title_sub);
        views.subtitle.setVisibility(View.VISIBLE);
        TextView txtreader_menu_title_sub2 = (TextView) findViewById(R.id.txtreader_menu_title_sub2);
        // Opens an InputDialog pre-filled with the subtitle text, which onPageFinished sets to the
        // loaded page URL.
        txtreader_menu_title_sub2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog inputDialog = new InputDialog(activity, views.subtitle.getText().toString());
                inputDialog.prepare();
                inputDialog.show();
                inputDialog.setHint(getString(R.string.book_tip2));
            }
        });

        timeText = (TextView) findViewById(R.id.tv_time);
        views.readersScroll = findViewById(R.id.hsv_readers);

        views.chapterPrev = (TextView) findViewById(R.id.txtreadr_menu_chapter_pre);
        views.chapterNext = (TextView) findViewById(R.id.txtreadr_menu_chapter_next);

        views.progressSeekBar = (SeekBar) findViewById(R.id.txtreadr_menu_seekbar);
        views.textSizeMinus = findViewById(R.id.txtreadr_menu_textsize_del);
        views.textSizeText = (TextView) findViewById(R.id.txtreadr_menu_textsize);
        views.textSizeAdd = findViewById(R.id.txtreadr_menu_textsize_add);

        views.boldButton = findViewById(R.id.txtreadr_menu_textsetting1_bold);

        views.coverButton = findViewById(R.id.txtreadr_menu_textsetting2_cover);
        views.shearButton = findViewById(R.id.txtreadr_menu_textsetting2_shear);
        views.translateButton = findViewById(R.id.txtreadr_menu_textsetting2_translate);
        views.alwaysLightButton = (TextView) findViewById(R.id.txtreadr_menu_alway_light);
        views.alwaysLightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles from the stored flag rather than the button text, so the button and the
                // setting cannot drift apart.
                setAlwaysLight(!isAlwaysLight());
            }
        });


        playButton = (ImageView) findViewById(R.id.iv_read);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both branches send "mediaBtnPlay"; handleMediaAction uses ttsState to decide
                // whether this starts or stops reading.
                if (!ReadAloudService.running) {
                    handleMediaAction("mediaBtnPlay");
                } else {
                    handleMediaAction("mediaBtnPlay");
                }
            }
        });

        clockButton = findViewById(R.id.iv_clock);
        clockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReadAloudService.setTimer(activity, 10);
            }
        });
        findViewById(R.id.tv_changeread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system text-to-speech settings screen through its intent action;
                // NEW_TASK starts it in its own task.
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_getread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openUrl(activity, UrlConfig.getBaseUrl() + "read.html");
            }
        });
        AppCompatSeekBar appCompatSeekBar = findViewById(R.id.acs_speed);
        SharedPreferences configPrefs = BaseApplication.getInstance().getSharedPreferences("CONFIG", MODE_PRIVATE);
        // Speech rate is stored in the "CONFIG" SharedPreferences under "speechRate", default 33.
        appCompatSeekBar.setProgress(configPrefs.getInt("speechRate", 33));
        if (ReadAloudService.running) {
            // Playback already running is paused and resumed here, the same pair the rate bar
            // calls after saving a new value.
            ReadAloudService.pause(this);
            ReadAloudService.resume(this);
        }
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                SharedPreferences edit = BaseApplication.getInstance().getSharedPreferences("CONFIG", MODE_PRIVATE);
                // The rate is saved only when the user lifts the finger, not on every progress
                // change.
                edit.edit().putInt("speechRate", seekBar.getProgress()).apply();
                if (ReadAloudService.running) {
                    ReadAloudService.pause(ReadFullscreenActivity.this);
                    ReadAloudService.resume(ReadFullscreenActivity.this);
                }
            }
        });

        views.style1Button = findViewById(R.id.hwtxtreader_menu_style1);
        views.style2Button = findViewById(R.id.hwtxtreader_menu_style2);
        views.style3Button = findViewById(R.id.hwtxtreader_menu_style3);
        views.style4Button = findViewById(R.id.hwtxtreader_menu_style4);
        views.style5Button = findViewById(R.id.hwtxtreader_menu_style5);
        // Listeners are attached last because they use the views found above.
        initListeners();
    }

    /**
     * Persisted in MmkvPrefs under "readlight"; false when never set.
     */
    private boolean isAlwaysLight() {
        return MmkvPrefs.getBoolean("readlight", false);
    }

    /**
     * Appends text to loadedText and reloads the whole string into the reader. For example, with
     * loadedText empty and text "T\nbody", loadedText becomes "\nT\nbody".
     */
    private void startReading(final String text) {
        final String temp = loadedText + "\n" + text;
        loadedText = temp;
        readerView.loadText(temp, new LoadCallback() {
            @Override
            public void onLoadStart(String title) {
            }

            @Override
            public void onLoadError(ReaderError error) {
                showToast(error + "");
            }

            @Override
            public void onSuccess() {

                // Settings and the chapter list are synced only after the text has loaded, since
                // applyReaderSettings reads the reader's config and chapters.
                setTitleText("雨见阅读模式");
                applyReaderSettings();
                // The loading views are hidden once the first text is on screen.
                setChapterViewsVisible(false);
            }
        });
        readerView.setOnPageEndMoveListener(new TxtReaderView.PageEndMoveListener() {
            @Override
            public void onPageEndMove() {

            }
        });
        readerView.setOnPageEdgeListener(new PageEdgeListener() {
            @Override
            public void onPreviousEdge() {
            }

            @Override
            public void onNextEdge() {
                // Reaching the last page asks for the next page; this is the only link between
                // paging and fetching apart from the next buttons.
                requestNextPage();
            }
        });


        // Auto-play starts one second after loading, only when the intent asked for "play" and
        // ReadAloudService.running is false.
        readerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (autoPlay && !ReadAloudService.running) {
                    handleMediaAction("mediaBtnPlay");
                }
            }
        }, 1000);
    }


    /**
     * Sets up the hidden WebView that fetches pages. Every finished page is sent back as full HTML
     * through JSInterface, either directly or after preJs and a short delay.
     */
    private void initWebView() {
        webView = findViewById(R.id.web);
        JsBridge jsBridge = new JsBridge(activity);
        // The name "JSInterface" must match the name the injected scripts call to hand over HTML.
        webView.addJavascriptInterface(jsBridge, "JSInterface");
        if (!TextUtils.isEmpty(userAgent))
            webView.getSettings().setUserAgentString(userAgent);
        // Images are not downloaded because only the page text is used.
        webView.getSettings().setBlockNetworkImage(true);
        try {
            // The book's domain is taken once here and used to keep navigation on the same site.
            domain = UrlUtil.getDomain(url);
        } catch (Exception e) {
            e.printStackTrace();
        }

        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    pageTitle = webView.getTitle();
                    if (views.subtitle != null)
                        views.subtitle.setText(url);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    // Without a content rule, links shorter than 10 characters and all buttons are
                    // removed, except ones whose text contains "下一", so the next-page controls
                    // survive for parsing and the click script.
                    if (TextUtils.isEmpty(contentRule))
                        webView.evaluateJavascript("var as=document.querySelectorAll(\"a\");\n" +
                                "for(var i=0;i<as.length;i++){\n" +
                                "if(as[i].innerText.length<10&&as[i].innerText.indexOf(\"下一\")==-1){\n" +
                                "as[i].remove();\n" +
                                "}\n" +
                                "}\n" +
                                "var as=document.querySelectorAll(\"button\");\n" +
                                "for(var i=0;i<as.length;i++){\n" +
                                "if(as[i].innerText.indexOf(\"下一\")==-1){\n" +
                                "as[i].remove();\n" +
                                "}\n" +
                                "}", new ValueCallback<String>() {
                            @Override
                            public void onReceiveValue(String value) {

                            }
                        });
                    // Without preJs the images are removed and the HTML is captured right away.
                    // With preJs the site script runs first and the capture waits 500 ms for its
                    // changes.
                    if (TextUtils.isEmpty(preJs))
                        view.evaluateJavascript("javascript:var imgs=document.querySelectorAll(\"img\");for(var i=0;i<imgs.length;i++){imgs[i].remove();}" +
                                        "var txt=document.getElementsByTagName('html')[0].outerHTML;JSInterface.html(txt);",
                                null);
                    else {
                        view.evaluateJavascript(preJs, null);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.evaluateJavascript("javascript:var txt=document.getElementsByTagName('html')[0].outerHTML;JSInterface.html(txt);",
                                        null);
                            }
                        }, 500);

                    }
                    // pageUrl follows the WebView even if capture fails, so saving a book uses the
                    // last page that finished loading.
                    pageUrl = url;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Records the loading page's URL and host before its sub-requests start, since
                // shouldInterceptRequest passes them to AdBlockManager.
                try {
                    currentUrl = url;
                    URL urladess = new URL(url);
                    currentHost = urladess.getHost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                try {
                    String requestUrl = request.getUrl().toString();
                    // A blocked request gets an empty response instead of going to the network;
                    // any error falls through to normal loading.
                    if (AdBlockManager.getInstance().shouldBlock(currentUrl, currentHost, requestUrl)) {
                        return HostWhitelist.getEmptyResponse();
                    }
                } catch (Exception e) {

                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                try {
                    String url = request.getUrl().toString();
                    if (url.startsWith("http")) {
                        String domain = UrlUtil.getDomain(request.getUrl().toString());
                        return !domain.contains(ReadFullscreenActivity.this.domain)
                                && !ReadFullscreenActivity.this.domain.contains(domain);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // 请注意：必须取消显示弹窗界面
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                result.cancel();
                return true;
            }

            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                result.cancel();
                return true;
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title received here becomes pageTitleText, the fallback chapter title and
                // the bookshelf name.
                pageTitleText = title;
                super.onReceivedTitle(view, title);
            }
        });
    }

    /**
     * Shows the selection length and keeps the text for copy or search. For example, "abc" shows
     * 3, and a null text shows 4 because String.valueOf gives "null".
     */
    private void setSelectedText(String text) {
        selectedText.setText("选中" + String.valueOf(text).length() + "个文字");
        selectedContent = text;
    }

    /**
     * Highlights the button for mode 1, 2 or 3; any other value leaves all three unchanged.
     */
    private void updatePageSwitchIcons(int mode) {
        if (mode == 2) {
            views.translateButton.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
            views.coverButton.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            views.shearButton.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
        } else if (mode == 1) {
            views.translateButton.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            views.coverButton.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
            views.shearButton.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
        } else if (mode == 3) {
            views.translateButton.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            views.coverButton.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            views.shearButton.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
        }
    }

    /**
     * Previews the chapter at a seek bar position without moving the reader. For example, a
     * chapter starting at character 2500 of 10000 shows "25%"; values above 1 are capped at 100%.
     */
    private void seekToChapter(int readProgress) {
        if (readerView == null || chapterList == null) {
            return;
        }
        Chapter chapter = readerView.getChapterFromProgress(readProgress);
        if (chapter != null) {
            float chapterProgress = (float) chapter.getStartIndex() / chapterList.getAllCharNum();
            if (chapterProgress > 1) {
                chapterProgress = 1;
            }
            showViews(chapterMsgView);
            chapterName.setText(chapter.getTitle());
            this.chapterProgress.setText((int) (chapterProgress * 100) + "%");
        }
    }

    /**
     * The icon follows the given state; it does not read or change the reader's config.
     */
    private void updateBoldIcon(Boolean isBold) {
        int drawableId = isBold ? R.drawable.ic_bold_selected : R.drawable.ic_bold_normal;
        views.boldButton.setBackgroundDrawable(getResources().getDrawable(drawableId));
    }


    /**
     * Starts speech from the current page to the end of the loaded text. For example, if the page
     * begins in paragraph 12 of 40, paragraphs 12 through 39 are joined and ttsOffset is the start
     * character of paragraph 12.
     */
    private void speakCurrentPage() {
        try {
            needsReload = false;
            // The range from ttsStart up to ttsEnd (end excluded) is joined into one string for
            // ReadAloudService.play. ttsOffset is kept so READ_ALOUD_START events can be mapped back
            // to a position.
            ttsStart = readerView.getTxtReaderContext().getPageData().getCurrentPage().getFirstChar().paragraphIndex;
            ttsOffset = readerView.getTxtReaderContext().getParagraphData().getParaStartCharIndex(ttsStart);
            // ttsEnd is the paragraph count, so the range runs to the last loaded paragraph; the
            // NEXT state later reads paragraphs appended after it.
            ttsEnd = readerView.getTxtReaderContext().getParagraphData().getParagraphNum();
            String content = "";
            for (int i = ttsStart; i < ttsEnd; i++) {
                content = content + readerView.getTxtReaderContext().getParagraphData().getParagraph(i);
            }
            // The value passed as bookUrl is the reader's current first lines converted to a
            // string.
            final String bookUrl = readerView.getCurrentFirstLines().toString();
            String title = readerView.getCurrentChapter() != null ? readerView.getCurrentChapter().getTitle() : "";
            // Nothing is played when the range is empty, for example before any text has loaded.
            if (!TextUtils.isEmpty(content))
                ReadAloudService.play(this, false, content, bookUrl, title, false, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each setter assumes initViews has already found the views it uses.
     */
    protected void initListeners() {
        // 设置按钮
        settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showViews(menuTop, menuBottom, cover);
            }
        });

        // 菜单点击取消
        setMenuTouchListeners();
        // 进度条
        setSeekBarListeners();
        // 中心点击事件
        setCenterClickListener();
        // 页面变化监听
        setPageChangeListener();
        // 拖动选择文字监听
        setTextSelectListeners();
        // 主题色
        setStyleListeners();
        // 绑定其他点击事件
        bindMenuClicks();
    }

    protected void setTitleText(String title) {
        // Concatenating with "" turns a null title into the text "null" instead of failing.
        views.title.setText("" + title);
    }

    /**
     * 设置中心点击事件
     */
    protected void setCenterClickListener() {
        // A center tap opens the menus by clicking settingText; a long press does the same only
        // while the bottom menu is visible, otherwise it is returned unhandled.
        readerView.setOnCenterAreaClickListener(new CenterClickListener() {
            @Override
            public boolean onCenterClick(float x) {
                settingText.performClick();
                return true;
            }

            @Override
            public boolean onCenterLongClick(float x) {
                if (menuBottom.getVisibility() == View.VISIBLE) {
                    settingText.performClick();
                    return true;
                } else
                    return false;
            }
        });
    }

    /**
     * 设置菜单点击事件
     */
    protected void setMenuTouchListeners() {
        // The menus consume every touch so gestures on them never reach the reader underneath.
        menuTop.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        menuBottom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Touching the dim cover hides both menus, the cover and the chapter preview.
        cover.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideViews(menuTop, menuBottom, cover, chapterMsgView);
                return true;
            }
        });
        // Toggles the chapter list under the top bar. It does nothing while chapterList is null,
        // which happens when applyReaderSettings found no chapters.
        TextView.OnClickListener chapterClick = new TextView.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterList == null)
                    return;
                if (!chapterList.isShowing()) {
                    chapterList.showAsDropDown(topBar);
                    // After 300 ms the current chapter is marked and the list refreshed, giving
                    // the popup time to lay out.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Chapter currentChapter = readerView.getCurrentChapter();
                            if (currentChapter != null) {
                                chapterList.setCurrentIndex(currentChapter.getIndex());
                                chapterList.notifyDataSetChanged();
                            }
                        }
                    }, 300);
                } else {
                    chapterList.dismiss();
                }
            }
        };
        chapterNameText.setOnClickListener(chapterClick);
        chapterMenuText.setOnClickListener(chapterClick);
        // A tap on the top menu also closes an open chapter list.
        menuTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chapterList.isShowing()) {
                    chapterList.dismiss();
                }
            }
        });
    }

    /**
     * 设置拖动选择文字监听
     */
    protected void setTextSelectListeners() {
        // Selection start and updates both refresh the count and keep the text; the range callback
        // is unused.
        readerView.setOnTextSelectListener(new TextSelectListener() {
            @Override
            public void onTextSelected(String text) {
                setSelectedText(text);
            }

            @Override
            public void onTextSelectUpdated(String newText) {
                setSelectedText(newText);
            }

            @Override
            public void onSelectionRange(TextPosition startChar, TextPosition endChar) {
            }
        });
        readerView.setOnSliderListener(new SliderListener() {
            @Override
            public void onSliderStart() {
                // The copy panel hides while the selection handles move and returns with the final
                // text when they stop.
                hideViews(clipboardView);
            }

            @Override
            public void onSliderMove(TextPosition position) {

            }

            @Override
            public void onSliderEnd(String selectedText) {
                setSelectedText(selectedText);
                showViews(clipboardView);
            }
        });
    }

    /**
     * 设置页面变化监听
     */
    protected void setPageChangeListener() {
        readerView.setPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(float progressPercentage) {
                // Progress shows one decimal. For example, 0.4567 gives 456, then 45.6%, and the
                // seek bar is set to 45.
                progressText.setText((((int) (progressPercentage * 1000)) / 10f) + "%");
                views.progressSeekBar.setProgress((int) (progressPercentage * 100));
                Chapter chapter = readerView.getCurrentChapter();
                if (chapter != null) {
                    // The chapter title is trimmed, and "无章节" is shown when the reader has no
                    // current chapter.
                    chapterNameText.setText(("" + chapter.getTitle()).trim());
                } else {
                    chapterNameText.setText("无章节");
                }
            }
        });
    }


    /**
     * 设置进度条监听
     */
    protected void setSeekBarListeners() {
        // The reader jumps only when the finger lifts. Returning false lets the seek bar still
        // handle the touch and move its thumb.
        views.progressSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    readerView.loadFromProgress(views.progressSeekBar.getProgress());
                    hideViews(chapterMsgView);
                }
                return false;
            }
        });
        views.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // Progress set by the page-change listener is ignored, so only user dragging
                // previews a chapter.
                if (!fromUser) {
                    return;
                }
                // The preview is posted to the handler rather than run inside the seek bar
                // callback.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        seekToChapter(progress);
                    }
                });
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                hideViews(chapterMsgView);
            }
        });
    }

    /**
     * 设置主题色监听
     */
    protected void setStyleListeners() {
        // Each button pairs a stylecolor resource, used for the menu bars and text style, with the
        // matching bgColors entry.
        views.style1Button.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color.hwtxtreader_stylecolor1), bgColors[0]));
        views.style2Button.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color.hwtxtreader_stylecolor2), bgColors[1]));
        views.style3Button.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color.hwtxtreader_stylecolor3), bgColors[2]));
        views.style4Button.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color.hwtxtreader_stylecolor4), bgColors[3]));
        views.style5Button.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color.hwtxtreader_stylecolor5), bgColors[4]));
    }


    /**
     * Receives a page's full HTML from the bridge. It is synchronized because captures can
     * overlap, such as a retry and a prefetch. HTML arriving during a prefetch is parked in
     * inputState; otherwise it is parsed, appended and the next page is prefetched.
     */
    @Override
    public synchronized void loadChapter(String content) {
        // An identical page, such as after a reload or a repeated capture, is ignored.
        if (TextUtils.equals(lastInput, content)) {
            return;
        }
        // This is the prefetched page; it waits in inputState until requestNextPage asks for it at
        // the end of the loaded text.
        if (TextUtils.equals("waityjinput", inputState)) {
            inputState = content;
            return;
        }
        String chapterTitle;
        String chapterContent;
        List<String> linkList;

        // AnalyzeRule needs a Book, which is created with a fixed base URL before the HTML is set
        // as the content to query.
        Book mBook = new Book();
        mBook.setBookUrl("http://www.maxreader.net/book/LangYaBang6/");
        AnalyzeRule mAnalyzeRule = new AnalyzeRule(mBook);
        mAnalyzeRule.setContent(content);

        // With no site title rule, the body comes from the first non-empty result of a fixed list
        // of selectors, ending with the whole body text.
        if (TextUtils.isEmpty(titleRule)) {
            chapterContent = mAnalyzeRule.getString("class.content@text");
            if (TextUtils.isEmpty(chapterContent)) {
                chapterContent = mAnalyzeRule.getString("id.content@text");
            }
            if (TextUtils.isEmpty(chapterContent)) {
                chapterContent = mAnalyzeRule.getString("id.chaptercontent@html");
            }
            if (TextUtils.isEmpty(chapterContent)) {
                chapterContent = mAnalyzeRule.getString("class.chaptercontent@html");
            }
            if (TextUtils.isEmpty(chapterContent)) {
                chapterContent = mAnalyzeRule.getString("class.nr_nr@html");
            }
            if (TextUtils.isEmpty(chapterContent)) {
                chapterContent = mAnalyzeRule.getString("tag.body@text");
            }
            chapterTitle = pageTitle;
            // Next-page links are looked up first by the link text "下一页", then "下页".
            linkList = mAnalyzeRule.getStringList("text.下一页@href", true);
            if (linkList.isEmpty()) {
                linkList = mAnalyzeRule.getStringList("text.下页@href", true);
            }
        } else {
            chapterContent = mAnalyzeRule.getString(contentRule);
            chapterTitle = mAnalyzeRule.getString(titleRule);
            // Only the last line of the matched title is kept. For example, "Book\nChapter 3 "
            // becomes "Chapter 3".
            String sp[] = chapterTitle.split("\n");
            if (sp.length > 0)
                chapterTitle = sp[sp.length - 1].trim();
            linkList = mAnalyzeRule.getStringList(pageRule, true);
        }
        // An empty title falls back to the document title from onReceivedTitle.
        if (TextUtils.isEmpty(chapterTitle))
            chapterTitle = pageTitleText;

        // 如果解析失败，延迟获取页面源码，避免解析失败
        if (TextUtils.isEmpty(chapterContent)) {
            // On the fourth empty parse counted, contentRule is set to the whole body text rule
            // and the count restarts, ending at 1 after the increment below.
            if (retryCount > 2) {
                contentRule = "tag.body@text";
                retryCount = 0;
            }
            retryCount++;
            // Parsing is retried by capturing the HTML again after 700 ms. lastInput was not
            // updated, so the same HTML is parsed again rather than dropped.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageTitle = webView.getTitle();
                    webView.evaluateJavascript("javascript:var txt=document.getElementsByTagName('html')[0].outerHTML;JSInterface.html(txt);",
                            null);
                }
            }, 700);
            return;
        }

        // Recorded only after a successful parse, so the duplicate check never blocks a retry.
        lastInput = content;


        // 拼接正文
        String nextContent;
        // The first piece of a book or chapter gets the prefixed heading; later pages of the same
        // chapter get their plain title line.
        if (firstPage || TextUtils.isEmpty(loadedText)) {
            chapterTitle = "雨见阅读：" + chapterTitle;
            nextContent = chapterTitle + "\n" + chapterContent;
            firstPage = false;
        } else {
            nextContent = chapterTitle + "\n" + chapterContent;
        }

        // 处理分页内容
        if (linkList == null || linkList.size() == 0) {
            // No next-page link means the chapter ended. The next piece starts a new chapter, and
            // the chapter link is tried through chapterRule or the texts "下一章" and "下章".
            firstPage = true;
            if (TextUtils.isEmpty(chapterRule))
                linkList = mAnalyzeRule.getStringList("text.下一章@href", true);
            else
                linkList = mAnalyzeRule.getStringList(chapterRule, true);
            if (linkList.isEmpty()) {
                linkList = mAnalyzeRule.getStringList("text.下章@href", true);
            }
        }
        // Only the first link is used; with none found, requestNextPage falls back to clicking by
        // script.
        if (linkList.size() > 0) {
            nextLink = linkList.get(0);
        } else {
            nextLink = "click";
        }
        lastContent = nextContent;

        String finalChapterTitle = chapterTitle;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A history entry with the chapter title and page URL is written on a separate
                // thread unless incognito mode is on.
                if (BaseApplication.getInstance().isOpenIncognitog() == 0) {
                    new Thread(new HistoryTask(activity, finalChapterTitle, webView.getUrl(), webView.getUrl())).start();
                }
            }
        });

        // The first piece starts the reader through startReading; later pieces are appended with
        // readerView.appendText on the UI thread.
        String appendedContent = nextContent;
        // The first parsed piece builds the reader through startReading; later pieces go to
        // readerView.appendText on the UI thread.
        if (TextUtils.isEmpty(loadedText))
            startReading(nextContent);
        else {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    readerView.appendText(appendedContent, new LoadCallback() {
                        @Override
                        public void onLoadStart(String title) {

                        }

                        @Override
                        public void onLoadError(ReaderError error) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                    setChapterViewsVisible(false);
                }
            });
        }

        // Set before the prefetch starts, so the next HTML to arrive is parked instead of shown.
        inputState = "waityjinput";

        // On the UI thread the page URL and title are recorded for the bookshelf, then the next
        // page is prefetched.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                pageUrl = webView.getUrl();
                bookTitle = pageTitleText;
                requestNextPage();
            }
        });
    }


    // 显示 Toast 消息的方法
    protected void showToast(String message) {
        // 如果之前有 Toast，先取消
        if (toast != null) {
            // Cancelling the last toast stops repeated messages from queuing up.
            toast.cancel();
        }
        // 创建并显示新的 Toast
        toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void finish() {
        // finish also removes the task, so the reader does not stay in the recent-apps list.
        finishAndRemoveTask();
    }

    /**
     * Called from onDestroy. The EventBus unregister, removal from the application's activity list
     * and ReadAloudService.stop run on every call; the destroyed flag guards only the reader
     * teardown.
     */
    protected void releaseResources() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Removal from the activity list, ReadAloudService.stop and the EventBus unregister run on
        // every call; only the teardown below is guarded by destroyed.
        BaseApplication.getInstance().removeActivity(this);
        // Speech is stopped when the screen goes away.
        ReadAloudService.stop(activity);
        // 取消注册 EventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // 防止重复释放资源
        if (destroyed) {
            return;
        }
        // Set before teardown starts, so a second call returns early instead of scheduling the
        // cleanup again.
        destroyed = true;

        // 立即销毁 readerView（在主线程销毁）
        if (readerView != null) {
            // The reader view is destroyed at once; the context clear, handler purge and chapter
            // list release follow 300 ms later.
            readerView.onDestroy();
        }

        // 延迟执行清理操作，避免阻塞主线程
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 清理 readerView 内部资源
                if (readerView != null) {
                    readerView.getTxtReaderContext().clear();
                }

                // 清理主 Handler
                if (handler != null) {
                    // Removes every pending runnable, including delayed HTML captures and chapter
                    // list refreshes.
                    handler.removeCallbacksAndMessages(null);
                }

                // 销毁章节列表
                if (chapterList != null) {
                    // A showing popup is dismissed before the list is destroyed.
                    if (chapterList.isShowing())
                        chapterList.dismiss();
                    chapterList.onDestroy();
                    chapterList = null;
                }

                // 清理其他资源
                views = null;
            }
        }, 300); // 延迟300ms执行
    }


    /**
     * 返回点击
     *
     * @param view
     */
    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The current source URL is posted as a TOURL event before any dialog is shown, whichever
        // way the user then leaves.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, currentUrl));
        // While ReadAloudService.running is set, leaving offers two choices: quit, or move the task to
        // the back.
        if (ReadAloudService.running) {
            // While speech runs, leaving offers to quit, which finishes and removes the task, or
            // to keep listening with the task moved to the back.
            MessageDialog.show(activity, getResources().getString(R.string.tip), getString(R.string.sure_quit_play))
                    .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            finish();
                            return false;
                        }
                    }).setCancelButton(R.string.back_play)
                    .setOkButton(R.string.sure)
                    .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                        @Override
                        public boolean onClick(BaseDialog baseDialog, View v) {
                            moveTaskToBack(true);
                            return false;
                        }
                    });
        } else {
            // The bookshelf check parses stored JSON, so it runs on a pool thread and each dialog
            // is shown back on the UI thread.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    if (isInBookshelf()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog.show(activity, getResources().getString(R.string.tip), getString(R.string.quit_read_msg))
                                        .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                finish();
                                                return false;
                                            }
                                        }).setCancelButton(getString(R.string.back_runing))
                                        .setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                            @Override
                                            public boolean onClick(BaseDialog baseDialog, View v) {
                                                moveTaskToBack(true);
                                                return false;
                                            }
                                        });
                                // A book already on the shelf is re-saved as soon as the dialog
                                // shows, so its entry moves to the latest page and to the front of
                                // the list whatever the user picks.
                                saveToBookshelf();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A book not on the shelf gets a dialog whose confirm button
                                    // saves it and quits; the cancel button quits without saving.
                                    MessageDialog.show(activity, getResources().getString(R.string.tip), getString(R.string.quit_read))
                                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(BaseDialog baseDialog, View v) {
                                                    saveToBookshelf();
                                                    finish();
                                                    return false;
                                                }
                                            }).setCancelButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(BaseDialog baseDialog, View v) {
                                                    finish();
                                                    return false;
                                                }
                                            }).setCancelButton(R.string.quit);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                    }
                }
            });
        }

    }

    /**
     * Copies the selection to the clipboard when there is one, then clears the selection and hides
     * the copy panel in every case.
     */
    public void onCopyText(View view) {
        if (!TextUtils.isEmpty(this.selectedContent)) {
            showToast("已经复制到粘贴板");
            // 得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText("" + this.selectedContent);
        }

        // 清空状态
        setSelectedText("");
        readerView.releaseSelectedState();
        hideViews(clipboardView);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_fullscreen);

        // Full-screen flag is added after the layout is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BaseApplication.getInstance().addActivity(this);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // On Android P and later the layout extends into the display cutout along the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            LayoutUtils.setCutoutMode(params, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            getWindow().setAttributes(params);
        }
        // Intent extras: "play" requests auto-play after the first load and "url" is the book page
        // to open.
        autoPlay = getIntent().getBooleanExtra("play", false);
        url = getIntent().getStringExtra("url");
        // fetchRule only queues a request. Its callback posts loadReaderContent to the UI thread,
        // which runs after onCreate returns, so initViews has found every view first.
        fetchRule();
        fetchSiteName();
        initViews();
        setChapterViewsVisible(true);
        // Re-applies the stored always-light choice on start.
        acquireWakeLock();
    }


    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // Volume keys turn pages only while ReadAloudService.running is false; otherwise they go to
            // the default handling.
            case KeyEvent.KEYCODE_VOLUME_UP:
                // VOLUME_UP has no break; while speech runs it falls into the VOLUME_DOWN case,
                // whose check also fails and returns super.onKeyDown.
                if (!ReadAloudService.running) {
                    readerView.turnPrevPage();
                    return true;
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                if (!ReadAloudService.running) {
                    readerView.turnNextPage();
                    return true;
                }
                return super.onKeyDown(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The activity is reused for a new book only when the intent carries a different non-empty
     * URL; the play flag is updated in any case.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        String newurl = intent.getStringExtra("url");
        autoPlay = intent.getBooleanExtra("play", false);
        if (!TextUtils.isEmpty(newurl) && !TextUtils.equals(url, newurl)) {
            this.url = newurl;
            // Clearing loadedText and inputState makes the next parsed page start a new reader and
            // show the loading views again.
            loadedText = "";
            inputState = null;
            // The reader's old content is cleared before the new rules are fetched and the views
            // set up again.
            readerView.getTxtReaderContext().clear();
            fetchRule();
            initViews();
            setChapterViewsVisible(true);
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The lock is released while paused and re-acquired in onResume, so the screen can turn
        // off while another app is in front.
        if (isAlwaysLight() && wakeLock != null) {
            wakeLock.release();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isAlwaysLight() && wakeLock != null) {
            wakeLock.acquire();
        }
    }

    /**
     * Sends the selected text as a TOURL event and opens the launcher, then clears the selection
     * like onCopyText.
     */
    public void onSearchText(View view) {
        if (!TextUtils.isEmpty(this.selectedContent)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, this.selectedContent));
            ActivityLauncher.openUrl(activity, "");
        }
        // 清空状态
        setSelectedText("");
        readerView.releaseSelectedState();
        hideViews(clipboardView);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsAlertEvent(TtsAlertEvent event) {

    }

    /**
     * Handles read-aloud events on the main thread; only ERROR_TIP and READ_ALOUD_START act.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsAloudEvent(TtsAloudEvent event) {
        switch (event.getKey()) {
            case "ERROR_TIP":

                // When text-to-speech is unavailable, confirming the dialog opens the read help
                // page and resets the play controls to their idle state.
                AppUtils.showConfirmDialog(this, -1, com.bifan.txtreaderlib.R.string.tip, com.bifan.txtreaderlib.R.string.no_tts_download, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        ActivityLauncher.openUrl(ReadFullscreenActivity.this, UrlConfig.getBaseUrl() + "read.html");
                        playButton.setImageResource(R.drawable.book_read);
                        timeText.setVisibility(View.GONE);
                        clockButton.setVisibility(View.GONE);
                        views.readersScroll.setVisibility(View.GONE);
                        return false;
                    }
                });
                break;
            case "AUDIO_DUR":

                break;
            case "AUDIO_SIZE":

                break;
            case "READ_ALOUD_START":
                // The spoken index counts from the start of the spoken text, so ttsOffset is
                // added. For example, index 120 with offset 3000 looks up character 3120; if that
                // falls in paragraph 15 the reader jumps to 14, and a result of 0 or below jumps
                // to 0.
                int index = readerView.getTxtReaderContext().getParagraphData().findParagraphIndexByCharIndex(event.getIndex() + ttsOffset);
                if (index > 0) {
                    index = index - 1;
                } else
                    index = 0;
                readerView.jumpToParagraph(index);
                break;
            case "READ_ALOUD_END":

                break;
            case "READ_ALOUD_NUMBER":

                break;
        }
    }


    /**
     * Keeps ttsState current for handleMediaAction and continues speech when the service reports
     * NEXT.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsEvent(TtsStateEvent event) {
        ttsState = event.getState();
        switch (event.getState()) {

            case STOP:

                break;
            case NEXT:

                // When the service asks for more, only paragraphs appended since the last range
                // are read. If none were added, nothing is queued and the method returns.
                int ttsEndNext = readerView.getTxtReaderContext().getParagraphData().getParagraphNum();
                if (ttsEndNext <= ttsEnd) {
                    return;
                }
                // The new range begins at the old end, which was excluded, and runs to the new end.
                ttsStart = ttsEnd;
                ttsOffset = readerView.getTxtReaderContext().getParagraphData().getParaStartCharIndex(ttsStart);
                ttsEnd = ttsEndNext;

                String content = "";
                for (int i = ttsStart; i < ttsEnd; i++) {
                    content = content + readerView.getTxtReaderContext().getParagraphData().getParagraph(i);
                }
                final String bookUrl = readerView.getCurrentFirstLines().toString();
                String title = readerView.getCurrentChapter() != null ? readerView.getCurrentChapter().getTitle() : "";
                if (!TextUtils.isEmpty(content))
                    ReadAloudService.play(this, false, content, bookUrl, title, false, 2);
                break;
            case PLAY:

                // Playing shows the pause icon, timer text, clock button and reader chooser.
                playButton.setImageResource(R.drawable.ic_pause_outline_24dp);
                timeText.setVisibility(View.VISIBLE);
                clockButton.setVisibility(View.VISIBLE);
                try {
                    // The chooser is looked up again because releaseResources may already have
                    // cleared views.
                    views.readersScroll = findViewById(R.id.hsv_readers);
                    views.readersScroll.setVisibility(View.VISIBLE);
                } catch (Exception e) {

                }
                break;
            case PAUSE:

                break;
        }
    }

    /**
     * Copies the reader's current config into the menu (text size, bar colours, bold and
     * page-switch icons) and applies the stored page-switch mode to the reader.
     */
    protected void applyReaderSettings() {
        if (readerView.getTxtReaderContext().getStyle() != null) {
            themeName = readerView.getTxtReaderContext().getStyle().name;
        }
        views.textSizeText.setText("" + readerView.getTextSize());

        topBar.setBackgroundColor(readerView.getBackgroundColor());
        bottomBar.setBackgroundColor(readerView.getBackgroundColor());
        updateBoldIcon(readerView.getTxtReaderContext().getTxtConfig().bold);
        updatePageSwitchIcons(readerView.getTxtReaderContext().getTxtConfig().pageSwitchMode);

        int switchMode = readerView.getTxtReaderContext().getTxtConfig().pageSwitchMode;
        if (switchMode == 2) {
            readerView.setPageSwitchByTranslate();
        } else if (switchMode == 1) {
            readerView.setPageSwitchByCover();
        } else if (switchMode == 3) {
            readerView.setPageSwitchByShear();
        }
        // A chapter list is built only when the text has chapters; otherwise the chapter menu
        // entry is hidden.
        if (readerView.getChapters() != null && readerView.getChapters().size() > 0) {
            WindowManager manager = (WindowManager) getSystemService(WINDOW_SERVICE);
            DisplayMetrics metrics = new DisplayMetrics();
            manager.getDefaultDisplay().getMetrics(metrics);
            // The popup height is the screen height minus the top bar. For example, 2340 px minus
            // a 160 px bar gives 2180 px.
            int maxHeight = metrics.heightPixels - topBar.getHeight();
            chapterList = new ChapterList(ReadFullscreenActivity.this,
                    maxHeight, readerView.getChapters(), readerView.getTxtReaderContext().getParagraphData().getCharNum());
            chapterList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Chapter chapter = (Chapter) chapterList.getAdapter().getItem(position);
                    chapterList.dismiss();
                    // Choosing a chapter closes the list and opens the reader at that chapter's
                    // start position.
                    readerView.loadFromPosition(chapter.getStartPosition(), 0);
                }
            });
        } else {
            hideViews(chapterMenuText);
        }
    }

    /**
     * Every view passed must be non-null.
     */
    protected void hideViews(View... views) {
        for (View v : views)
            v.setVisibility(View.GONE);
    }

    protected void showViews(View... views) {
        for (View v : views)
            v.setVisibility(View.VISIBLE);
    }

    /**
     * 朗读控制台
     */
    public void handleMediaAction(String action) {
        // When ReadAloudService.running is false, any stored state is treated as STOP, so a stale PLAY
        // or PAUSE still starts reading.
        if (!ReadAloudService.running)
            ttsState = TtsAloudEvent.TtsState.STOP;
        // STOP and any unknown state start speech from the current page. In PLAY, a play press
        // stops the service and hides the controls. In PAUSE, a play press starts again from the
        // current page. NEXT is ignored.
        switch (ttsState) {
            case STOP:
            default:

                speakCurrentPage();
                break;
            case PLAY:
                switch (action) {
                    case "mediaBtnPlay":
                        // Pressing play while playing calls ReadAloudService.stop and hides timeText,
                        // clockButton and readersScroll.
                        ReadAloudService.stop(this);
                        playButton.setImageResource(R.drawable.book_read);
                        timeText.setVisibility(View.GONE);
                        clockButton.setVisibility(View.GONE);
                        views.readersScroll.setVisibility(View.GONE);
                        break;
                }
                break;
            case PAUSE:
                switch (action) {
                    case "mediaBtnPlay":
                        speakCurrentPage();
                        break;
                }
                break;
            case NEXT:
                break;
        }
    }

    /**
     * Holds the menu views found in initViews; releaseResources sets the field to null in its
     * delayed cleanup.
     */
    protected class MenuViews {
        public TextView title, subtitle;
        public TextView chapterPrev, chapterNext;
        public SeekBar progressSeekBar;
        public View textSizeAdd, textSizeMinus;
        public TextView textSizeText;
        public View boldButton;
        public View coverButton, translateButton, shearButton;
        public TextView alwaysLightButton;


        public View style1Button, style2Button, style3Button, style4Button, style5Button;
        public View readersScroll;
    }

    /**
     * 上一页下一页监听类
     */
    private class PageTurnClickListener implements View.OnClickListener {
        private Boolean action;

        public PageTurnClickListener(Boolean action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // true calls readerView.jumpToPreChapter and false jumpToNextChapter. bindMenuClicks passes true for
            // chapterPrev and false for chapterNext.
            if (action) {
                readerView.jumpToPreChapter();
            } else {
                readerView.jumpToNextChapter();
            }
        }
    }

    /**
     * 字号监听类
     */
    private class TextSizeClickListener implements View.OnClickListener {
        /**
         * True increases the size, false decreases it; bindMenuClicks wires textSizeAdd with true
         * and textSizeMinus with false.
         */
        private Boolean action;

        public TextSizeClickListener(Boolean action) {
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            try {
                // Size moves in steps of 2 and stays within TxtConfig.MIN_TEXT_SIZE to TxtConfig.MAX_TEXT_SIZE. A step past either
                // bound is dropped and the shown size stays unchanged.
                int size = readerView.getTextSize();
                if (action) {
                    size += 2;
                    if (size <= TxtConfig.MAX_TEXT_SIZE) {
                        readerView.setTextSize(size);
                        views.textSizeText.setText("" + size);
                    }
                } else {
                    size -= 2;
                    if (size >= TxtConfig.MIN_TEXT_SIZE) {
                        readerView.setTextSize(size);
                        views.textSizeText.setText("" + size);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 加粗监听类
     */
    private class BoldClickListener implements View.OnClickListener {
        public BoldClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The new state is the inverse of the stored bold setting, and the icon follows it.
            Boolean state = readerView.getTxtReaderContext().getTxtConfig().bold;
            readerView.setTextBold(!state);
            updateBoldIcon(!state);
        }
    }

    /**
     * 翻页监听类
     */
    private class PageSwitchClickListener implements View.OnClickListener {
        private int mode; // 1:覆盖 2:平移 3:仿真

        public PageSwitchClickListener(int mode) {
            this.mode = mode;
        }

        @Override
        public void onClick(View v) {
            if (mode == 1) {
                readerView.setPageSwitchByCover();
            } else if (mode == 2) {
                readerView.setPageSwitchByTranslate();
            }
            if (mode == 3) {
                readerView.setPageSwitchByShear();
            }
            // The icon is updated for any mode, while the reader changes only for 1, 2 or 3.
            updatePageSwitchIcons(mode);
        }
    }

    /**
     * 主题色监听类
     */
    private class StyleClickListener implements View.OnClickListener {
        /**
         * color tints the menu bars and is passed to the reader with bgColor, one of the bgColors
         * entries.
         */
        private int color;
        private int bgColor;

        public StyleClickListener(int color, int bgColor) {
            this.color = color;
            this.bgColor = bgColor;
        }

        @Override
        public void onClick(View v) {
            try {
                readerView.setStyle(this.color, this.bgColor);
                topBar.setBackgroundColor(this.color);
                bottomBar.setBackgroundColor(this.color);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
