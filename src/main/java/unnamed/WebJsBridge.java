/*
 * Page JavaScript calls these @JavascriptInterface methods, and they hand the request on in one of
 * several ways: forwarding arguments to host.listener, posting a HomeActivityEvent on the default
 * EventBus, queueing a Runnable on the UI thread or a thread pool, or answering synchronously with
 * a string, int or boolean. All per-page state lives in the XmlHttpHandler given to the
 * constructor. Its context is cast to BrowserBridge, Activity or AppCompatActivity as a call
 * needs, and its tag, mode, cachedUrl, isEnabled, inFullscreen and pendingTokens fields are read
 * and written here. Page storage goes through one MMKV instance in BackupStore.store, created on
 * first use and keyed by MD5 hex strings. HTTP calls build a fresh OkHttp client per request and
 * report back through callback objects carrying the page's callback id.
 */
package unnamed;

import app.prefs.events.TabManager2;

import app.browser.web.BrowserTab;

import org.greenrobot.eventbus.EventBus;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.example.moduledatabase.sql.model.AccountBean;
import com.example.moduledatabase.sql.model.AutoFillBean;
import com.example.moduledatabase.sql.model.CollectTypeBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.example.moduledatabase.sql.model.MySptBean;
import com.example.modulewebExposed.R;
import com.example.modulewebExposed.beans.XmlHttpBean;
import com.pelvivel.thread.GeekThreadPools;
import com.google.gson.Gson;
import com.kongzue.dialog.v3.WaitDialog;
import com.tencent.mmkv.MMKV;
import com.norvanex.modulebase.beans.TwoStringBean;
import com.norvanex.modulebase.beans.VellaNexCrxTabBean;
import com.norvanex.modulebase.events.DownloadEvent;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.events.PowerBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONObject;

public final class WebJsBridge {
    /**
     * Holds the context, listener and per-page flags the bridge methods use; being final, it is
     * never swapped after construction.
     */
    public final XmlHttpHandler host;

    public WebJsBridge(XmlHttpHandler host) {
        this.host = host;
    }

    @JavascriptInterface
    public void GoSearch(String url) {
        host.listener.goSearch(url);
    }

    /**
     * Shows a cancelable loading dialog first. The body becomes URL-encoded form fields only when
     * method is exactly "POST" and body is non-empty; any other method leaves the builder at
     * OkHttp's default GET.
     */
    @JavascriptInterface
    public void HttpRequest(String callbackId, String method, String url, String body, String headers) {
        WaitDialog.show((AppCompatActivity) host.context, "loading...")
                .setCancelable(true);
        Request.Builder request = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(body) && method.equals("POST")) {
            // Splits "a=1&b=2" into fields a=1 and b=2; a piece without '=' such as "c" becomes
            // field c with an empty value, and text after a second '=' is dropped, so "k=x=y"
            // sends k=x.
            String[] bodys = body.contains("&") ? body.split("&") : new String[]{body};
            FormBody.Builder body2 = new FormBody.Builder();
            for (int i = 0; i < bodys.length; i++) {
                String[] bodys2 = bodys[i].split("=");
                body2.add(bodys2[0], bodys2.length > 1 ? bodys2[1] : "");
            }
            request.post(body2.build());
        }
        if (!TextUtils.isEmpty(headers)) {
            // Headers use the same "name=value&name=value" format and the same empty-value rule;
            // request.headers replaces whatever headers the builder held.
            Headers.Builder headers2 = new Headers.Builder();
            String[] headersArray = headers.contains("&") ? headers.split("&") : new String[]{headers};
            for (int i = 0; i < headersArray.length; i++) {
                String[] split = headersArray[i].split("=");
                headers2.add(split[0], split.length > 1 ? split[1] : "");
            }
            request.headers(headers2.build());
        }
        // A new client per call with 5-second connect and read timeouts; enqueue returns at once
        // and JsCallbackHandler receives the response together with the page's callbackId.
        OkHttpClient client = HttpClientMapper.newHttpBuilder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();
        Call call = client.newCall(request.build());
        call.enqueue(new JsCallbackHandler(host, callbackId));
    }

    /**
     * Works like HttpRequest but shows no loading dialog, accepts JSON bodies and skips malformed
     * pairs instead of sending empty values.
     */
    @JavascriptInterface
    public void HttpUrlRequest(String callbackId, String method, String url, String body, String headers) {
        Request.Builder request = new Request.Builder().url(url);
        if (!TextUtils.isEmpty(body) && method.equals("POST")) {
            // Trimming comes before the check, so " {..}" with leading spaces is still sent as
            // application/json;charset=utf-8.
            body = body.trim();
            if (body.startsWith("[") || body.startsWith("{")) {
                request.post(RequestBody.create(MediaType.parse("application/json;charset=utf-8"), body));
            } else {
                String[] bodys = body.contains("&") ? body.split("&") : new String[]{body};
                FormBody.Builder body2 = new FormBody.Builder();
                for (int i = 0; i < bodys.length; i++) {
                    try {
                        String[] bodys2 = bodys[i].split("=");
                        // A piece without '=' makes bodys2[1] throw; the exception is logged and
                        // that piece skipped, so "a=1&c" or "a=1&c=" posts only a=1.
                        body2.add(bodys2[0], bodys2[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                request.post(body2.build());
            }
        }
        if (!TextUtils.isEmpty(headers)) {
            Headers.Builder headers2 = new Headers.Builder();
            String[] headersArray = headers.contains("&") ? headers.split("&") : new String[]{headers};
            for (int i = 0; i < headersArray.length; i++) {
                try {
                    String[] split = headersArray[i].split("=");
                    // Same skipping rule as the body: a header piece lacking a value is logged and
                    // left out instead of being added empty.
                    headers2.add(split[0], split[1]);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            request.headers(headers2.build());
        }
        OkHttpClient client = HttpClientMapper.newHttpBuilder()
                .connectTimeout(5000L, TimeUnit.MILLISECONDS)
                .readTimeout(5000L, TimeUnit.MILLISECONDS)
                .build();
        Call call = client.newCall(request.build());
        // The response goes back through JsCallbackRequest, not the JsCallbackHandler that
        // HttpRequest uses.
        JsCallbackRequest jsCallback = new JsCallbackRequest(host, callbackId);
        call.enqueue(jsCallback);
    }

    @JavascriptInterface
    public void QQLogin() {
        host.listener.qqLogin();
    }

    @JavascriptInterface
    public void addAdCount(String tabIndex) {
        ((BrowserBridge) host.context).addAdCount(tabIndex);
    }

    @JavascriptInterface
    public void addBookMark(String data) {
        host.listener.addBookMark(data);
    }

    /**
     * Accepted from pages but has no effect.
     */
    @JavascriptInterface
    public void addMusic(String musicUrl, String ugly, String data) {
    }

    @JavascriptInterface
    public void addNotifyHasVideoTag(String videoTag, String title, String fromUrl, String origin) {
    }

    /**
     * The parameter host shadows the field, so the page-supplied string, not the XmlHttpHandler,
     * becomes the key in the application's post map.
     */
    @JavascriptInterface
    public void addPostMap(String host, String key) {
        BaseApplication.getAppContext().getPostMap().put(host, key);
    }

    @JavascriptInterface
    public void addTab(String url) {
        // Posted sticky, so a subscriber that registers after this call still receives the latest
        // TOURLADDTAB event.
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
    }

    @JavascriptInterface
    public void addhtml(String all) {
        host.listener.addHtml(all);
    }

    /**
     * Returns the first column of an existing collect_type row whose NAME equals all, otherwise
     * inserts a row and returns SQLiteDatabase.insert's row id cast to int (-1 on insert failure);
     * empty input gives -1, and a null database or any exception gives 0.
     */
    @JavascriptInterface
    public int addname(String all) {
        if (!TextUtils.isEmpty(all)) {
            // EXTRA is empty and DATA is the current epoch milliseconds as text.
            CollectTypeBean collectTypeBean = new CollectTypeBean(0, all, "", System.currentTimeMillis() + "");
            try {
                SQLiteDatabase db = DatabaseHelper.openDatabase();
                if (db == null) {
                    return 0;
                }
                String whereClause = "NAME = ?";
                String[] columns = CollectTypeDao.COLUMNS;
                Cursor cursor = db.query("collect_type", columns, whereClause,
                        new String[]{collectTypeBean.getName()}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int i = cursor.getInt(0);
                    cursor.close();
                    return i;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("NAME", collectTypeBean.getName());
                contentValues.put("EXTRA", collectTypeBean.getExtra());
                contentValues.put("DATA", collectTypeBean.getData());
                long insert = db.insert("collect_type", null, contentValues);
                cursor.close();
                return (int) insert;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after every return inside the try, including the null-database one, so each
                // openDatabase is matched by a close.
                DatabaseHelper.closeDatabase();
            }
        } else {
            return -1;
        }
        return 0;
    }

    /**
     * ExtensionManager decides when to proceed; AddonCallback installs the script once onDone
     * fires. The returned "22" is fixed and does not reflect whether installation happened.
     */
    @JavascriptInterface
    public String addon(String addon) {
        ExtensionManager extensionManager = new ExtensionManager();
        AppCompatActivity appCompatActivity = (AppCompatActivity) host.context;
        ExtensionManager.Callback2 callback2 = new AddonCallback(addon);
        extensionManager.handleInstallScript(callback2, appCompatActivity);
        return "22";
    }

    /**
     * Returns early while host.isEnabled is set (setClipboard sets it while a copy prompt is
     * pending) or while the COPYBOARD preference is off, which is its default.
     */
    @JavascriptInterface
    public void alertCopy(boolean disconnected, boolean showSnackbar, String message) {
        if (host.isEnabled) {
            return;
        }
        if (!MmkvPrefs.getBoolean("COPYBOARD", false)) {
            return;
        }
        try {
            // The stored copy permission is looked up for the host of message; any status other
            // than ask schedules CopyStatusRunnable 1.2 seconds later on the application handler,
            // and ask leaves nothing scheduled.
            PowerBean.Status status = PowerDao.getCopyStatus(oq3.getHost2(message));
            if (status != PowerBean.Status.ask) {
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                        .getHandler()
                        .postDelayed(new CopyStatusRunnable(host, status), 1200L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * WebView calls bridge methods off the UI thread, so the download work is posted there; note
     * the runnable takes base64Data before filename.
     */
    @JavascriptInterface
    public void base64DownBack(String filename, String base64Data, String prefix) {
        ((BrowserBridge) host.context).runOnUiThread(new Base64DownloadRunnable(base64Data, filename, prefix));
    }

    @JavascriptInterface
    public void callback(String key) {
        host.listener.onCallback();
    }

    @JavascriptInterface
    public int canCopy(String from) {
        return host.getPermissionState(from);
    }

    /**
     * Hashes three times: md5Hex(md5Hex(keyType) + md5Hex(code)), where the two inner hex digests
     * are joined as text, so the result changes with either the fixed keyType or the page-supplied
     * code.
     */
    @JavascriptInterface
    public String chargeKey(String code) {
        String keyType = "REPLACE_WITH_SALT";
        String encryptedKey = MiscUtils3.md5Hex(MiscUtils3.md5Hex(keyType) + MiscUtils3.md5Hex(code));
        return encryptedKey;
    }

    @JavascriptInterface
    public void checkHaveInput() {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.CHECKINPUTOK, ""));
    }

    /**
     * flagV is compared as epoch seconds: true while it is not earlier than now, e.g. flagV 2000
     * at time 1999 s, and also whenever flagV equals 8023, whatever the time.
     */
    @JavascriptInterface
    public boolean checkVip() {
        return (AppSettings.getInstance().flagV >= System.currentTimeMillis() / 1000) || (AppSettings.getInstance().flagV == 8023);
    }

    @JavascriptInterface
    public String contextMenu(String from, String key) {
        // Appending "#" + host.tag lets the receiver tell which page sent the request; the method
        // always returns null to the page.
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.CONTEXTMENU, from + "#" + host.tag, key));
        return null;
    }

    @JavascriptInterface
    public void copycallback(String key) {
        host.listener.onCopyCallback(key);
    }

    @JavascriptInterface
    public void copytext(String data, String URL) {
        host.listener.copyText(data, URL);
    }

    @JavascriptInterface
    public void csOnlongClick(String data, int a, String b) {
        host.listener.onLongClick(a, data, b);
    }

    @JavascriptInterface
    public void doLoginKey() {
        host.listener.doLoginKey();
    }

    @JavascriptInterface
    public void downcallback() {
    }

    @JavascriptInterface
    public void download(String obj, String from) {
        // Plain post, not sticky: only subscribers registered at this moment receive it. from
        // becomes the URL and obj the name.
        DownloadEvent downloadEvent = new DownloadEvent();
        downloadEvent.setUrl(from);
        downloadEvent.setName(obj);
        EventBus.getDefault().post(downloadEvent);
    }

    @JavascriptInterface
    public void fullscreen(String src) {
        // The flag is set before the UI work is queued, so repeated calls are ignored until
        // inFullscreen is reset.
        if (host.inFullscreen) {
            return;
        }
        host.inFullscreen = true;
        ((BrowserBridge) host.context).runOnUiThread(new PermissionPrompt(host, src));
    }

    /**
     * The element data comes back through the listener later; the page always gets an empty string
     * here.
     */
    @JavascriptInterface
    public String getAdblockElement() {
        host.listener.requestAdblockElement();
        return "";
    }

    @JavascriptInterface
    public String getAdblockElementJson() {
        return host.listener.getAdblockElementJson();
    }

    /**
     * The storage key is md5Hex(name + key), with host.tag used when name is empty: name "ext",
     * key "k" reads md5Hex("extk"). Missing entries read as "". saveCrxStorage derives the same
     * hash, so the two methods pair up.
     */
    @JavascriptInterface
    public String getCrxStorage(String name, String key) {
        String str4 = name;
        if (TextUtils.isEmpty(str4)) {
            str4 = host.tag;
        }
        String str = str4 + key;
        String md5 = MiscUtils3.md5Hex(str);
        // Creates the shared "UserPreferenceWebStorage" MMKV instance on first use; the same guard
        // precedes every storage access in this class.
        if (BackupStore.store == null) {
            BaseApplication.getAppContext();
            if (BackupStore.store == null) {
                BackupStore.store = MMKV.mmkvWithID("UserPreferenceWebStorage");
            }
        }
        return BackupStore.store.decodeString(md5, "");
    }

    @JavascriptInterface
    public void getDom(String obj) {
        host.listener.onGetDom(obj);
    }

    @JavascriptInterface
    public String getElementRules(String url) {
        return "";
    }

    /**
     * Collects ids of installed scripts whose jsname contains " Id <id> From <root domain of the
     * current page>". Names "x Id 12 From a.com" and "y Id 7 From a.com" on a.com give "[12,7]";
     * ids are not quoted.
     */
    @JavascriptInterface
    public String getInstalledAddonID() {
        String s = "";
        try {
            String curFulllUrl = host.listener.getCurrentUrl();
            String url = oq3.getRootDomain(curFulllUrl);
            List<MySptBean> allParsed = MySptDao.queryAllParsed();
            for (int i = 0; i < allParsed.size(); i++) {
                String extra = allParsed.get(i).getDetail().getJsname();
                if (extra.contains(" Id ")) {
                    if (extra.contains(" From " + url)) {
                        String trim = extra.split(" Id ")[1].split(" From ")[0];
                        if (!TextUtils.isEmpty(s)) {
                            // The first id opens the bracket and later ids are joined with commas.
                            s = s + "," + trim;
                        } else {
                            s = "[" + trim;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        // No match, or an exception before the first match, yields "[]"; otherwise the closing
        // bracket is added here.
        return TextUtils.isEmpty(s) ? "[]" : s + "]";
    }

    @JavascriptInterface
    public String getLoginKey() {
        return host.listener.getLoginKey();
    }

    @JavascriptInterface
    public String getSomeThing(String from, String data) {
        // host.tag is appended after "#" so the listener knows which page asked.
        return host.listener.getSomeThing(from + "#" + host.tag, data);
    }

    /**
     * Looks up md5Hex(key) alone and returns "[]" when nothing is stored, matching the JSON list
     * format that saveStorage writes under the same hash.
     */
    @JavascriptInterface
    public String getStorage(String key, String data) {
        String str = key;
        String md5 = MiscUtils3.md5Hex(str);
        if (BackupStore.store == null) {
            BaseApplication.getAppContext();
            if (BackupStore.store == null) {
                BackupStore.store = MMKV.mmkvWithID("UserPreferenceWebStorage");
            }
        }
        String s = BackupStore.store.decodeString(md5, "[]");
        return s;
    }

    /**
     * Returns the app's own versionCode, or -1 when the package lookup fails.
     */
    @JavascriptInterface
    public int getVerCode() {
        PackageManager pm = com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getPackageManager();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().getPackageName(), 0);
            int versionCode = packageInfo.versionCode;
            return versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    @JavascriptInterface
    public void gettxTvTitle(String data, String extra) {
    }

    @JavascriptInterface
    public void goHome() {
        BrowserBridge browserBridge = (BrowserBridge) host.context;
        // CleanupTask runs on the activity's UI handler 100 ms later rather than on the bridge
        // thread.
        browserBridge.getUiHandler().postDelayed(new CleanupTask(host, 0), 100L);
    }

    @JavascriptInterface
    public boolean inNightMode() {
        // The page gets true or false here; nightMode returns the same check as 1 or 0.
        return com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode();
    }

    @JavascriptInterface
    public String insertCSS(int tabIndex, String css) {
        return host.injectCss(tabIndex, css);
    }

    /**
     * Synchronizes on host so concurrent bridge calls pass one at a time. The current tab is
     * captured on this thread and InsertJsRunnable runs on the UI thread with the script and
     * callback; "18" is returned whether or not that succeeds.
     */
    @JavascriptInterface
    public String insertJs(int tabIndex, String css, String callback) {
        synchronized (host) {
            try {
                BrowserTab wn = ((BrowserBridge) host.context).getTabManager().getCurrentTab();
                ((BrowserBridge) host.context).runOnUiThread(new InsertJsRunnable(wn, css, callback));
            } catch (Exception e) {
                e.printStackTrace();
            }
            return "18";
        }
    }

    @JavascriptInterface
    public void keepGo(String key, int expect, String current) {
    }

    @JavascriptInterface
    public void logBlockOneAd(String from, String to, String adContainerCssString, int clickAdcount) {
    }

    @JavascriptInterface
    public int nightMode() {
        return com.norvanex.modulefunc.activitys.BaseApplication.getAppContext().isNightMode() ? 1 : 0;
    }

    @JavascriptInterface
    public void onAdblockPickerCancel() {
        host.listener.onAdblockPickerCancel();
    }

    @JavascriptInterface
    public void onAdblockPickerEnter() {
        host.listener.onAdblockPickerEnter();
    }

    @JavascriptInterface
    public void onAdblockPickerSubmit(String rules) {
        host.listener.onAdblockPickerSubmit();
    }

    @JavascriptInterface
    public void onHideElementRules(String css) {
        host.listener.onHideElementRules(css);
    }

    /**
     * Work moves to a pool thread. The key pageThirdPartyScriptState goes straight to the
     * listener; for other keys, data is parsed as an AutoFillBean and saved only for onSubmitForm
     * or updateAutoFill, with non-empty username and password, while SAVEPW (default on) is set.
     */
    @JavascriptInterface
    public void onKeyValueMsg(String key, String data) {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (TextUtils.equals(key, "pageThirdPartyScriptState")) {
                        host.listener.onKeyValueMsg(key, data);
                        return;
                    }
                    // Saving form credentials is only done when the user allows it
                    if (MmkvPrefs.getBoolean("SAVEPW", true)) {
                        // Malformed JSON throws, and a null parse result fails on the next line;
                        // both are only logged and nothing is saved.
                        AutoFillBean autoFillBean = GsonProvider.getInstance().getGson().fromJson(data, AutoFillBean.class);
                        if (!TextUtils.isEmpty(autoFillBean.getUsername()) && !TextUtils.isEmpty(autoFillBean.getPassword())) {
                            if (TextUtils.equals(key, "onSubmitForm")) {
                                AutoFillStore.save(autoFillBean, key);
                                return;
                            }
                            if (TextUtils.equals(key, "updateAutoFill")) {
                                AutoFillStore.save(autoFillBean, key);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void openWebTranslate() {
        host.listener.openWebTranslate();
    }

    @JavascriptInterface
    public void portConnect(String name, String id, int sender, String openMode) {
        if (!TextUtils.isEmpty(openMode) && TextUtils.equals("pop", openMode)) {
            // The payload is name#id#sender#state. openMode "pop" uses POPWEB's state and any
            // other value uses host.mode's, so ("p","e1",3,"pop") gives "p#e1#3#" followed by
            // POPWEB's state.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.PORTCONNECT, name + "#" + id + "#" + sender + "#" + XmlHttpHandler.OpenMode.POPWEB.getState()));
        } else {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.PORTCONNECT, name + "#" + id + "#" + sender + "#" + host.mode.getState()));
        }
    }

    @JavascriptInterface
    public void postMessage(String start, String ugly, String from, int select, String openMode) {
        String tid = host.tag;
        if (!TextUtils.isEmpty(openMode) && TextUtils.equals("pop", openMode)) {
            // The second string is state#tag#ugly#select, with the same "pop" rule as portConnect.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.POSTMESSAGE, start, XmlHttpHandler.OpenMode.POPWEB.getState() + "#" + tid + "#" + ugly + "#" + select));
        } else {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.POSTMESSAGE, start, host.mode.getState() + "#" + tid + "#" + ugly + "#" + select));
        }
    }

    @JavascriptInterface
    public void postNativeMsg(String data, String openMode) {
        String tid = host.tag;
        if (!TextUtils.isEmpty(openMode) && TextUtils.equals("pop", openMode)) {
            // The second string is state#tag, with the same "pop" rule as portConnect.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.POSTNATIVEMSG, data, XmlHttpHandler.OpenMode.POPWEB.getState() + "#" + tid));
        } else {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.POSTNATIVEMSG, data, host.mode.getState() + "#" + tid));
        }
    }

    @JavascriptInterface
    public void printpdf() {
        Activity context = (Activity) host.context;
        // Printing is UI work, so it is posted to the activity's UI thread.
        context.runOnUiThread(new PrintPdfRunnable(host));
    }

    @JavascriptInterface
    public void readPic() {
    }

    @JavascriptInterface
    public void rememberAll(String pw, String account) {
        Activity context = (Activity) host.context;
        // The page passes pw first, but RememberAllRunnable receives account before pw.
        context.runOnUiThread(new RememberAllRunnable(host, account, pw));
    }

    @JavascriptInterface
    public void reportAdblockHitRules(String data) {
        host.listener.reportAdblockHitRules(data);
    }

    @JavascriptInterface
    public void requestCopy() {
        Activity context = (Activity) host.context;
        context.runOnUiThread(new CopyDialogTask(host));
    }

    /**
     * Writes value under md5Hex(key + data), using host.tag when key is empty. This matches
     * getCrxStorage's name + key derivation, so saveCrxStorage("ext","k",v) is read back by
     * getCrxStorage("ext","k").
     */
    @JavascriptInterface
    public void saveCrxStorage(String key, String data, String value) {
        String str2 = key;
        if (TextUtils.isEmpty(str2)) {
            str2 = host.tag;
        }
        String str = str2 + data;
        String md5 = MiscUtils3.md5Hex(str);
        if (BackupStore.store == null) {
            BaseApplication.getAppContext();
            if (BackupStore.store == null) {
                BackupStore.store = MMKV.mmkvWithID("UserPreferenceWebStorage");
            }
        }
        BackupStore.store.encode(md5, value);
    }

    @JavascriptInterface
    public void saveGeneratedAdblockRule(String rule) {
        host.listener.saveGeneratedAdblockRule(rule);
    }

    @JavascriptInterface
    public void saveLogin(String key) {
        // Only text starting with '{' is stored; the listener is told only after a save.
        if (!TextUtils.isEmpty(key) && key.startsWith("{")) {
            MmkvPrefs.saveLoginMessage(key);
            host.listener.onLoginSaved();
        }
    }

    /**
     * Keeps a JSON list of key/value pairs under md5Hex(key). The pair whose key equals extra gets
     * data as its value, otherwise a new pair is appended: stored (a,1) with extra b and data 2
     * becomes (a,1),(b,2), and extra a with data 3 becomes (a,3).
     */
    @JavascriptInterface
    public void saveStorage(String key, String extra, String data) {
        String str2 = key;
        String md5 = MiscUtils3.md5Hex(str2);
        if (BackupStore.store == null) {
            BaseApplication.getAppContext();
            if (BackupStore.store == null) {
                BackupStore.store = MMKV.mmkvWithID("UserPreferenceWebStorage");
            }
        }
        String json = BackupStore.store.decodeString(md5, "");
        List<TwoStringBean> list = new ArrayList<>();
        Gson gson = GsonProvider.getInstance().getGson();
        if (!TextUtils.isEmpty(json)) {
            Type type = new XmlHttpHandler.TwoStringListToken().getType();
            list = gson.fromJson(json, type);
            // Only the first pair whose key equals extra is updated; the method writes the whole
            // list back and returns immediately.
            for (TwoStringBean twoStringBean : list) {
                if (TextUtils.equals(twoStringBean.getKey(), extra)) {
                    twoStringBean.setValue(data);
                    String jsonAfter = gson.toJson(list);
                    String md5End = MiscUtils3.md5Hex(str2);
                    if (BackupStore.store == null) {
                        BaseApplication.getAppContext();
                        if (BackupStore.store == null) {
                            BackupStore.store = MMKV.mmkvWithID("UserPreferenceWebStorage");
                        }
                    }
                    BackupStore.store.encode(md5End, jsonAfter);
                    return;
                }
            }
            // No pair matched, so the new pair goes at the end of the existing list.
            list.add(new TwoStringBean(extra, data));
            String jsonAfter = gson.toJson(list);
            String md5End = MiscUtils3.md5Hex(str2);
            if (BackupStore.store == null) {
                BaseApplication.getAppContext();
                if (BackupStore.store == null) {
                    BackupStore.store = MMKV.mmkvWithID("UserPreferenceWebStorage");
                }
            }
            BackupStore.store.encode(md5End, jsonAfter);
            return;
        }
        // Nothing was stored under this key, so the list starts with just this pair.
        list.add(new TwoStringBean(extra, data));
        String jsonString = gson.toJson(list);
        String md5Str = MiscUtils3.md5Hex(str2);
        if (BackupStore.store == null) {
            BaseApplication.getAppContext();
            if (BackupStore.store == null) {
                BackupStore.store = MMKV.mmkvWithID("UserPreferenceWebStorage");
            }
        }
        BackupStore.store.encode(md5Str, jsonString);
    }

    /**
     * True when an installed script's jsname contains " Id " + scriptId and " From " + the current
     * page's root domain; any exception gives false.
     */
    @JavascriptInterface
    public boolean scriptInstalled(String scriptId) {
        try {
            String curFulllUrl = host.listener.getCurrentUrl();
            String url = oq3.getRootDomain(curFulllUrl);
            List<MySptBean> allParsed = MySptDao.queryAllParsed();
            for (int i = 0; i < allParsed.size(); i++) {
                String extra = allParsed.get(i).getDetail().getJsname();
                if (extra.contains(" Id " + scriptId)) {
                    if (extra.contains(" From " + url)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Accepted only when the token equals host.cachedUrl, issued by the latest searchSo; otherwise
     * a timeout toast is shown.
     */
    @JavascriptInterface
    public void searchAdd(String cachedUrl) {
        Context context = host.context;
        if (!TextUtils.isEmpty(host.cachedUrl) && TextUtils.equals(cachedUrl, host.cachedUrl)) {
            ((BrowserBridge) context).onSearchAdd(host.settingsJson);
        } else {
            ToastUtils.showLongToast(context, context.getString(R.string.dingyue_timeout));
        }
    }

    @JavascriptInterface
    public void searchSo(String from) {
        // Each call issues a fresh random token, so a searchAdd carrying an older token fails.
        host.cachedUrl = FileNameUtils.randomName();

        BrowserBridge browserBridge = (BrowserBridge) host.context;
        // SubscribeRuleRunnable runs after 50 ms, and SearchTimeoutTask is scheduled for 60 s
        // later.
        browserBridge.getUiHandler().postDelayed(new SearchTimeoutTask(host, 0), 60000L);
        browserBridge.getUiHandler().postDelayed(new SubscribeRuleRunnable(host, from), 50L);
    }

    @JavascriptInterface
    public void sendImgLists(String data) {
        host.listener.sendImgLists(data);
    }

    @JavascriptInterface
    public void sendResponse(String opt, int sender, String openMode) {
        if (!TextUtils.isEmpty(openMode) && TextUtils.equals("pop", openMode)) {
            // The first string is sender#state, with the same "pop" rule as portConnect.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SENDRESPONSE, sender + "#" + XmlHttpHandler.OpenMode.POPWEB.getState(), opt));
        } else {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.SENDRESPONSE, sender + "#" + host.mode.getState(), opt));
        }
    }

    /**
     * Ignored while host.isEnabled is set. For the URL's host, a status of ask or allow schedules
     * CopyRunnable after 300 ms, and other statuses do nothing.
     */
    @JavascriptInterface
    public void setClipboard(String to, String from, String URL) {
        if (host.isEnabled) {
            return;
        }
        try {
            PowerBean.Status status = PowerDao.getCopyStatus(oq3.getHost2(URL));
            if (status == PowerBean.Status.ask || status == PowerBean.Status.allow) {
                com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                        .getHandler()
                        .postDelayed(new CopyRunnable(host, from, status), 300L);
                // Setting isEnabled makes this method and alertCopy return early until the flag is
                // reset; CopyNotificationTask is scheduled 300 ms later as well.
                if (status == PowerBean.Status.ask) {
                    host.isEnabled = true;
                    com.norvanex.modulefunc.activitys.BaseApplication.getAppContext()
                            .getHandler()
                            .postDelayed(new CopyNotificationTask(host, from, URL), 300L);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter host shadows the field, so this.host is passed to SingleUaRunnable along with
     * the page's host string.
     */
    @JavascriptInterface
    public void setSingleUa(String therUa, String host) {
        GeekThreadPools.executeWithGeekThreadPool(new SingleUaRunnable(this.host, therUa, host));
    }

    @JavascriptInterface
    public void setUa(String ua) {
        ((BrowserBridge) host.context).getCurrentTab().getSettings().setUserAgent(ua);
    }

    @JavascriptInterface
    public void setVideoParm(int count, float pixelW, float pixelH, float densityW, float densityH) {
        Activity context = (Activity) host.context;
        context.runOnUiThread(new VideoParamsRunnable(host, count, pixelW, pixelH, densityW, densityH));
    }

    @JavascriptInterface
    public void switchViewPort(boolean method) {
        host.listener.switchViewPort(method);
    }

    @JavascriptInterface
    public void sysOnlongClick(String data, int a, String b) {
        host.listener.onLongClick(a, data, b);
    }

    @JavascriptInterface
    public boolean sysadBlockActived() {
        return true;
    }

    @JavascriptInterface
    public void sysaddMenu(String id, String name) {
        host.listener.addMenu(id, name);
    }

    @JavascriptInterface
    public void sysaddTagToResource(String resourceTag, String from) {
        // Both values must be non-empty; only resourceTag goes on to the pool thread.
        if (!TextUtils.isEmpty(resourceTag) && !TextUtils.isEmpty(from)) {
            GeekThreadPools.executeWithGeekThreadPool(new PendingDispatchRunnable(host, resourceTag));
        }
    }

    @JavascriptInterface
    public void sysdowncallback() {
    }

    @JavascriptInterface
    public boolean sysinWhiteList(String feedbackMsg) {
        return true;
    }

    /**
     * Returns saved form data only when form's host equals the current page's host. The stored
     * detail for form's host and path is decrypted with a key built from that host and path plus a
     * fixed suffix. A host mismatch, a missing account (data is null) or a failed decryption all
     * yield "".
     */
    @JavascriptInterface
    public String sysloadFormData(String form) {
        try {
            if (!TextUtils.equals(oq3.getHost2(form), oq3.getHost2(host.listener.getCurrentUrl()))) {
                return "";
            }
            String linkUrl = oq3.getHostAndPath(form);
            AccountBean data = AccountCrypto.getAccount(linkUrl);
            Cipher2 cipher = new Cipher2(linkUrl + "REPLACE_WITH_KEY_SUFFIX");
            String loadData = data.getDetail();
            return cipher.decrypt(loadData);
        } catch (Exception e) {
        }
        return "";
    }

    @JavascriptInterface
    public void syslog(String data) {
        Activity context = (Activity) host.context;
        // Posted to the UI thread with the data and a fixed 0 argument.
        context.runOnUiThread(new DispatchRunnable3(host, data, 0));
    }

    @JavascriptInterface
    public void sysnotifyHasVideoTag(String from) {
        GeekThreadPools.executeWithGeekThreadPool(new VideoTagNotifyRunnable(host, from));
    }

    @JavascriptInterface
    public void sysnotifyVideoTimeUpdate(long currentTime, long duration) {
    }

    @JavascriptInterface
    public void sysonSelectTextChange(String o, String data) {
        host.listener.onSelectTextChange(o);
    }

    @JavascriptInterface
    public void sysonSubmitData(String urlString, String data) {
    }

    @JavascriptInterface
    public void syssendLongPress(int x, int y) {
        host.listener.onLongPress(x, y);
    }

    @JavascriptInterface
    public void sysupcallback() {
    }

    /**
     * Ids given to pages are tab index + 1000, so 1003 and 3 both mean tab 3, and -1 selects the
     * current tab. Key 1002 with tab 2 current gives id 1002, index 2, and active and selected
     * both true.
     */
    @JavascriptInterface
    public String tabGet(int key) {
        int k = key >= 1000 ? key - 1000 : key;
        Gson gson = new Gson();
        try {
            VellaNexCrxTabBean bean = new VellaNexCrxTabBean();
            TabManager2 tm = ((BrowserBridge) host.context).getTabManager();
            int id = tm.getCurrentIndex();
            BrowserTab wn = null;
            if (k != -1) {
                wn = tm.getTab(k);
            } else {
                wn = tm.getCurrentTab();
            }
            int point = tm.indexOf(wn);
            String url = wn.getUrl();
            // Audible, autoDiscardable, groupId 0, windowId 0 and pinned false are constants, not
            // read from the tab.
            bean.setAudible(true);
            bean.setAutoDiscardable(true);
            bean.setGroupId(0);
            bean.setHeight(wn.getHeight());
            bean.setId(point + 1000);
            bean.setUrl(url);
            bean.setIndex(point);
            bean.setSelected(id == point);
            bean.setWindowId(0);
            bean.setActive(id == point);
            bean.setPinned(false);
            return gson.toJson(bean);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception while looking up or reading the tab gives "{}".
        return "{}";
    }

    /**
     * Only whether "active" is present is checked, not its value. If present, a one-element list
     * describes the current tab with id index + 1000; if absent the list is empty, and invalid
     * JSON also gives "[]".
     */
    @JavascriptInterface
    public String tabQuery(String from) {
        Gson gson = new Gson();
        try {
            JSONObject jsonObject = new JSONObject(from);
            List<VellaNexCrxTabBean> r = new ArrayList<>();
            if (jsonObject.has("active")) {
                VellaNexCrxTabBean bean = new VellaNexCrxTabBean();
                TabManager2 tm = ((BrowserBridge) host.context).getTabManager();
                int id = tm.getCurrentIndex();
                BrowserTab wn = tm.getCurrentTab();
                String url = wn.getUrl();
                bean.setAudible(true);
                bean.setAutoDiscardable(true);
                bean.setGroupId(0);
                bean.setActive(true);
                bean.setHeight(wn.getHeight());
                bean.setId(id + 1000);
                bean.setUrl(url);
                bean.setIndex(id);
                bean.setSelected(true);
                bean.setWindowId(0);
                bean.setPinned(false);
                r.add(bean);
            }
            return gson.toJson(r);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "[]";
    }

    @JavascriptInterface
    public void tabSendMsg(int tabId, String from, int select, String openMode) {
        if (!TextUtils.isEmpty(openMode) && TextUtils.equals("pop", openMode)) {
            // The first string is tabId#select#state, with the same "pop" rule as portConnect.
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TABSENMSG, tabId + "#" + select + "#" + XmlHttpHandler.OpenMode.POPWEB.getState(), from));
        } else {
            EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.TABSENMSG, tabId + "#" + select + "#" + host.mode.getState(), from));
        }
    }

    @JavascriptInterface
    public void touedDom(String key) {
        host.listener.onTouchedDom(key);
    }

    @JavascriptInterface
    public void upcallback() {
    }

    @JavascriptInterface
    public void videoTag(int playerType2) {
        host.listener.onVideoTag(playerType2);
    }

    /**
     * Accepts "url" or "url1,url2#index": "a.jpg,b.jpg#1" opens a gallery at index 1, and
     * "a.jpg#2" opens a.jpg alone. A non-numeric index keeps 0. Input with more than one '#', or
     * with nothing after '#', opens nothing.
     */
    @JavascriptInterface
    public void viewPhoto(String urls) {
        Context context = host.context;
        int index = 0;
        if (!TextUtils.isEmpty(urls)) {
            if (!urls.contains("#")) {
                ActivityLauncher2.viewImage(context, urls);
                return;
            } else {
                String[] split = urls.split("#");
                if (split.length == 2) {
                    String finalUrl = split[0];
                    try {
                        index = Integer.parseInt(split[1]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (finalUrl.contains(",")) {
                        ActivityLauncher2.viewImages(context, finalUrl.split(","), index, null);
                    } else {
                        ActivityLauncher2.viewImage(context, finalUrl);
                    }
                }
            }
        }
    }

    @JavascriptInterface
    public void x5OnlongClick(String data, int a, String b) {
        host.listener.onLongClick(a, data, b);
    }

    @JavascriptInterface
    public void x5downcallback() {
    }

    @JavascriptInterface
    public void x5upcallback() {
    }

    /**
     * Handles only keys other than "#yujiankey#" that match a JSFromNetBean's jskey; when several
     * entries share the key, the last one's name wins.
     */
    @JavascriptInterface
    public void xmlhttpRequest(String posibleKey, String method, String url, String headers, String data, String startIndex) {
        if (!TextUtils.isEmpty(posibleKey) && !TextUtils.equals(posibleKey, "#yujiankey#")) {
            String jsName = null;
            List<JSFromNetBean> jsFromNetList = AppSettings.getInstance().getJsList();
            for (JSFromNetBean jsFromNetBean : jsFromNetList) {
                String key = jsFromNetBean.getJskey();
                if (TextUtils.equals(key, posibleKey)) {
                    jsName = jsFromNetBean.getJsname();
                }
            }
            if (!TextUtils.isEmpty(jsName)) {
                XmlHttpBean xmlHttpBean = new XmlHttpBean(posibleKey, method, url, headers, data, startIndex);
                // With the per-key "kuayu" preference on, the request is sent at once; otherwise
                // it is queued in host.pendingTokens.
                boolean kuayu = MmkvPrefs.getBoolean("kuayu" + posibleKey, false);
                if (kuayu) {
                    host.sendXmlHttpRequest(xmlHttpBean);
                } else {
                    if (host.pendingTokens == null) {
                        host.pendingTokens = new ArrayList<>();
                    }
                    host.pendingTokens.add(xmlHttpBean);
                    // A list larger than one means an earlier request already opened the dialog,
                    // so later requests are only added to the list.
                    if (host.pendingTokens.size() > 1) {
                        return;
                    }
                    AppCompatActivity context = (AppCompatActivity) host.context;
                    context.runOnUiThread(new AgreementDialogTask(host, jsName, posibleKey));
                }
            }
        }
    }

    @JavascriptInterface
    public void yuyin(String data) {
        BrowserBridge browserBridge = (BrowserBridge) host.context;
        // VoiceInputRunnable runs on the UI thread with the page's data.
        browserBridge.runOnUiThread(new VoiceInputRunnable(host, data));
    }
}
