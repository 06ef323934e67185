/*
 * Builds the browser's local start page as two files in the app's internal files directory:
 * homepage.css, and homepage.html, which links to the stylesheet by path. updateHomepageCss writes
 * the stylesheet from fixed base rules followed by the user's stored CSS. refreshHomepage sets the
 * homepage to the HTML file, then fills that file with a search box, scripts and one card per
 * launcher icon once HomeIconCache reports its cached icons. Both methods return at once and do
 * their work on the shared thread pool, ending with the caller's CallBack or, when none is given,
 * a RELOADHOME event. Neither method writes the other's file, so the page picks up stylesheet
 * changes only after updateHomepageCss has run.
 */
package browser.utils;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.pelvivel.thread.GeekThreadPools;
import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.example.moduledatabase.sql.model.MiniProgramEvent;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.io.File;
import java.util.ArrayList;

import unnamed.AppPrefs;
import unnamed.EventDispatcher;
import app.web.FileUtils;
import unnamed.GsonProvider;
import unnamed.AppSettings;
import unnamed.HomeIconCache;
import unnamed.MmkvPrefs;
import unnamed.StringUtils;

public class HtmlCssUtil {

    /**
     * Sample user stylesheet whose rules target the same selectors the generated page uses
     * (#content, .search_bar, #box_container, .box, .title, .overlay, .bdSug_wpr). Stored as the
     * custom CSS, it would override the base rules because updateHomepageCss appends custom text
     * after them. The card rules make one row of five: five cards at 15% width plus four 6% right
     * margins give 99% of the container, because the :not(:nth-child(5n)) rule leaves the margin
     * off every fifth card.
     */
    public static String example_CSS = "body {\n" +
            "background-position:top center;\n" +
            "background-size: 100% auto;\n" +
            "padding-bottom:50px;\n" +
            "}\n" +
            "/* 展示内容整体 */\n" +
            "#content {\n" +
            "/* top可以调节显示内容距离手机顶部的距离 */\n" +
            "top: 100px;\n" +
            "}\n" +
            "/* 搜索框 */\n" +
            ".search_bar {\n" +
            "/* 阴影效果 */\n" +
            "box-shadow: 0 0 18px rgba(70,70,40,0.255);\n" +
            "/* 模糊效果 */\n" +
            "backdrop-filter: blur(5px);\n" +
            "/* 背景色 */\n" +
            "background-color: rgba(255,255,255,.100);\n" +
            "/* 圆角 */\n" +
            "border-radius: 10px;\n" +
            "display: table;\n" +
            "/* 宽度 */\n" +
            "width: 88%;\n" +
            "/* 高度 */\n" +
            "height: 30px;\n" +
            "max-width: 400px;\n" +
            "margin: 10px auto;\n" +
            "text-align:center;\n" +
            "font-size:30px;\n" +
            "border:0;\n" +
            "outline:none;\n" +
            "font-weight:560;\n" +
            "-webkit-transition-duration: 0.4s;\n" +
            "transition-duration: 0.4s;\n" +
            "animation:search-bar 1s;\n" +
            "}\n" +
            "/* 内部图标 */\n" +
            ".overlay{border-radius: 10px;}/* 搜索框的动画 */\n" +
            "@keyframes search-bar {\n" +
            "0% {max-width: 100px;}\n" +
            "100% {max-width: 400px;}\n" +
            "}\n" +
            "/* 收纳所有收藏卡片的容器 */\n" +
            "#box_container {\n" +
            "width: 88%;\n" +
            "-webkit-transition-duration: 0.4s;\n" +
            "transition-duration: 0.4s;\n" +
            "animation:box-container 1s;\n" +
            "}\n" +
            "/* 单个收藏卡片（包括图标和文字区域） */\n" +
            ".box{\n" +
            "margin:0;\n" +
            "width:15%\n" +
            "}\n" +
            "/* 单个收藏卡片的图标区域 */\n" +
            ".title{\n" +
            "box-shadow: 0 0 18px rgba(70,70,40,0.255);\n" +
            "background-color: rgba(255,255,255,.100);\n" +
            "border-radius: 10px;\n" +
            "}\n" +
            "/* 用于设置卡片之间的间距（每行的第5列除外） */\n" +
            "#box_container>.box:not(:nth-child(5n)){\n" +
            "margin:0 6% 0 0;\n" +
            "}\n" +
            "/* 用于设置搜索时的词条联想框 */\n" +
            ".bdSug_wpr {\n" +
            "border:0px none #FFFFFF !important;\n" +
            "border-top:13px solid transparent !important;\n" +
            "background: rgba(255,255,255,0.2) !important;\n" +
            "backdrop-filter: blur(10px);\n" +
            "}";

    /**
     * Sample HTML snippet: a div configured through its JSON attribute, plus an async external
     * script that reads it. The div id, the link id and the script query all carry the same id
     * string, and they have to stay in sync.
     */
    public static String example_HTML = "<div style='background: transparent;' id=\"ww_YOUR_WIDGET_ID\" v='1.3' loc='id' a='{\"t\":\"horizontal\",\"lang\":\"zh\",\"sl_lpl\":1,\"ids\":[],\"font\":\"Arial\",\"sl_ics\":\"one_a\",\"sl_sot\":\"celsius\",\"cl_bkg\":\"image\",\"cl_font\":\"#FFFFFF\",\"cl_cloud\":\"#FFFFFF\",\"cl_persp\":\"#81D4FA\",\"cl_sun\":\"#FFC107\",\"cl_moon\":\"#FFC107\",\"cl_thund\":\"#FF5722\"}'><a href=\"https://weatherwidget.org/\" id=\"ww_YOUR_WIDGET_ID_u\" target=\"_blank\">Free weather widget for website</a></div><script async src=\"https://app3.weatherwidget.org/js/?id=ww_YOUR_WIDGET_ID\"></script>";


    /**
     * Completion hook for both builders, called after a successful write and after a failure
     * alike. For updateHomepageCss it runs on the pool thread. For refreshHomepage it runs on
     * whatever thread HomeIconCache uses for onCachedIcons, or on the pool thread when setup
     * fails, so implementations that touch views must switch threads themselves.
     */
    public interface CallBack {
        void onComplete();
    }


    /**
     * Regenerates homepage.css in the background and returns immediately. The file content is the
     * fixed base rules followed by the text stored under CUSTCOMHTMLCSS. Putting the custom text
     * last lets its rules win over base rules of equal specificity. Success and any caught
     * exception lead to the same notification, so callers cannot tell whether the file was
     * actually written.
     */
    public static void updateHomepageCss(CallBack callBack) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing key yields an empty string, which leaves only the base rules in
                    // the file.
                    String css = MmkvPrefs.getString("CUSTCOMHTMLCSS", "");

                    GsonProvider.getInstance();
                    // Same path that refreshHomepage puts in the page's stylesheet link; the two
                    // must stay identical or the page loads without these styles.
                    String htmlPath = BaseApplication.getAppContext().getFilesDir().getPath() + "/homepage.css";
                    File file = new File(htmlPath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Base rules come first so the custom text appended at the end can override
                    // them. The #box_container media steps fit whole card columns: each .box is
                    // 46px wide with 9px side margins, 64px per card. At a 400px-wide viewport the
                    // last matching step (min-width 384px) sets 320px, five cards per row, and
                    // font-size 0 on the container keeps inline-block whitespace from adding gaps.
                    // The .url colour keeps only the low 24 bits of AppPrefs.getFsColor(), e.g.
                    // 0xFF336699 gives #336699 and 0x0000FF gives #0000ff after zero padding.
                    css = "* {padding:0;margin:0;box-sizing:border-box;}html{height:100%;-webkit-tap-highlight-color:rgba(0, 0, 0, 0.1);-webkit-focus-ring-color: rgba(0, 0, 0, 0);}" +
                            "body{min-height:100%;max-width:100%; width: 600px;background: translate;" +
                            "margin: auto;text-align: center;}#gesture-indicator{height:100%;left:0;right:0;position:absolute;" +
                            "top:0;bottom:0;z-index:0;overflow:hidden;word-break:break-all}#content{position: absolute;max-width: 600px;width: 100%;}#content{top:25%;transition:0.14s;overflow-y: auto;" +
                            "bottom:60px}" +
                            "@media only screen and (min-height:250px){#content{top:62px}}@media only screen and (min-height:350px){#content{top:87px}}" +
                            "@media only screen and (min-height:450px){#content{top:135px}}@media only screen and (min-height:650px){#content{top:195px}}" +
                            "@media only screen and (min-height:850px){#content{top:255px}}.logo{font-size:28px;font-weight:bold; white-space: normal; word-wrap: break-word; overflow: auto;" +
                            "text-decoration:none; color: #1b1b1b;}img.smaller{height:72px;" +
                            "border-radius:18px;object-fit: cover;}span {display: block;overflow: hidden;padding-left:5px;" +
                            "vertical-align:middle;}.search_part{margin-bottom:20px;}" +
                            ".search.icon {color: #1b1b1b; width: 12px; height: 12px; border: solid 2px currentColor; border-radius: 100%; -webkit-transform: rotate(-45deg); " +
                            "transform: rotate(-45deg); text-align: center; margin: auto; } " +
                            ".search.icon:before {content: ''; position: absolute; top: 10px; left: 3px; height: 5px; width: 2px; background-color: currentColor; }" +
                            ".search_bar{display:table; vertical-align:middle;width:90%;max-width:600px;margin:15px auto 0;}#search_input{height:46px;padding:0 12px;width:100%;outline:none;" +
                            "border:none; font-size: 15px;" +
                            "background-color:transparent;}" +
                            "#search_submit{display: none;outline:none;height:46px; width: 56px; float:right;font-size: 15px; font-weight:bold; border:none; " +
                            "background-color:transparent; padding: 0 10px;}" +
                            ".search_bar{border:1px solid rgba(0, 0, 0, 0.24); border-radius: 24px; background: rgba(255, 255, 255, 0.0);}#search_input,#search_submit{color:#1b1b1b;}" +
                            ".bdSug_wpr{overflow-y: scroll !important;" +
                            "max-height:30% !important;background:rgba(255, 255, 255, 1.0) !important;" +
                            "border:1px solid !important; border-color:rgba(0, 0, 0, 0.15) !important; border-radius:0 0 24px 24px;}" +
                            ".bdSug_wpr table{background:none !important;}.bdSug_wpr td{margin:4px !important;padding:10px !important;color:#1b1b1b; " +
                            "background:none; }.bdSug_sd{height: 0px !important;}.bdSug_app{display:none !important;}" +
                            "#bookmark_part {text-align: center; max-width:600px; background-color: transparent; " +
                            "margin: 0 auto; padding: 0; border-radius: 0px;}#box_container{text-align:left;margin:0 auto;font-size: 0;}" +
                            ".box {margin: 4px 9px 4px; width: 46px;border: 0; position:relative; display: inline-block;text-align: center;}.box a {width: 100%;height: 100%;" +
                            "position: absolute;left: 0;top: 0;}" +
                            ".overlay {margin: 0 auto;position: absolute;left: 0;top: 0;right: 0;border-radius: 23px;width:46px;height: 46px;}" +
                            ".title {border-radius: 23px; color: #ffffff; width:46px; line-height:46px; height: 46px; font-size: 15px;" +
                            "margin: 0 auto;}.url {margin: 2px auto;width: 46px; height: 20px;line-height: 20px;white-space: normal;word-wrap: " +
                            "break-word;overflow: hidden;text-overflow: clip;-o-text-overflow: clip;ms-text-overflow: clip;color: " + "#" + String.format("%06x", AppPrefs.getFsColor() & 0xFFFFFF)
                            + ";font-size: 10px;}" +
                            "@media only screen and (min-width:128px){#box_container{width:64px}}@media only screen and (min-width:192px)" +
                            "{#box_container{width:128px}}@media only screen and (min-width:256px){#box_container{width:192px}}" +
                            "@media only screen and (min-width:320px){#box_container{width:256px}}@media only screen and (min-width:384px)" +
                            "{#box_container{width:320px}}@media only screen and (min-width:448px){#box_container{width:384px}}" +
                            "@media only screen and (min-width:512px){#box_container{width:448px}}@media only screen and (min-width:576px)" +
                            "{#box_container{width:512px}}.sort-ghost {opacity: 0.3;}" + css;
                    // If this write or the file creation above throws, control jumps to the catch,
                    // which notifies exactly as the success path does.
                    FileUtils.writeStringToFile(file, css);
                    // A supplied callback replaces the reload event rather than adding to it, so a
                    // caller passing one must reload the home page itself if it needs the new
                    // styles shown.
                    if (callBack != null) {
                        callBack.onComplete();
                    } else {
                        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                    }

                } catch (Exception e) {
                    // Failure path mirrors success so a caller waiting on onComplete is still
                    // released when building the stylesheet fails.
                    if (callBack != null) {
                        callBack.onComplete();
                    } else {
                        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                    }
                }
            }
        });

    }


    /**
     * Rebuilds homepage.html and makes it the configured homepage. File setup runs on the pool.
     * The page itself is assembled inside HomeIconCache's onCachedIcons callback, so the write and
     * the completion notice happen only when that callback fires; onDefaultIcons does nothing
     * here. The context serves both icon loading and turning external-storage image paths into
     * FileProvider URIs.
     */
    public static void refreshHomepage(CallBack homeWebCallback, Context context) {
        // empty task on the main thread; the page itself is built on the pool below
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
            }
        });
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    MmkvPrefs.getString("CUSTCOMHTML", "");

                    GsonProvider.getInstance();
                    // The homepage setting is updated with this path before the file is written;
                    // the page content only appears once onCachedIcons runs.
                    String htmlPath = BaseApplication.getAppContext().getFilesDir().getPath() + "/homepage.html";
                    // The fixed prefix is followed directly by the absolute path, which itself
                    // starts with a slash, so the stored URL has a double slash after the host.
                    // The page's relative resources are resolved against this URL.
                    AppSettings.getInstance().setHomepageUrl("https://m/" + htmlPath);
                    File file = new File(htmlPath);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    // Alias that the icon callback uses to choose between onComplete and the
                    // reload event.
                    CallBack mc = homeWebCallback;
                    new ArrayList<>();
                    // All assembly happens inside this callback. Exceptions thrown there reach the
                    // surrounding catch only if loadIcons invokes the callback synchronously on
                    // this thread.
                    HomeIconCache.getInstance().loadIcons(context, new HomeIconCache.IconLoadCallback() {
                        @Override
                        public void onDefaultIcons(int count, ArrayList<LauncherIconBean> defaultIcons) {

                        }

                        @Override
                        public void onCachedIcons(ArrayList<LauncherIconBean> defaultIcons, ArrayList<LauncherIconBean> cachedIcons, ArrayList<MiniProgramEvent> miniProgramEvents) {
                            // Merges the default icons, minus any entry whose URL is exactly
                            // "more", with all cached icons after them. This order is the order of
                            // cards on the page, e.g. defaults [A, more, B] and cached [C] give A,
                            // B, C.
                            ArrayList<LauncherIconBean> all = new ArrayList<>();
                            for (LauncherIconBean q : defaultIcons) {
                                if (TextUtils.equals("more", q.getUrl())) {

                                } else {
                                    all.add(q);
                                }
                            }
                            all.addAll(cachedIcons);

                            StringBuffer launcherIconStr = new StringBuffer();
                            for (LauncherIconBean qq : all) {
                                // Remembers the buffer length before each card. If anything fails
                                // midway, such as a null title or image, the catch truncates back
                                // to this point, so no half-written markup is left and the loop
                                // moves on to the next icon.
                                int iconStart = launcherIconStr.length();
                                try {
                                    launcherIconStr.append("  <div class=\"box\"><p class=\"title\" aria-hidden=\"true\" style=\"\">");
                                    // Three cases fill the title paragraph. Id -1 shows the first
                                    // emoji of the title and rewrites the URL into the goLight
                                    // scheme form. A non-empty image starting with http or /
                                    // leaves the paragraph empty, so only the overlay image shows.
                                    // Anything else shows the short title text.
                                    if (qq.getId() == -1) {
                                        launcherIconStr.append(TextUtils.htmlEncode(StringUtils.firstEmoji(qq.getTitle().getTitle())));
                                        qq.setUrl("norvanex:goLight#" + qq.getUrl());
                                    } else if (!TextUtils.isEmpty(qq.getTitle().getImg()) &&
                                            (qq.getTitle().getImg().startsWith("http") || qq.getTitle().getImg().startsWith("/"))) {

                                    } else {
                                        launcherIconStr.append(TextUtils.htmlEncode(qq.getTitle().getStitle()));
                                    }
                                    String img = qq.getTitle().getImg();

                                    // Image resolution. A path under external storage becomes a
                                    // FileProvider content URI whose authority, package name plus
                                    // ".fileprovider", must match the provider declared in the
                                    // manifest; getUriForFile throws for uncovered paths, which
                                    // drops the card. Any other value not starting with http is
                                    // treated as the name of a remote PNG, and a name starting
                                    // with bg gains an icon_ prefix, e.g. bg12 becomes
                                    // icon_bg12.png and star becomes star.png.
                                    if (img.startsWith(FileUtils
                                            .getExternalStoragePath() + "/")) {
                                        File img_file = new File(img);
                                        img = FileProvider.getUriForFile(context,
                                                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getPackageName() + ".fileprovider", img_file).toString();
                                    } else if (!img.startsWith("http")) {
                                        if (img.startsWith("bg")) {
                                            img = "icon_" + img;
                                        }
                                        img = "http://images.example/upload/static/rains/" + img + ".png";
                                    }

                                    launcherIconStr.append("</p>\n" +
                                            "<div class=\"overlay\"\n" +
                                            "style=\"background: url('");
                                    // Every dynamic value is HTML-encoded before insertion. The
                                    // image sits in a single-quoted CSS url() inside a
                                    // double-quoted attribute, and htmlEncode escapes both quote
                                    // characters as well as <, > and &.
                                    launcherIconStr.append(TextUtils.htmlEncode(img));
                                    launcherIconStr.append("') no-repeat;background-size: cover;background-position:center center;\"></div>\n" +
                                            "<p class=\"url\" aria-hidden=\"true\">");
                                    launcherIconStr.append(TextUtils.htmlEncode(qq.getTitle().getTitle()));
                                    launcherIconStr.append("</p><a\n href=\"");
                                    // The .box a rule positions this empty anchor absolutely over
                                    // the whole card, so a tap anywhere on the card follows this
                                    // URL.
                                    launcherIconStr.append(TextUtils.htmlEncode(qq.getUrl()));
                                    launcherIconStr.append("\" title=\"示例浏览器 - 不忘初心的全功能拓展支持浏览器\"></a></div>\n");
                                } catch (Exception e) {
                                    //如果图标有问题就直接忽略
                                    launcherIconStr.setLength(iconStart);
                                }
                            }

                            GsonProvider.getInstance();
                            // Same file updateHomepageCss writes. It goes into the link href as a
                            // bare absolute path, so it resolves against the homepage URL's host
                            // rather than being read from disk directly.
                            String htmlPath = BaseApplication.getAppContext().getFilesDir().getPath() + "/homepage.css";
                            // The stored CUSTCOMHTML text goes into the logo link without
                            // encoding, so it may carry markup. In the script, a downward drag of
                            // d px with 0<d<98 shifts #content by d and sets opacity 1-d/98,
                            // floored at 0.1, so 49px gives 0.5. Releasing past 88.2px calls
                            // yjbrowser.go with the gestureDown action. Any drag then resets the
                            // offset and fades back in, opacity growing 10% per 6 ms tick, about
                            // 25 ticks from 0.1. Drags are ignored while the search box has focus
                            // or any scroll offset is non-zero.
                            String html = "<html>\n" +
                                    "<head>\n" +
                                    "    <meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\">\n" +
                                    "    <meta name=\"color-scheme\" content=\"light dark\">\n" +
                                    "    <meta name=\"viewport\" content=\"width=device-width, initial-scale=1, user-scalable=no, minimal-ui\">\n" +
                                    "    <title>主页</title>\n" +
                                    "    <link rel=\"stylesheet\" href=\"" + htmlPath + "\">\n" +
                                    "    <style></style>\n" +
                                    "</head>\n" +
                                    "<body>\n" +
                                    "<div class=\"frosted-glass\" id=\"gesture-indicator\"></div>\n" +
                                    "<div id=\"content\">\n" +
                                    "    <div class=\"search_part\"><a class=\"logo\" title=\"书签\"><br>" + MmkvPrefs.getString("CUSTCOMHTML", "") + "</a>\n" +
                                    "        <form onsubmit=\"return search()\" class=\"search_bar\" title=\"搜索\">\n" +
                                    "            <button onclick=\"search()\" id=\"search_submit\" value=\"\" aria-label=\"搜索\">\n" +
                                    "                <div class=\"search icon\"></div>\n" +
                                    "            </button>\n" +
                                    "            <span><input class=\"search\" onfocus=\"showButton()\" onblur=\"hideButton()\" type=\"text\" value=\"\"\n" +
                                    "                         autocomplete=\"off\" id=\"search_input\" title=\"搜索\"></span></form>\n" +
                                    "    </div>\n" +
                                    "    <div id=\"bookmark_part\">\n" + launcherIconStr.toString() +
                                    "        </div>\n" +
                                    "    </div>\n" +
                                    "    <script type=\"text/javascript\">function showButton() {\n" +
                                    "        document.querySelector(\"#search_submit\").style.display = \"block\"\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function hideButton() {\n" +
                                    "        \"\" == document.querySelector(\"#search_input\").value && (document.querySelector(\"#search_submit\").style.display = \"none\")\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function search() {\n" +
                                    "        var a = document.querySelector(\"#search_input\");\n" +
                                    "        if (\"\" != a.value) {\n" +
                                    "            try {\n" +
                                    "                yjbrowser.go('norvanex:gourl#'+(a.value))\n" +
                                    "            } catch (b) {\n" +
                                    "                alert(b)\n" +
                                    "            }\n" +
                                    "            a.value = \"\";\n" +
                                    "            document.querySelector(\"#search_submit\").style.display = \"none\";\n" +
                                    "            document.activeElement.blur()\n" +
                                    "        }\n" +
                                    "        return false\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    function fadeIn(element) {\n" +
                                    "    if (element && element.style) {\n" +
                                    "        var opacity = Math.max(0.05, parseFloat(element.style.opacity) || 1);\n" +
                                    "        var interval = setInterval(function() {\n" +
                                    "            if (opacity >= 1) {\n" +
                                    "                clearInterval(interval);\n" +
                                    "            }\n" +
                                    "            element.style.opacity = Math.min(1, opacity);\n" +
                                    "            opacity += 0.1 * opacity;\n" +
                                    "        }, 6);\n" +
                                    "    }\n" +
                                    "}\n" +
                                    "\n" +
                                    "    function isGestureDisabled() {\n" +
                                    "    if (document.activeElement && document.activeElement.id === \"search_input\") {\n" +
                                    "        return true;\n" +
                                    "    } else {\n" +
                                    "        return (document.documentElement.scrollTop !== 0 || document.body.scrollTop !== 0||document.querySelector(\"#content\").scrollTop!== 0);\n" +
                                    "    }\n" +
                                    "}\n" +
                                    "\n" +
                                    "function longPress(id, func,timeout=500) {\n" +
                                    "    var timeOutEvent;    \n" +
                                    "    document.querySelector('#' + id).addEventListener('touchstart', function (e) {\n" +
                                    "        // 开启定时器前先清除定时器，防止重复触发\n" +
                                    "        clearTimeout(timeOutEvent);\n" +
                                    "        // 开启延时定时器\n" +
                                    "        timeOutEvent = setTimeout(function () {\n" +
                                    "            // 调用长按之后的逻辑函数func\n" +
                                    "            func();\n" +
                                    "        }, timeout); \n" +
                                    "    });\n" +
                                    "    \n" +
                                    "    document.querySelector('#' + id).addEventListener('touchmove', function (e) {\n" +
                                    "        // 长按过程中，手指是不能移动的，若移动则清除定时器，中断长按逻辑\n" +
                                    "        clearTimeout(timeOutEvent);\n" +
                                    "        /* e.preventDefault() --> 若阻止默认事件，则在长按元素上滑动时，页面是不滚动的，按需求设置吧 */\n" +
                                    "    });\n" +
                                    "    \n" +
                                    "    document.querySelector('#' + id).addEventListener('touchend', function (e) {\n" +
                                    "        // 若手指离开屏幕时，时间小于我们设置的长按时间，则为点击事件，清除定时器，结束长按逻辑\n" +
                                    "        clearTimeout(timeOutEvent);\n" +
                                    "    });\n" +
                                    "}"
                                    +
                                    "    function initView(dom) {\n" +
                                    "    var contentElement = document.querySelector(\"#content\");\n" +
                                    "    var startY = 0;\n" +
                                    "    var deltaY = 0;\n" +
                                    "    var isDisabledGesture = false;\n" +
                                    "\n" +
                                    "    dom.addEventListener(\"touchstart\", function(event) {\n" +
                                    "        isDisabledGesture = isGestureDisabled();\n" +
                                    "        startY = event.touches[0].pageY;\n" +
                                    "        deltaY = 0;\n" +
                                    "    }, false);\n" +
                                    "\n" +
                                    "    dom.addEventListener(\"touchmove\", function(event) {\n" +
                                    "        if (!isDisabledGesture) {\n" +
                                    "            deltaY = event.touches[0].pageY - startY;\n" +
                                    "            if (deltaY > 0 && deltaY < 98) {\n" +
                                    "                var opacity = Math.max(0.1, 1 - Math.min(1, deltaY / 98));\n" +
                                    "                contentElement.style.opacity = opacity;\n" +
                                    "                contentElement.style.transform = \"translateY(\" + deltaY + \"px)\";\n" +
                                    "            }\n" +
                                    "        }\n" +
                                    "    }, false);\n" +
                                    "\n" +
                                    "    dom.addEventListener(\"touchend\", function() {\n" +
                                    "        if (deltaY !== 0) {\n" +
                                    "            if (deltaY > 88.2) {\n" +
                                    "                try {\n" +
                                    "                  yjbrowser.go('norvanex:gestureDown#');\n" +
                                    "                } catch (error) {\n" +
                                    "                   console.log(error)\n" +
                                    "                }\n" +
                                    "            }\n" +
                                    "            contentElement.style.transform = \"translateY(0px)\";\n" +
                                    "            fadeIn(contentElement);\n" +
                                    "        }\n" +
                                    "    }, false);\n" +
                                    "}\n" +
                                    "\n" +
                                    "var gestureIndicator = document.querySelector(\"#gesture-indicator\");\n" +
                                    "var content = document.querySelector(\"#content\");" +
                                    "longPress('bookmark_part',()=>{yjbrowser.go('yjllq:go_book#');});" +
                                    "\n\n" +
                                    "initView(gestureIndicator);\n" +
                                    "initView(content);</script>\n" +

                                    "    <script charset=\"gbk\" src=\"https://cdn.example/static/js/opensug.js\"></script>\n" +
                                    "    <script type=\"text/javascript\">function show(str) {\n" +
                                    "        var searchbox = document.getElementById(\"search_input\");\n" +
                                    "        searchbox.value = str;\n" +
                                    "        searchbox.blur();\n" +
                                    "        search();\n" +
                                    "    }\n" +
                                    "\n" +
                                    "    var params = {\n" +
                                    "        \"XOffset\": 0,\n" +
                                    "        \"YOffset\": 0,\n" +
                                    "        \"fontColor\": \"#666666\",\n" +
                                    "        \"fontColorHI\": \"#FFF\",\n" +
                                    "        \"fontSize\": \"14px\",\n" +
                                    "        \"borderColor\": \"#eee\",\n" +
                                    "        \"bgcolorHI\": \"#7B90E3\",\n" +
                                    "        \"sugSubmit\": false\n" +
                                    "    };\n" +
                                    "    BaiduSuggestion.bind(\"search_input\", params, show); </script>\n" +
                                    "</div>\n" +
                                    "<iframe class=\"bdSug_sd\" style=\"display: none; position: absolute; border-width: 0px;\"></iframe>\n" +
                                    "<div id=\"bdSug_1684985609743\" class=\"bdSug_wpr\" style=\"display: none;\"></div>\n" +
                                    "</body>\n" +
                                    "</html>\n";

                            // The page file is written only here. Completion follows
                            // updateHomepageCss: the callback if one was given, otherwise the
                            // reload event, never both.
                            FileUtils.writeStringToFile(file, html);

                            if (mc == null) {
                                EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                            } else {
                                mc.onComplete();
                            }

                        }
                    });

                } catch (Exception e) {
                    // Reached when setup fails before the icon callback, e.g. when createNewFile
                    // throws. Notifying here still releases the caller, even though the page file
                    // may be empty or hold an older page.
                    if (homeWebCallback == null) {
                        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.RELOADHOME));
                    } else {
                        homeWebCallback.onComplete();
                    }
                }
            }
        });
    }
}
