/*
 * Application class that prepares shared services for the browser. onCreate opens the MMKV
 * key-value store under the app's files directory and publishes itself as the static instance.
 * init then runs a one-time setup on a background pool thread: the web cache interceptor, the
 * video player, EventBus registration of that instance, an OkDownload singleton whose HTTP client
 * uses the two nested TLS helper classes, and several preference-driven features. That background
 * work reads KeyValueStore.kv and instance, both set in onCreate. Once registered, the instance
 * turns ShowToastMessageEvent posts into toasts on the main thread.
 */
package com.norvanex.modulemain;

import android.content.Context;
import android.os.StrictMode;

import com.pelvivel.thread.GeekThreadPools;
import com.pelvivel.thread.ThreadPriority;
import com.pelvivel.thread.ThreadType;
import com.liulishuo.okdownload.core.connection.DownloadOkHttp3Connection;
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;
import com.norvanex.modulebase.events.ShowToastMessageEvent;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptor;
import com.norvanex.modulefunc.cachewebviewlib.WebViewCacheInterceptorInst;

import java.lang.reflect.Method;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.WeakHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

import org.chromium.chrome.browser.base.SplitChromeApplication;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppSettings;
import unnamed.GsonProvider;
import unnamed.ToastLayer;
import unnamed.ToastManager;
import org.greenrobot.eventbus.Subscribe;
import unnamed.MmkvRecoveryHandler;
import unnamed.MmkvPrefs;
import unnamed.KeyValueStore;
import unnamed.ToastUtils;
import unnamed.CloudClient;
import org.greenrobot.eventbus.EventBus;
import com.liulishuo.okdownload.OkDownload;

import xyz.doikki.videoplayer.exo.ExoMediaPlayerFactory;
import xyz.doikki.videoplayer.player.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoViewConfig;
import xyz.doikki.videoplayer.player.VideoViewManager;

public class BrowserApp extends SplitChromeApplication {
    /**
     * Set in onCreate and used as the EventBus subscriber that init registers.
     */
    public static BrowserApp instance;
    /**
     * Created on the init thread and handed to OkHttp together with the socket factory built from
     * it.
     */
    public DefaultTrustManager trustManager;
    /**
     * Read by HostnameSetVerifier, which rejects every host while this set is empty.
     */
    public final HashSet<String> hostnames;
    /**
     * Set at the start of the background task so that later init calls return without repeating
     * the setup.
     */
    public boolean initialized;

    public BrowserApp() {
        new WeakHashMap<>();
        hostnames = new HashSet<>();
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public final void init() {
        GeekThreadPools.executeWithGeekThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    if (initialized) return;
                    initialized = true;
                    // The three sleeps (0.5 s, 2 s and 4 s) spread the setup over about 6.5 s on
                    // this background thread.
                    Thread.sleep(500);
                    WebViewCacheInterceptorInst.getInstance().init(
                        new WebViewCacheInterceptor.Builder(BaseApplication.getAppContext()));
                    VideoViewConfig.Builder builder = VideoViewConfig.newBuilder()
                            .setProgressManager(new HistoryProgressManager());
                    try {
                        // The factory is obtained through reflection. Any failure, such as the
                        // method being absent or throwing, is swallowed, and this code then sets
                        // no player factory.
                        Method method = ExoMediaPlayerFactory.class.getMethod("create");
                        builder.setPlayerFactory((PlayerFactory) method.invoke(null));
                    } catch (Throwable ignored) {
                    }
                    VideoViewManager.setConfig(builder.build());
                    Thread.sleep(2000);
                    // EventBus throws when the same subscriber is registered twice, so
                    // registration is skipped if it is already in place.
                    if (!EventBus.getDefault().isRegistered(instance))
                        EventBus.getDefault().register(instance);

                    try {
                        OkHttpClient.Builder builder1 = new OkHttpClient.Builder();
                        SSLSocketFactory ssfFactory = null;
                        try {
                            // If building the trust manager or TLS context fails, ssfFactory stays
                            // null and is still passed on. Any exception from this point is caught
                            // below, which skips the whole OkDownload setup.
                            trustManager = new DefaultTrustManager();
                            SSLContext sc = SSLContext.getInstance("TLS");
                            sc.init(null, new TrustManager[]{trustManager}, new SecureRandom());
                            ssfFactory = sc.getSocketFactory();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        builder1.sslSocketFactory(ssfFactory, trustManager);
                        builder1.connectTimeout(10000, TimeUnit.MILLISECONDS)
                                .readTimeout(10000, TimeUnit.MILLISECONDS).hostnameVerifier(new HostnameSetVerifier());
                        OkDownload.Builder downloadBuilder = new OkDownload.Builder(BrowserApp.this);
                        downloadBuilder.processFileStrategy(new CustomProcessFileStrategy());
                        // Download connections are built from builder1, so they use its 10 s
                        // timeouts, TLS setup and hostname verifier.
                        downloadBuilder.connectionFactory(new DownloadOkHttp3Connection.Factory().setBuilder(builder1));
                        OkDownload download = downloadBuilder.build();
                        // The download instance is installed only once; a second install throws.
                        OkDownload.setSingletonInstance(download);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Each flag below defaults to false, so the action behind it runs only when
                    // its preference was stored as true.
                    boolean prefetchSelectJs = MmkvPrefs.getBoolean("WEBMENU_URL", false);
                    if (prefetchSelectJs) {
                        AppSettings.getInstance().prefetchSelectJs(prefetchSelectJs);
                    }
                    boolean scalefit = MmkvPrefs.getBoolean("SCALEFITXTXT", false);
                    if (scalefit) {
                        CloudClient.getInstance().downloadAutoChangeScript(new HistoryProgressManager.NoOpCallback());
                    }
                    AppSettings.getInstance();
                    // RESH defaults to true when the key has never been written.
                    boolean resh = KeyValueStore.kv.decodeBool("RESH", true);
                    GsonProvider.getInstance().reshEnabled = resh;
                    Thread.sleep(4000);
                    // An empty builder yields a VM policy with no checks, replacing whatever
                    // policy was active.
                    StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }, ThreadType.NORMAL_THREAD, ThreadPriority.BACKGROUND);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // MMKV must be initialised before KeyValueStore.kv and MmkvPrefs are read, which the init
        // task does later.
        String dir = getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(this, dir, null, MMKVLogLevel.LevelInfo, new MmkvRecoveryHandler(getApplicationContext()));
        KeyValueStore.kv = MMKV.defaultMMKV();

        instance = this;
    }

    /**
     * Runs on the main thread. Unless ALLTOASTUSESYS is set, it shows a custom centered toast with
     * the event's duration on the primary color; otherwise it shows the message through
     * ToastUtils. Errors are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShowToastMessageEvent(ShowToastMessageEvent e) {
        try {
            boolean useSystemToast = MmkvPrefs.getBoolean("ALLTOASTUSESYS", false);
            if (!useSystemToast) {
                ToastLayer toast = ToastManager.newToast();
                toast.getConfig().durationMillis = e.getDuring();
                toast.setMessage(e.getMessage());
                toast.resetTextColor();
                toast.setBackgroundColor(R.color.colorPrimary);
                toast.setGravityCenter();
                toast.show();
            } else {
                ToastUtils.show(this, e.getMessage());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * @功能描述 使用系统默认证书校验https请求
     */
    public final class DefaultTrustManager implements X509TrustManager {

        private final X509TrustManager systemTrustManager;

        /**
         * Initialising the factory with a null KeyStore loads the platform's default trust
         * anchors. The first X509TrustManager it offers is kept, and construction fails with
         * KeyStoreException if there is none.
         */
        public DefaultTrustManager() throws GeneralSecurityException {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            X509TrustManager found = null;
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    found = (X509TrustManager) manager;
                    break;
                }
            }
            if (found == null) {
                throw new KeyStoreException("No X509TrustManager available");
            }
            systemTrustManager = found;
        }

        /**
         * All three methods delegate unchanged to the platform trust manager, so its exceptions
         * reach the caller as they are.
         */
        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager.checkClientTrusted(chain, authType);
        }

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            systemTrustManager.checkServerTrusted(chain, authType);
        }

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return systemTrustManager.getAcceptedIssuers();
        }
    }

    /**
     * @功能描述 域名集合非空时才允许通过https请求
     */
    public final class HostnameSetVerifier implements HostnameVerifier {

        @Override
        public final boolean verify(String hostname, SSLSession sslSession) {
            // hostname is never compared with the set's contents; only emptiness matters. A non-empty set
            // still requires the platform default verifier to accept.
            return hostnames.size() > 0
                    && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
        }

    }
}
