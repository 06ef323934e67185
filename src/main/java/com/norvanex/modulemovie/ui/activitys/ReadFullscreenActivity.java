/*
 * Loads a novel page into a hidden SysWebView, collects its HTML, and pulls out the chapter text,
 * title and next link with AnalyzeRule. The text goes into a TxtReaderView for paging, styling and
 * read-aloud. onCreate calls fetchRules, which asks NetApi for rules keyed by the page host; when
 * that request ends, onRuleLoaded sets up the WebView. E parses each page. It starts the reader
 * through startReader on the first page and appends later pages. It then calls clickNextPage, so
 * the WebView is always one page ahead of what the reader holds. The fields url, loadState,
 * nextAction, accumulatedContent, lastContent and firstPage carry that chain between calls.
 * onNewIntent resets them when a different url arrives. EventBus events from ReadAloudService
 * update the play controls, and the bookshelf is kept as a JSON list in CacheStore.
 */
package com.norvanex.modulemovie.ui.activitys;

import android.content.ClipboardManager;
import android.content.Context;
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
import androidx.core.content.ContextCompat;

import com.bifan.txtreaderlib.a.i_2;
import com.bifan.txtreaderlib.a.l;
import com.bifan.txtreaderlib.b.b;
import com.bifan.txtreaderlib.c.f_2;
import com.bifan.txtreaderlib.c.h_2;
import com.bifan.txtreaderlib.c.k_2;
import com.bifan.txtreaderlib.c.m;
import com.bifan.txtreaderlib.e.g_2;
import com.bifan.txtreaderlib.main.TxtReaderView;
import com.bifan.txtreaderlib.main.n;
import com.bifan.txtreaderlib.read.ReadAloudService;
import com.bifan.txtreaderlib.ui.ChapterList;
import com.bifan.txtreaderlib.utils.readUtil.analyzeRule.AnalyzeRule;
import com.bifan.txtreaderlib.utils.readUtil.webBook.Book;
import com.example.moduledatabase.prefs.CacheStore;
import com.example.moduledatabase.history.HistoryTask;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.beans.BookShelf;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulebase.utils.ActivityUtils;
import unnamed.AppSettings;
import com.norvanex.modulebase.utils.ConnectionChecker;
import app.web.ToastUtil;
import unnamed.UrlUtil;
import com.norvanex.modulefunc.RuleManager;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulemovie.R;
import com.norvanex.modulenetrequest.NetApi;
import com.norvanex.modulenetrequest.dialog.UrlDialog;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 在线小说阅读页：网页采集正文，用 txtreaderlib 排版翻页与听书。
 */
public class ReadFullscreenActivity extends AppCompatActivity implements g_2.a {
    /**
     * Text colours for the five style buttons. Entry i is paired with the background colour
     * resource hwtxtreader_stylecolor(i+1) in bindStyleButtons, so the array needs at least five
     * entries.
     */
    private final int[] styleColors = new int[]{
            Color.parseColor("#4a453a"), Color.parseColor("#505550"), Color.parseColor("#453e33"),
            Color.parseColor("#8f8e88"), Color.parseColor("#27576c")
    };
    /**
     * loadState holds one of three values: null before any page has been parsed, the marker
     * "waityjinput" while the WebView is moving to the next page, or the raw HTML of a page that
     * has already loaded but not yet been parsed. nextAction is either the first next-link href
     * that E found or the word "click". accumulatedContent grows only in startReader and is
     * cleared only in onNewIntent. lastContent is the last HTML that produced text, and E uses it
     * to skip repeated input.
     */
    private String url, allowedHost = "", bookContent, loadState, pageTitle, nextAction, downloadUrl,
            webTitle = "", pageUrl = "", accumulatedContent = "", lastContent = "";
    /**
     * Copied from webTitle at the end of each E call. saveBookShelf stores it as the shelf entry
     * title.
     */
    String bookTitle = "";
    private String pageHost = "";
    private SysWebView webView;
    /**
     * The address that is saved to the bookshelf. onPageFinished sets it, and the UI block at the
     * end of E sets it again from webView.getUrl(). saveBookShelf does nothing while it is empty.
     */
    String currentPageUrl = "";
    private ReadFullscreenActivity activity;
    private View clockButton;
    private View webContainer;
    private View loadingView;
    private View floatButton;
    private TextView downloadButton;
    /**
     * Counts pages where no text was found, across calls to E. E resets it only after the fourth
     * empty result; a page that does have text leaves it unchanged.
     */
    private double emptyPageCount = 0;
    private String userAgent;
    private TextView timeView;
    /**
     * nextJs and preJs both come from the site rules in fetchRules. When nextJs is set,
     * clickNextPage runs it instead of the fixed script. When preJs is set, onPageFinished runs it
     * and waits 500 ms before reading the HTML.
     */
    private String nextJs;
    private String preJs;
    private PowerManager.WakeLock wakeLock;
    private ImageView playButton;
    protected boolean destroyed = false;
    private boolean readStarted;
    /**
     * The last state reported through onTtsEvent. handleMediaButton forces it to STOP whenever
     * ReadAloudService.b_3 is false, so a stale PLAY cannot block a new start.
     */
    private b.a playState = b.a.STOP;
    protected String selectedContent;
    protected String pendingSource = null;
    /**
     * Read from the "play" intent extra in onCreate and in onNewIntent. The delayed task in
     * startReader checks it one second after the reader is loaded.
     */
    private boolean autoPlay;
    protected String currentChapterTitle = null;
    protected Handler handler = new Handler();
    protected MenuViews menuViews = new MenuViews();
    protected View chapterMsgView;
    protected TextView chapterNameView;
    protected TextView chapterProgressView;
    protected View topBar;
    protected View bottomBar;
    protected TxtReaderView readerView;
    protected ChapterList chapterList;
    protected TextView chapterTitleView;
    protected TextView chapterMenuText;
    protected TextView progressText;
    protected TextView settingText;
    protected View menuTop;
    protected View menuBottom;
    private Toast toast;
    protected View coverView;
    protected View clipboardView;
    protected TextView selectedText;

    private boolean firstPage = true; // 是否为章节的第一页
    private String nextChapterRule; // 下一章
    private String contentRule; // 内容自定义提取规则
    private String nextPageRule; // 下一页自定义提取规则
    /**
     * A non-empty titleRule switches E to its rule branch, which reads contentRule, titleRule and
     * nextPageRule. An empty titleRule makes E use the fixed selectors, whether or not the other
     * rules are set. All four rules are assigned only in fetchRules.
     */
    private String titleRule; // 标题自定义提取规则

    /**
     * The range [startIndex, endIndex) of reader entries that was last handed to
     * ReadAloudService.S. chapterOffset is added to the positions the service reports in
     * READ_ALOUD_START, to map them back into the reader.
     */
    private int startIndex, endIndex, chapterOffset;


    /**
     * Every exit path in this class goes through finish(). finishAndRemoveTask also removes the
     * task from the recent-apps list.
     */
    @Override
    public void finish() {
        finishAndRemoveTask();

    }

    /**
     * Builds the text to speak from the current reading position up to the end index of the reader
     * context, then hands it to ReadAloudService.S. It also passes the first lines of the page and
     * the chapter title. Any exception from the reader chain is logged and nothing is sent.
     */
    private void startReadAloud() {
        try {
            readStarted = false;
            // startIndex is read from a chain of calls on the reader context, and chapterOffset is
            // derived from it. onTtsAloudEvent needs chapterOffset later to turn spoken positions
            // back into reader positions.
            startIndex = readerView.getTxtReaderContext().h().c().c().b;
            chapterOffset = readerView.getTxtReaderContext().l().g(startIndex);
            endIndex = readerView.getTxtReaderContext().l().d();

            String textToSpeak = "";
            // Joins c(i) for every index from startIndex up to, but not including, endIndex. If
            // startIndex is not below endIndex the text stays empty and the service is not
            // started.
            for (int i = startIndex; i < endIndex; i++) {
                textToSpeak += readerView.getTxtReaderContext().l().c(i);
            }

            String pageLines = readerView.getCurrentFirstLines().toString();
            com.bifan.txtreaderlib.c.b chapter = readerView.getCurrentChapter();
            String chapterName = chapter != null ? chapter.getTitle() : "";

            if (!TextUtils.isEmpty(textToSpeak)) {
                ReadAloudService.S(this, false, textToSpeak, pageLines, chapterName, false, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Saves the keep-screen-on choice first, so that onPause, onResume and acquireWakeLock all
     * read the new value. Enabling it goes through acquireWakeLock, which also switches the button
     * to its on look.
     */
    private void setKeepLightEnabled(boolean enabled) {
        CacheStore.putBoolean("readlight", enabled);
        if (enabled) {
            acquireWakeLock();
        } else {
            // The lock is released and dropped only if one exists. Only in that case is the button
            // switched back to its off look; if no lock existed, the button keeps its current
            // appearance.
            if (wakeLock != null) {
                wakeLock.release();
                wakeLock = null;

                menuViews.alwaysLightView.setBackgroundResource(R.drawable.ignore_lightapp_white_line);
                menuViews.alwaysLightView.setText("Включайся и всегда включайся");
            }
        }
    }


    /**
     * 菜单控件
     */
    protected class MenuViews {
        public TextView titleView;
        public TextView subTitleView;
        public TextView preChapterView, nextChapterView;
        public SeekBar progressSeekBar;
        public TextView textSizeView;
        public View textSizeDelView, textSizeAddView;
        public View boldView, coverModeView, shearModeView, translateModeView;  //加粗与3个翻页样式
        public View readersView;
        public View styleView1, styleView2, styleView3, styleView4, styleView5;

        public TextView alwaysLightView;
    }


    /**
     * 设置下面的 seekBar 事件监听器
     */
    protected void bindSeekBar() {
        // On finger lift the seek bar progress is passed to readerView.q0 and the chapter hint is
        // hidden. Returning false lets the SeekBar still handle the touch itself, so dragging
        // keeps working.
        menuViews.progressSeekBar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 手指抬起时跳转到新位置并隐藏章节提示
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    readerView.q0(menuViews.progressSeekBar.getProgress());
                    hideViews(chapterMsgView);
                }
                return false;
            }
        });

        menuViews.progressSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, final int progress, boolean fromUser) {
                // 在滑动过程中显示当前位置信息
                if (fromUser) {
                    // The progress value is captured as final and the update is posted to the main
                    // handler, so the chapter hint is refreshed on a later pass of the message
                    // loop rather than inside the change callback.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            jumpToProgress(progress);
                        }
                    });
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }                                                  // do nothing

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // 用户抬起滑块时隐藏章节提示
                hideViews(chapterMsgView);
            }
        });
    }


    /**
     * 根据 seekbar 的当前位置显示目标章节与进度
     */
    private void jumpToProgress(int progress) {
        // Does nothing until the reader and the chapter list both exist. chapterList is created
        // only in applyReaderSettings, and only when the book has chapters.
        if (readerView == null || chapterList == null)
            return;

        // 计算出要翻到的章节
        com.bifan.txtreaderlib.c.b chapter = readerView.n0(progress);
        if (chapter != null) {
            // 显示定位文字提醒
            float txtCurrentRate = (float) ((float) chapter.getStartIndex() / (float) chapterList.getAllCharNum
                    ());

            // The ratio is chapter start index over total characters, clamped to 1. For example,
            // 25000 of 100000 gives 0.25 and shows "25%". The division is in float, so a zero
            // total does not throw: 0/0 becomes NaN and shows 0%, and a larger start over 0
            // becomes infinity and is clamped to 100%.
            float rate = (txtCurrentRate > 1) ? 1 : txtCurrentRate;
            showViews(chapterMsgView);
            chapterNameView.setText(chapter.getTitle());
            chapterProgressView.setText((int) (rate * 100) + "%");
        }
    }


    /**
     * 设置样式按钮点击事件监听器
     */
    protected void bindStyleButtons() {
        // Each button pairs a background colour from resources with the matching text colour from
        // styleColors.
        menuViews.styleView1.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color
                .hwtxtreader_stylecolor1), styleColors[0]));
        menuViews.styleView2.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color
                .hwtxtreader_stylecolor2), styleColors[1]));
        menuViews.styleView3.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color
                .hwtxtreader_stylecolor3), styleColors[2]));
        menuViews.styleView4.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color
                .hwtxtreader_stylecolor4), styleColors[3]));
        menuViews.styleView5.setOnClickListener(new StyleClickListener(ContextCompat.getColor(this, R.color
                .hwtxtreader_stylecolor5), styleColors[4]));
    }

    /**
     * Логический класс для стиля текста и переключения фона
     */
    private class StyleClickListener implements View.OnClickListener {
        /**
         * The background colour is also painted onto topBar and bottomBar, so the menus match the
         * page. Any error from the reader is logged and the remaining calls are skipped.
         */
        private int backgroundColor;
        private int textColor;

        public StyleClickListener(int background, int foreground) {
            backgroundColor = background;
            textColor = foreground;
        }

        @Override
        public void onClick(View v) {
            try {
                readerView.setStyle(backgroundColor, textColor);
                topBar.setBackgroundColor(backgroundColor);
                bottomBar.setBackgroundColor(backgroundColor);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 绑定界面元素的其他点击事件
     */
    protected void bindMenuClicks() {
        // A single Boolean is reused to pass the direction. true goes to the previous-chapter
        // button and to the size increase; false goes to the next-chapter button and to the size
        // decrease. The mode numbers 2, 1 and 3 match the values that updatePageSwitchButtons and
        // applyReaderSettings use for translate, cover and shear.
        Boolean pre = true;
        menuViews.preChapterView.setOnClickListener(new PageTurnListener(pre));

        pre = false;
        menuViews.nextChapterView.setOnClickListener(new PageTurnListener(pre));

        pre = true;
        menuViews.textSizeAddView.setOnClickListener(new TextSizeListener(pre));

        pre = false;
        menuViews.textSizeDelView.setOnClickListener(new TextSizeListener(pre));

        menuViews.boldView.setOnClickListener(new BoldClickListener());

        menuViews.translateModeView.setOnClickListener(new PageSwitchListener(2));

        menuViews.coverModeView.setOnClickListener(new PageSwitchListener(1));

        menuViews.shearModeView.setOnClickListener(new PageSwitchListener(3));
    }

    /**
     * 实现增加或减小文本大小的点击事件监听器
     */
    private class TextSizeListener implements View.OnClickListener {
        /**
         * Changes the size in steps of 2 and applies the new value only while it stays within n.h
         * to n.g. For example, at 30 a tap on increase tries 32 and keeps it only if 32 <= n.g.
         * Otherwise the size and its label stay unchanged. Exceptions are swallowed.
         */
        private Boolean increase;

        public TextSizeListener(Boolean pre) {
            increase = pre;
        }

        @Override
        public void onClick(View v) {
            try {
                int currentTextSize = readerView.getTextSize();
                if (increase) {
                    currentTextSize = currentTextSize + 2;
                    // When the limit would be passed, both setTextSize and the label update are
                    // skipped, so the label never shows a size the reader did not take.
                    if (currentTextSize <= n.g) {
                        readerView.setTextSize(currentTextSize);
                        menuViews.textSizeView.setText("" + currentTextSize);
                    }
                } else {
                    currentTextSize = currentTextSize - 2;
                    if (currentTextSize >= n.h) {
                        readerView.setTextSize(currentTextSize);
                        menuViews.textSizeView.setText("" + currentTextSize);
                    }
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 设置加粗/常规按钮点击事件监听器
     */
    private class BoldClickListener implements View.OnClickListener {
        public BoldClickListener() {
        }

        @Override
        public void onClick(View v) {
            // The current bold flag is read from the reader settings; the opposite value is then
            // applied to the reader and to the icon, so both stay in step.
            Boolean isBold = readerView.getTxtReaderContext().m().v;
            // 调用 readerView 负责设置加粗
            readerView.setTextBold(!isBold);
            // 更新加粗按钮图标
            updateBoldButton(!isBold);
        }
    }


    /**
     * 更改「加粗」图标
     *
     * @param isBold 布尔值，用于表示当前是否设置加粗
     */
    private void updateBoldButton(Boolean isBold) {
        // Chooses the selected or normal drawable from the flag. applyReaderSettings calls it too,
        // so the icon matches the saved setting when the book opens.
        int resId = isBold.booleanValue() ? R.drawable.ic_bold_selected : R.drawable.ic_bold_normal;
        menuViews.boldView.setBackgroundDrawable(getResources().getDrawable(resId));
    }

    /**
     * 点击正文页面区域的事件监听器；弹出并隐藏菜单
     */

    protected void bindCenterClick() {
        // Center taps reuse settingText's click, which shows menuBottom, menuTop and coverView. a
        // always does this and reports the event as handled.
        readerView.setOnCenterAreaClickListener(new com.bifan.txtreaderlib.c.a() {
            @Override
            public boolean a(float xInView) {
                settingText.performClick();
                return true;
            }

            // b reacts only while menuBottom is visible. Otherwise it returns false, so the reader
            // handles the tap itself.
            @Override
            public boolean b(float xInView) {
                if (menuBottom.getVisibility() == View.VISIBLE) {
                    settingText.performClick();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * 切换到上一页、下一页的点击事件
     */
    private class PageTurnListener implements View.OnClickListener {
        private Boolean next;

        public PageTurnListener(Boolean pre) {
            next = pre;
        }

        @Override
        public void onClick(View v) {
            // The flag true calls readerView.p0 and false calls readerView.o0. bindMenuClicks
            // gives true to preChapterView and false to nextChapterView.
            if (next) {
                readerView.p0();
            } else {
                readerView.o0();
            }
        }
    }

    /**
     * 菜单栏触摸与目录点击事件
     */
    protected void bindToolbarTouch() {
        // 屏蔽拖动
        menuTop.setOnTouchListener(new View.OnTouchListener() {
            // Returning true consumes every touch on the menu bars, so drags on them never reach
            // the reader view underneath.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // 屏蔽拖动
        menuBottom.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // 点击遮罩区、隐藏菜单栏
        coverView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch on the dimmed cover hides both menus, the cover and the chapter hint
                // at once, and consumes the touch.
                hideViews(menuBottom, menuTop, coverView, chapterMsgView);

                return true;
            }
        });

        /**
         * 点击标题，弹出目录列表对话框
         */
        View.OnClickListener chapterListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the chapter list popup. When the list opens, the current chapter is
                // highlighted 300 ms later, after the popup is shown. Nothing happens while
                // chapterList is null, that is, before applyReaderSettings has built it or when
                // the book has no chapters.
                if (chapterList != null) {
                    if (!chapterList.isShowing()) {
                        // 显示下拉列表
                        chapterList.showAsDropDown(topBar);
                        // 延迟 300 ms 后高亮当前章节
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                com.bifan.txtreaderlib.c.b currChapter = readerView.getCurrentChapter();
                                if (currChapter != null) {
                                    // 设置列表中当前选中的章节并进行相应的高亮化
                                    chapterList.setCurrentIndex(currChapter.getIndex());
                                    chapterList.notifyDataSetChanged();
                                }
                            }
                        }, 300);
                    } else {
                        // 如果已经显示在屏幕上，点击后隐藏目录
                        chapterList.dismiss();
                    }
                }
            }
        };

        //点击上面的章节名称框
        chapterTitleView.setOnClickListener(chapterListener);
        //点击上面的「目录」文字
        chapterMenuText.setOnClickListener(chapterListener);

        // 为菜单栏添加点击监听，实现点击菜单栏，目录列表关闭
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
     * Слушатель смены страницы
     */
    protected void bindPageChangeListener() {
        // 翻页时更新进度与章节名
        readerView.setPageChangeListener(new f_2() {
            // The percentage is shown with one decimal and the seek bar gets a whole number. For
            // 0.4567 the text is (int)456.7/10.0 = "45.6%" and the progress is (int)45.67 = 45. A
            // null chapter title becomes "null" through the string join before it is trimmed.
            @Override
            public void a(float percentEachPage) {
                // updateProgress
                progressText.setText((int) (percentEachPage * 1000) / 10.0F + "%");
                menuViews.progressSeekBar.setProgress((int) (percentEachPage * 100));

                com.bifan.txtreaderlib.c.b currChapter = readerView.getCurrentChapter();
                if (currChapter != null) {
                    String name = (currChapter.getTitle() + "").trim();
                    chapterTitleView.setText(name);
                } else {
                    chapterTitleView.setText("Никаких глав");
                }
            }
        });
    }

    /**
     * 更新翻页方式按钮的选中状态
     */

    private void updatePageSwitchButtons(int PageSwitchType) {
        // Marks exactly one of the three mode buttons as selected: 2 is translate, 1 is cover and
        // 3 is shear. Any other value leaves all three buttons as they were.
        if (PageSwitchType == 2) {
            menuViews.translateModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
            menuViews.coverModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            menuViews.shearModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
        } else if (PageSwitchType == 1) {
            menuViews.translateModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            menuViews.coverModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
            menuViews.shearModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
        } else if (PageSwitchType == 3) {
            menuViews.translateModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            menuViews.coverModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_unselected);
            menuViews.shearModeView.setBackgroundResource(R.drawable.shape_menu_textsetting_selected);
        }
    }


    private class PageSwitchListener implements View.OnClickListener {
        private int pageSwitchMode;

        public PageSwitchListener(int _pageSwitchMode) {
            pageSwitchMode = _pageSwitchMode;
        }

        @Override
        public void onClick(View v) {
            // 调用 readerView 负责设置翻页动画
            if (pageSwitchMode == 1) {
                // The mode numbers match updatePageSwitchButtons. The button highlight is updated
                // after the mode is set, even for a number outside 1 to 3, where neither step
                // changes anything.
                readerView.setPageSwitchByCover();
            } else if (pageSwitchMode == 2) {
                readerView.setPageSwitchByTranslate();
            }
            if(pageSwitchMode==3) {
                readerView.setPageSwitchByShear();
            }

            updatePageSwitchButtons(pageSwitchMode);
        }
    }

    /**
     * Слушатели выделения текста
     */
    protected void bindSelectionListeners() {
        // Both selection callbacks only store the text and update the counter label. Showing the
        // clipboard bar is left to the slider listener below.
        readerView.setOnTextSelectListener(new m() {
            @Override
            public void a(String selectedText) {
                setSelectedText(selectedText);
            }

            @Override
            public void b(String selectedText) {
                setSelectedText(selectedText);
            }

            @Override
            public void c(i_2 startTxtChar, i_2 endTxtChar) {

            }
        });

        // Слайдер выделения
        readerView.setOnSliderListener(new k_2() {
            @Override
            public void a() {
                // 隐藏剪贴板栏
                hideViews(clipboardView);
            }

            @Override
            public void b(String selectedText) {
                setSelectedText(selectedText);
                showViews(clipboardView);
            }

            @Override
            public void c(i_2 startTxtChar) {
            }
        });
    }

    /**
     * Назначение всех обработчиков
     */
    protected void bindAllListeners() {
        // 从设置入口点击显示菜单
        settingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the two menu bars together with coverView, so a tap on the cover (see
                // bindToolbarTouch) can hide them again.
                showViews(menuBottom, menuTop,coverView);
            }
        });

        // Each bind step assumes that initViews has already found its views. This method runs at
        // the end of initViews, and again whenever onNewIntent calls initViews.
        bindPageChangeListener();

        // 菜单栏触摸与目录点击
        bindToolbarTouch();

        // 绑定文字选择相关事件
        bindSelectionListeners();

        // 绑定进度条的拖动事件
        bindSeekBar();

        // 实现背景风格切换的点击事件
        bindStyleButtons();

        // 实现界面元素的各种事件监听
        bindMenuClicks();

        // 点击正文中部区域时弹出菜单
        bindCenterClick();
    }

    /**
     * 设置 menuTop 上当前章节信息的 title
     */
    protected void setReaderTitle(String title) {
        menuViews.titleView.setText(title + "");
    }


    /**
     * 设置选择内容文本
     */
    private void setSelectedText(String text) {
        // The label shows the length of the text. The raw text is kept in selectedContent for
        // onCopyText and onSearchText. Calling with "" clears the selection and shows a length of
        // 0.
        selectedText.setText("Выбрано" + ("" + text).length() + "Текст");
        selectedContent = text;
    }

    /**
     * 设置 Toast
     */
    protected void showToast(final String text) {
        // Cancelling the previous toast lets a new message replace it at once instead of queuing
        // behind it.
        if (toast != null) {
            toast.cancel();
        }

        toast = Toast.makeText(this, text, Toast
                .LENGTH_SHORT);
        toast.show();
    }

    public void setTimeText(String time) {
        timeView.setText(time);
    }

    /**
     * 释放资源
     */
    protected void releaseResources() {
        // Очистить EventBus
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // The read-aloud service is told to stop through ReadAloudService.Z before the one-time
        // teardown below. These steps run on every call, even when destroyed is already true.
        BaseApplication.getInstance().removeActivity(this);
        ReadAloudService.Z(activity);

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);

        // The destroyed flag makes the reader and list teardown run only once, even if
        // releaseResources is called again.
        if (destroyed) return;
        destroyed = true;

        // 1) 通知 TxtReaderView 销毁自身
        if (readerView != null) {
            // The reader view is handled at once. The rest waits 300 ms, so a popup dismissal or a
            // delayed chapter highlight that is still pending can finish first.
            readerView.u0();
        }

        // 2) 延时 300 ms 清理其它资源
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 清理 readerView 中的资源
                if (readerView != null) {
                    readerView.getTxtReaderContext().a();
                }
                // 移除所有 handler 回调
                if (handler != null) {
                    // Clears every callback still queued on this handler, including this class's
                    // 700 ms HTML re-reads and the 300 ms highlight posts, so none of them runs
                    // after teardown.
                    handler.removeCallbacksAndMessages(null);
                }
                // 清理目录列表
                if (chapterList != null) {
                    if (chapterList.isShowing()) {
                        chapterList.dismiss();
                    }
                    chapterList.onDestroy();
                    chapterList = null;
                }
                // 释放菜单视图
                menuViews = null;
            }
        }, 300);
    }


    /**
     * 隐藏或显示视图
     *
     * @param views 要隐藏或显示的视图列表
     */
    protected void hideViews(View... views) {
        // Both helpers accept any number of views. Hidden views use GONE, so they take no layout
        // space until showViews makes them VISIBLE.
        for (View v : views)
            v.setVisibility(View.GONE);
    }

    protected void showViews(View... views) {
        for (View v : views)
            v.setVisibility(View.VISIBLE);
    }


    public void onBackClick(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // The current page address is posted as a TOURL event before any dialog appears, whichever
        // way the user then leaves.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, pageUrl));
        // While ReadAloudService.b_3 is true, the user can quit, or choose "back to play", which
        // moves the task to the background so reading continues.
        if (ReadAloudService.b_3) {
            MessageDialog dialog = MessageDialog.show(activity, getResources().getString(R.string.tip), getString(R.string.sure_quit_play));
            dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    finish();
                    return false;
                }
            }).setCancelButton(R.string.back_play).setOkButton(R.string.sure).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    moveTaskToBack(true);
                    return false;
                }
            });
        } else {
            // The bookshelf lookup reads and parses the stored JSON, so it runs on the pool
            // thread. Only the dialogs are posted back to the UI thread.
            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                @Override
                public void run() {
                    if (isInBookShelf()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MessageDialog dialog = MessageDialog.show(activity, getResources().getString(R.string.tip),
                                        getString(R.string.quit_read_msg));
                                dialog.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        finish();
                                        return false;
                                    }
                                }).setCancelButton(getString(R.string.back_runing)).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                                    @Override
                                    public boolean onClick(BaseDialog baseDialog, View v) {
                                        moveTaskToBack(true);
                                        return false;
                                    }
                                });
                                // For a book already on the shelf, the entry is refreshed as soon
                                // as the dialog is shown, before the user picks a button.
                                saveBookShelf();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // For a book not yet on the shelf, OK saves it and then
                                    // finishes, while the cancel button finishes without saving.
                                    MessageDialog.show(activity, getResources().getString(R.string.tip),
                                                    getString(R.string.quit_read))
                                            .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(BaseDialog baseDialog, View v) {
                                                    saveBookShelf();
                                                    finish();
                                                    return false;
                                                }
                                            }).setCancelButton(new OnDialogButtonClickListener() {
                                                @Override
                                                public boolean onClick(BaseDialog baseDialog, View v) {
                                                    finish();
                                                    return false;
                                                }
                                            })
                                            .setCancelButton(R.string.quit);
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
     * A non-empty selection is posted as a TOURL event and a page is opened through
     * ActivityUtils.openUrl. In every case the selection is then cleared, the reader's selection
     * is ended through readerView.T, and the clipboard bar is hidden.
     */
    public void onSearchText(View v) {
        if (!TextUtils.isEmpty(selectedContent)) {
            EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, selectedContent));
            ActivityUtils.openUrl(activity, "");
        }
        // 清空选中文本
        setSelectedText("");

        // view 里解除选中状态
        readerView.T();
        hideViews(clipboardView);
    }


    public void onCopyText(View v) {
        if (!TextUtils.isEmpty(selectedContent)) {
            showToast("Был скопирован на доску вставки");
            // 获得一个剪贴板，准备放置复制的内容
            ClipboardManager clip = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
            // Joining with "" passes the text to the clipboard as a String.
            clip.setText(selectedContent + "");
        }
        // 复制完成后清空选中文本
        setSelectedText("");
        // view 里解除选中状态
        readerView.T();
        hideViews(clipboardView);
    }


    protected void applyReaderSettings() {
        // Runs from startReader's success callback, after the reader has loaded, so that text
        // size, colours, bold and page mode can be read back from the reader and mirrored in the
        // menus.
        if (readerView.getTxtReaderContext().g() != null) {
            currentChapterTitle = readerView.getTxtReaderContext().g().b;
        }

        menuViews.textSizeView.setText(readerView.getTextSize() + "");

        topBar.setBackgroundColor(readerView.getBackgroundColor());
        bottomBar.setBackgroundColor(readerView.getBackgroundColor());

        updateBoldButton(readerView.getTxtReaderContext().m().v);
        // The saved page mode both highlights its button and is applied to the reader again: 2 is
        // translate, 1 is cover and 3 is shear. Any other value is left untouched.
        updatePageSwitchButtons(readerView.getTxtReaderContext().m().l);

        int pageswich = readerView.getTxtReaderContext().m().l;
        if (pageswich == 2)
            readerView.setPageSwitchByTranslate();
        else if (pageswich == 1)
            readerView.setPageSwitchByCover();
        else if(pageswich==3)
            readerView.setPageSwitchByShear();

        if (readerView.getChapters() != null && readerView.getChapters().size() > 0) {
            // The popup height is the screen height minus the top bar. For example, a 2340 px
            // screen with a 160 px bar gives 2180. Because startReader runs again after
            // onNewIntent, the list is rebuilt from the reader's current chapters each time.
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            //获取窗口大小信息，放到DM中
            wm.getDefaultDisplay().getMetrics(outMetrics);
            //目录弹窗高度为屏幕高度减去顶部栏高度

            int popupWindowHeight = outMetrics.heightPixels - topBar.getHeight() ;

            chapterList = new ChapterList(this, popupWindowHeight, readerView.getChapters(),
                    readerView.getTxtReaderContext().l().a());



            chapterList.getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                    // The popup is dismissed before the jump, and readerView.r0 receives the
                    // chapter's a() value with 0 as the second argument.
                    com.bifan.txtreaderlib.c.b item = (com.bifan.txtreaderlib.c.b) chapterList.getAdapter().getItem(pos);
                    chapterList.dismiss();
                    // 跳转到目标章节
                    readerView.r0(item.a(), 0);
                }
            });
        } else {
            // 没有获取到目录时，隐藏「目录」文字按钮
            hideViews(chapterMenuText);
        }
    }


    @Override
    protected void onDestroy() {
        // releaseResources runs before super.onDestroy, and its 300 ms cleanup is posted on this
        // activity's handler.
        releaseResources();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // When ReadAloudService.b_3 is false, volume up calls readerView.O and volume down
            // calls readerView.P, and the key is consumed. When it is true, volume up falls
            // through into the volume-down case, whose check also fails, so both keys reach the
            // default handling.
            case KeyEvent.KEYCODE_VOLUME_UP:  //音量键上
                if (!ReadAloudService.b_3) {
                    readerView.O();
                    return true;
                }
            case KeyEvent.KEYCODE_VOLUME_DOWN:  //音量键下
                if (!ReadAloudService.b_3) {
                    readerView.P();
                    return true;
                }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsAloudEvent(b aloudEvent) {
        // The event type is a string. ERROR_TIP offers the read.html page and resets the play
        // controls. READ_ALOUD_START moves the reader to the spoken position. The other types are
        // received and ignored.
        switch (aloudEvent.a()) {
            case "ERROR_TIP":
                ConnectionChecker.showDialog(this, -1, com.bifan.txtreaderlib.R.string.tip,
                        com.bifan.txtreaderlib.R.string.no_tts_download, new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        ActivityUtils.openUrl(ReadFullscreenActivity.this, NetApi.getBaseUrl() +"read.html");
                        playButton.setImageResource(R.drawable.book_read);
                        timeView.setVisibility(View.GONE);
                        clockButton.setVisibility(View.GONE);
                        menuViews.readersView.setVisibility(View.GONE);
                        return false;
                    }
                });
                break;
            case "READ_ALOUD_START":
                // The spoken offset plus chapterOffset is turned into a reader index, and the
                // reader is moved one step before it, never below 0. For example, an index of 0
                // gives s0(0) rather than s0(-1).
                int idx = readerView.getTxtReaderContext().l().e(aloudEvent.b() + chapterOffset);
                readerView.s0(idx - 1 >= 0 ? idx - 1 : 0);
                break;
            case "READ_ALOUD_NUMBER":
                break;
            case "READ_ALOUD_END":
                break;
            case "AUDIO_SIZE":
                break;
            case "AUDIO_DUR":
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsEvent(com.bifan.txtreaderlib.b.c_2 ttsStateEvent) {
        // The state is stored first, so handleMediaButton sees it on the next tap. PLAY looks up
        // the readers strip again before showing it.
        playState = ttsStateEvent.a();
        switch (playState) {
            case PLAY:
                playButton.setImageResource(R.drawable.ic_pause_outline_24dp);
                timeView.setVisibility(View.VISIBLE);
                clockButton.setVisibility(View.VISIBLE);
                try {
                    menuViews.readersView = findViewById(R.id.hsv_readers);
                    menuViews.readersView.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                }
                break;
            case NEXT:
                int newEnd = readerView.getTxtReaderContext().l().d();
                // Nothing more is queued unless the end position has grown past the range already
                // sent. The new range then starts at the old endIndex.
                if (newEnd > endIndex) {
                    // For example, if the first range was 0 to 40 and the end is now 55, this
                    // sends entries 40 to 54 and endIndex becomes 55. If the end has not grown, no
                    // more text is queued.
                    startIndex = endIndex;
                    chapterOffset = readerView.getTxtReaderContext().l().g(startIndex);
                    endIndex = newEnd;

                    String textToSpeak = "";
                    for (int i = startIndex; i < endIndex; i++) {
                        textToSpeak += readerView.getTxtReaderContext().l().c(i);
                    }
                    String pageLines = readerView.getCurrentFirstLines().toString();
                    com.bifan.txtreaderlib.c.b chapter = readerView.getCurrentChapter();
                    String chapterName = chapter != null ? chapter.getTitle() : "";
                    if (!TextUtils.isEmpty(textToSpeak)) {
                        ReadAloudService.S(this, false, textToSpeak, pageLines, chapterName, false, 2);
                    }
                }
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTtsAlertEvent(com.bifan.txtreaderlib.b.a alertEvent) {
        setTimeText(alertEvent.a());
    }


    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Скрыть информацию о строке состояния
        setContentView(R.layout.activity_read_fullscreen);
        // The layout has to be set before any findViewById call in initViews. The window is then
        // made full screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        BaseApplication.getInstance().addActivity(this);
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);

        // From Android P onward the window may extend into the short-edge display cutout, so the
        // reader can use the full screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }
        // url has to be set before fetchRules, which builds the rules request from its host. A
        // missing or invalid url makes new URL throw there, and the request is skipped.
        autoPlay = getIntent().getBooleanExtra("play", false);
        url = getIntent().getStringExtra("url");
        activity = this;
        // fetchRules is asynchronous, so initViews always runs before onRuleLoaded sets up the
        // WebView.
        fetchRules();

        fetchSiteName();
        initViews();

        // The loading layer is shown first. acquireWakeLock comes last, because it writes to
        // menuViews.alwaysLightView, which initViews has just found.
        setToolbarVisible(true);


        // Если настройка включена, экран остаётся включённым
        acquireWakeLock();

    }

    private void setupWebView() {
        // The g_2 instance is exposed to page scripts as "JSInterface". Every HTML-reading script
        // in this class ends with JSInterface.html(txt).
        webView = findViewById(R.id.web);
        g_2 jsInterface = new g_2(activity);
        webView.addJavascriptInterface(jsInterface, "JSInterface");
        if (!TextUtils.isEmpty(userAgent)) {
            webView.getSettings().setUserAgentString(userAgent);
        }
        // Network images are blocked; the scripts below also remove img elements before the HTML
        // is sent.
        webView.getSettings().setBlockNetworkImage(true);//不加载图片

        try {
            // allowedHost is the domain of the starting url. shouldOverrideUrlLoading compares
            // every navigation against it.
            allowedHost = UrlUtil.getDomain(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

        // The load is started here, before the two clients are set just below.
        webView.loadUrl(url);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // pageTitle is set first, so E can use it as the title when no titleRule
                    // exists. The subtitle shows the page address for the address dialog.
                    pageTitle = webView.getTitle();
                    if (menuViews.subTitleView != null) {
                        menuViews.subTitleView.setText(url);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                //过滤无关A标签，和下一页无关的按钮

                try {
                    // This runs only when no contentRule is set. It removes links whose text is
                    // shorter than 10 characters and does not contain "下一", and every button
                    // without that text, which leaves the next-page controls that the fixed link
                    // rules in E look for.
                    if (TextUtils.isEmpty(contentRule)) {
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
                    }
                    // Without preJs, images are removed and the outer HTML is sent at once. With
                    // preJs, the rule script runs first and the HTML is read 500 ms later, so the
                    // script's page changes are in the text E receives.
                    if (TextUtils.isEmpty(preJs)) {
                        view.evaluateJavascript("javascript:var imgs=document.querySelectorAll(\"img\");for(var i=0;i<imgs" +
                                ".length;i++){imgs[i].remove();}var txt=document.getElementsByTagName('html')[0].outerHTML;JSInterface" +
                                ".html(txt);", null);
                    } else {
                        view.evaluateJavascript(preJs, null);
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                //预处理脚本执行后再取网页内容
                                view.evaluateJavascript("javascript:var txt=document.getElementsByTagName('html')[0].outerHTML;" +
                                        "JSInterface.html(txt);", null);

                            }
                        }, 500);
                    }
                    // Assigned even when the scripts threw, because it comes after them in the
                    // same block only when they succeed. It is the address that saveBookShelf
                    // stores.
                    currentPageUrl = url;
                } catch (
                        Exception exception) {
                    exception.printStackTrace();
                }

                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                try {
                    // pageUrl and pageHost are updated at every navigation start.
                    // shouldInterceptRequest reads them for blocking, and onBackPressed sends
                    // pageUrl.
                    pageUrl = url;
                    pageHost = new URL(url).getHost();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                try {
                    String webUrl = request.getUrl().toString();
                    // RuleManager decides from the page address, the page host and the request
                    // address. A blocked request gets RuleManager.blockedResponse; an exception
                    // falls through to normal loading.
                    if (RuleManager.getInstance().shouldBlock(pageUrl, pageHost, webUrl)) {
                        return RuleManager.blockedResponse();
                    }
                } catch (Exception exception) {
                }
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    // An http or https link loads in place only if its domain contains allowedHost
                    // or is contained in it, for example a subdomain of the starting site. Any
                    // other domain returns true, and the WebView does not load it.
                    if (request.getUrl().toString().startsWith("http")) {
                        String urlHost = UrlUtil.getDomain(request.getUrl().toString());
                        return !urlHost.contains(allowedHost) && !allowedHost.contains
                                (urlHost);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Non-http schemes, and links whose domain cannot be parsed, also return true, so
                // they are never loaded.
                return true;
            }


        });

        webView.setWebChromeClient(new WebChromeClient() {


            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // All three JavaScript dialogs are cancelled and reported as handled, so no page
                // dialog ever appears over the reader.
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
                // webTitle is the fallback title in E when no title was extracted. It is also
                // copied into bookTitle for the shelf.
                webTitle = title;
                super.onReceivedTitle(view, title);
            }
        });
    }

    private void fetchSiteName() {
        // Fetches optional download info. The button appears only when the JSON has both "name"
        // and a non-empty "url". A failed request leaves the button in whatever state the layout
        // gives it.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder().url(NetApi.getDownloadInfoUrl()).build();
        okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // The body is read on OkHttp's callback thread. Only the visibility and text
                // change is posted to the UI thread.
                String string = response.body().string();
                if (!TextUtils.isEmpty(string)) {
                    try {
                        JSONObject jsonObject = new JSONObject(string);
                        String name = jsonObject.getString("name");
                        downloadUrl = jsonObject.getString("url");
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
     * 接收网页 HTML，解析正文、标题与下一页链接，并继续翻页
     */
    @Override
    public synchronized void E(final String content) {
        // E is synchronized, so pages are parsed one at a time. HTML equal to the last page that
        // produced text is dropped at once.
        if (TextUtils.equals(lastContent, content)) {
            // 内容未变，直接跳过
            return;
        }
        // While the marker is set, the WebView has just moved on. The new page's HTML is stored in
        // loadState and not parsed, until clickNextPage finds it there and passes it back into E.
        if (TextUtils.equals("waityjinput", loadState)) {
            // 记录下页面返回的内容，如果再来就可以对比，页面状态是否发生了变化
            loadState = content;
            return;
        }

        Book book = new Book();
        book.e("http://www.maxreader.net/book/LangYaBang6/");

        // AnalyzeRule parses the HTML given through setContent. The same instance is used again
        // below to look for a next-chapter link.
        AnalyzeRule analyzeRule = new AnalyzeRule(book);
        analyzeRule.setContent(content);

        String bookContentTemp = "";
        String title = "";
        List<String> nextContent = new ArrayList<>();

        // The fixed selectors are tried in order, and the first non-empty result wins: class
        // content, id content, id chaptercontent, class chaptercontent, class nr_nr, and finally
        // the whole body text.
        if (TextUtils.isEmpty(titleRule)) {
            // 尝试常见的正文选择器
            bookContentTemp = analyzeRule.getString("class.content@text");
            if (TextUtils.isEmpty(bookContentTemp)) {
                bookContentTemp = analyzeRule.getString("id.content@text");
            }
            if (TextUtils.isEmpty(bookContentTemp)) {
                bookContentTemp = analyzeRule.getString("id.chaptercontent@html");
            }
            if (TextUtils.isEmpty(bookContentTemp)) {
                bookContentTemp = analyzeRule.getString("class.chaptercontent@html");
            }
            if (TextUtils.isEmpty(bookContentTemp)) {
                bookContentTemp = analyzeRule.getString("class.nr_nr@html");
            }
            if (TextUtils.isEmpty(bookContentTemp)) {
                bookContentTemp = analyzeRule.getString("tag.body@text");
            }

            title = pageTitle;
            // Next-page links are collected by link text, first "下一页" and then "下页". The first
            // href found becomes nextAction below.
            nextContent = analyzeRule.getStringList("text.下一页@href", true);
            if (nextContent.isEmpty()) {
                // 如果没有“下一页”，再尝试“下页”
                nextContent = analyzeRule.getStringList("text.下页@href", true);
            }
        } else {
            bookContentTemp = analyzeRule.getString(contentRule);
            title = analyzeRule.getString(titleRule);
            // A title that spans several lines keeps only its last line, trimmed. For example,
            // "Book\nChapter 3 " becomes "Chapter 3".
            String[] split = title.split("\n");
            if (split.length > 0) {
                title = split[split.length - 1].trim();
            }

            nextContent = analyzeRule.getStringList(nextPageRule, true);
        }

        // If no title was extracted, webTitle from the Chrome client is used instead.
        if (TextUtils.isEmpty(title)) {
            title = webTitle;
        }

        if (TextUtils.isEmpty(bookContentTemp)) {
            // Counting from 0, the empty results go to 1, 2 and 3. The fourth has 3 > 2, so
            // contentRule is set and the count restarts at 1. contentRule is read by the rule
            // branch only when titleRule is set. It also stops the link pruning in onPageFinished.
            // Each empty result reads the HTML again after 700 ms.
            if (emptyPageCount > 2) {// 空页面次数太多就自动重置成常规获取tag.body
                contentRule = "tag.body@text";
                emptyPageCount = 0;
            }
            emptyPageCount++;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pageTitle = webView.getTitle();
                    webView.evaluateJavascript("javascript:var txt=document.getElementsByTagName('html')" +
                            "[0].outerHTML;JSInterface.html(txt);", null);
                }
            }, 700);
            return;
        }
        // lastContent is updated only for pages that produced text, so an empty page does not
        // block the same HTML from being tried again.
        lastContent = content;

        // 处理章节标题和内容
        String chapterTitle;
        String chapterContent;

        // A fixed prefix is added to the title on the first page of a chapter, and on the very
        // first page of the book. Pages after that carry only the plain title line.
        if (firstPage || TextUtils.isEmpty(accumulatedContent)) {
            chapterTitle = "Дождь см. в разделе чтение：" + title;
            chapterContent = chapterTitle + "\n" + bookContentTemp;  // 添加章节标题
            firstPage = false; // 更新标志位，后续页面不再重复章节标题
        } else {
            chapterTitle = title;
            chapterContent = chapterTitle + "\n" + bookContentTemp;  // 添加章节标题
        }

        // 处理下一页或下一章
        if (nextContent == null || nextContent.size() == 0) {
            // If no next-page link is found, the chapter is treated as ended. firstPage is set to
            // true, so the next page gets the prefix. The site's next-chapter rule, or "下一章" and
            // then "下章", supplies the link.
            firstPage = true; // 重置标志位，开始新的章节
            nextContent = analyzeRule.getStringList(TextUtils.isEmpty(nextChapterRule) ? "text.下一章@href" : nextChapterRule, true);
            if (nextContent.isEmpty()) {
                nextContent = analyzeRule.getStringList("text.下章@href", true);
            }
        }

        // If no link is found at all, nextAction becomes "click". clickNextPage then runs nextJs
        // or its fixed script instead of navigating.
        if (nextContent.size() > 0)
            nextAction = nextContent.get(0);
        else
            nextAction = "click";

        bookContent = chapterContent;
        String finalTitle = chapterTitle;


        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // History is written only when privacy mode is 0. The page title goes with the
                // WebView address, which is passed twice.
                if (com.norvanex.modulefunc.activitys.BaseApplication.getApp().getPrivacyMode() == 0) {//历史记录
                    new Thread(new HistoryTask(activity, finalTitle, webView.getUrl(), webView.getUrl())).start();
                }
            }
        });


        // The first page starts the reader with the full text. After that, accumulatedContent is
        // non-empty and each page is appended through readerView.g0, and the web layer is hidden.
        if (TextUtils.isEmpty(accumulatedContent)) {
            // 第一次加载，初始化阅读器
            final String firstContent = chapterContent;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    startReader(firstContent);
                }
            });
        } else {
            // 追加新内容到阅读器
            final String pageContent = chapterContent;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The three append callbacks do nothing, so append failures are silent here.
                    readerView.g0(pageContent, new com.bifan.txtreaderlib.c.d_2() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void a(l txtMsg) {

                        }

                        @Override
                        public void b(String msg) {
                        }
                    });
                    setToolbarVisible(false);
                }
            });
        }

        // Setting the marker before clickNextPage makes the next incoming HTML wait in loadState.
        // The WebView then always holds one parsed-ahead page.
        loadState = "waityjinput";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                currentPageUrl = webView.getUrl();
                bookTitle = webTitle;
                clickNextPage();
            }
        });
    }

    private void saveBookShelf() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread. Without a current page address there is nothing to
                // save. A missing or empty JSON starts a new list.
                if (TextUtils.isEmpty(currentPageUrl)) return;
                Gson gson = AppSettings.getInstance().getGson();
                final ArrayList<BookShelf> bookShelves;
                String json = CacheStore.getString("bookshelf", "");
                if (!TextUtils.isEmpty(json))
                    bookShelves = gson.fromJson(json, new TypeToken<ArrayList<BookShelf>>() {
                    }.getType());
                else {
                    bookShelves = new ArrayList<>();
                }
                boolean flag = false;
                for (int i = 0; i < bookShelves.size(); i++) {
                    // Entries are matched by url, the starting url or the last saved one. The match gets the current page
                    // url, time and title, and moves to the front, so the list stays newest first.
                    if (TextUtils.equals(bookShelves.get(i).getUrl(), url)) {
                        BookShelf bookShelf = bookShelves.get(i);
                        bookShelf.setUrl(currentPageUrl);
                        bookShelf.setTime(System.currentTimeMillis());
                        bookShelf.setTitle(bookTitle);
                        bookShelves.remove(i);
                        bookShelves.add(0, bookShelf);
                        CacheStore.putString("bookshelf", gson.toJson(bookShelves));
                        flag = true;
                        break;
                    }
                }
                // url now points at the saved address, so the next save and the next isInBookShelf
                // match this same entry. If nothing matched, a new entry goes to the front. In
                // both cases the whole list is written back under "bookshelf" and a toast is
                // shown.
                url = currentPageUrl;
                if (flag) {
                    ToastUtil.show(getString(R.string.update_book_success));
                } else {
                    BookShelf bookShelf = new BookShelf();
                    bookShelf.setTitle(bookTitle);
                    bookShelf.setTime(System.currentTimeMillis());
                    bookShelf.setUrl(currentPageUrl);
                    bookShelves.add(0, bookShelf);
                    CacheStore.putString("bookshelf", gson.toJson(bookShelves));
                    ToastUtil.show(getString(R.string.add_book_success));
                }
            }
        });

    }

    private boolean isInBookShelf() {
        Gson gson = AppSettings.getInstance().getGson();
        final ArrayList<BookShelf> bookShelves;
        String json = CacheStore.getString("bookshelf", "");
        // A missing or empty "bookshelf" string gives an empty list, so the answer is false.
        if (!TextUtils.isEmpty(json))
            bookShelves = gson.fromJson(json, new TypeToken<ArrayList<BookShelf>>() {
            }.getType());
        else {
            bookShelves = new ArrayList<>();
        }
        for (int i = 0; i < bookShelves.size(); i++) {
            // Membership is decided by url only, the starting url or the last saved one.
            if (TextUtils.equals(bookShelves.get(i).getUrl(), url)) {
                return true;
            }
        }
        return false;
    }

    private void clickNextPage() {
        try {
            // Buffered HTML is parsed first, through E, and nothing else is done. If loadState is
            // null, the loading layer is shown before the next page is requested. The marker value
            // falls through to the navigation below.
            if (!TextUtils.isEmpty(loadState) && !TextUtils.equals(loadState, "waityjinput")) { // 有内容
                E(loadState);
                return;
            } else if (TextUtils.isEmpty(loadState))
                setToolbarVisible(true);
            // "click" means no next link was found. The site's nextJs is used when present;
            // otherwise the fixed script runs and the HTML is read again after 700 ms.
            if (TextUtils.equals(nextAction, "click")) {
                if (!TextUtils.isEmpty(nextJs)) {
                    webView.evaluateJavascript("javascript:" + nextJs, null);
                } else {
                    // Only this fixed-script path schedules its own HTML read. After nextJs, the
                    // next HTML has to come from a page load that triggers onPageFinished.
                    webView.evaluateJavascript("javascript:" +
                            "eval(function(p,a,c,k,e,r){e=function(c){return c.toString(a)};if(!''.replace(/^/,String))" +
                            "{while(c--)r[e(c)]=k[c]||e(c);k=[function(e){return r[e]}];e=function(){return'\\\\w+'};c=1};" +
                            "while(c--)if(k[c])p=p.replace(new RegExp('\\\\b'+e(c)+'\\\\b','g'),k[c]);return p}('l h(a){2(3" +
                            "){j}2(a.4&&a.4.e>0){5 b=p;n(5 c=0;c<a.4.e;c++){2(a.4[c].f.g(k)!=-1){h(a.4[c]);b=7}}2(!b){8.9" +
                            "(a);8.9(\"u\");3=7;a.o()}}q{2(a.f.g(k)!=-1){8.9(a);8.9(\"s\");3=7;a.o()}}}l m(a){j 7}5 k=\"\u4e0b" +
                            "\u4e00\";5 d=[\"r\",\"a\",\"y\",\"t\"];3=p;n(5 i=0;i<d.e;i++){v.w(d[i]).x((6)=>{2(3){j}2(6.f.g(k)!=-1" +
                            "&&m(6)){h(6)}})}',35,35,'||if|stoptag|children|var|item|true|console|log||||arr_dom|length|outerText|" +
                            "indexOf|bianliziji||return||function|isElementInViewport|for|click|false|else|button|111|div|222|document|" +
                            "querySelectorAll|forEach|span'.split('|'),0,{}))", null);

                    // The 700 ms wait gives the page time to change before its title and HTML are
                    // read again.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageTitle = webView.getTitle();
                            webView.evaluateJavascript("javascript:var txt=document.getElementsByTagName('html')[0]." +
                                    "outerHTML;JSInterface.html(txt);", null);
                        }
                    }, 700);
                }
            } else {
                // JSONObject.quote turns the href into a quoted string literal that is valid in
                // JavaScript, so quotes in it cannot break the script. For example, 2.html becomes
                // window.location="2.html", which resolves against the current page.
                webView.evaluateJavascript("javascript:window.location=" + JSONObject.quote(String.valueOf(nextAction)), null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isKeepLightEnabled() {
        // 读取常亮配置，默认 false
        return CacheStore.getBoolean("readlight", false);
    }

    private void acquireWakeLock() {
        // CacheStore is initialised here before the first read of the keep-light setting, since
        // onCreate reaches this method before any other CacheStore read in this class.
        CacheStore.init(this);
        if (isKeepLightEnabled()) {
            if (wakeLock == null) {
                PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
                wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Tag");
                // The lock is created once and reused. Without reference counting, one release
                // undoes any number of acquire calls, so the repeated acquire in onResume is
                // balanced by a single release.
                wakeLock.setReferenceCounted(false);
            }
            wakeLock.acquire();  // 申请设备电源锁

            menuViews.alwaysLightView.setBackgroundResource(R.drawable.ignore_yellowline);
            menuViews.alwaysLightView.setText("Выключать и всегда включать");

        }
    }

    @Override
    protected void onPause() {
        // The lock is released while the activity is in the background, and only if the setting is
        // on and a lock exists. onResume takes it again under the same conditions.
        super.onPause();

        // 根据保存的配置释放常亮锁
        if (isKeepLightEnabled()) {
            if (wakeLock != null) {
                wakeLock.release();
            }
        }
    }

    @Override
    protected void onResume() {
        // acquire is called only on a lock that was created earlier by acquireWakeLock.
        super.onResume();

        // 根据保存的配置判断是否需要激活锁屏常亮
        if (isKeepLightEnabled()) {
            if (wakeLock != null) {
                wakeLock.acquire();
            }
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // autoPlay is updated even when the url is unchanged, but a reload happens only for a
        // different, non-empty url.
        String newUrl = intent.getStringExtra("url");
        autoPlay = intent.getBooleanExtra("play", false);

        // 仅当URL不为空且与当前URL不同时才处理新URL
        if (!TextUtils.isEmpty(newUrl) && !TextUtils.equals(url, newUrl)) {
            url = newUrl;
            // Every piece of page-chain state goes back to its start value. With
            // accumulatedContent empty, the next E call starts the reader again instead of
            // appending.
            accumulatedContent = ""; // 清空累积内容
            loadState = null; lastContent = ""; firstPage = true; nextAction = null;
            readerView.getTxtReaderContext().a(); // 清除阅读器内容
            // fetchRules reads the new url, but it takes "ua" from getIntent(), which still
            // returns the launching intent. initViews binds all listeners again before the new
            // WebView setup.
            fetchRules(); // 重新获取规则
            initViews();  // 重新初始化视图
            setToolbarVisible(true); // 显示工具栏
        }

        super.onNewIntent(intent);
    }

    private void startReader(String content) {
        // The reader is always given the full text so far. Each entry starts with a line break, so
        // the first call gives "\n" plus the page.
        accumulatedContent += "\n" + content;  // 累积内容

        // On success the title is set, the reader settings are mirrored into the menus, and the
        // web layer is hidden. A message from callback a is shown as a toast.
        readerView.D(accumulatedContent, new com.bifan.txtreaderlib.c.d_2() {
            @Override
            public void onSuccess() {
                setReaderTitle("Режим чтения Юцзянь");
                applyReaderSettings();
                setToolbarVisible(false);
            }

            @Override
            public void a(l txtMsg) {
                showToast("" + txtMsg);
            }

            @Override
            public void b(String errMsg) {
            }
        });

        readerView.setOnPageEndMoveListener(new TxtReaderView.f_2() {
            @Override
            public void a() {
            }
        });
        // 监听翻页到边，自动加载下一页（增量追加）
        readerView.setOnPageEdgeListener(new h_2() {
            // Callback a asks for the next page through clickNextPage. That parses any buffered
            // HTML first and otherwise moves the WebView on.
            @Override
            public void b() {
            }

            @Override
            public void a() {
                clickNextPage();
            }
        });
        // 加载完成后自动播放
        readerView.postDelayed(new Runnable() {
            // One second after loading, read-aloud starts if autoPlay is set and
            // ReadAloudService.b_3 is false. In that state handleMediaButton reaches its default
            // case, which is startReadAloud.
            @Override
            public void run() {
                // 根据 play 参数自动开始朗读
                if (autoPlay && !ReadAloudService.b_3)
                    handleMediaButton("mediaBtnPlay");
            }
        }, 1000);
    }


    private void setToolbarVisible(boolean visible) {
        // When hidden, the floating button and the loading view become INVISIBLE and keep their
        // space, while the web container becomes GONE.
        if (visible) {
            floatButton.setVisibility(View.VISIBLE);
            loadingView.setVisibility(View.VISIBLE);
            webContainer.setVisibility(View.VISIBLE);
        } else {
            floatButton.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.INVISIBLE);
            webContainer.setVisibility(View.GONE);

        }
    }

    /**
     * Sets up the web view once the rule request has finished.
     */
    private void onRuleLoaded() {
        activity = this;
        // Runs on the UI thread after the rules request ends, whether it succeeded, failed or
        // returned nothing usable. The WebView is therefore always set up with whatever rules are
        // present at that moment.
        setupWebView();
    }


    private void fetchRules() {

        // The user agent comes from the "ua" extra. setupWebView applies it only when it is
        // non-empty.
        userAgent = getIntent().getStringExtra("ua");
        try {
            // The rules address is the rules URL from NetApi followed by the host of the page. If
            // the url is not valid, the constructor throws, the catch only logs it, and
            // onRuleLoaded is not called.
            URL url = new URL(this.url);
            OkHttpClient okHttpClient = new OkHttpClient();
            Request request = new Request.Builder().url(NetApi.getReadRuleUrl() + url.getHost()).build();
            okHttpClient.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRuleLoaded();
                        }
                    });
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    String string = response.body().string();
                    if (!TextUtils.isEmpty(string)) {
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // getString throws on a missing key, so the fields are filled in order
                            // up to the first missing one. A reply with content and ntpage but no
                            // ntcha updates contentRule and nextPageRule only. A reply without
                            // "name" updates none of them.
                            jsonObject.getString("name");
                            contentRule = jsonObject.getString("content");
                            nextPageRule = jsonObject.getString("ntpage");
                            nextChapterRule = jsonObject.getString("ntcha");
                            titleRule = jsonObject.getString("titler");
                            nextJs = jsonObject.getString("nextjs");
                            preJs = jsonObject.getString("prejs");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // onRuleLoaded runs after every response, even an empty or unparsable one, and
                    // also from onFailure.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            onRuleLoaded();
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        // Also runs again from onNewIntent. Each run finds the same views and replaces their
        // listeners, so handlers are not duplicated.
        chapterMsgView = findViewById(R.id.activity_hwtxtplay_chapter_msg);
        chapterNameView = (TextView) findViewById(R.id.chapter_name);
        chapterProgressView = (TextView) findViewById(R.id.chapter_progress);


        topBar = findViewById(R.id.activity_hwtxtplay_top);
        bottomBar = findViewById(R.id.activity_hwtxtplay_bottom);
        readerView = findViewById(R.id.activity_hwtxtplay_readerView);

        // Both the tv_zjpj2 view and floatButton let the user request the next page by hand,
        // through the same path as the page-edge listener.
        findViewById(R.id.tv_zjpj2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickNextPage();
            }
        });
        floatButton = findViewById(R.id.tv_zjpj);
        floatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickNextPage();
            }
        });
        loadingView = findViewById(R.id.loading);
        webContainer = findViewById(R.id.ll_web);

        findViewById(R.id.activity_origin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webContainer.setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.btn_hide).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                webContainer.setVisibility(View.GONE);
            }
        });


        // Reload works only after onRuleLoaded has created the WebView; before that the tap does
        // nothing.
        findViewById(R.id.iv_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView != null) {
                    webView.reload();
                }
            }
        });
        // downloadUrl is filled in asynchronously by fetchSiteName. The button is only shown once
        // that request succeeds.
        downloadButton = findViewById(R.id.tv_download);
        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, downloadUrl));
                ActivityUtils.openUrl(activity, "");
            }
        });
        chapterTitleView = findViewById(R.id.activity_hwtxtplay_chaptername);
        chapterMenuText = findViewById(R.id.activity_hwtxtplay_chapter_menutext);
        progressText = findViewById(R.id.activity_hwtxtplay_progress_text);
        settingText = findViewById(R.id.activity_hwtxtplay_setting_text);
        menuTop = findViewById(R.id.activity_hwtxtplay_menu_top);
        menuBottom = findViewById(R.id.activity_hwtxtplay_menu_bottom);
        coverView = findViewById(R.id.activity_hwtxtplay_cover);
        clipboardView = findViewById(R.id.activity_hwtxtplay_Clipboar);
        selectedText = findViewById(R.id.activity_hwtxtplay_selected_text);
        menuViews.titleView = findViewById(R.id.txtreader_menu_title);
        menuViews.subTitleView = findViewById(R.id.txtreader_menu_title_sub);
        menuViews.subTitleView.setVisibility(View.VISIBLE);
        findViewById(R.id.txtreader_menu_title_sub2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is given the address shown in the subtitle, which onPageFinished
                // keeps up to date.
                UrlDialog iDialog = new UrlDialog(ReadFullscreenActivity.this, menuViews.subTitleView.getText().toString());
                iDialog.init();
                iDialog.create();
                iDialog.show(getString(R.string.book_tip2));
            }
        });
        timeView = findViewById(R.id.tv_time);
        menuViews.readersView = findViewById(R.id.hsv_readers);
        menuViews.preChapterView = findViewById(R.id.txtreadr_menu_chapter_pre);
        menuViews.nextChapterView = findViewById(R.id.txtreadr_menu_chapter_next);
        menuViews.progressSeekBar = findViewById(R.id.txtreadr_menu_seekbar);
        menuViews.textSizeDelView = findViewById(R.id.txtreadr_menu_textsize_del);
        menuViews.textSizeView = findViewById(R.id.txtreadr_menu_textsize);
        menuViews.textSizeAddView = findViewById(R.id.txtreadr_menu_textsize_add);
        menuViews.boldView = findViewById(R.id.txtreadr_menu_textsetting1_bold);
        menuViews.coverModeView = findViewById(R.id.txtreadr_menu_textsetting2_cover);
        menuViews.shearModeView = findViewById(R.id.txtreadr_menu_textsetting2_shear);
        menuViews.translateModeView = findViewById(R.id.txtreadr_menu_textsetting2_translate);

        menuViews.alwaysLightView = findViewById(R.id.txtreadr_menu_alway_light);
        // Flips the saved setting. setKeepLightEnabled then takes or releases the lock and
        // restyles this button.
        menuViews.alwaysLightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setKeepLightEnabled(!isKeepLightEnabled());
            }
        });

        playButton = findViewById(R.id.iv_read);
        // Both branches send the same command, so the state checks in handleMediaButton decide
        // whether this starts or stops reading.
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ReadAloudService.b_3) {
                    handleMediaButton("mediaBtnPlay");
                } else {
                    handleMediaButton("mediaBtnPlay");
                }
            }
        });
        clockButton = findViewById(R.id.iv_clock);
        clockButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls ReadAloudService.Y with the value 10.
                ReadAloudService.Y(activity, 10);
            }
        });
        findViewById(R.id.tv_changeread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Opens the system text-to-speech settings as a new task.
                intent.setAction("com.android.settings.TTS_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.tv_getread).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityUtils.openUrl(activity, NetApi.getBaseUrl() +"read.html");
            }
        });

        AppCompatSeekBar acsSpeed = findViewById(R.id.acs_speed);
        // The speech rate is kept in the "CONFIG" preferences under "speechRate", with 33 as the
        // default. When ReadAloudService.b_3 is true, Q and then W are called both here and after
        // each slider release.
        SharedPreferences preferences = BaseApplication.getInstance().getSharedPreferences("CONFIG", 0);
        int speechrate = preferences.getInt("speechRate", 33);
        acsSpeed.setProgress(speechrate);
        // This also runs on every call of initViews, including those from onNewIntent.
        if (ReadAloudService.b_3) {
            ReadAloudService.Q(this);
            ReadAloudService.W(this);
        }
        acsSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                preferences.edit().putInt("speechRate", seekBar.getProgress()).apply();
                if (ReadAloudService.b_3) {
                    ReadAloudService.Q(ReadFullscreenActivity.this);
                    ReadAloudService.W(ReadFullscreenActivity.this);
                }
            }
        });


        menuViews.styleView1 = findViewById(R.id.hwtxtreader_menu_style1);
        menuViews.styleView2 = findViewById(R.id.hwtxtreader_menu_style2);
        menuViews.styleView3 = findViewById(R.id.hwtxtreader_menu_style3);
        menuViews.styleView4 = findViewById(R.id.hwtxtreader_menu_style4);
        menuViews.styleView5 = findViewById(R.id.hwtxtreader_menu_style5);

        // Listeners are bound last, because they use every view found above.
        bindAllListeners();

    }

    /**
     * 根据当前朗读状态处理播放按钮命令
     */
    public void handleMediaButton(String cmd) {
        // If ReadAloudService.b_3 is false, the saved state is ignored and treated as STOP. A play
        // command then reaches the default case and starts reading from the current page.
        if (!ReadAloudService.b_3) {
            playState = b.a.STOP;
        }
        switch (playState) {
            // From PAUSE, a play command builds the text and sends it again through
            // startReadAloud, from the page now shown.
            case PAUSE:
                if (cmd.equals("mediaBtnPlay")) {
                    startReadAloud();
                }
                break;
            // From PLAY, the same command stops through ReadAloudService.Z and resets the play
            // icon, the timer, the clock and the readers strip. NEXT ignores the command.
            case PLAY:
                if (cmd.equals("mediaBtnPlay")) {
                    ReadAloudService.Z(this);
                    playButton.setImageResource(R.drawable.book_read);
                    timeView.setVisibility(View.GONE);
                    clockButton.setVisibility(View.GONE);
                    menuViews.readersView.setVisibility(View.GONE);
                }
                break;
            case NEXT:
                break;
            default:
                startReadAloud();
                break;
        }
    }

}
