/*
 * Exposes methods that page JavaScript calls through a WebView JavaScript interface; each forwards
 * its arguments to the one JsWebBridge held in browser and hands any result back to the script.
 * Most are one-line delegations whose script-facing name differs from the bridge method they
 * reach, so their behaviour lives in JsWebBridge. Three carry logic of their own: addon starts an
 * asynchronous extension script check, checkVip compares a stored BrowserConfig value with the
 * clock, and onKeyValueMsg parses form data on a worker pool and saves credentials for autofill.
 */
package custom;

import settings.SettingsStore;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.autofill.ExtensionManager;
import app.autofill.WebMessageHandler;
import unnamed.AutoFillDao;
import app.jsbridge.JsWebBridge;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulefunc.utils.BrowserConfig;

import app.web.GlobalConfig;

public class JsBridge {

    /**
     * Shared by every method; it is set only in the constructor, so a null passed there makes each
     * bridge call throw NullPointerException.
     */
    JsWebBridge browser;

    public JsBridge(JsWebBridge browser) {
        this.browser = browser;
    }



    @JavascriptInterface
    public String contextMenu(String tip, String type) {
        // The script waits for this call and receives readPair's string as the result.
        return browser.readPair(tip, type);
    }

    @JavascriptInterface
    public void GoSearch(String tip) {
        browser.search(tip);

    }

    @JavascriptInterface
    public void HttpRequest(String url, String postdata, String mime, String outmime, String others) {
        browser.getRequest(url, postdata, mime, outmime, others);
    }

    /**
     * Same five-string signature as HttpRequest, but routed to sendFull instead of getRequest; the
     * script picks the route by the name it calls.
     */
    @JavascriptInterface
    public void HttpUrlRequest(String url, String postdata, String mime, String outmime, String others) {
        browser.sendFull(url, postdata, mime, outmime, others);

    }


    @JavascriptInterface
    public void QQLogin() {
        browser.commit();
    }


    @JavascriptInterface
    public void addAdCount(String url) {
        browser.dropKey(url);
    }

    @JavascriptInterface
    public void addBookMark(String url) {
        browser.notifyKey(url);

    }

    @JavascriptInterface
    public void addMusic(String a, String b, String c) {
        browser.setRequestInfo(a, b, c);
    }


    /**
     * 资源嗅探
     */
    @JavascriptInterface
    public void addNotifyHasVideoTag(String xurl, String xname, String xtype, String xsize) {
        // The four strings pass through in the order url, name, type, size, with no parsing or
        // checks here.
        browser.putEntries(xurl, xname, xtype, xsize);

    }


    @JavascriptInterface
    public void addPostMap(String counts, String js) {
        browser.putPair(counts, js);

    }



    @JavascriptInterface
    public void addTab(String url) {
        browser.selectKey(url);

    }

    @JavascriptInterface
    public void addhtml(String html) {
        browser.addHtml(html);
    }


    @JavascriptInterface
    public int addname(String sy) {
        // The int from lengthOf reaches the script as a JavaScript number.
        return browser.lengthOf(sy);
    }

    @JavascriptInterface
    public void goHome() {
        browser.trimStore();
    }


    @JavascriptInterface
    public String addon(String id) {
        // The check runs asynchronously: onDone may fire after this method has returned, and only
        // a successful result starts the user script server for the captured id.
        new ExtensionManager().checkInstallScript(new ExtensionManager.DoneCallback() {
            @Override
            public void onDone(boolean success) {
                if(success) {
                    WebMessageHandler.startUserScriptServer(id);
                }
            }
        }, (AppCompatActivity) browser.getAppContext());
        // The script receives this fixed string at once, whatever the check later reports, so the
        // return value carries no outcome.
        return "22";
    }


    @JavascriptInterface
    public boolean checkVip() {
        // getLastState is compared in seconds with the current epoch time: a stored 5000 with the
        // clock at 4000 seconds gives true, and at 6000 gives false; the second test makes the
        // single value 8023 return true as well.
        if ((BrowserConfig.getInstance().getLastState()) >= (System.currentTimeMillis() / 1000) || BrowserConfig.getInstance().getLastState() == 8023) {

            return true;
        }
        return false;
    }

    @JavascriptInterface
    public void alertCopy(boolean tg, boolean cbook, String url) {
        browser.setFlags(tg, cbook, url);
    }

    @JavascriptInterface
    public void base64DownBack(String value, String filename, String type) {
        browser.storeTriple(value, filename, type);
    }

    @JavascriptInterface
    public void callback(String value) {
        browser.onKeyAdded(value);
    }

    @JavascriptInterface
    public int canCopy(String string) {
        // Returns indexOfKey's int to the script as a number.
        return browser.indexOfKey(string);
    }


    @JavascriptInterface
    public String chargeKey(String key) {
        return browser.getData(key);
    }

    @JavascriptInterface
    public void checkHaveInput() {
        browser.rebuildStore();

    }

    @JavascriptInterface
    public void copycallback(String imgUrl) {
        browser.addKey(imgUrl);
    }

    @JavascriptInterface
    public void copytext(String tag, String url) {
        browser.putPairForDevtool(tag, url);
    }

    /**
     * csOnlongClick, sysOnlongClick and x5OnlongClick share the (String, int, String) shape but
     * reach updateTyped, putTyped and replaceTyped respectively.
     */
    @JavascriptInterface
    public void csOnlongClick(String a, int b, String c) {
        browser.updateTyped(a, b, c);
    }

    @JavascriptInterface
    public void doLoginKey() {
        browser.closeStore();

    }

    /**
     * The six no-argument callbacks (down, up, and their sys and x5 variants) each reach a
     * different bridge method; none takes data or returns anything.
     */
    @JavascriptInterface
    public void downcallback() {
        browser.release();
    }


    @JavascriptInterface
    public void download(String string, String href) {
        browser.putPairAsync(string, href);

    }


    @JavascriptInterface
    public void fullscreen(String url) {
        browser.requestFullscreen(url);

    }

    @JavascriptInterface
    public void gettxTvTitle(String a, String b) {
        browser.setPair(a, b);
    }

    @JavascriptInterface
    public void getDom(String jsonString) {
        browser.markKey(jsonString);
    }


    @JavascriptInterface
    public String getAdblockElement() {
        return browser.getDefaultKey();
    }


    @JavascriptInterface
    public String getAdblockElementJson() {
        return browser.getStoreName();
    }

    @JavascriptInterface
    public String getCrxStorage(String eid, String calltime) {
        // getCrxStorage, getSomeThing and getStorage all take (eid, calltime) but reach
        // findRecord, fetchValue and getStorage respectively.
        return browser.findRecord(eid, calltime);
    }

    @JavascriptInterface
    public String getElementRules(String eid) {
        return browser.readValue(eid);
    }


    @JavascriptInterface
    public String getInstalledAddonID() {
        return browser.getLastError();
    }

    @JavascriptInterface
    public String getLoginKey() {
        return browser.getSessionId();
    }


    @JavascriptInterface
    public String getSomeThing(String eid, String calltime) {
        return browser.fetchValue(eid, calltime);
    }

    @JavascriptInterface
    public String getStorage(String eid, String calltime) {
        return browser.getStorage(eid, calltime);
    }


    @JavascriptInterface
    public int getVerCode() {
        return browser.getCount();
    }

    @JavascriptInterface
    public boolean inNightMode() {
        // Returns a boolean, whereas nightMode below returns an int from getVersion; the two are
        // separate bridge calls.
        return browser.isNightMode();
    }


    @JavascriptInterface
    public String insertCSS(int scriptId, String tab_id) {

        // scriptId is passed as an int and tab_id as a string; insertJs differs by also passing
        // siteID and reaching executeScript.
        return browser.readIndexed(scriptId, tab_id);
    }


    @JavascriptInterface
    public String insertJs(int scriptId, String tab_id, String siteID) {

        return browser.executeScript(scriptId, tab_id, siteID);

    }

    @JavascriptInterface
    public void keepGo(String a, int b, String c) {
        browser.putTypedKey(a, b, c);
    }


    @JavascriptInterface
    public void logBlockOneAd(String url, String host, String result, int id) {
        // The numeric id is the fourth argument to putCounted, after the three strings.
        browser.putCounted(url, host, result, id);
    }


    @JavascriptInterface
    public int nightMode() {
        return browser.getVersion();
    }


    @JavascriptInterface
    public void onAdblockPickerCancel() {
        browser.openStore();

    }


    @JavascriptInterface
    public void onAdblockPickerEnter() {
        browser.clearData();

    }


    @JavascriptInterface
    public void onAdblockPickerSubmit(String filterRules) {
        browser.removeEntry(filterRules);

    }


    @JavascriptInterface
    public void onHideElementRules(String tabid) {
        browser.deleteValue(tabid);

    }


    @JavascriptInterface
    public void onKeyValueMsg(String key, final String v) {
        // 处理网页脚本发来的键值消息，表单提交时保存自动填充数据
        String finalEid = key;
        // Parsing and saving run on the shared pool, so the calling bridge thread is not blocked;
        // the method returns before the work runs, and nothing is reported back to the page.
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    // This key skips the password setting and JSON parsing: the raw v is stored
                    // through appendPair and handling stops.
                    if (TextUtils.equals(finalEid, "pageThirdPartyScriptState")) {
                        browser.appendPair(finalEid, v);
                        return;
                    }
                    // Every other key requires the SAVEPW setting, read with a default of true, so
                    // saving is on until that setting is stored as false.
                    if (!SettingsStore.getBoolean("SAVEPW", true))
                        return;
                    // Malformed JSON throws and lands in the catch; a null or empty v makes Gson
                    // return null, so the getLoginName call below throws NullPointerException,
                    // which is caught too.
                    AutoFillBean bean = GlobalConfig.getInstance().getGson().fromJson(v, AutoFillBean.class);
                    // Only entries with both a non-empty login name and a non-empty password go
                    // on; an empty password stops here even when the login name is set.
                    if (TextUtils.isEmpty(bean.getLoginName()) || TextUtils.isEmpty(bean.getPassword()))
                        return;
                    // onSubmitForm and updateAutoFill both call AutoFillDao.save with the key as
                    // second argument; any other key with valid credentials is parsed and then
                    // dropped.
                    if (TextUtils.equals(finalEid, "onSubmitForm")) {
                       AutoFillDao.save(bean,finalEid);
                       return;
                    }

                    if (TextUtils.equals(finalEid, "updateAutoFill")) {
                        AutoFillDao.save(bean,finalEid);
                        return;
                    }

                } catch (Exception e) {
                    // Failures are printed and swallowed, so the page sees no error and the pool
                    // thread carries on.
                    e.printStackTrace();
                }

            }
        });
    }


    @JavascriptInterface
    public void portConnect(String eid, String pass, int id, String type) {
        browser.putIndexed(eid, pass, id, type);
    }


    @JavascriptInterface
    public void postMessage(String eid, String formatted, final String v, int indexOfAdded, String tabId) {
        // The five arguments go to putGroup in the order received; indexOfAdded arrives as an int.
        browser.putGroup(eid, formatted, v, indexOfAdded, tabId);
    }

    @JavascriptInterface
    public void postNativeMsg(String id, String jsondata) {
        browser.putList(id, jsondata);
    }

    @JavascriptInterface
    public void printpdf() {
        browser.compact();
    }

    @JavascriptInterface
    public void readPic() {
        browser.readPicture();
    }



    @JavascriptInterface
    public void rememberAll(final String tag, final String v) {
        browser.replacePair(tag, v);
    }

    @JavascriptInterface
    public void reportAdblockHitRules(String html) {
        browser.setSource(html);
    }

    @JavascriptInterface
    public void requestCopy() {
        browser.syncStore();

    }


    @JavascriptInterface
    public void saveCrxStorage(String eid, String pass, String texts) {
        browser.putRecord(eid, pass, texts);
    }

    @JavascriptInterface
    public void saveGeneratedAdblockRule(String jsondata) {
        browser.setTag(jsondata);
    }

    @JavascriptInterface
    public void saveLogin(String mApp) {
        browser.logEvent(mApp);

    }

    @JavascriptInterface
    public void saveStorage(String eid, String texts, String value) {
        // saveStorage takes three strings like saveCrxStorage above, but reaches putTripleValue
        // rather than putRecord.
        browser.putTripleValue(eid, texts, value);
    }


    @JavascriptInterface
    public boolean scriptInstalled(String eid) {
        return browser.isStored(eid);
    }


    @JavascriptInterface
    public void searchAdd(String type) {
        browser.forgetKey(type);
    }


    @JavascriptInterface
    public void searchSo(String scriptQuery) {
        browser.flushKey(scriptQuery);
    }


    @JavascriptInterface
    public void sendImgLists(String all) {
        browser.removeName(all);

    }


    @JavascriptInterface
    public void sendResponse(String id, int status, String headers) {
        browser.appendTyped(id, status, headers);

    }

    @JavascriptInterface
    public void setClipboard(String a, String b, String c) {
        browser.putTriplet(a, b, c);
    }

    @JavascriptInterface
    public void setSingleUa(String a, String b) {
        browser.putWithMeta(a, b);
    }

    @JavascriptInterface
    public void setUa(String url) {
        browser.setUserAgent(url);
    }

    @JavascriptInterface
    public void setVideoParm(int widthMode, float minwidth, float minheight, float maxwidth, float maxheight) {
        // widthMode and the four float bounds reach setBounds in the order min width, min height,
        // max width, max height.
        browser.setBounds(widthMode, minwidth, minheight, maxwidth, maxheight);
    }

    @JavascriptInterface
    public void switchViewPort(boolean action) {
        browser.setAutoSave(action);
    }


    @JavascriptInterface
    public void sysOnlongClick(String a, int b, String c) {
        browser.putTyped(a, b, c);
    }

    @JavascriptInterface
    public boolean sysadBlockActived() {
        return browser.isReady();
    }


    @JavascriptInterface
    public void sysaddMenu(String key, String value) {
        browser.setPairSafe(key, value);
    }


    @JavascriptInterface
    public void sysaddTagToResource(String key, String value) {
        browser.mergePair(key, value);

    }


    @JavascriptInterface
    public void sysdowncallback() {
        browser.beginTransaction();

    }


    @JavascriptInterface
    public boolean sysinWhiteList(String host) {
        return browser.hasKey(host);
    }


    @JavascriptInterface
    public String sysloadFormData(String texts) {
        return browser.getAccount(texts);
    }


    @JavascriptInterface
    public void syslog(String log) {
        browser.setKeyName(log);
    }


    @JavascriptInterface
    public void sysnotifyHasVideoTag(String msg) {
        browser.loadRecord(msg);
    }


    @JavascriptInterface
    public void sysnotifyVideoTimeUpdate(long cur, long math) {
        // Both times arrive as longs and pass unchanged to keeListTime.
        browser.keeListTime(cur, math);
    }


    @JavascriptInterface
    public void sysonSelectTextChange(String key, String value) {
        browser.swapPair(key, value);
    }

    @JavascriptInterface
    public void sysonSubmitData(String key, String v) {
        browser.putString(key, v);
    }

    @JavascriptInterface
    public void syssendLongPress(int location, int viewheight) {
        // location and viewheight reach setSize as ints in that order.
        browser.setSize(location, viewheight);
    }

    @JavascriptInterface
    public void sysupcallback() {
        browser.resetBounds();

    }

    @JavascriptInterface
    public String tabGet(int tabId) {
        return browser.getKeyAt(tabId);
    }

    @JavascriptInterface
    public String tabQuery(String query) {
        return browser.readKey(query);
    }

    /**
     * tabId is an int here, as in tabGet, while insertCSS and insertJs take tab_id as a string.
     */
    @JavascriptInterface
    public void tabSendMsg(int tabId, String a, int b, String c) {
        browser.putEntryAt(tabId, a, b, c);
    }

    @JavascriptInterface
    public void touedDom(String jsonString) {
        browser.registerKey(jsonString);

    }

    @JavascriptInterface
    public void upcallback() {
        browser.rewind();
    }


    @JavascriptInterface
    public void videoTag(int cur) {
        browser.setMode(cur);
    }


    @JavascriptInterface
    public void viewPhoto(String src) {
        browser.setLabel(src);
    }


    @JavascriptInterface
    public void x5OnlongClick(String a, int b, String c) {
        browser.replaceTyped(a, b, c);
    }

    @JavascriptInterface
    public void x5downcallback() {
        browser.resetStore();
    }


    @JavascriptInterface
    public void x5upcallback() {
        browser.scrollToTop();

    }


    @JavascriptInterface
    public void xmlhttpRequest(String eid, String type, String status, String value, String jsInt, String loginkey) {
        // All six values, loginkey included, are strings forwarded untouched to putExtended.
        browser.putExtended(eid, type, status, value, jsInt, loginkey);
    }



    @JavascriptInterface
    public void yuyin(String id) {
        // The id goes to removeKey and nothing is returned to the script.
        browser.removeKey(id);
    }

}
