/*
 * Creates and tracks GeckoView tab sessions for a browser shell view, choosing per-URL settings
 * before each session starts. `setup` must run first, because it stores the host `YjWebView`, the
 * callbacks and the bridge object that `openSession` hands to every new `GeckoWebViewAdapter`.
 * `openSession` strips routing prefixes and a context marker from the URL and asks
 * `resolveUserAgent` for an override. It then builds `GeckoSessionSettings` from the incognito
 * level and viewport mode, attaches the new view and loads the page. After each open,
 * `trimViewList` keeps the host's view list bounded by destroying its oldest entry, routing Gecko
 * adapters through `destroySession`.
 */
package com.norvanex.modulewebgecko;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import settings.SettingsStore;

import browse.DataManager;

import app.browser.web.Destroyable;
import app.browser.web.WebViewWrapper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.utils.BrowserConfig;
import com.norvanex.modulewebbase.DownloadCallback;
import com.norvanex.modulewebbase.HomeView;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebPromptHandler;
import com.norvanex.modulewebsys.view.SysInerWebView;

import custom.YjWebView;
import custom.JsBridge;

import app.web.GlobalConfig;
import app.web.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.TabSession;

public class GeckoSessionManager {

    /**
     * Static, so one list would be shared by all manager instances.
     */
    private static List<GeckoWebViewAdapter> sessions = new ArrayList<>();
    private YjWebView webView;
    private WebPromptHandler tabCallback;
    private WebBaseClient viewCallback;
    private DownloadCallback settingsHolder;
    private Object extraData;
    Context context;
    Lock lock = new ReentrantLock();//初始化锁对象

    /**
     * Volatile so other threads see the most recently opened adapter; each `openSession` call
     * replaces it.
     */
    private volatile GeckoWebViewAdapter currentSession = null;

    public GeckoSessionManager(Context context) {
        this.context = context;
    }


    /**
     * Caps the host's view list: when it holds more than 20 entries, one entry near the front is
     * torn down and removed, so each call removes at most one view.
     */
    private void trimViewList() {
        try {
            ArrayList<WebViewWrapper> mViewList = webView.mViewList;
            //如果超过20个则干掉
            if (mViewList.size() > 20) {
                WebViewWrapper data = mViewList.get(0);
                // A `HomeView` in the first slot is kept, and the second entry is evicted instead.
                if (data instanceof HomeView) data = mViewList.get(1);
                if (data instanceof GeckoWebViewAdapter) {
                    // Gecko adapters are destroyed under the manager's lock rather than just
                    // detached.
                    destroySession(null, (GeckoWebViewAdapter) data);
                } else if (data instanceof SysInerWebView) {
                    //webview走池重用
                    if (webView.mSysInerWebPool != null)
                        webView.mSysInerWebPool.destroyView(null, (SysInerWebView) data);
                } else if (data instanceof Destroyable) {
                    ((Destroyable) data).destory();
                    // `Destroyable` views release their own resources before leaving the view
                    // hierarchy.
                    webView.removeView((View) data);
                } else {
                    //其他的销毁
                    if (data instanceof View)
                        webView.removeView((View) data);
                }
                // The evicted entry leaves the list whatever its type; any exception during
                // eviction is swallowed and the list stays as it was.
                mViewList.remove(data);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns a user-agent override for a URL, or null to keep the engine default. The
     * settings-driven rules apply only when `DataManager.getCurrentIndex()` is 0; any other index
     * uses the globally chosen agent unchanged.
     */
    private String resolveUserAgent(String url) {
        try {
            // Extension pages never get an override.
            if (!TextUtils.isEmpty(url) && url.startsWith("moz-extension")) {
                return null;
            }
            String userAgent = null;
            if (DataManager.getCurrentIndex() == 0) {
                SettleBean settleBean = BrowserConfig.getInstance().getSettleBean();
                if (settleBean != null) {
                    try {
                        // When the loaded settings have no `originua` list, a built-in JSON
                        // default is read from the settings store, parsed, and installed globally,
                        // so later calls see a populated bean.
                        if (TextUtils.isEmpty(settleBean.getOriginua())) {
                            //其实就是本地缓存，不要纠结name
                            String cache_ua_compare = SettingsStore.getString("cache_settle", "{\"msg\":\"loadok\",\"youhouurl\":\"https://browser.sample-pay.example/jx.txt\"," +
                                    "\"usexiaomi\":false,\"runtime\":true,\"resumePlugTwice\":true,\"fozhidefull\":true," +
                                    "\"hotmsg\":\"Demo App\",\"originDownload\":\"appfiles-ctc,pan.quark.cn,modyolo.com,attachment.hasstatic.com,8r45Vv-,118pan.com\"," +
                                    "\"hoturl\":\"https://www.sample-web.example\",\"juststartua\":\"wap.sogou.com,cn.bing.com,microsoft.com,www.reddit.com,m.baidu.com,iqiyi.com,qq.com\","
                                    + "\"fc\":\"YOUR_ACCESS_TOKEN\","
                                    + "\"fhbcz\":\"m.baidu.com,m.sm.cn,yz.m.sm.cn,app.people.cn,xw.qq.com,sspai.com,www.zhihu.com,browser.umeweb.com,sina.cn,m.sohu.com,so.toutiao.com\",\"yjnews\":\"http://lobby.xiniu3.com/template/index.html?app_id=YOUR_NEWS_APP_ID&v=5#/news\",\"yjrainnews\":\"http://lobby.xiniu3.com/template/index.html?app_id=YOUR_RAIN_NEWS_APP_ID&v=5#/news\"," +
                                    "\"originua\":\"heiyan.com,news.yahoo.co.jp,tv.cctv.com,zws.im,ikuuu.one,nhentai.net,dyxs15.com,app.roll20.net,mail.google.com,m.2265.com,web.telegram.org,lrc-maker.github.io,wallhere.com,github.io,m.downcc.com,m.xiezuocat.com,www.pinterest.com,m.bilibili.com,cableav.tv,yuque.com,hanime1.me,www.yueyigou.com,pay.yueyigou.com,m.2265.com,www.aliyundrive.com,www.coolapk.com,ikuuu.dev,gs.statcounter.com,ieeexplore.ieee.org,.mi.com,madou.bet,openai.com,appinn.com,cloudflare-cn.com,cloudflare.com,m.zhibo8.cc,qidian.com,poe.com,sohu.com,colamainhua.com,horou.com,fimtale.com,m.youtube.com,www.youtube.com,cowtransfer.com,twitter.com,xycontin.top,discord.gg,douyu.com,x75bcn7mlavdcmw.com,teracloud.jp,ea.com,1st.rotaeno.com,wetab.link,eu.org,douban.com,m.sogou.com,netflix.com,m.facebook.com,lygu21.com,www.bing.com,live.com,live.com,kdocs.cn,klz9.com,wy.sample-pay.example,steamstatic.com,z.didi.cn,godaddy.com,drive.google.com,user.qzone.qq.com,copilot.microsoft.com,jd.com,visualstudio.com,91porn.com,www.fut.gg,digdig.io,gamemcu.com,xhchannel.com,smartapps.cn,roll20.net,pan.baidu.com,xhamster.com,murmurai.fun\"," +
                                    "\"chromeua\":\"mlnk.me,eduwullsion.com\",\"icon\":\"http://icon.sample-icons.example/iconv2.php?host=http://%s\",\"pagejs\":[[\"zxcs.info\",\"setInterval(()=>{var panelBodies = document.querySelectorAll('.panel-body');panelBodies.forEach(function(panelBody) {var links = panelBody.querySelectorAll('a[href=\\\"javascript:;\\\"]');links.forEach(function(link) {link.removeAttribute('href');});});},1000);\"],[\"pornhub.com\",\"Object.defineProperties(document,{'hidden':{value:false},'visibilityState':{value:'visible'}});window.addEventListener('visibilitychange',evt=>evt.stopImmediatePropagation(),true);\"],[\"lanzou\",\"var submitLink = document.getElementById('submit');if (submitLink) {"
                                    + "if (submitLink.getAttribute('target') === '_blank') {submitLink.removeAttribute('target');}"
                                    + "}\"],[\"gitee.com\",\"var blobFiles = document.querySelectorAll('.blob_file');blobFiles.forEach(blobFile => {const links = blobFile.querySelectorAll('a[href]'); links.forEach(link => {link.setAttribute('download', true);  });});\"],[\"comteslamod123.com\",\"var forms = document.querySelectorAll('form');forms.forEach(form => {form.target = '_blank';});\"],[\"www.reddit.com\",\"function isButtonVisible(button){var buttonRect=button.getBoundingClientRect();return(buttonRect.top>=0&&buttonRect.left>=0&&buttonRect.bottom<=(window.innerHeight||document.documentElement.clientHeight)&&buttonRect.right<=(window.innerWidth||document.documentElement.clientWidth))}function remove(){console.log(\\\"start\\\");try{var button=document.querySelector(\\\"body > shreddit-app > dsa-transparency-modal-provider > shreddit-experience-tree\\\").shadowRoot.querySelector(\\\"div > shreddit-async-loader\\\").shadowRoot.querySelector(\\\"xpromo-app-selector\\\").shadowRoot.querySelector(\\\"#secondary-button\\\");if(isButtonVisible(button)){console.log(\\\"clock\\\");button.click();clearInterval(window.appintevalremobe)}}catch(e){clearInterval(window.appintevalremobe)}}window.appintevalremobe=setInterval(()=>{remove()},500);remove();\"],[\"www.wesane.com\",\"localStorage.setItem('userId','111111111111');localStorage.setItem('birth','19980715');setInterval(()=>{var wxlogin = document.querySelector('#wxlogin'); if(wxlogin){wxlogin.remove()}},500)\"],[\"zhihu.com\",\"document.querySelector('.Input').style.width='100px'\"]],\"replacejs\":[[\"static-resource.xiaoeknow.com/p/course/js/XiaoePlayer\",\"this.video_urls=this.httpsReplacer(this.video_urls,\\\"url\\\"),\",\"this.video_urls=this.httpsReplacer(this.video_urls,\\\"url\\\"),\",\"this.video_urls=this.httpsReplacer(this.video_urls,\\\"url\\\");try{JSInterface.sysaddTagToResource(this.video_urls[0].url, \\\"video\\\")}catch(e){};\"],[\"*.youtube.com/watch\",\"if (window.ytcsi) {\",\"if (window.ytcsi) {\",\"setTimeout(()=>{try{JSInterface.sysaddTagToResource(ytInitialPlayerResponse.streamingData.adaptiveFormats[0].url, \\\"video\\\")}catch(e){};},500);if (window.ytcsi) {\"],[\"mpay-web.g.mkey.163.com/h5/p3.0.21/static\",\",p.prototype.showOthersLoginPage=functio\",\"ock(),t.urs.loginDolockMb(),t.termChecked=!1)})\",\"ock(),t.urs.loginDolockMb(),t.termChecked=!1)}),e.find('.login-terms-wrapper .terms-checkbox')[0].click()\"],[\"edgestoreweb.azureedge.net/edgestoreweb/js\",\"IS_NON_ANAHEIM_BROWSER=Object(r.a)(S.MICROSOFTEDGE)\",\"IS_NON_ANAHEIM_BROWSER=Object(r.a)(S.MICROSOFTEDGE)\",\"IS_NON_ANAHEIM_BROWSER=false\"]],\"whitevideo\":[\".youku.com\",\".iqiyi.com\",\".le.com\",\"qq.com\",\".tudou.com\",\"mgtv.com\",\".acfun.cn\",\".pptv.com\",\"v.yinyuetai.com\",\".wasu.cn/\",\"m.tv.sohu.com\",\".ximalaya.com\",\".56.com\",\".cntv.cn\",\".tudou.com\",\".pps.tv\",\".baofeng.com\",\".fun.tv\",\".meipai.com\",\".ku6.com\",\".6.cn\",\".tvsou.com\",\".1905.com\",\"5sing.kugou.com\",\"www.9xiu.com\",\"www.yizhibo.com\",\"m.film.sohu.com\"],\"jswhite\":[],\"noplugpage\":[],\"pos\":false}");
                            JsonParser parser = new JsonParser();
                            JsonObject obj = parser.parse(cache_ua_compare).getAsJsonObject();
                            settleBean = GlobalConfig.getInstance().
                                    getGson().fromJson(obj, SettleBean.class);
                            GlobalConfig.getInstance().setSettleBean(settleBean);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Falls back to an empty bean so the host checks below can still run if
                    // parsing failed.
                    if (settleBean == null) {
                        settleBean = new SettleBean();
                    }
                    String host_url = url;

                    if (!TextUtils.isEmpty(url) && url.startsWith("newyjpage://url=")) {
                        host_url = url.replace("newyjpage://url=", "");
                    }

                    // One exact address always gets a fixed desktop agent.
                    if (TextUtils.equals("https://chrome.google.com/webstore/category/extensions", host_url)) {
                        return "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36";
                    }
                    //开启usexiaomi时，百度使用小米浏览器UA
                    if (url.contains("m.baidu.com") && settleBean.isUsexiaomi()) {
                        return (TextUtils.isEmpty(userAgent = WebSettings.getDefaultUserAgent(context)) ? "Mozilla/5.0 (Linux; U; Android 13; zh-cn; 2201123C Build/TKQ1.220807.001) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/100.0.4896.127 Mobile Safari/537.36" : userAgent) + " XiaoMi/MiuiBrowser/17.2.79 swan-mibrowser";
                    } else {
                        //指定用chrome UA打开的站点
                        String currentHost = UrlUtils.getHost2(host_url);

                        try {
                            // Redirect links keep the engine default.
                            if (host_url.startsWith("https://www.google.com/url?q=")) {

                                return null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Only hosts listed in either configured host list get the device agent;
                        // every other host leaves `userAgent` null.
                        if (!TextUtils.isEmpty(currentHost) && (settleBean.isChromeUa(currentHost) || settleBean.isJuststartChromeua(currentHost))) {
                            userAgent = DataManager.getDeviceUserAgent();
                        }
                    }
                }
                return userAgent;
            } else {
                userAgent = DataManager.getCurrentUserAgent();
                return userAgent;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Opens a new tab session for `url` and returns its `TabSession`. `header`, if non-empty, is
     * sent with the first load, and `isForeground` is passed to the adapter.
     */
    public TabSession openSession(String url, Map<String, String> header, boolean isForeground) {
        String userContextId = null;
        try {
            if (!TextUtils.isEmpty(url) && url.contains("#cookieStoreId")) {
                String[] ss = url.split("#cookieStoreId");
                url = ss[0];
                userContextId = ss[1];
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        GeckoSessionSettings.Builder geckoSessionSettings = new GeckoSessionSettings.Builder();
        String askUrl;
        // Recovery URLs open a session but load nothing here, because `askUrl` stays empty.
        if (!TextUtils.isEmpty(url) && url.startsWith("recoveryyjpage://url=")) {
            askUrl = "";
            url = url.replace("recoveryyjpage://url=", "");
        } else {
            askUrl = url;
        }

        String userAgent = resolveUserAgent(url);
        //这里判断而是否开启无痕
        int isOpenIncognitog = BaseApplication.getAppContext().isOpenIncognitog();
        geckoSessionSettings
                .usePrivateMode(isOpenIncognitog > 1)
                .suspendMediaWhenInactive(true)
                .useTrackingProtection(isOpenIncognitog == 2);
        // Viewport mode 1 is used when the global agent is the Firefox one, and it pairs with
        // desktop agent mode below.
        int viewportMode = DataManager.isFirefoxUserAgent() ? 1 : 0;
        geckoSessionSettings.viewportMode(viewportMode);

        if (!TextUtils.isEmpty(userAgent)) {
            if (viewportMode != 0) {
                geckoSessionSettings.userAgentMode(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP);
                String host2 = UrlUtils.getHost2(url);
                // In desktop mode the resolved agent itself is not applied; only hosts in the
                // configured host lists get a fixed desktop agent string.
                if (!TextUtils.isEmpty(host2) && (BrowserConfig.getInstance().getSettleBean().isChromeUa(host2) || BrowserConfig.getInstance().getSettleBean().isJuststartChromeua(host2))) {
                    geckoSessionSettings.userAgentOverride("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
                }
            } else {
                geckoSessionSettings.userAgentMode(GeckoSessionSettings.USER_AGENT_MODE_MOBILE);
                geckoSessionSettings.userAgentOverride(userAgent);
            }
        } else {
            try {
                if (viewportMode != 0) {
                    geckoSessionSettings.userAgentMode(GeckoSessionSettings.USER_AGENT_MODE_DESKTOP);
                } else {
                    geckoSessionSettings.userAgentMode(GeckoSessionSettings.USER_AGENT_MODE_MOBILE);
                    // Clearing the override resets the session to the engine's mobile default.
                    geckoSessionSettings.userAgentOverride(null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(userContextId)) {
            geckoSessionSettings.contextId(userContextId);
        }
        GeckoSessionSettings settings = geckoSessionSettings.build();
        currentSession = new GeckoWebViewAdapter(webView, context, null, isForeground, settings);
        // Delegates come from the state stored by `setup`, so calling this before `setup` gives
        // the adapter null callbacks and a null host.
        currentSession.initDelegates(viewCallback, tabCallback, settingsHolder, webView, extraData);

        {
            // Raises the new session's priority hint so the engine treats it as important.
            currentSession.getTabSession().setPriorityHint(1);
            // Outside zoom mode the view is attached only when the host's `isStartPageNotWait()`
            // returns true. In zoom mode it is always attached.
            if (!BrowserConfig.getInstance().isZoomMode()) {
                if (webView != null && webView.isStartPageNotWait()) {
                    webView.addView(currentSession.getView());
                }
            } else {
                webView.addView(currentSession.getView());
            }
        }
        // Prefixed "newyjpage" addresses are not loaded at creation.
        if (!TextUtils.isEmpty(askUrl) && !askUrl.startsWith("newyjpage://url=")) {
            if (askUrl.contains("#back")) {
                // A "#back" marker in the URL is carried into the adapter's key as a prefix.
                currentSession.setWebKey("#back" + currentSession.getWebkey());
            }
            if (header != null && header.size() > 0) {
                currentSession.loadUrl(askUrl, header);
            } else {
                currentSession.loadUrl(askUrl);
            }
        }
        // Trimming runs after the new view is added, so the new view counts toward the 20-entry
        // cap.
        trimViewList();
        return currentSession.getTabSession();
    }

    /**
     * Stores the host view, callbacks and bridge object used by later `openSession` calls. It also
     * creates the application-wide `GeckoInnerWeb` once, if none is set.
     */
    public void setup(YjWebView webView, WebPromptHandler tabCallback, WebBaseClient viewCallback, DownloadCallback settingsHolder, JsBridge jsBridge) {
        if (com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getGeckoView() == null) {
            com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().setGeckoView(new GeckoInnerWeb(context));
        }
        this.tabCallback = tabCallback;
        this.viewCallback = viewCallback;
        this.settingsHolder = settingsHolder;
        this.webView = webView;
        this.extraData = jsBridge;
    }

    /**
     * Destroys an adapter while holding the manager's lock, so concurrent evictions run one at a
     * time. `parent` is not used.
     */
    public void destroySession(ViewGroup parent, GeckoWebViewAdapter geckoWebViewAdapter) {
        lock.lock();
        TextUtils.isEmpty(geckoWebViewAdapter.getWebkey());
        geckoWebViewAdapter.destory();
        lock.unlock();
    }

}
