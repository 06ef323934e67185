/*
 * Builds and wires a GeckoView TabSession for one browser tab. initialize supplies the host view
 * and callbacks and must run first. createSession strips tags from the URL, picks a user agent
 * from the selected UA index and per-site settings, sets privacy, viewport and cookie context,
 * creates a GeckoWebEngine and attaches its session delegates and extension messaging. It then may
 * add the view, loads the URL and releases one background view when too many Gecko engines are
 * open. The newest engine is kept in geckoWebView, and its session is returned.
 */
package unnamed;

import custom.JsBridge;

import app.browser.delegate.ExtensionDelegate;
import app.browser.web.Destroyable;
import app.browser.web.WebViewWrapper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norvanex.modulebase.beans.SettleBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulewebbase.DownloadCallback;
import com.norvanex.modulewebbase.HomeView;
import com.norvanex.modulewebbase.WebBaseClient;
import com.norvanex.modulewebbase.WebDelegate;
import com.norvanex.modulewebgecko.GeckoInnerWeb;
import com.norvanex.modulewebgecko.GeckoWebEngine;
import com.norvanex.modulewebsys.view.SysInerWebView;

import browser.ui.activities.CompatStatusBarActivity;
import browser.ui.activities.HomeActivity;

import custom.YjWebView;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import org.mozilla.geckoview.GeckoRuntime;
import org.mozilla.geckoview.GeckoSessionSettings;
import org.mozilla.geckoview.TabSession;
import org.mozilla.geckoview.WebExtension;

public final class TabSessionCreator {
	public final ReentrantLock lock;
	public final Context context;
	public YjWebView webView;
	/**
	 * Volatile so other threads see the latest engine; each createSession call replaces it.
	 */
	public volatile GeckoWebEngine geckoWebView = null;
	/**
	 * These callbacks, set by initialize, are handed to the engine and its delegates and are null
	 * until then.
	 */
	public WebDelegate pageDelegate;
	public WebBaseClient tabCallback;
	public DownloadCallback navigationHandler;
	public JsBridge messageHandler;

	public TabSessionCreator(Context context) {
		lock = new ReentrantLock();
		this.context = context;
	}

	/**
	 * Creates the app-wide GeckoInnerWeb if none exists yet, then stores the host view and
	 * callbacks that createSession passes to the engine. It must be called before createSession.
	 */
	public final void initialize(YjWebView webView, WebDelegate pageDelegate, WebBaseClient tabCallback, DownloadCallback navigationHandler, JsBridge messageHandler) {
		if (com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().getGeckoView() == null)
			com.norvanex.modulebase.globalvariable.BaseApplication.getAppContext().setGeckoView(new GeckoInnerWeb(this.context));
		this.pageDelegate = pageDelegate;
		this.tabCallback = tabCallback;
		this.navigationHandler = navigationHandler;
		this.webView = webView;
		this.messageHandler = messageHandler;
	}

	static {
		new ArrayList<>();
	}

    public final TabSession createSession(String url, Map<String, String> sendCookies, boolean isPrivate) {
		String cookieStoreId = null;
		try {
			// Example: "page#cookieStoreIdc1" gives url "page" and store "c1". If the marker ends
			// the string, split drops the empty tail, so parts[1] throws after url was already
			// stripped, and the store id stays null.
			if (!TextUtils.isEmpty(url) && url.contains("#cookieStoreId")) {
				String[] parts = url.split("#cookieStoreId");
				url = parts[0];
				cookieStoreId = parts[1];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		GeckoSessionSettings.Builder builder = new GeckoSessionSettings.Builder();
		String targetUrl = null;
		// 恢复的页面只用于计算 UA，不立即加载
		if (!TextUtils.isEmpty(url) && url.startsWith("recoveryyjpage://url=")) {
			url = url.replace("recoveryyjpage://url=", "");
			targetUrl = url;
			url = "";
		} else {
			targetUrl = url;
		}


		String userAgent = null;
		try {
			// Extension pages leave userAgent null, which later means no explicit override.
			if (!TextUtils.isEmpty(targetUrl) && targetUrl.startsWith("moz-extension")) {
				//由插件调用的链接不设置 UA
			} else {
				if (UserAgentManager.getSelectedIndex() != 0) {//用户选了其它 UA 时直接使用该 UA
					userAgent = UserAgentManager.getCurrentUserAgent();
				} else {
					// Index 0 is the automatic choice, where the UA depends on the per-site lists
					// in the settings bean.
					SettleBean settleBean = AppSettings.getInstance().getSettleBean();
					if (settleBean != null) {
						try {
							// With no originua list, settings are rebuilt from the cache_settle
							// JSON in MmkvPrefs, or from the built-in default string, and stored
							// on GsonProvider. A parse failure keeps the earlier bean.
							if (TextUtils.isEmpty(settleBean.getOriginua())) {
								String cache_settle = MmkvPrefs.getString("cache_settle", "{\"msg\":\"loadok\",\"youhouurl\":\"https://browser.host-a.example/jx.txt\",\"usexiaomi\":false,\"runtime\":true,\"resumePlugTwice\":true,\"fozhidefull\":true,\"hotmsg\":\"\u793a\u4f8b\u5e94\u7528\",\"originDownload\":\"appfiles-ctc,pan.quark.cn,modyolo.com,attachment.hasstatic.com,8r45Vv-,118pan.com\",\"hoturl\":\"https://www.host-b.example\",\"juststartua\":\"wap.sogou.com,cn.bing.com,microsoft.com,www.reddit.com,m.baidu.com,iqiyi.com,qq.com\",\"fc\":\"YOUR_ACCESS_TOKEN\",\"fhbcz\":\"m.baidu.com,m.sm.cn,yz.m.sm.cn,app.people.cn,xw.qq.com,sspai.com,www.zhihu.com,browser.umeweb.com,sina.cn,m.sohu.com,so.toutiao.com\",\"yjnews\":\"http://lobby.xiniu3.com/template/index.html?app_id=YOUR_APP_ID_2&v=5#/news\",\"yjrainnews\":\"http://lobby.xiniu3.com/template/index.html?app_id=YOUR_APP_ID&v=5#/news\",\"originua\":\"heiyan.com,news.yahoo.co.jp,tv.cctv.com,zws.im,ikuuu.one,nhentai.net,dyxs15.com,app.roll20.net,mail.google.com,m.2265.com,web.telegram.org,lrc-maker.github.io,wallhere.com,github.io,m.downcc.com,m.xiezuocat.com,www.pinterest.com,m.bilibili.com,cableav.tv,yuque.com,hanime1.me,www.yueyigou.com,pay.yueyigou.com,m.2265.com,www.aliyundrive.com,www.coolapk.com,ikuuu.dev,gs.statcounter.com,ieeexplore.ieee.org,.mi.com,madou.bet,openai.com,appinn.com,cloudflare-cn.com,cloudflare.com,m.zhibo8.cc,qidian.com,poe.com,sohu.com,colamainhua.com,horou.com,fimtale.com,m.youtube.com,www.youtube.com,cowtransfer.com,twitter.com,xycontin.top,discord.gg,douyu.com,x75bcn7mlavdcmw.com,teracloud.jp,ea.com,1st.rotaeno.com,wetab.link,eu.org,douban.com,m.sogou.com,netflix.com,m.facebook.com,lygu21.com,www.bing.com,live.com,live.com,kdocs.cn,klz9.com,wy.host-a.example,steamstatic.com,z.didi.cn,godaddy.com,drive.google.com,user.qzone.qq.com,copilot.microsoft.com,jd.com,visualstudio.com,91porn.com,www.fut.gg,digdig.io,gamemcu.com,xhchannel.com,smartapps.cn,roll20.net,pan.baidu.com,xhamster.com,murmurai.fun\",\"chromeua\":\"mlnk.me,eduwullsion.com\",\"icon\":\"http://icon.host-c.example/iconv2.php?host=http://%s\",\"pagejs\":[[\"zxcs.info\",\"setInterval(()=>{var panelBodies = document.querySelectorAll('.panel-body');panelBodies.forEach(function(panelBody) {var links = panelBody.querySelectorAll('a[href=\\\"javascript:;\\\"]');links.forEach(function(link) {link.removeAttribute('href');});});},1000);\"],[\"pornhub.com\",\"Object.defineProperties(document,{'hidden':{value:false},'visibilityState':{value:'visible'}});window.addEventListener('visibilitychange',evt=>evt.stopImmediatePropagation(),true);\"],[\"lanzou\",\"var submitLink = document.getElementById('submit');if (submitLink) {if (submitLink.getAttribute('target') === '_blank') {submitLink.removeAttribute('target');}}\"],[\"gitee.com\",\"var blobFiles = document.querySelectorAll('.blob_file');blobFiles.forEach(blobFile => {const links = blobFile.querySelectorAll('a[href]'); links.forEach(link => {link.setAttribute('download', true);  });});\"],[\"comteslamod123.com\",\"var forms = document.querySelectorAll('form');forms.forEach(form => {form.target = '_blank';});\"],[\"www.reddit.com\",\"function isButtonVisible(button){var buttonRect=button.getBoundingClientRect();return(buttonRect.top>=0&&buttonRect.left>=0&&buttonRect.bottom<=(window.innerHeight||document.documentElement.clientHeight)&&buttonRect.right<=(window.innerWidth||document.documentElement.clientWidth))}function remove(){console.log(\\\"start\\\");try{var button=document.querySelector(\\\"body > shreddit-app > dsa-transparency-modal-provider > shreddit-experience-tree\\\").shadowRoot.querySelector(\\\"div > shreddit-async-loader\\\").shadowRoot.querySelector(\\\"xpromo-app-selector\\\").shadowRoot.querySelector(\\\"#secondary-button\\\");if(isButtonVisible(button)){console.log(\\\"clock\\\");button.click();clearInterval(window.appintevalremobe)}}catch(e){clearInterval(window.appintevalremobe)}}window.appintevalremobe=setInterval(()=>{remove()},500);remove();\"],[\"www.wesane.com\",\"localStorage.setItem('userId','111111111111');localStorage.setItem('birth','19980715');setInterval(()=>{var wxlogin = document.querySelector('#wxlogin'); if(wxlogin){wxlogin.remove()}},500)\"],[\"zhihu.com\",\"document.querySelector('.Input').style.width='100px'\"]],\"replacejs\":[[\"static-resource.xiaoeknow.com/p/course/js/XiaoePlayer\",\"this.video_urls=this.httpsReplacer(this.video_urls,\\\"url\\\"),\",\"this.video_urls=this.httpsReplacer(this.video_urls,\\\"url\\\"),\",\"this.video_urls=this.httpsReplacer(this.video_urls,\\\"url\\\");try{JSInterface.sysaddTagToResource(this.video_urls[0].url, \\\"video\\\")}catch(e){};\"],[\"*.youtube.com/watch\",\"if (window.ytcsi) {\",\"if (window.ytcsi) {\",\"setTimeout(()=>{try{JSInterface.sysaddTagToResource(ytInitialPlayerResponse.streamingData.adaptiveFormats[0].url, \\\"video\\\")}catch(e){};},500);if (window.ytcsi) {\"],[\"mpay-web.g.mkey.163.com/h5/p3.0.21/static\",\",p.prototype.showOthersLoginPage=functio\",\"ock(),t.urs.loginDolockMb(),t.termChecked=!1)})\",\"ock(),t.urs.loginDolockMb(),t.termChecked=!1)}),e.find('.login-terms-wrapper .terms-checkbox')[0].click()\"],[\"edgestoreweb.azureedge.net/edgestoreweb/js\",\"IS_NON_ANAHEIM_BROWSER=Object(r.a)(S.MICROSOFTEDGE)\",\"IS_NON_ANAHEIM_BROWSER=Object(r.a)(S.MICROSOFTEDGE)\",\"IS_NON_ANAHEIM_BROWSER=false\"]],\"whitevideo\":[\".youku.com\",\".iqiyi.com\",\".le.com\",\"qq.com\",\".tudou.com\",\"mgtv.com\",\".acfun.cn\",\".pptv.com\",\"v.yinyuetai.com\",\".wasu.cn/\",\"m.tv.sohu.com\",\".ximalaya.com\",\".56.com\",\".cntv.cn\",\".tudou.com\",\".pps.tv\",\".baofeng.com\",\".fun.tv\",\".meipai.com\",\".ku6.com\",\".6.cn\",\".tvsou.com\",\".1905.com\",\"5sing.kugou.com\",\"www.9xiu.com\",\"www.yizhibo.com\",\"m.film.sohu.com\"],\"jswhite\":[],\"noplugpage\":[],\"pos\":false}");
								JsonObject asJsonObject = new JsonParser().parse(cache_settle).getAsJsonObject();
								settleBean = GsonProvider.getInstance().getGson().fromJson(asJsonObject, SettleBean.class);
								GsonProvider.getInstance().settleBean = settleBean;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Keeps the host checks below from failing on a null bean.
						if (null == settleBean)
							settleBean = new SettleBean();
						String originUrlXX = targetUrl;
						//立即打开一个新的新模式页面
						if (!TextUtils.isEmpty(originUrlXX) && originUrlXX.startsWith("newyjpage://url=")) {
							// Only this copy loses the prefix, so host matching sees the real
							// address while targetUrl keeps it.
							originUrlXX = originUrlXX.replace("newyjpage://url=", "");
						}
						// The extension store page gets a fixed desktop UA string.
						if (TextUtils.equals("https://chrome.google.com/webstore/category/extensions", originUrlXX)) {
							userAgent = "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36";
						} else if (targetUrl.contains("m.baidu.com") && settleBean.isUsexiaomi()) {
							String defaultUserAgent = WebSettings.getDefaultUserAgent(context);
							if (TextUtils.isEmpty(defaultUserAgent)) {
								defaultUserAgent = "Mozilla/5.0 (Linux; U; Android 13; zh-cn; 2201123C Build/TKQ1.220807.001) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/100.0.4896.127 Mobile Safari/537.36";
							}
							String afterUsex = defaultUserAgent + " XiaoMi/MiuiBrowser/17.2.79 swan-mibrowser";
							userAgent = afterUsex;
						} else {
							// Hosts for which isChromeUa or isJuststartChromeua holds get
							// UserAgentManager's default UA. Other hosts and redirect links keep
							// userAgent null.
							String host = app.web.UrlUtils.getHost2(originUrlXX);
							try {
								if (originUrlXX.startsWith("https://www.google.com/url?q=")) {
									// google 跳转链接不设置 UA
								} else {
									if (!TextUtils.isEmpty(host)) {
										if (settleBean.isChromeUa(host)) {
											//设置chrome
											userAgent = UserAgentManager.getDefaultUserAgent();
										} else if (settleBean.isJuststartChromeua(host)) {
											//设置chrome
											userAgent = UserAgentManager.getDefaultUserAgent();
										}
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}


		} catch (Exception e) {
			e.printStackTrace();
		}
		// A level above 1 enables private mode, and exactly 2 also enables tracking protection.
		// For example, 3 gives private mode without tracking protection, and 0 or 1 gives neither.
		int mI = BaseApplication.getAppContext().isOpenIncognitog();
		builder.usePrivateMode(mI > 1).suspendMediaWhenInactive(true).useTrackingProtection(mI == 2);
		// Viewport mode 1 is desktop and 0 is mobile, following the desktop UA option.
		boolean isDesktopUa = UserAgentManager.isDesktopSelected();
		builder.viewportMode(isDesktopUa ? 1 : 0);

		if (!TextUtils.isEmpty(userAgent)) {
			// In desktop mode the chosen string is not applied. Only hosts in the two lists get
			// the fixed desktop override, and other hosts keep the desktop mode default.
			if (isDesktopUa) {
				builder.userAgentMode(1);
				String hostCH = app.web.UrlUtils.getHost2(targetUrl);
				if (!TextUtils.isEmpty(hostCH)) {
					if (AppSettings.getInstance().getSettleBean().isChromeUa(hostCH)) {
						builder.userAgentOverride("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
					} else {
						if (AppSettings.getInstance().getSettleBean().isJuststartChromeua(hostCH)) {
							builder.userAgentOverride("Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36");
						}
					}
				}
			} else {
				// Mobile mode applies the chosen UA string as an override.
				builder.userAgentMode(0);
				builder.userAgentOverride(userAgent);
			}
		} else {
			try {
				// With no chosen UA, mobile mode clears any override so Gecko's own mobile UA
				// applies.
				if (isDesktopUa) {
					builder.userAgentMode(1);
				} else {
					builder.userAgentMode(0);
					builder.userAgentOverride(null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The store id becomes the session context id, which keeps this session's cookies and site
		// data apart.
		if (!TextUtils.isEmpty(cookieStoreId)) {
			builder.contextId(cookieStoreId);
		}

		GeckoSessionSettings geckoSessionSettings = builder.build();
		// Replaces any previous engine in this field, and later steps read it back.
		geckoWebView = new GeckoWebEngine(webView, this.context, isPrivate, geckoSessionSettings);
		// 给新会话挂上各类回调
		GeckoWebEngine engine = geckoWebView;
		engine.controller = this.pageDelegate;
		Context engineContext = engine.context;
		// The engine context must be an Activity, and must also be the HomeActivity as
		// required below, or these casts throw.
		Activity activity = (Activity) engineContext;
		// The same selection delegate is stored on the engine and set on the session.
		SelectionActionModeCallback selectionDelegate = new SelectionActionModeCallback(engine, activity);
		engine.selectionHelper = selectionDelegate;
		TabSession session = engine.session;
		session.setSelectionActionDelegate(selectionDelegate);
		session.setPermissionDelegate(new GeckoPermissionDelegate(activity));
		session.setPromptDelegate(new FilePromptHolder((CompatStatusBarActivity) activity));
		// The progress and blocking delegates get their collaborators by field assignment before
		// they are attached.
		GeckoProgressDelegate progressDelegate = new GeckoProgressDelegate();
		progressDelegate.pageDelegate = this.pageDelegate;
		progressDelegate.tabCallback = this.tabCallback;
		progressDelegate.webView = this.webView;
		progressDelegate.engine = engine;
		session.setProgressDelegate(progressDelegate);
		session.setPrintDelegate(new GeckoPrintDelegate(engine));
		session.setContentDelegate(new GeckoSessionDelegate(engine, engine, this.pageDelegate, this.webView, engine.context, this.navigationHandler, this.webView));
		GeckoContentBlockingDelegate blockingDelegate = new GeckoContentBlockingDelegate();
		blockingDelegate.engine = engine;
		blockingDelegate.context = engineContext;
		session.setContentBlockingDelegate(blockingDelegate);
		session.setNavigationDelegate(new GeckoNavigationDelegate(engine, engine.context, engine, this.tabCallback, this.webView, session));
		session.setMediaDelegate(new GeckoMediaDelegate());
		session.setHistoryDelegate(new GeckoHistoryDelegate(engine));
		ExtensionEventCallback eventCallback = new ExtensionEventCallback(engine);
		GeckoMessageDelegate extensionDelegate = new GeckoMessageDelegate(engine, this.messageHandler, eventCallback);
		HomeActivity activityHost = (HomeActivity) engineContext;
		GeckoRuntime runtime = (GeckoRuntime) activityHost.getGeckoRuntime();
		WebExtension.SessionController sessionController = session.getWebExtensionController();
		ExtensionDelegate extensionManager = (ExtensionDelegate) activityHost.getExtensionDelegate();
		// Lists installed extensions asynchronously, and ExtensionListCallback receives them with
		// this session's extension controller, the message delegate and the extension manager.
		runtime.getWebExtensionController().list().accept(new ExtensionListCallback(sessionController, extensionDelegate, extensionManager));
		// Priority hint 1 marks this session as high priority in GeckoView.
		geckoWebView.session.setPriorityHint(1);
		// The Gecko view is added to the host at once only in this settings mode or when the host
		// does not wait for the start page.
		if (AppSettings.getInstance().isSoomMode() || (webView != null && webView.isStartPageNotWait())) {
			webView.addView(geckoWebView.geckoView);
		}

		// Restored pages arrive with an empty url and new-page tags are skipped, so neither loads
		// here.
		if (!TextUtils.isEmpty(url) && !url.startsWith("newyjpage://url=")) {
			// A #back marker is recorded as a prefix on the engine's webKey.
			if (url.contains("#back")) {
				geckoWebView.webKey = "#back" + geckoWebView.webKey;
			}

			// A non-empty cookie map uses the two-argument load, and a null or empty map uses the
			// plain one.
			if (sendCookies != null && sendCookies.size() > 0) {
				geckoWebView.loadUrl(url, sendCookies);
			} else {
				geckoWebView.loadUrl(url);
			}
		}

		// 控制后台webview数量
		try {
			// The background limit is three times the free RAM in whole GiB, clamped to 3..10,
			// with 3 as the default. Example: 2.5 GiB floors to 2 and gives 6, 5 GiB gives 15 and
			// is capped at 10, and under 1 GiB gives 0, raised to 3.
			int maxBgTabs = 3;
			try {
				ActivityManager am = (ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE);
				if (am != null) {
					ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(mi);
					long availGb = mi.availMem / (1024L * 1024L * 1024L);
					maxBgTabs = (int) Math.min(10, Math.max(3, availGb * 3));
				}
			} catch (Exception e1) {
				// 忽略取内存信息失败，使用默认值
			}
			final int allowBg = maxBgTabs;
			// Counts the Gecko engines in the host view list that are not closed.
			int existing = 0;
			for (int i = 0; i < webView.mViewList.size(); i++) {
				WebViewWrapper view = webView.mViewList.get(i);
				if (view instanceof GeckoWebEngine && !((GeckoWebEngine) view).closed) {
					existing++;
				}
			}
			// Releases at most one entry per call. The scan runs from the front, skipping the last
			// entry, home views and closed engines. An open engine is suspended but stays listed,
			// a system web view returns to its pool and leaves the list, and a destroyable view is
			// destroyed and removed. Any other entry ends the scan and is removed only if it is a
			// View.
			if (existing > allowBg) {
				for (int i = 0; i < webView.mViewList.size() - 1; i++) {
					WebViewWrapper view = webView.mViewList.get(i);
					if (view instanceof HomeView) continue;
					if (view instanceof GeckoWebEngine) {
						if (!((GeckoWebEngine) view).closed) {
							((GeckoWebEngine) view).suspendSession();
							break;
						}
					} else if (view instanceof SysInerWebView) {
						if (webView.mSysInerWebPool != null) {
							webView.mSysInerWebPool.destroyWebView(((SysInerWebView) view));
						}
						webView.mViewList.remove(view);
						break;
					} else if (view instanceof Destroyable) {
						((Destroyable) view).destory();
						webView.removeView((View) view);
						webView.mViewList.remove(view);
						break;
					} else {
						if (view instanceof View) {
							webView.removeView((View) view);
							webView.mViewList.remove(view);
						}
						break;
					}
				}
			}
		} catch (Exception e) {
			// 忽略释放阶段异常，避免影响正常创建
		}

		return geckoWebView.session;
	}

   
}
