/*
 * Routes messages that web content posts to the app, replying through a GeckoResult when the page
 * expects an answer. handleWebMessage is the entry point: WebAuthn types are tried first, then a
 * type switch hands work to background tasks, the UI thread, the event dispatcher or shared
 * singletons, and returns null when no reply is needed. Bookmark API calls go through
 * handleBookmarkAction, which shares the lazily created bookmarkBridge and the folderIds map
 * across calls. receiveImageChunk gathers image slices sent as data URIs in pendingChunks until
 * every index has arrived, then stitchBitmaps stacks them into one picture. installUserScript
 * turns a Base64 JSON payload into a user-script file and serves it from a local HTTP server.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;
import android.util.LruCache;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebgecko.GeckoInnerWeb;
import com.norvanex.modulewebgecko.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.geckoview.GeckoResult;

/**
 * Every field and method is static, so the chunk list, the bridge and the folder map are shared by
 * all callers in the process.
 */
public final class WebMessageHandler {
    /**
     * One slot per expected slice; an empty string means that slice has not arrived yet. Only the
     * synchronized receiveImageChunk resizes or clears it in this class, so chunk calls cannot
     * interleave while holding the class lock.
     */
    public static final ArrayList<String> pendingChunks = new ArrayList<>();

    /**
     * Created on first use inside handleBookmarkAction and reused for every later query, move and
     * update request.
     */
    public static BookmarkBridge bookmarkBridge;
    // 顶层文件夹映射：key = 原始 parentId, value = 创建出的本地文件夹 id
    public static final HashMap<String, Long> folderIds = new HashMap<>();

    /**
     * Each call stores one slice; the call that fills the last empty slot decodes all slices,
     * stitches them, publishes the result and empties the list. Missing JSON keys or an
     * out-of-range index throw JSONException to the caller, and nothing is stored then.
     */
    public static synchronized void receiveImageChunk(JSONObject json, Context context) throws Exception {
            String dataUri = json.getString("dataUri");
            int index = json.getInt("index");
            int total = json.getInt("total");
            // With total 3, index must be 0, 1 or 2; total 0 or a negative index is rejected
            // before the list is touched.
            if (total <= 0 || index < 0 || index >= total) {
                throw new JSONException("chunk index out of range: " + index + "/" + total);
            }

            // 初始化列表
            if (pendingChunks.size() != total || !pendingChunks.get(index).isEmpty()) {
                pendingChunks.clear();
                for (int i = 0; i < total; i++) {
                    pendingChunks.add("");
                }
            }

            if (index >= pendingChunks.size()) {
                throw new JSONException("chunk index out of range: " + index + "/" + pendingChunks.size());
            }
            pendingChunks.set(index, dataUri);
            ArrayList<Bitmap> tempList = new ArrayList<>();
            // 如果所有块都已收到
            if (!pendingChunks.contains("")) {
                for (String du : pendingChunks) {
                    // Everything up to and including the first comma, the data URI header, is
                    // dropped; with no comma indexOf gives -1 and the whole string is decoded.
                    byte[] b = android.util.Base64.decode(
                            du.substring(du.indexOf(',') + 1), android.util.Base64.DEFAULT
                    );
                    Bitmap segment = BitmapFactory.decodeByteArray(b, 0, b.length);
                    tempList.add(segment);
                }
                // The list is emptied before stitching, so the next image starts with fresh slots
                // even if stitching fails.
                pendingChunks.clear();
                Bitmap fullBitmap = stitchBitmaps(tempList);
                // The stitched picture is handed to the photo screen through the shared holder.
                ImageCache.Holder.INSTANCE.bitmap = fullBitmap;
                tempList.clear();
                // The cache clear task runs later on the application's handler, after the stitched
                // bitmap is already in the holder.
                BaseApplication.getAppContext().getHandler().post(new CacheClearTask(context));
            }
    }

    /**
     * Dispatches one bookmark API path to the bridge or the DAO and completes result with a JSON
     * string. Every case shown completes result except the default; the class lock serializes
     * calls, which keeps the folderIds check-then-insert in create from racing.
     */
    public static synchronized void handleBookmarkAction(String apiPath, String body, GeckoResult result) {
        // Lazy creation is safe from double construction here because the method holds the class
        // lock.
        if (bookmarkBridge == null) bookmarkBridge = new BookmarkBridge();
        switch (apiPath) {
            case "search":
                bookmarkBridge.searchBookmarks(body, result);
                break;
            case "getRecent":
                bookmarkBridge.getRecentBookmarks(body, result);
                break;
            case "get":
                bookmarkBridge.queryBookmarks(body, result);
                break;
            // The reply is always an empty JSON object; a failed delete is only printed, so the
            // page sees success either way.
            case "remove":
                try {
                    BookmarkDao.deleteBookmark(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result.complete("{}");
                break;
            // Handled exactly like remove: the same DAO delete with the same body.
            case "removeTree":
                try {
                    BookmarkDao.deleteBookmark(body);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                result.complete("{}");
                break;
            case "move":
                bookmarkBridge.moveBookmark(body, result);
                break;
            case "update":
                bookmarkBridge.updateBookmark(body, result);
                break;
            case "getChildren":
                bookmarkBridge.getBookmarks(body, result);
                break;
            case "getSubTree":
                bookmarkBridge.getFolderContents(body, result);
                break;
            case "getTree":
                bookmarkBridge.loadCollectRoot(result);
                break;
            // Create runs in two phases: look for an existing matching bookmark and return its id,
            // otherwise make sure a folder parent exists and insert a new row. The reply is the
            // request bean with its id, and possibly its parent id, rewritten.
            case "create":
                BookGeckoBean bookGeckoBean = GsonProvider.getInstance().getGson().fromJson(body, BookGeckoBean.class);

                try {
                    // 1.判断是否已存在 url+title 相同的 书签,有则返回id
                    String p = bookGeckoBean.getParentId();
                    if (TextUtils.isEmpty(p)) {
                        p = "0";
                    }

                    // Lookup key depends on which fields are set: url and title together match on
                    // url, title and parent; url alone matches on url anywhere; otherwise title
                    // and parent. A result of -1 means no match.
                    if (!TextUtils.isEmpty(bookGeckoBean.getUrl()) && !TextUtils.isEmpty(bookGeckoBean.getTitle())) {
                        int id = BookmarkDao.findIdByUrlTitleParent(bookGeckoBean.getUrl(), bookGeckoBean.getTitle(), p);
                        if (id != -1) {
                            bookGeckoBean.setId(id + "");
                            result.complete(new Gson().toJson(bookGeckoBean));
                            // This break leaves the switch from inside the try, so no new row is
                            // inserted for a duplicate.
                            break;
                        }
                    } else {
                        if (!TextUtils.isEmpty(bookGeckoBean.getUrl())) {
                            int id = BookmarkDao.findIdByUrl(bookGeckoBean.getUrl());
                            if (id != -1) {
                                bookGeckoBean.setId(id + "");
                                result.complete(new Gson().toJson(bookGeckoBean));
                                break;
                            }
                        } else {
                            int id = BookmarkDao.findIdByTitleParent(bookGeckoBean.getTitle(), bookGeckoBean.getParentId());
                            if (id != -1) {
                                bookGeckoBean.setId(id + "");
                                result.complete(new Gson().toJson(bookGeckoBean));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // A lookup failure is only printed and the code falls through to insert a new
                    // bookmark.
                    e.printStackTrace();
                }

                // 若父目录不存在则自动新建所需顶层文件夹
                if (bookGeckoBean.getParentId() == null) {
                    bookGeckoBean.setParentId("0");
                }
                // The requested id is kept separately because it picks the folder name and is the
                // folderIds key, even after parentId is remapped.
                String reqParentId = bookGeckoBean.getParentId();
                String parentId = reqParentId;

                // A requested parent created earlier in this process resolves to its local folder
                // id instead of the raw id.
                if (folderIds.containsKey(parentId)) {
                    // 已映射, 直接使用已经创建的
                    parentId = folderIds.get(parentId) + "";
                    bookGeckoBean.setParentId(parentId);
                }
                NewBookmarkBean checkParentNode = BookmarkDao.findBookmarkById(parentId);
                // A node with a non-empty URL is a bookmark, not a folder, so it is treated like a
                // missing parent.
                if (checkParentNode == null || !TextUtils.isEmpty(checkParentNode.getUrl())) {
                    // 父节点不存在或不是文件夹时，按顶层编号新建对应的文件夹
                    String folderName = BaseApplication.getAppContext().getString(R.string.ToolbarFolder);
                    if (TextUtils.equals(reqParentId,"1")
                    ) {
                        folderName =  BaseApplication.getAppContext().getString(R.string.ToolbarFolder);
                    }else if (TextUtils.equals(reqParentId,"2")) {
                        folderName =  BaseApplication.getAppContext().getString(R.string.MenuFolder);
                    }else if (TextUtils.equals(reqParentId,"3")) {
                        folderName =  BaseApplication.getAppContext().getString(R.string.MobileFolder);
                    }else if (TextUtils.equals(reqParentId,"4")) {
                        folderName =  BaseApplication.getAppContext().getString(R.string.UnfiledFolder);
                    }

                    // The new folder has an empty URL and sits under "0", which the folder test
                    // above accepts on later calls. Example: parent "3" with no such node creates
                    // the mobile folder, say id 57; the map stores "3"→57, and the next create for
                    // "3" goes straight under 57.
                    long newParentId = BookmarkDao.insertBookmark(
                            folderName,
                            -1,
                            "",
                            "0",
                            null
                    );
                    // The entry is overwritten whenever a folder is recreated, for example after
                    // the mapped folder has been removed.
                    folderIds.put(reqParentId, newParentId);
                    parentId = newParentId + "";
                    bookGeckoBean.setParentId(parentId);
                }

                // The parent id is read from the bean, which now holds the remapped or newly
                // created folder id.
                long insertId = BookmarkDao.insertBookmark(
                        bookGeckoBean.getTitle(),
                        -1,
                        bookGeckoBean.getUrl(),
                        bookGeckoBean.getParentId(),
                        null
                );
                bookGeckoBean.setId(insertId + "");
                result.complete(new Gson().toJson(bookGeckoBean));

                break;
            // Other paths are ignored and result is left untouched.
            default:
                break;
        }
    }

    /**
     * Stacks the bitmaps top to bottom in list order into one new bitmap. The width is the widest
     * input and the height is the sum of all heights; an empty list asks for a 0×0 bitmap, which
     * createBitmap rejects.
     */
    public static Bitmap stitchBitmaps(ArrayList<Bitmap> bitmaps) {
        int totalHeight = 0;
        int maxWidth = 0;
        for (Bitmap bmp : bitmaps) {
            totalHeight += bmp.getHeight();
            maxWidth = Math.max(maxWidth, bmp.getWidth());
        }

        // RGB_565 has no alpha channel and uses 2 bytes per pixel. Example: slices of 1080×2000,
        // 1080×2000 and 720×500 give 1080×4500, and the narrow slice leaves the area to its right
        // uncovered.
        Bitmap fullBitmap = Bitmap.createBitmap(maxWidth, totalHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(fullBitmap);

        int currentY = 0;
        for (Bitmap bmp : bitmaps) {
            // Each slice is drawn at the left edge; currentY advances by that slice's height so
            // slices never overlap.
            canvas.drawBitmap(bmp, 0, currentY, null);
            currentY += bmp.getHeight();
        }
        return fullBitmap;
    }

    // 处理WebView/WebMessage消息，供外部调用
    public static GeckoResult handleWebMessage(Object message, Context fc, MessageInvoker invoker) {
        // 1. WebAuthn 相关
        if (message instanceof JSONObject) {
            // Returns a pending GeckoResult completed later by a task, an already completed one
            // for unsupported WebAuthn calls, or null when the message needs no reply or is not a
            // JSONObject. WebAuthn types are checked in this first block; anything else, or a
            // WebAuthn message whose handling throws, falls through to the general switch below.
            try {
                JSONObject jsonMsg = (JSONObject) message;
                String typeStr = jsonMsg.optString("type", "");
                // Mode lookup runs on the background pool; the caller gets the result object at
                // once and waits for the task to complete it.
                if ("WEBAUTHN_GET_MODE".equals(typeStr)) {
                    GeckoResult<String> result = new GeckoResult<>();
                    GeekThreadPools.executeWithGeekThreadPool(new WebAuthnRunnable(fc, result, 1));
                    return result;
                }
                // Any type with this prefix goes to the store task, which receives the full type
                // string and the whole message.
                if (typeStr.startsWith("WEBAUTHN_STORE_")) {
                    GeckoResult<String> result = new GeckoResult<>();
                    GeekThreadPools.executeWithGeekThreadPool(new PasskeyStoreTask(result, typeStr, jsonMsg));
                    return result;
                }
                // Native credential creation needs API level 34; fc must be an Activity, because
                // the request is started on its UI thread.
                if ("WEBAUTHN_NATIVE_CREATE".equals(typeStr)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        GeckoResult<String> result = new GeckoResult<>();
                        JSONObject opts = jsonMsg.optJSONObject("opts");
                        String optsStr = opts != null ? opts.toString() : "{}";
                        String originStr = jsonMsg.optString("origin", "");
                        ((Activity) fc).runOnUiThread(new CredentialRequestTask(fc, optsStr, originStr, result));
                        return result;
                    } else {
                        // Below API 34 the reply is already complete, with an error object whose
                        // name is NotSupportedError and whose message is a localized string.
                        JSONObject err = new JSONObject();
                        err.put("error", new JSONObject()
                                .put("name", "NotSupportedError")
                                .put("message", BaseApplication.getAppContext().getString(com.norvanex.modulebase.R.string.webauthn_need_android14))
                        );
                        return GeckoResult.fromValue(err.toString());
                    }
                }
                // Same API and Activity rules as create, but the request options are filled in
                // before they are handed on.
                if ("WEBAUTHN_NATIVE_GET".equals(typeStr)) {
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        GeckoResult<String> result = new GeckoResult<>();
                        JSONObject opts = jsonMsg.optJSONObject("opts");
                        String originStr = jsonMsg.optString("origin", "");
                        // Set before normalizing, so a parsing failure below still sends the
                        // unmodified options.
                        String optsStr = opts != null ? opts.toString() : "{}";
                        try {
                            // A copy is edited, so the original opts object in the message stays
                            // unchanged.
                            JSONObject normalized = opts != null ? new JSONObject(opts.toString()) : new JSONObject();
                            String rpIdStr = normalized.optString("rpId", "");
                            // A missing or empty rpId is taken from the host of the origin; if the
                            // origin has no host, rpId stays absent.
                            if (TextUtils.isEmpty(rpIdStr)) {
                                String host = Uri.parse(originStr).getHost();
                                if (!TextUtils.isEmpty(host)) {
                                    normalized.put("rpId", host);
                                }
                            }
                            String uvStr = normalized.optString("userVerification", "");
                            // A missing userVerification value is set to preferred; any value the
                            // page gave is kept.
                            if (TextUtils.isEmpty(uvStr)) {
                                normalized.put("userVerification", "preferred");
                            }
                            optsStr = normalized.toString();
                        } catch (Exception ignore) {
                        }
                        ((Activity) fc).runOnUiThread(new CredentialRequestTask(fc, optsStr, originStr, result));
                        return result;
                    } else {
                        JSONObject err = new JSONObject();
                        err.put("error", new JSONObject()
                                .put("name", "NotSupportedError")
                                .put("message", BaseApplication.getAppContext().getString(com.norvanex.modulebase.R.string.webauthn_need_android14))
                        );
                        return GeckoResult.fromValue(err.toString());
                    }
                }
            } catch (Exception e) {
                // Only printed; control goes on to the second block, which has no case for
                // WebAuthn types and ends with null.
                e.printStackTrace();
            }
        }
        // 2. 其它类型消息
        if (message instanceof JSONObject) {
            JSONObject jsonMsg = (JSONObject) message;
            try {
                // Messages with a type go through the switch; messages without one are checked
                // only for the mothed key below.
                if (jsonMsg.has("type")) {
                    String type = jsonMsg.getString("type");
                    switch (type) {
                        // Forwarded to the invoker when one was given; no reply either way.
                        case "YJJSCALLBACK":
                            if (invoker != null) {
                                invoker.invoke(jsonMsg);
                            }
                            break;
                        case "bookmark":
                            // Handled on the background pool; the page waits on the returned
                            // result.
                            GeckoResult<String> result = new GeckoResult<>();
                            GeekThreadPools.executeWithGeekThreadPool(new BookmarkMessageTask(jsonMsg, result));
                            return result;
                        case "contextMenus":
                            try {
                                // mothed is required, otherwise the whole case is skipped. msg is
                                // read before fromId, so a missing msg leaves both empty, while a
                                // missing fromId keeps the msg value and sends an empty fromId.
                                String mothed = jsonMsg.getString("mothed");
                                String fromId = "";
                                String optid = "";
                                try {
                                    optid = jsonMsg.getString("msg");
                                    fromId = jsonMsg.getString("fromId");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                dispatchContextMenu(mothed, fromId, optid);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "YJYEJIANCHECK":
                            break;
                        case "CHECKCOPY":
                            // A missing url key throws JSONException, which the outer catch turns
                            // into a null return.
                            String url = jsonMsg.getString("url");
                            GeckoResult<String> geckoResult = new GeckoResult<>();
                            GeekThreadPools.executeWithGeekThreadPool(new CopyCheckTask(url, geckoResult));
                            return geckoResult;
                        case "CAPTURELONGPIC":
                            // Runs in the background with fc; nothing is returned to the page.
                            GeekThreadPools.executeWithGeekThreadPool(new PortMessageTask(jsonMsg, fc));
                            break;
                        case "WEB_TRANSLATE_STATE":
                            EventDispatcher.getDefault().dispatch(new HomeActivityEvent(HomeActivityEvent.Type.WEB_TRANSLATE_STATE, jsonMsg.toString()));
                            break;
                        case "OPEN_WEB_TRANSLATE":
                            EventDispatcher.getDefault().dispatch(new HomeActivityEvent(HomeActivityEvent.Type.OPEN_WEB_TRANSLATE));
                            break;
                        case "WEBAUTHN_UV":
                            // The reason falls back to a localized default; verification is posted
                            // to the application's handler and the page waits on resultUv.
                            String reasonStr = jsonMsg.optString("reason", BaseApplication.getAppContext().getString(com.norvanex.modulebase.R.string.webauthn_uv_default_reason));
                            GeckoResult<String> resultUv = new GeckoResult<>();
                            BaseApplication.getAppContext().getHandler().post(new UserVerificationTask(fc, resultUv, reasonStr));
                            return resultUv;
                        case "NOFRESHURL":
                            break;
                        case "CLOUDFARE":
                            // Read before the BrowserBridge check, so a missing parms key ends
                            // handling with null even when fc is not a BrowserBridge.
                            String params = jsonMsg.getString("parms");
                            if (fc instanceof BrowserBridge) {
                                GeekThreadPools.executeWithGeekThreadPool(new CloudflareTask(fc, params));
                            }
                            break;
                        case "YJPAGEHEIGHT":
                            // The page-reported height becomes the scroll range of the shared
                            // Gecko view, if one is set.
                            int height = jsonMsg.getInt("value");
                            GeckoInnerWeb geckoInnerWebView = (GeckoInnerWeb) BaseApplication.getAppContext().getGeckoView();
                            if (geckoInnerWebView != null) {
                                geckoInnerWebView.setVerticalScrollRange(height);
                            }
                            break;
                        case "YJVIDEO":
                            if (fc instanceof BrowserBridge) {
                                GeekThreadPools.executeWithGeekThreadPool(new VideoSniffTask(jsonMsg, fc));
                            }
                            break;
                        case "CALLBACKDECT":
                            // Only sets a flag on the shared provider; nothing is replied.
                            GsonProvider.getInstance().callbackDetected = true;
                            break;
                        case "YJPAGECOOKIE":
                            try {
                                JSONObject cookieJson = jsonMsg.getJSONObject("value");
                                String domain = cookieJson.getString("domain");
                                String cookie = cookieJson.getString("cookie");
                                GsonProvider provider = GsonProvider.getInstance();
                                if (!TextUtils.isEmpty(domain) && !TextUtils.isEmpty(cookie)) {
                                    // Created on first cookie; LruCache keeps at most 5 entries
                                    // and evicts the least recently used, so cookies from up to
                                    // five keys are held.
                                    if (provider.pageCookies == null) {
                                        provider.pageCookies = new LruCache<>(5);
                                    }
                                    provider.pageCookies.put(app.web.UrlUtils.getHost2(domain), cookie);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case "YJINSTALLJS":
                            String content = jsonMsg.getString("value");
                            // fc must be an AppCompatActivity here; the script text goes in
                            // through the callback object.
                            new ExtensionManager().handleInstallScript(new InstallScriptCallback(content), (AppCompatActivity) fc);
                            break;
                        case "YUJIANKEY":
                            GeckoResult<String> resultKey = new GeckoResult<>();
                            // Key retrieval runs on the background pool and completes resultKey.
                            GeekThreadPools.executeWithGeekThreadPool(new KeyRequestTask(resultKey, 1));
                            return resultKey;
                        default:
                            break;
                    }
                } else if (jsonMsg.has("mothed")) {
                    // Only showReadIcon is handled; the progress call needs both a true value and
                    // READMODE on, which defaults to true when unset.
                    if (TextUtils.equals(jsonMsg.getString("mothed"), "showReadIcon")) {
                        try {
                            boolean emmm = jsonMsg.getBoolean("value");
                            if (emmm && MmkvPrefs.getBoolean("READMODE", true)) {
                                ((BrowserBridge) fc).setProgress(2);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
        // Null tells the caller there is no reply for this message.
        return null;
    }

    /**
     * Maps a context-menu method onto one CONTEXTMENU event whose key joins the method prefix with
     * fromId and whose payload is optid. Unknown methods post nothing.
     */
    public static void dispatchContextMenu(String mothed, String fromId, String optid) {
        switch (mothed) {
            case "create":
                EventDispatcher.getDefault().post(new HomeActivityEvent(
                        HomeActivityEvent.Type.CONTEXTMENU, ValueMapper.concat("create#", fromId), optid));
                break;
            case "remove":
                EventDispatcher.getDefault().post(new HomeActivityEvent(
                        HomeActivityEvent.Type.CONTEXTMENU, ValueMapper.concat("remove#", fromId), optid));
                break;
            case "update":
                EventDispatcher.getDefault().post(new HomeActivityEvent(
                        HomeActivityEvent.Type.CONTEXTMENU, ValueMapper.concat("update#", fromId), optid));
                break;
            case "removeAll":
                EventDispatcher.getDefault().post(new HomeActivityEvent(
                        HomeActivityEvent.Type.CONTEXTMENU, ValueMapper.concat("removeAll#", fromId), optid));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a user-script file from a Base64-encoded JSON payload, writes it to the app's
     * external userjs folder, serves it from a local HTTP server and posts the served address as a
     * TOURL event. Missing name or code, or any error while parsing, returns early and writes
     * nothing.
     */
    public static void installUserScript(String sc3) {
        // Add UserScript header
        StringBuffer userScript = new StringBuffer();
        userScript.append("// ==UserScript==\n");
        // The argument decodes to JSON text; the code field inside it is Base64-encoded a second
        // time.
        byte[] base64EncodedData = Base64.decode(sc3.getBytes(), Base64.DEFAULT);
        String decodedScript = new String(base64EncodedData);
        String id = "-1";
        String version = "0";
        String name = null;
        String description = null;
        String code = null;
        StringBuilder urlMatch = new StringBuilder();

        try {

            JSONObject jsonObject = new JSONObject(decodedScript);
            // getString is tried first; only when it yields an empty string is the id read as an
            // int. Without an id key the namespace ends in -1.
            if (jsonObject.has("id")) {
                try {
                    id = jsonObject.getString("id");
                } catch (Exception e) {
                }
                if (TextUtils.isEmpty(id)) {
                    id = jsonObject.getInt("id") + "";
                }

            }
            // name and code are both required; without either the method returns before any file
            // is written.
            if (jsonObject.has("name")) {
                name = jsonObject.getString("name");
            } else {
                return;
            }
            if (jsonObject.has("code")) {
                code = jsonObject.getString("code");
            } else {
                return;
            }
            // The code field is Base64 encoded
            decodedScript = new String(Base64.decode(code.getBytes(), Base64.DEFAULT));
            code = decodedScript;


            if (jsonObject.has("url")) {
                String url = jsonObject.getString("url");
                if (TextUtils.equals(url, "*")) {
                    urlMatch.append("// @match        ").append("*://*/*").append("\n");
                } else {
                    String[] urls = url.split(",");
                    for (String u : urls) {
                        urlMatch.append("// @match        ").append("*://").append(u).append("/*").append("\n");
                    }
                }

            } else {
                if (code.contains("@include") || code.contains("@match")) {
                    String[] lines = code.split("\n");
                    for (int i = 0; i < lines.length; i++) {
                        if (lines[i].contains("@include")) {
                            String t = lines[i].replace("@include", "").replaceAll(" ", "").replaceAll("/", "").replaceAll("\\*", "").replaceAll(":", "");
                            urlMatch.append("// @match        ").append("*").append(t).append("*").append("\n");
                        } else if (lines[i].contains("@match")) {
                            String t = lines[i].replace("@match", "").replaceAll(" ", "").replaceAll("/", "").replaceAll("\\*", "").replaceAll(":", "");
                            urlMatch.append("// @match        ").append("*").append(t).append("*").append("\n");
                        }
                    }

                }
            }


            // Without a version key the code's header lines supply the version and can replace
            // name and description, using the same stripping; if no @version appears, version
            // stays "0" and description stays unset.
            if (!jsonObject.has("version")) {
                //获取code中的@version
                if (code.contains("@version")) {
                    String[] lines = code.split("\r?\n");
                    for (int i = 0; i < lines.length; i++) {
                        // The trailing space makes this match "@name " and not longer tags that
                        // only begin with @name.
                        if (lines[i].contains("@name ")) {
                            name = lines[i].replace("@name", "").replaceAll(" ", "").replaceAll("/", "").replaceAll("\\*", "").replaceAll(":", "");
                        } else if (lines[i].contains("@description")) {
                            description = lines[i].replace("@description", "").replaceAll(" ", "").replaceAll("/", "").replaceAll("\\*", "").replaceAll(":", "");
                        } else if (lines[i].contains("@version")) {
                            version = lines[i].replace("@version", "").replaceAll(" ", "").replaceAll("/", "").replaceAll("\\*", "").replaceAll(":", "");
                        }
                    }
                } else {
                    version = "0";
                }
            } else {
                version = jsonObject.getString("version");
            }

            // Fixed replacements are applied to the name, then " Version " and the version are
            // appended, so name "X" with version "2" becomes "X Version 2".
            if (name.contains("From")) {
                name = name.replaceAll("From", "来自");
            }
            if (name.contains("Id")) {
                name = name.replaceAll("Id", "序号");
            }
            name = name + " Version " + version;
            if (jsonObject.has("updateCheck")) {
                jsonObject.getString("updateCheck");
            }
            if (jsonObject.has("updateUrl")) {
                jsonObject.getString("updateUrl");
            }


        } catch (Exception e) {
            // Any parsing error only prints and leaves without writing a file or posting an event.
            e.printStackTrace();
            return;
        }
        // Header fields come from the values worked out above; the namespace is "trans" followed
        // by the id.
        userScript.append("// @name         ").append(name).append("\n");
        userScript.append("// @namespace    trans").append(id).append("\n");
        userScript.append("// @version      ").append(version).append("\n");
        userScript.append("// @description  ").append(description).append("\n");
        userScript.append("// @author       self").append("\n");
        userScript.append(urlMatch.toString());
        userScript.append("// @grant        none").append("\n");
        userScript.append("// ==/UserScript==").append("\n");
        // The decoded code is placed unchanged inside an immediately invoked function.
        userScript.append("(function() {").append("\n");
        userScript.append(code);
        userScript.append("})();").append("\n");

        String u = userScript.toString();
        if (TextUtils.isEmpty(u)) {
            return;
        }
        StringBuilder userScriptPathDir2 = new StringBuilder();
        // The userjs folder under the app's external files directory is created when it does not
        // exist yet.
        String userScriptPathDir = com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getExternalFilesDir("userjs").getAbsolutePath();
        try {
            File file = new File(userScriptPathDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The file name is fixed, so each install overwrites the previous temp.user.js.
        String userScriptFilePath = StringHelper.appendAll(userScriptPathDir2, userScriptPathDir, "/temp.user.js");
        File fi = new File(userScriptFilePath);
        app.web.FileUtils.writeStringToFile(fi, u);
        userScriptFilePath = fi.getAbsolutePath();
        // The server port is LocalFileServer.port plus 3156, and it serves the file just written.
        int p = LocalFileServer.port + 3156;
        fi.iki.elonen.NanoHTTPD server = new LocalFileServer(fi, p);
        try {
            // A start failure is only printed; the TOURL event below is still posted.
            server.start();
        } catch (IOException e) {
            e.printStackTrace();
        }


        // The address is built by StringHelper.wrapNumber from the port, a loopback prefix and the
        // absolute file path, and is posted for the home screen to open.
        EventDispatcher.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, StringHelper.wrapNumber(p, "http://127.0.0.1:", userScriptFilePath)));
    }
}
