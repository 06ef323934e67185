/*
 * Abstract base for a search-results panel that shows results in one of three hosts: a two-column
 * grid, a list, or a web view controller, each created by an initBaseView_ method. Subclasses
 * supply search, recovery and destory. The base keeps the query, result list, page and type, and
 * restore packs them with the current scroll position. Several methods, such as scroll, restore
 * and voiceCtrol, act on the list if present, else the grid, else the web view. Touch listeners on
 * the list and grid share firstY and post sticky YjsearchEvent values: 1 for upward swipes and 0
 * for downward ones.
 */
package com.example.modulewebExposed.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.example.modulewebExposed.adapters.YjSearchAdapter;
import com.norvanex.modulebase.events.YjsearchEvent;
import com.norvanex.modulebase.views.pullListView.PulmGridView;
import com.norvanex.modulebase.views.pullListView.PulmListView;
import com.norvanex.modulenetrequest.model.YjSearchResultBean;
import com.norvanex.modulesearch.R;
import com.norvanex.modulesearch.beans.SaveYjSearchBean;

import java.util.ArrayList;
import java.util.regex.Pattern;

import unnamed.BrowserWebView;
import unnamed.ExternalLinkHelper;
import app.prefs.events.FullScreenController;
import org.greenrobot.eventbus.EventBus;

public abstract class YjSearchBaseView extends FrameLayout {
    /**
     * Set only by initBaseView_Web; scroll, restore and voiceCtrol fall back to it when neither
     * mList nor mGrid exists.
     */
    public FullScreenController mX5SysWebView;
    public Context mContext;
    public PulmGridView mGrid;
    public PulmListView mList;
    /**
     * Starts empty, so search with an empty query returns without searching.
     */
    public String mQuery = "";
    public String mQueryEncoded = "";
    public YjSearchAdapter.SearchResultCallback mCb;
    public int mSelectedItemPosition = 0;
    /**
     * Words highlighted one by one in matcherSearchTitle; null makes it highlight mQuery as a
     * whole.
     */
    public String[] mWd_lists;
    private TextView mMTextView;
    /**
     * True while scroll may act; each scroll on the list or grid clears it for 3000 ms.
     */
    private boolean scrollWait = true;
    /**
     * Swipe threshold in pixels: grid swipes and upward list swipes need more than 80, and a
     * downward list release needs more than 160.
     */
    private double scaledTouchSlop = 80.0;
    /**
     * Page number saved by restore; starts at 1.
     */
    int page = 1;
    /**
     * Indexed in step with list or grid positions by voiceCtrol and chooseItem.
     */
    ArrayList<YjSearchResultBean> mResultLists = new ArrayList<>();
    public boolean destoryed = false;
    public SaveYjSearchBean.TYPE type;
    /**
     * Shared by the grid and list touch listeners; the list sets it to -1 to ignore moves until
     * the next touch down.
     */
    private float firstY;
    private boolean mShow = true;

    public YjSearchBaseView(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Script and style blocks go first so their contents are dropped with the tags, since the tag
     * pattern alone would keep that text. The last pattern removes every whitespace character,
     * including those between words. For example, "<p>a b</p><script>x</script>" becomes "<p>a
     * b</p>", then "a b", then "ab". A null input throws NullPointerException at the first
     * matcher.
     */
    public static String delHTMLTag(String htmlStr) {
        Pattern scriptPattern = Pattern.compile("<script[^>]*?>[\\s\\S]*?<\\/script>", Pattern.CASE_INSENSITIVE);
        htmlStr = scriptPattern.matcher(htmlStr).replaceAll("");
        Pattern stylePattern = Pattern.compile("<style[^>]*?>[\\s\\S]*?<\\/style>", Pattern.CASE_INSENSITIVE);
        htmlStr = stylePattern.matcher(htmlStr).replaceAll("");
        Pattern htmlPattern = Pattern.compile("<[^>]+>", Pattern.CASE_INSENSITIVE);
        htmlStr = htmlPattern.matcher(htmlStr).replaceAll("");
        Pattern spacePattern = Pattern.compile("\\s*|\t|\r|\n", Pattern.CASE_INSENSITIVE);
        htmlStr = spacePattern.matcher(htmlStr).replaceAll("");
        return htmlStr.trim();
    }

    /**
     * Asks the callback to refresh, then scrolls whichever list or grid exists back to the first
     * item; a null callback is skipped.
     */
    public void reload() {
        if (mCb != null) {
            mCb.onRefresh();
        }
        if (mList != null) {
            mList.smoothScrollToPosition(0);
        }
        if (mGrid != null) {
            mGrid.smoothScrollToPosition(0);
        }
    }

    /**
     * Returns false in this class, and goback does nothing either.
     */
    public boolean canGoBack() {
        return false;
    }

    public void goback() {

    }

    public void setWordList(String[] strings) {
        mWd_lists = strings;
    }

    public String[] getWd_lists() {
        return mWd_lists;
    }


    /**
     * Builds a two-column grid that fills this view. It does not check mGrid first, so each call
     * adds another grid.
     */
    public void initBaseView_Grid() {
        mGrid = new PulmGridView(mContext);
        mGrid.setNumColumns(2);
        ViewGroup.LayoutParams lp_v = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGrid.setSelector(R.color.transparent);
        mGrid.setVerticalScrollBarEnabled(false);
        mGrid.setOnTouchListener(new OnTouchListener() {
            // True until an upward swipe is posted and again after a downward one, so each
            // direction is posted only once per change.
            private boolean canScroll = true;
            private float currentY;
            //0代表向下 1代表向上
            private int direction = -1;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Uses view coordinates (getY), whereas the list listener uses screen
                        // coordinates (getRawY).
                        firstY = event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        currentY = event.getY();
                        // Example: firstY 500 and a release at 600 gives 100 > 80, a downward
                        // swipe. Moves of 80 or less leave direction as it was, so it carries over
                        // from the previous gesture.
                        if (currentY - firstY > scaledTouchSlop) {
                            direction = 0;// 向下
                        } else if (firstY - currentY > scaledTouchSlop) {
                            direction = 1;// 向上
                        }
                        if (direction == 1) {
                            if (canScroll) {
                                // Posted sticky, so a subscriber that registers later still
                                // receives the last direction.
                                EventBus.getDefault().postSticky(new YjsearchEvent(1));
                                canScroll = false;
                            } else {
                                return false;
                            }
                        } else if (direction == 0) {
                            if (!canScroll) {
                                EventBus.getDefault().postSticky(new YjsearchEvent(0));
                                canScroll = true;
                            } else {
                                return false;
                            }
                        }
                        break;
                }
                // Always false, so the grid still handles its own scrolling and clicks.
                return false;
            }
        });
        addView(mGrid, lp_v);
    }

    public void initBaseView_List() {
        // Only the first call builds the list; later calls keep the existing one.
        if (mList == null) {
            mList = new PulmListView(mContext);
            mList.setDivider(null);
            mList.setSelector(R.color.transparent);
            mList.setVerticalScrollBarEnabled(false);
            // Pauses image loading while the list scrolls.
            mList.setOnScrollListener(new ScrollStateListener());
            mList.setOnTouchListener(new OnTouchListener() {
                @SuppressLint("ClickableViewAccessibility")
                private int state = 0;
                private float rawY;
                private int direction = -1;
                // Set after each posted event and cleared 800 ms (upward) or 1000 ms (downward)
                // later; moves are ignored meanwhile.
                private boolean scrolling = false;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            firstY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!scrolling) {
                                // -1 means a downward swipe just ended; moves are ignored until
                                // ACTION_DOWN records a new start.
                                if (firstY == -1) {
                                    return false;
                                }
                                rawY = event.getRawY();
                                // Example: firstY 900 and rawY 800 gives 100 > 80, an upward
                                // swipe, posted only if state was 0.
                                if (firstY - rawY > scaledTouchSlop) {
                                    direction = 1;// 向上
                                    if (state == 1) {
                                        break;
                                    }
                                    state = 1;
                                    EventBus.getDefault().postSticky(new YjsearchEvent(direction));
                                    scrolling = true;
                                    mList.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            scrolling = false;
                                        }
                                    }, 800);
                                    firstY = rawY; // 刷新中心点
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                            float currentY = event.getRawY();
                            // Downward needs twice the slop: firstY 400 and a release at 600 gives
                            // 200 > 160, posted only if state was 1.
                            if (currentY - firstY > 2 * scaledTouchSlop) {
                                direction = 0;// 向下
                                if (state == 0) {
                                    break;
                                }
                                state = 0;
                                EventBus.getDefault().postSticky(new YjsearchEvent(direction));
                                scrolling = true;
                                mList.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        scrolling = false;
                                    }
                                }, 1000);
                                firstY = -1;
                            }
                            break;
                    }
                    return false;
                }
            });

            // Added with default layout params.
            addView(mList);
        }
    }

    /**
     * Applies highlightMatches once per word in mWd_lists. Without a word list, the whole query
     * mQuery is used.
     */
    public String matcherSearchTitle(String strNeedReplace) {
        String newTitle = strNeedReplace;
        if (mWd_lists != null) {
            for (int i = 0; i < mWd_lists.length; i++) {
                // Each word works on the previous result, so words are applied in array order.
                newTitle = ExternalLinkHelper.highlightMatches(newTitle, mWd_lists[i]);
            }
        } else {
            newTitle = ExternalLinkHelper.highlightMatches(newTitle, mQuery);
        }
        return newTitle;
    }


    /**
     * The listener's onCreated is empty. Setting this field switches scroll, restore and
     * voiceCtrol to the web path when no list or grid exists.
     */
    public void initBaseView_Web() {
        mX5SysWebView = new FullScreenController(getContext(), this, new FullScreenController.PreviewLoadListener() {
            @Override
            public void onCreated(FullScreenController builder) {

            }
        });
    }

    public void addBottom(String s) {
        if (mList != null) {
            // Posted to the list so the footer is added on the UI thread.
            mList.post(new Runnable() {
                @Override
                public void run() {
                    // Only the first call adds a footer and calls onFinishLoading2; later calls,
                    // even with other text, change nothing.
                    if (mMTextView == null) {
                        mMTextView = new TextView(mContext);
                        mMTextView.setTextColor(mContext.getResources().getColor(R.color.nightgraytext));
                        mMTextView.setGravity(Gravity.CENTER);
                        mMTextView.setText(s);
                        mList.addFooterView(mMTextView);
                        mList.onFinishLoading2(true, false);
                    }
                }
            });
        }
    }

    public void addBottom() {
        if (mList != null) {
            mList.post(new Runnable() {
                @Override
                public void run() {
                    // Unlike addBottom(String), each call adds a new footer, its text filled from
                    // sorry_no with mQuery.
                    TextView textView = new TextView(mContext);
                    textView.setTextColor(mContext.getResources().getColor(R.color.nightgraytext));
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(String.format(getContext().getString(R.string.sorry_no), mQuery));
                    mList.addFooterView(textView);
                }
            });

        }
    }

    public void search(String s, String s_) {
        // TextUtils.equals also treats two nulls as equal, so a repeated query returns without
        // searching.
        if (TextUtils.equals(mQuery, s))
            return;
        mQuery = s;
        mQueryEncoded = s_;
        // mCb must be set before search runs, unlike reload, which checks it.
        mCb.onProgress(20);
        search();
    }

    public abstract void search();

    public abstract void recovery(String url, SaveYjSearchBean.SaveYjSearchBeanItem saveYjSearchBeanItem);

    public void pause() {

    }

    public void resume() {

    }

    public abstract void destory();

    /**
     * Only the first existing of list, grid or web view is handled. For a list or grid, a positive
     * scrollY jumps forward by the visible child count and zero or negative jumps back. For
     * example, first visible 10 with 6 children goes to 16 or to 4, and a target below 0 is
     * skipped. Further calls are ignored for 3000 ms.
     */
    public void scroll(int scrollX, int scrollY) {
        if (mList != null) {
            if (scrollWait) {
                int t = mList.getFirstVisiblePosition();
                if (scrollY > 0) {
                    mList.smoothScrollToPosition(t + mList.getChildCount());
                } else {
                    t = t - mList.getChildCount();
                    if (t >= 0) {
                        mList.smoothScrollToPosition(t);
                    }
                }
                scrollWait = false;
                mList.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollWait = true;
                    }
                }, 3000);
            }
        } else if (mGrid != null) {
            if (scrollWait) {
                int t = mGrid.getFirstVisiblePosition();
                if (scrollY > 0) {
                    mGrid.smoothScrollToPosition(t + mGrid.getChildCount());
                } else {
                    t = t - mGrid.getChildCount();
                    if (t >= 0) {
                        mGrid.smoothScrollToPosition(t);
                    }
                }
                scrollWait = false;
                mGrid.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollWait = true;
                    }
                }, 3000);
            }
        } else if (mX5SysWebView != null) {
            // The web view takes the absolute value, so scrollY -300 and 300 both scroll to 300.
            int xy = Math.abs(scrollY);
            mX5SysWebView.scrollTo(scrollX, xy);
        }
    }

    public SaveYjSearchBean.SaveYjSearchBeanItem restore() {
        SaveYjSearchBean.SaveYjSearchBeanItem saveYjSearchBeanItem = new SaveYjSearchBean.SaveYjSearchBeanItem();
        saveYjSearchBeanItem.setType(type);
        // Position is the first visible index for a list or grid, otherwise the web view's scroll
        // offset, or 0 when none exists.
        int index = 0;
        if (mList != null) index = mList.getFirstVisiblePosition();
        else if (mGrid != null) index = mGrid.getFirstVisiblePosition();
        else if (mX5SysWebView != null) {
            index = mX5SysWebView.getScrollOffset();
        }
        saveYjSearchBeanItem.setPosition(index);
        saveYjSearchBeanItem.setPage(page);
        saveYjSearchBeanItem.setResultList(mResultLists);
        return saveYjSearchBeanItem;
    }

    /**
     * A view with only the web view counts as not initialised.
     */
    public boolean notInit() {
        return (mList == null && mGrid == null);
    }

    public void voiceCtrol(String txt) {
        if (mList != null) {
            // Searches from up to four items above the first visible one: first visible 7 starts
            // at 3, while 4 or less starts at the first visible item itself.
            int startPos = 0;
            if (mList.getFirstVisiblePosition() > 4)
                startPos = mList.getFirstVisiblePosition() - 4;
            else startPos = mList.getFirstVisiblePosition();

            for (int i = startPos; i < mResultLists.size(); i++) {
                // Opens the first item from there down whose title or introduction contains txt,
                // then stops; with no match nothing is opened.
                if (mResultLists.get(i).getTitle().contains(txt) ||
                        mResultLists.get(i).getIntroduction().contains(txt)) {
                    mCb.openUrl(mResultLists.get(i).getUrl());
                    return;
                }
            }
        } else if (mGrid != null) {
            int startPos = 0;
            if (mGrid.getFirstVisiblePosition() > 4)
                startPos = mGrid.getFirstVisiblePosition() - 4;
            else startPos = mGrid.getFirstVisiblePosition();

            for (int i = startPos; i < mResultLists.size(); i++) {
                if (mResultLists.get(i).getTitle().contains(txt) ||
                        mResultLists.get(i).getIntroduction().contains(txt)) {
                    mCb.openUrl(mResultLists.get(i).getUrl());
                    return;
                }
            }
        } else {
            if (mX5SysWebView != null) {
                // The script scans visible button, a, span and div elements for text containing
                // the escaped txt. It descends into matching children down to the deepest one and
                // clicks it, and stoptag makes sure only one element is clicked.
                String ProcessScript = "function bianliziji(item){if(stoptag){return}"
                        + "if(item.children&&item.children.length>0)"
                        + "{var taghave=false;"
                        + "for(var size=0;size<item.children.length;size++)"
                        + "{if(item.children[size].outerText.indexOf(k)!=-1){"
                        + "bianliziji(item.children[size]);"
                        + "taghave=true"
                        + "}"
                        + "}"
                        + "if(!taghave){"
                        + "console.log(item);"
                        + "stoptag=true;"
                        + "item.click()"
                        + "}"
                        + "}else{"
                        + "if(item.outerText.indexOf(k)!=-1){"
                        + "console.log(item);"
                        + "stoptag=true;"
                        + "item.click()"
                        + "}"
                        + "}"
                        + "}"
                        + "function isElementInViewport(el){"
                        + "var rect=el.getBoundingClientRect();"
                        + "return("
                        + "rect.top>=0&&"
                        + "rect.left>=0&&"
                        + "rect.bottom-rect.height<=(window.innerHeight||document.documentElement.clientHeight)&&"
                        + "rect.right-rect.width<=(window.innerWidth||document.documentElement.clientWidth)"
                        + ")"
                        + "}"
                        + "var k=\""
                        + escapeJs(txt)
                        + "\";var arr_dom=[\"button\",\"a\",\"span\",\"div\"];"
                        + "stoptag=false;"
                        + "for(var i=0;i<arr_dom.length;i++){"
                        + "document.querySelectorAll(arr_dom[i]).forEach((item)=>{"
                        + "if(stoptag){return}"
                        + "if(item.outerText.indexOf(k)!=-1&&isElementInViewport(item)){"
                        + "bianliziji(item)"
                        + "}"
                        + "})"
                        + "}";
                mX5SysWebView.evaluateJsWithCallback(ProcessScript, new JsResultCallback());
            }
        }
    }

    // Escapes text for use inside a double-quoted JavaScript string literal
    private static String escapeJs(String text) {
        // A null txt returns null, which string concatenation in voiceCtrol inserts as the text
        // null.
        if (text == null) {
            return null;
        }
        // Backslashes are replaced first so the backslashes added for quotes and line breaks are
        // not doubled: a"b becomes a\"b.
        return text.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    public void scrollPage() {
        if (mList != null) {
            // Scrolls 1000 pixels over 300 ms; scrollPageTop does the reverse, and neither one
            // moves the web view.
            mList.smoothScrollBy(1000, 300);
        } else if (mGrid != null) {
            mGrid.smoothScrollBy(1000, 300);
        }
    }

    public void scrollPageTop() {
        if (mList != null) {
            mList.smoothScrollBy(-1000, 300);
        } else if (mGrid != null) {
            mGrid.smoothScrollBy(-1000, 300);
        }
    }

    public void chooseItem(String item) {
        // mList must be non-null; grid and web views are not handled here.
        int currentFrist = mList.getFirstVisiblePosition();
        String[] a = new String[]{"一", "二", "三", "四",
                "五", "六", "七", "八", "九"};
        // The first numeral from one to nine found in item picks the offset from the first visible
        // row: with first visible 5, an item containing 三 opens result 7.
        for (int i = 0; i < a.length; i++) {
            if (item.contains(a[i])) {
                mCb.openUrl(mResultLists.get(mList.getFirstVisiblePosition() + i).getUrl());
                return;
            }
        }
    }
}
