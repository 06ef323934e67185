/*
 * Dispatches JSON messages posted from web content in the Gecko view, switching on the "type"
 * field, or on "mothed" when there is no type. Cases that expect a reply create a GeckoResult,
 * hand the work to the shared thread pool or the application handler, and return the pending
 * result at once; every other path returns null. Bookmark commands go through
 * handleBookmarkCommand, which lazily builds a shared BookmarkBridge that release() later tells to
 * clear its handler. Long screenshot pieces collect in the static screenshotChunks list until
 * every slot is filled, then they are decoded, stitched and opened in a photo screen.
 */
package app.autofill;

import settings.SettingsStore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AppCompatActivity;

import app.browse.BookmarkStore;
import unnamed.HostCache;
import app.browse.UserAgents;

import app.browser.web.BrowserTab;
import app.browser.web.BrowserView;


import app.web.ActivityLauncher;
import app.web.BrowserUtils;
import app.web.FileUtils;
import app.web.GlobalConfig;
import app.web.UrlUtils;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulebase.beans.VideoExtensionBean;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.events.ResSniffEvent;
import com.norvanex.modulebase.events.UserMsgBean;
import com.norvanex.modulebase.events.VideoInputEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import unnamed.LocalFileServer;
import com.norvanex.modulewebgecko.GeckoInnerWeb;
import com.norvanex.modulewebgecko.R;
import com.norvanex.modulewebgecko.webauthn.WebAuthnHelper;

import unnamed.UserSession;
import unnamed.PowerDao;
import org.greenrobot.eventbus.EventBus;
import media.HttpRequest;
import media.MediaInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;

public class WebMessageHandler {

    /**
     * Created on the first bookmark command and reused for every later one; handleBookmarkCommand
     * creates it under the class lock.
     */
    private static BookmarkBridge bookmarkStore;
    /**
     * Holds one slot per screenshot piece, indexed by the piece's "index"; an empty string marks a
     * slot not yet received. collectScreenshotChunk resizes and fills it under the class lock.
     */
    public static ArrayList<String> screenshotChunks = new ArrayList<>();
    /**
     * Maps a parent id sent by the page to the id of a folder inserted locally for it, so later
     * creates naming the same parent land in that folder instead of making another. Entries are
     * only ever added here.
     */
    static HashMap<String, Long> folderIds = new HashMap<>();

    /**
     * Receives messages of type YJJSCALLBACK; the only call here passes a null result.
     */
    public interface MessageCallback {
        void onMessage(JSONObject json, GeckoResult<Object> result);
    }

    /**
     * Pending results are returned for WEBAUTHN_UV, CHECKCOPY, bookmark and YUJIANKEY and
     * completed later on another thread. Other types, an unknown type, a non-JSONObject message
     * and any JSONException caught below all give null. Some cases cast context to BrowserView or
     * AppCompatActivity, so the caller's context decides which of those cases can act.
     */
    public static GeckoResult<Object> handleJsMessage(Object message, Context context, MessageCallback callback) {
        if (message instanceof JSONObject) {
            JSONObject json = (JSONObject) message;
            try {
                if (json.has("type")) {
                    String type = json.getString("type");
                    switch (type) {
                        case "WEBAUTHN_UV":

                            // Default prompt text ("verify identity to continue"), used when the
                            // page sends no reason.
                            String reason= "验证身份以继续";
                            if(json.has("reason"))
                            {
                                reason = json.optString("reason", "验证身份以继续");

                            }



                            // Handed back to the page right away; completed with "ok" after
                            // successful verification, or with null when no Activity is found or
                            // the user cancels.
                            GeckoResult<Object> gr=new GeckoResult<>();
                            String finalReason = reason;

                            // The Activity lookup and the authenticate call are posted to the
                            // application handler instead of running on the calling thread.
                            BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                @Override
                                public void run() {


                                    Activity activity = null;

                                    if (context instanceof Activity) {
                                        activity = (Activity) context;
                                    }

                                    // fallback：如果 context 不是 Activity，就用顶层 Activity
                                    if (activity == null) {
                                        activity = WebAuthnHelper.findCurrentActivity();
                                    }

                                    // With no Activity no prompt can be shown, so the page gets
                                    // null, the same answer as a cancel.
                                    if (activity == null) {
                                        gr.complete(null);
                                        return;
                                    }

                                    WebAuthnHelper.authenticate(
                                            activity,
                                            finalReason,
                                            new WebAuthnHelper.WebAuthnCallback() {
                                                @Override
                                                public void onSuccess() {
                                                    gr.complete("ok");
                                                }

                                                @Override
                                                public void onCancel() {
                                                    gr.complete(null);
                                                }
                                            }
                                    );
                                }
                            });
                            return gr;


                        // Stores the page's cookie string under its domain; a malformed value is
                        // only logged, and the page gets null either way.
                        case "YJPAGECOOKIE":
                            try {
                                JSONObject ja = json.getJSONObject("value");
                                String domain = ja.getString("domain");
                                String cookies = ja.getString("cookie");
                                GlobalConfig.getInstance().putEncoded(domain, cookies);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                            break;

                        case "CALLBACKDECT":
                            // Only raises the global fullscreen flag; no field of the message is
                            // read.
                            GlobalConfig.getInstance().setFullscreenOn(true);
                            break;

                        case "CAPTURELONGPIC":
                            // Each piece is handled on the pool, so decoding and stitching stay
                            // off the calling thread; collectScreenshotChunk is synchronized, so
                            // pieces arriving together are added one at a time.
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        collectScreenshotChunk(json, context);
                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                            });


                            break;

                        case "CHECKCOPY":
                            // Read before the pool task starts, so a missing "url" throws here and
                            // the page gets null instead of a pending result.
                            String url = json.getString("url");
                            GeckoResult<Object> geckoResultCopy = new GeckoResult<>();
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    // Reply codes: -1 means ask (also sent when the lookup
                                    // throws), 2 means allowed, 1 is any other stored status. For
                                    // example, a host stored as allow yields "2". The number goes
                                    // back as a string.
                                    int res = -1;

                                    try {
                                        // Permission is looked up by the host that getHost2
                                        // extracts, so every page on one host shares the setting.
                                        PowerBean.Status status = PowerDao.getCopyStatus(UrlUtils.getHost2(url));
                                        if (status != PowerBean.Status.ask) {
                                            res = status == PowerBean.Status.allow ? 2 : 1;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                    geckoResultCopy.complete(res + "");

                                }
                            });
                            return geckoResultCopy;

                        case "contextMenus":
                            try {
                                // A missing "mothed" drops the message. If "msg" is missing,
                                // "fromId" is not read either and both stay empty strings. No
                                // reply is returned.
                                String method = json.getString("mothed");
                                String msg = "";
                                String fromId = "";
                                try {
                                    msg = json.getString("msg");
                                    fromId = json.getString("fromId");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                postContextMenuEvent(method, fromId, msg, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return null;

                        case "bookmark":
                            // Bookmark work runs on the pool and answers through geckoResult1 once
                            // BookmarkBridge or the create branch completes it.
                            GeckoResult<Object> geckoResult1 = new GeckoResult<>();
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String method = json.getString("mothed");
                                        String msg = "";
                                        try {
                                            msg = json.getString("msg");
                                        } catch (JSONException e) {
                                            try {
                                                msg = json.getString("type");
                                            } catch (JSONException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                        // If "mothed" is missing, the JSONException is caught
                                        // below and geckoResult1 is never completed.
                                        handleBookmarkCommand(method, msg, geckoResult1);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            return geckoResult1;
                        case "CLOUDFARE":
                            // Read before the context check, so a missing "parms" gives null even
                            // for a BrowserView. Any other context makes the case do nothing.
                            String parms = json.getString("parms");

                            if (!(context instanceof BrowserView)) {
                                return null;
                            }

                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {

                                    // The stored custom UA setting is cleared on the pool thread;
                                    // the tab itself is changed only inside the posted runnable.
                                    SettingsStore.putString("CUSTOMEORIGINUA", "");

                                    BaseApplication.getAppContext().getHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {


                                                BrowserTab tab = ((BrowserView) context).getCurrentTab();
                                                String ua = tab.getSettings().getUserAgentString();
                                                if (TextUtils.isEmpty(ua))
                                                    return;
                                                // An empty UA, or one that contains the first token
                                                // but not the second, leaves the tab unchanged and
                                                // not reloaded.
                                                if (ua.contains("Firefox") && !ua.contains("KiToBrowser"))
                                                    return;


                                                try {
                                                    SettleBean settleBean = GlobalConfig.getInstance().getSettleBean();
                                                    if (settleBean != null) {
                                                        String host = UrlUtils.getHost2(tab.getUrl());
                                                        if (!TextUtils.isEmpty(host)) {
                                                            // The host joins the settle bean's origin-UA set,
                                                            // and a non-empty parms is added to HostCache; both
                                                            // happen only when the tab URL yields a host.
                                                            settleBean.getOriginuaSets().add(host);
                                                            if (!TextUtils.isEmpty(parms))
                                                                HostCache.addHost(parms);
                                                        }

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                // Picks the desktop-style string when UserAgents
                                                // reports true, otherwise the mobile one.
                                                if (UserAgents.isFirefoxUserAgent()) {
                                                    tab.getSettings()
                                                            .setUserAgentString("Mozilla/5.0 (Windows NT 10.0; Win64; x64; rv:107.0) Gecko/20100101 Firefox/109.0");
                                                } else {
                                                    tab.getSettings().setUserAgentString("Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/124.0 Firefox/124.0");
                                                }
                                                // Reloads so the page is requested again with the
                                                // new UA string.
                                                tab.reload();
                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }

                                        }
                                    });
                                }
                            });

                            return null;

                        // Accepted and ignored; the page gets null.
                        case "NOFRESHURL":

                            return null;

                        case "YJVIDEO":
                            // Needs a BrowserView, because the non-mp4 branch loads the URL into
                            // it; any other context ignores the message.
                            if (!(context instanceof BrowserView)) {
                                return null;
                            }

                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        String value = json.getString("value");
                                        Gson gson = GlobalConfig.getInstance().getGson();
                                        VideoExtensionBean entity =
                                                gson.fromJson(value, VideoExtensionBean.class);

                                        entity.getPlace();
                                        HashMap<String, String> map = null;

                                        // Headers arrive as a JSON array of {name, value} objects.
                                        // Any entry named host, in any letter case, is skipped,
                                        // and a bad entry is logged and skipped without losing the
                                        // rest. For example,
                                        // [{"name":"Host",...},{"name":"Referer","value":"x"}]
                                        // gives {Referer=x}.
                                        String headers = entity.getHeaders();
                                        if (!TextUtils.isEmpty(headers)) {
                                            map = new HashMap<>();

                                            JSONArray jsonArray = new JSONArray(headers);
                                            for (int ii = 0; ii < jsonArray.length(); ii++) {
                                                try {
                                                    JSONObject jsonObject =
                                                            jsonArray.getJSONObject(ii);
                                                    String name = jsonObject.getString("name");
                                                    if (TextUtils.equals(name.toLowerCase()
                                                            , "host"))
                                                        continue;

                                                    map.put(name, jsonObject.getString("value"));
                                                } catch (Exception ex) {
                                                    ex.printStackTrace();
                                                }

                                            }

                                        }

                                        entity.getM3u8Content();
                                        long size = entity.getSizelong();

                                        HttpRequest m = new HttpRequest();
                                        m.setUrl(entity.getUrl());
                                        m.setTitle(entity.getTitle());
                                        m.setName(entity.getName());
                                        m.setMediaType(MediaInfo.MediaType2.VIDEO);
                                        m.setSize(size);
                                        m.setPageUrl(entity.getPageurl());
                                        // Only names containing "mp4" with a size above 100 take
                                        // the sniff path. A size of 100, or a name without mp4,
                                        // falls through to loading the URL with the collected
                                        // headers and the m3u8 content.
                                        if (entity.getName().contains("mp4") && size > 100) {
                                            // Marked sniff-white when the page URL is white-listed
                                            // and the size is under 50 MiB (52,428,800 bytes), or
                                            // when the application reports the URL as white;
                                            // either check alone is enough.
                                            if (UrlUtils.isWhiteVideo(entity.getPageurl()) && size < 50 * 1024 * 1024)
                                                m.setSniffWhite(true);

                                            boolean status = BaseApplication.getAppContext().getIsSniffWhite(m.getUrl(),  m.getUrl());
                                            if(status)
                                            {
                                                m.setSniffWhite(true);
                                            }
                                            // Headers are attached only if at least one survived
                                            // the filter; map stays null when the headers field
                                            // was empty.
                                            if (map != null && map.size() > 0)
                                                m.setHeaders(map);
                                            // Posted in this order: the resource event first, then
                                            // the PLAY request.
                                            EventBus.getDefault().post(new ResSniffEvent(m));
                                            EventBus.getDefault().post(new VideoInputEvent(VideoInputEvent.Type.PLAY));
                                        } else {
                                            ((BrowserView) context).loadUrlWithHeaders(entity.getUrl()
                                                    , false, map, MediaInfo.NavigationSource.BROWSERSURE, entity.getM3u8Content());
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            return null;
                        case "YUJIANKEY":

                            // Replies with a script string, or with an empty string when no user
                            // is signed in.
                            GeckoResult<Object> geckoResultKey = new GeckoResult<>();
                            GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
                                @Override
                                public void run() {
                                    UserMsgBean u = UserSession.getCurrentUser();
                                    String js = "";
                                    if (u != null) {
                                        JSONObject jsonObject = new JSONObject();
                                        String loginkey = u.getMkey();

                                        // vip is true when the stored state is at or after the
                                        // current time in seconds, or when it equals 8023. For
                                        // example, a state of now plus 60 gives true.
                                        boolean isvip = BrowserConfig.getInstance().getLastState() >= System.currentTimeMillis() / 1000 || BrowserConfig.getInstance().getLastState() == 8023;
                                        // The script reassigns both fields every 500 ms for the
                                        // life of the page, and does so only once JSInterface is
                                        // defined.
                                        js = "  setInterval(()=>{if(typeof JSInterface === 'undefined'){" +
                                                "}else{JSInterface." + "loginKey =" + "\"" + loginkey + "\";" +
                                                "JSInterface." + "isvip =" + isvip + ";}},500)";

                                        GlobalConfig.getInstance().getGson();
                                    }
                                    geckoResultKey.complete(js);


                                }
                            });
                            return geckoResultKey;
                        case "YJINSTALLJS":
                            // Install conditions are checked first; only a true result writes the
                            // script and opens it through the local server. context must be an
                            // AppCompatActivity here.
                            String value = json.getString("value");
                            ExtensionManager extensionManager = new ExtensionManager();
                            extensionManager.checkInstallScript(new ExtensionManager.DoneCallback() {
                                @Override
                                public void onDone(boolean result) {
                                    if (result) {
                                        startUserScriptServer(value);
                                    }
                                }
                            }, (AppCompatActivity) context);
                            break;
                        case "YJPAGEHEIGHT":

                            // The page height from script becomes the Gecko view's vertical scroll
                            // range; nothing happens when the application has no Gecko view.
                            int newHeight = json.getInt("value");

                            GeckoInnerWeb geckoView = (GeckoInnerWeb) BaseApplication
                                    .getAppContext().getGeckoView();
                            if (geckoView != null) {
                                geckoView.setVerticalScrollRange(newHeight);
                            }
                            break;
                        case "YJJSCALLBACK":
                            // The whole message goes to the caller's callback with a null result;
                            // with no callback the message is dropped.
                            if (callback != null) {
                                callback.onMessage(json, null);
                            }
                            break;

                    }
                } else {
                    // Messages with no type are routed by "mothed"; only showReadIcon is handled.
                    if (json.has("mothed")) {
                        String method = json.getString("mothed");
                        switch (method) {
                            case "showReadIcon":
                                try {
                                    // A true value shows the reading-mode indicator through
                                    // setProgress(2) when READMODE is on, which is its default;
                                    // false does nothing.
                                    boolean value = json.getBoolean("value");
                                    if (value) {
                                        if (SettingsStore.getBoolean("READMODE", true))
                                            ((BrowserView) context).setProgress(2);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                return null;
                        }
                    }


                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }


        return null;
    }

    /**
     * synchronized, so the lazy bridge creation and folderIds are used by one pool thread at a
     * time. Every command except create is handed to BookmarkBridge, and an unknown method leaves
     * the result uncompleted.
     */
    private static synchronized void handleBookmarkCommand(String method, String msg, GeckoResult<Object> geckoResult) {

        if (bookmarkStore == null) {
            bookmarkStore = new BookmarkBridge();
        }

        switch (method) {
            case "getTree":
                bookmarkStore.getRootTree(geckoResult);
                break;
            case "removeTree":
                bookmarkStore.deleteEntry(geckoResult, msg);
                break;
            case "remove":
                bookmarkStore.deleteBookmark(geckoResult, msg);
                break;
            case "update":
                bookmarkStore.editBookmark(geckoResult, msg);
                break;
            case "getChildren":
                bookmarkStore.queryFolderChildren(geckoResult, msg);
                break;
            case "getRecent":
                bookmarkStore.getRecentBookmarks(geckoResult, msg);
                break;
            case "getSubTree":
                bookmarkStore.getFolderTree(geckoResult, msg);
                break;
            case "search":
                bookmarkStore.searchBookmarks(geckoResult, msg);
                break;
            case "create":
                // Before inserting, create looks for an existing entry and, if one is found,
                // returns it with its id. Url and title are matched within the parent (an empty
                // parent counts as "0"), a url alone is matched anywhere, and a title-only bean is
                // matched by title and its raw parent id.
                BookGeckoBean bookGeckoBean = GlobalConfig.getInstance()
                        .getGson().fromJson(msg, BookGeckoBean.class);
                try {
                    String id = bookGeckoBean.getParentId();
                    if (TextUtils.isEmpty(id)) {
                        id = "0";
                    }
                    if (!TextUtils.isEmpty(bookGeckoBean.getUrl()) && !TextUtils.isEmpty(bookGeckoBean.getTitle())) {
                        int newId = BookmarkStore.getIdByUrlTitleParent(bookGeckoBean.getUrl(), bookGeckoBean.getTitle(), id);
                        if (newId != -1) {
                            bookGeckoBean.setId("" + newId);
                            geckoResult.complete(new Gson().toJson(bookGeckoBean));
                            return;
                        }
                    } else if (!TextUtils.isEmpty(bookGeckoBean.getUrl())) {
                        int newId = BookmarkStore.getIdByUrl(bookGeckoBean.getUrl());
                        if (newId != -1) {
                            bookGeckoBean.setId("" + newId);
                            geckoResult.complete(new Gson().toJson(bookGeckoBean));
                            return;
                        }
                    } else {
                        int newId = unnamed.BookmarkDao.findIdByTitleParent(bookGeckoBean.getTitle(), bookGeckoBean.getParentId());
                        if (newId != -1) {
                            bookGeckoBean.setId("" + newId);
                            geckoResult.complete(new Gson().toJson(bookGeckoBean));
                            return;
                        }
                    }
                } catch (Exception e) {
                    // A failed lookup is only logged and falls through to inserting a new entry.
                    e.printStackTrace();
                }


                if (bookGeckoBean.getParentId() == null)
                    bookGeckoBean.setParentId("0");


                // origId keeps the id the page sent, and folderId is the local id it maps to. For
                // example, if "3" was mapped earlier to 57, the bookmark is filed under "57".
                String origId = bookGeckoBean.getParentId();
                String folderId = origId;
                if (folderIds.containsKey(origId)) {
                    folderId = "" + folderIds.get(origId);
                    bookGeckoBean.setParentId(folderId);
                }


                // 父目录不存在或不是文件夹时，按根目录编号新建对应的文件夹
                NewBookmarkBean newBookmarkBean = BookmarkStore.getBookmark(folderId, BaseApplication.getAppContext());
                // A missing entry, or one with a URL, is not a usable folder, so a folder is
                // inserted at the root. It is named after the page's root id: 2, 3 and 4 get their
                // own names, and 1 or any other id gets the toolbar name. The folder is then
                // recorded in folderIds for later creates.
                if (newBookmarkBean == null || !TextUtils.isEmpty(newBookmarkBean.getUrl())) {
                    String name = BaseApplication.getAppContext().getString(R.string.ToolbarFolder);
                    if (!TextUtils.equals(origId, "1")) {
                        if (TextUtils.equals(origId, "2")) {
                            name = BaseApplication.getAppContext().getString(R.string.MenuFolder);
                        } else if (TextUtils.equals(origId, "3")) {
                            name = BaseApplication.getAppContext().getString(R.string.MobileFolder);
                        } else if (TextUtils.equals(origId, "4")) {
                            name = BaseApplication.getAppContext().getString(R.string.UnfiledFolder);
                        }
                    }


                    // Inserted with an empty URL, which is what the check above reads as a folder.
                    long newId = BookmarkStore.insertBookmark(name, "", "0");
                    folderIds.put(origId, newId);
                    bookGeckoBean.setParentId("" + newId);
                }


                // The reply echoes the bean with its new id and the parent it actually went under.
                long newId = BookmarkStore.insertBookmark(bookGeckoBean.getTitle()
                        , bookGeckoBean.getUrl(), bookGeckoBean.getParentId());
                bookGeckoBean.setId("" + newId);
                geckoResult.complete(new Gson().toJson(bookGeckoBean));
                break;
            case "move":
                bookmarkStore.updateBookmark(geckoResult, msg);
                break;
            case "get":
                bookmarkStore.resolveBookmarks(geckoResult, msg);
                break;
        }
    }

    /**
     * Each known method becomes a CONTEXTMENU event keyed method#fromId; for example, remove with
     * fromId 7 gives "remove#7". Other methods post nothing, and geckoResult is not used.
     */
    private static void postContextMenuEvent(String method, String fromId, String msg, GeckoResult<Object> geckoResult) {
        switch (method) {
            case "create":
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CONTEXTMENU, "create#" + fromId, msg));
                break;
            case "remove":
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CONTEXTMENU, "remove#" + fromId, msg));
                break;
            case "update":
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CONTEXTMENU, "update#" + fromId, msg));
                break;
            case "removeAll":
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CONTEXTMENU, "removeAll#" + fromId, msg));
                break;
        }
    }


    /**
     * Stacks the bitmaps top to bottom in list order on one RGB_565 canvas, as wide as the widest
     * piece and as tall as all of them together. For example, 1080x1920 and 720x800 give
     * 1080x2720, with the narrower piece leaving the rest of its rows unpainted.
     */
    private static Bitmap stitchBitmaps(ArrayList<Bitmap> bitmaps) {
        int totalHeight = 0;
        int maxWidth = 0;

        for (Bitmap bitmap : bitmaps) {
            maxWidth = Math.max(maxWidth, bitmap.getWidth());
            totalHeight += bitmap.getHeight();
        }

        Bitmap finalBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(finalBitmap);

        int currentHeight = 0;
        for (Bitmap bitmap : bitmaps) {
            canvas.drawBitmap(bitmap, 0, currentHeight, null);
            currentHeight += bitmap.getHeight();
        }

        return finalBitmap;
    }

    private static Bitmap decodeBase64Image(String dataUri) {
        // Drops everything up to and including the first comma, the data-URI header; a string with
        // no comma is decoded whole, since indexOf returns -1.
        String base64Image = dataUri.substring(dataUri.indexOf(',') + 1);
        byte[] decodedBytes = Base64.decode(base64Image, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }

    /**
     * Only asks the bridge to clear its handler; the field keeps the bridge, and later commands
     * reuse it.
     */
    public static void release() {
        if (bookmarkStore != null) {
            bookmarkStore.clearHandler();
        }
    }

    public static void startUserScriptServer(String value) {

        // An empty conversion stops here, before anything is written or served.
        String temp = BrowserUtils.convertUserScriptHeader(value);

        if (TextUtils.isEmpty(temp)) {
            return;
        }

        // 通过本地服务打开临时脚本，交给页面进行安装
        File installpath = new File(FileUtils.getUserJsDir() + "/temp.user.js");
        FileUtils.writeStringToFile(installpath, temp);
        String fileName = installpath.getAbsolutePath();
        // The port is 3156 plus LocalFileServer.port, and the URL path is the file's absolute
        // path, appended after the port.
        int port = 3156 + LocalFileServer.port;
        fi.iki.elonen.NanoHTTPD t = new LocalFileServer(installpath, port);

        try {
            t.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Posted after the start attempt whether or not start() threw.
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, "http://127.0.0.1:" + port + fileName));

    }

    // 收齐所有分段后拼接成长图
    private static synchronized void collectScreenshotChunk(JSONObject message, Context context) throws Exception {
        // Each call stores one piece. When no slot is left empty, all pieces are decoded in index
        // order, stitched, left in ImageCache, and the photo screen is opened on the application
        // handler.
        String dataUri = message.getString("dataUri");
        int shotIndex = message.getInt("index");
        int shootTotals = message.getInt("total");
        // The list is reset to total empty slots when its size differs from total or the slot is
        // already filled, so a repeated index starts a new capture. For example, with total 3, if
        // index 0 arrives again after 0 and 1, the list resets and keeps only the new piece 0. get
        // is evaluated only when the size already equals total.
        if (screenshotChunks.size() != shootTotals || !screenshotChunks.get(shotIndex).isEmpty()) {
            screenshotChunks.clear();
            for (int i = 0; i < shootTotals; i++) {
                screenshotChunks.add("");
            }
        }

        screenshotChunks.set(shotIndex, dataUri);
        ArrayList<Bitmap> bitmaps = new ArrayList<>();
        if (!screenshotChunks.contains("")) {
            for (String base64Image : screenshotChunks) {
                Bitmap bitmap = decodeBase64Image(base64Image);
                bitmaps.add(bitmap);
            }
            // Clearing the list here makes the next message's size check rebuild the slots for a
            // new capture.
            screenshotChunks.clear();
            Bitmap finalBitmap = stitchBitmaps(bitmaps);
            // The stitched image is left in ImageCache's holder; the started screen receives only
            // the context and null.
            unnamed.ImageCache.Holder.INSTANCE.bitmap = finalBitmap;
            bitmaps.clear();
            BaseApplication.getAppContext().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    common.PageRouter.startPhotoSortActivityForSingle(context, null);
                }
            });
        }
    }

}
