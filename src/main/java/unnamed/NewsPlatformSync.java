/*
 * Keeps a per-user order of news platforms for the home screen, fetched from a server and cached
 * in MmkvPrefs. requestSync starts a background thread that calls syncPlatformOrder; it is skipped
 * while another sync runs and throttled to once a minute unless forced. When the stored order
 * changes, registered listeners are notified on the main thread. getPlatformOrder maps the cached
 * JSON id list through PLATFORMS_BY_ID and falls back to every known platform when nothing usable
 * is cached. The lookup tables are filled once at class load, and the syncing flag and
 * lastSyncTime are shared between threads as volatile fields.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.norvanex.modulebase.events.UserMsgBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class NewsPlatformSync {

    /**
     * Insertion order is kept, so the default fallback list follows the source table's order and
     * begins with the "all" entry.
     */
    public static final LinkedHashMap<String, Platform> PLATFORMS_BY_ID = new LinkedHashMap<>();
    /**
     * Copy-on-write lets the main-thread notification loop iterate while other code adds or
     * removes listeners.
     */
    public static final CopyOnWriteArrayList<SyncCallback> listeners = new CopyOnWriteArrayList<>();
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Keyed by display name, so platforms that share a name share one host entry.
     */
    public static final HashMap<String, String> SITE_URLS_BY_NAME = new HashMap<>();
    /**
     * Set before the worker thread starts and cleared in that thread's finally block.
     */
    public static volatile boolean syncing = false;

    /**
     * Invoked on the main looper only after a sync that changed the stored order.
     */
    public interface SyncCallback {
        void onSyncDone();
    }

    /**
     * Lightweight platform descriptor backed by the static master lists below.
     */
    public static final class Platform {
        public final String id;
        public final String name;

        public Platform(String id, String name) {
            this.id = id;
            this.name = name;
        }
    }

    static {
        String[][] source = new String[][]{{"all", "综合"}, {"mproPpoq6O", "知乎"}, {"KqndgxeLl9", "微博"}, {"WnBe01o371", "微信"}, {"wWmoO5Rd4E", "澎湃"}, {"Jb0vmloB1G", "百度"}, {"74KvxwokxM", "哔哩哔哩"}, {"Q1Vd5Ko85R", "36氪"}, {"KMZd7VOvrO", "知乎日报"}, {"DpQvNABoNE", "抖音"}, {"Y2KeDGQdNP", "少数派"}, {"x9ozB4KoXb", "今日头条"}, {"NKGoRAzel6", "吾爱破解"}, {"mDOvnyBoEB", "豆瓣电影"}, {"5VaobgvAj1", "虎嗅网"}, {"KMZd7X3erO", "历史上的今天"}, {"Om4ejxvxEN", "百度贴吧"}, {"20MdK2vw1q", "果壳"}, {"G47o8weMmN", "虎扑社区"}, {"KqndgDmeLl", "开眼视频"}, {"W1VdJPZoLQ", "微信"}, {"WYKd6jdaPj", "豆瓣小组"}, {"WYKd69jvaP", "梨视频"}, {"4KvxEX0dkx", "微信读书"}, {"n6YoVqDeZa", "夸克"}, {"NRrvWq3e5z", "煎蛋"}, {"rDgeyqeZqJ", "水木社区"}, {"NaEdZndrOM", "搜狗"}, {"YqoXQGXvOD", "汽车之家"}, {"qENeYpdY49", "AcFun"}, {"L4MdAp1vxD", "喷嚏网"}, {"KMZd7x6erO", "360搜索"}, {"yjvQDpjobg", "淘宝 ‧ 天猫"}, {"VaobmGneAj", "起点中文网"}, {"47o8QGjvMm", "推书君"}, {"7Gdab3peQy", "淘宝 ‧ 天猫"}, {"b0vmYyJvB1", "纵横中文网"}, {"ARe1QZ2e7n", "拼多多"}, {"DgeygBwvZq", "起点女生网"}, {"x9ozqX7eXb", "今日热卖"}, {"RrvWx4Rd5z", "防疫商品追踪"}, {"K7GdagpoQy", "什么值得买"}, {"VaobJ98oAj", "微博"}, {"QaqeEage9R", "当当"}, {"20MdKa2ow1", "今日头条"}, {"mproPp5oq6", "小众软件"}, {"j8Rv21noLw", "微信"}, {"0MdKam4ow1", "第一财经"}, {"5VaobJgoAj", "ZAKER"}, {"74Kvx59dkx", "IT之家"}, {"K7GdaMgdQy", "抖音"}, {"X12owXzvNV", "雪球"}, {"rx9oz6oXbq", "知乎"}, {"Ywv41YMdPa", "吾爱破解"}, {"LwkvlBqez1", "豆瓣话题广场"}, {"L4MdA5ldxD", "小红书"}, {"G2me3ndwjq", "华尔街见闻"}, {"qYwv48MvPa", "FT中文网"}, {"74KvxK7okx", "爱范儿"}, {"DgeyxkwdZq", "科普中国网"}, {"Q1Vd5RLe85", "ONE · 一个"}, {"6ARe1n6o7n", "中国国家地理网"}, {"47o8ELqvMm", "中国政府网"}, {"qndg1WxoLl", "CCTV央视新闻"}, {"aqeEK0rv9R", "简书"}, {"YqoXQ8XvOD", "新京报"}, {"Lwkvlxyvz1", "豆瓣电影"}, {"NaEdZZXdrO", "少数派"}, {"YKd6JOqdaP", "国家统计局"}, {"rYqoXQ8vOD", "GitHub"}, {"NaEdZ2ndrO", "知乎"}, {"RrvWqa7e5z", "爱思想"}, {"1VdJp5aoLQ", "淘宝 ‧ 天猫"}, {"3QeLGVPd7k", "财新网"}, {"n4qv90roaK", "威锋网"}, {"rx9ozj7oXb", "新浪财经新闻"}, {"Jb0vmWGeB1", "收趣"}, {"anop0MKolZ", "淘宝 ‧ 天猫"}, {"0MdKLB6ew1", "淘宝 ‧ 天猫"}, {"ARe1Q64e7n", "淘宝 ‧ 天猫"}, {"NRrvWYDe5z", "极客公园"}, {"x9ozBY7oXb", "财新网"}, {"8Rv2k4wdLw", "淘宝 ‧ 天猫"}, {"1yjvQN6dbg", "老司机"}, {"RrvWOl3v5z", "观察者网"}, {"pQvNGwzdNE", "淘宝 ‧ 天猫"}, {"KqndgapoLl", "36氪"}, {"4Kvx529dkx", "淘宝 ‧ 天猫"}, {"WYKd6LmoaP", "FT中文网"}, {"3QeLXK9e7k", "淘宝 ‧ 天猫"}, {"12owW1woNV", "淘宝 ‧ 天猫"}, {"ENeY06RdY4", "淘宝 ‧ 天猫"}, {"YqoXz76dOD", "淘宝 ‧ 天猫"}, {"3moBaM9eN5", "淘宝 ‧ 天猫"}, {"x9ozQxbeXb", "淘宝 ‧ 天猫"}, {"1Vd5k95o85", "淘宝 ‧ 天猫"}, {"n3moBVoN5O", "CSDN"}, {"K7GdaKLoQy", "抽屉新热榜"}, {"RrvWOwRv5z", "雪球"}, {"Jb0vmwGeB1", "新浪国内新闻"}};
        for (String[] item : source) {
            // A later row with an id already present is ignored, so the first name given for an id
            // wins.
            if (!PLATFORMS_BY_ID.containsKey(item[0])) {
                PLATFORMS_BY_ID.put(item[0], new Platform(item[0], item[1]));
            }
        }
        // A flat array of alternating display name and host entries.
        String[] siteUrlSource = new String[]{"知乎", "www.zhihu.com", "微博", "s.weibo.com", "微信", "weixin.qq.com", "澎湃", "www.thepaper.cn", "百度", "www.baidu.com", "哔哩哔哩", "www.bilibili.com", "36氪", "36kr.com", "知乎日报", "daily.zhihu.com", "抖音", "www.douyin.com", "少数派", "sspai.com", "今日头条", "www.toutiao.com", "吾爱破解", "52pojie.cn", "豆瓣电影", "movie.douban.com", "虎嗅网", "www.huxiu.com", "历史上的今天", "www.lssdjt.com", "百度贴吧", "tieba.baidu.com", "果壳", "www.guokr.com", "虎扑社区", "bbs.hupu.com", "开眼视频", "www.kaiyanapp.com", "豆瓣小组", "www.douban.com", "梨视频", "www.pearvideo.com", "微信读书", "weread.qq.com", "夸克", "quark.cn", "煎蛋", "jandan.net", "水木社区", "www.newsmth.net", "搜狗", "www.sogou.com", "汽车之家", "www.autohome.com.cn", "AcFun", "www.acfun.cn", "小红书", "www.xiaohongshu.com", "GitHub", "github.com", "IT之家", "www.ithome.com", "雪球", "xueqiu.com", "华尔街见闻", "wallstreetcn.com", "FT中文网", "www.ftchinese.com", "爱范儿", "www.ifanr.com", "科普中国网", "www.kepuchina.cn", "ONE · 一个", "wufazhuce.com", "CCTV央视新闻", "news.cctv.com", "简书", "www.jianshu.com", "新京报", "www.bjnews.com.cn", "国家统计局", "www.stats.gov.cn", "爱思想", "www.aisixiang.com", "财新网", "www.caixin.com", "威锋网", "www.feng.com", "新浪财经新闻", "finance.sina.com.cn", "极客公园", "www.geekpark.net", "CSDN", "www.csdn.net", "抽屉新热榜", "dig.chouti.com", "观察者网", "www.guancha.cn", "老司机", "www.laosiji.com"};
        // The i + 1 bound stops before a trailing unpaired name instead of reading past the end,
        // and a repeated name overwrites its earlier host.
        for (int i = 0; i + 1 < siteUrlSource.length; i += 2) {
            SITE_URLS_BY_NAME.put(siteUrlSource[i], siteUrlSource[i + 1]);
        }
    }

    /**
     * This is a blocking network call, run from the worker thread in requestSync. It returns true
     * only when the stored order was cleared or replaced with different content. An unchanged
     * response, a non-200 code or any exception returns false and leaves the cache as it was.
     */
    public static boolean syncPlatformOrder(Context context) {
        MmkvPrefs.migrateFromPrefs(context);
        // The time is stamped before the request, so a failed or slow attempt still counts toward
        // the 60-second throttle.
        lastSyncTime = System.currentTimeMillis();
        String token = getCurrentUserToken();
        String cached = MmkvPrefs.getString("news_platform_order", "");
        String cachedUser = MmkvPrefs.getString("news_platform_order_user", "");

        if (TextUtils.isEmpty(token)) {
            if (TextUtils.isEmpty(cached)) {
                // 既没有登录也没收藏记录，无需处理，不再改变缓存。
                return false;
            }
            // 未登录：清除缓存，下次首页显示默认展示。
            MmkvPrefs.removeKey("news_platform_order");
            // Returning true lets listeners redraw with the default list after logout.
            MmkvPrefs.removeKey("news_platform_order_user");
            return true;
        }

        HttpURLConnection connection = null;
        try {
            // The token is URL-encoded so characters such as + or & in it cannot break the query
            // string.
            String url = "https://api.newsapp.example/api/newsPlatform/get?token=" + Uri.encode(token);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Both the connect and the read timeout are 8 seconds, which bounds how long the
            // worker thread blocks on a dead server.
            connection.setConnectTimeout(8000);
            connection.setReadTimeout(8000);

            StringBuilder response = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are joined without separators, which is harmless for JSON because
                    // whitespace between tokens carries no meaning.
                    response.append(line);
                }
            }

            JSONObject json = new JSONObject(response.toString());
            // A missing code field reads as 0 and is treated as a failure, like any other non-200
            // value.
            if (json.optInt("code") != 200) {
                return false;
            }

            JSONObject data = json.optJSONObject("data");
            // A missing data object or platforms array leaves fresh empty, the same as an empty
            // array.
            JSONArray platforms = data == null ? null : data.optJSONArray("platforms");
            String fresh = "";
            if (platforms != null && platforms.length() > 0) {
                // 数组为空时保持 fresh 为空，让调用方走默认展示的兜底。
                fresh = platforms.toString();
            }

            // 与服务器返回一致的情况，直接跳过持久化，避免反复写入。
            if (TextUtils.equals(cached, fresh) && TextUtils.equals(cachedUser, token)) {
                return false;
            }

            if (TextUtils.isEmpty(fresh)) {
                // An empty answer removes the key, so getPlatformOrder falls back to the full
                // default list.
                MmkvPrefs.removeKey("news_platform_order");
            } else {
                MmkvPrefs.putString("news_platform_order", fresh);
            }
            // The owner is recorded even when only the user changed, so a later identical response
            // for that same user is skipped early.
            MmkvPrefs.putString("news_platform_order_user", token);
            // The result is false when only the token differs and the list is the same. For
            // example, cached ["a"] for an old token with a new token returning ["a"] updates the
            // owner but reports no change, since the shown order is unchanged.
            return !TextUtils.equals(cached, fresh);
        } catch (Exception ignored) {
            ignored.printStackTrace();
            // 保留旧缓存，网络异常不影响已有展示。
            return false;
        } finally {
            if (connection != null) {
                // Disconnecting in finally also closes the connection on the early return for a
                // non-200 code.
                connection.disconnect();
            }
        }
    }

    public static volatile long lastSyncTime = 0L;
    private static final long SYNC_MIN_INTERVAL_MS = 60000L; // 60秒内不重复拉取

    /**
     * 发起异步同步。
     * 内置频控：距离上次拉取不足 60 秒时直接返回，不去重复请求。
     */
    public static void requestSync(Context context, boolean force) {
        // The application context is captured so the background thread holds no reference to the
        // caller's Activity.
        final Context appContext = context.getApplicationContext();
        // A running sync always wins, even when force is true.
        if (syncing) {
            return;
        }

        long now = System.currentTimeMillis();
        // For example, with the last sync at 100000 ms and now at 130000 ms, the 30000 ms gap is
        // below 60000, so the call returns unless forced.
        if (!force && now - lastSyncTime < SYNC_MIN_INTERVAL_MS) {
            return;
        }

        syncing = true;
        new Thread(() -> {
            boolean changed = false;
            try {
                // An exception escaping syncPlatformOrder leaves changed false, so no listener is
                // notified.
                changed = syncPlatformOrder(appContext);
            } catch (Exception ignored) {
            } finally {
                // The flag is cleared before listeners are posted, so a callback may start another
                // sync, subject to the throttle.
                syncing = false;
            }
            if (changed) {
                // Posting to the main looper lets listeners update views directly.
                mainHandler.post(() -> {
                    for (SyncCallback listener : listeners) {
                        listener.onSyncDone();
                    }
                });
            }
        }, "news-platform-sync").start();
    }

    /**
     * Returns the logged-in user's mkey, or an empty string when there is no user, the key is
     * empty, or the lookup throws; callers treat an empty result as logged out.
     */
    public static String getCurrentUserToken() {
        try {
            UserMsgBean userMsg = UserSession.getUser();
            if (userMsg != null && !TextUtils.isEmpty(userMsg.getMkey())) {
                return userMsg.getMkey();
            }
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
        return "";
    }

    /**
     * 返回最终用于首页展示的平台集合。
     * 未登录或服务器未返回有效收藏列表时使用默认展示列表。
     */
    public static ArrayList<Platform> getPlatformOrder(Context context) {
        // Runs the same MmkvPrefs.migrateFromPrefs step as syncPlatformOrder before reading the
        // cache.
        MmkvPrefs.migrateFromPrefs(context);
        ArrayList<Platform> result = new ArrayList<>();

        String cached = MmkvPrefs.getString("news_platform_order", "");
        if (!TextUtils.isEmpty(cached)) {
            try {
                // The cached value is the server's JSON array text; each element is looked up as
                // an id, and ids missing from PLATFORMS_BY_ID are skipped.
                JSONArray idOrder = new JSONArray(cached);
                for (int i = 0; i < idOrder.length(); i++) {
                    String id = idOrder.optString(i);
                    Platform platform = PLATFORMS_BY_ID.get(id);
                    // Platform does not override equals, so contains compares identity; each id
                    // maps to one shared instance, so a repeated id is dropped. For example,
                    // ["x","y","x"] gives [x, y].
                    if (platform != null && !result.contains(platform)) {
                        result.add(platform);
                    }
                }
            } catch (Exception ignored) {
                // Malformed JSON keeps whatever platforms were added before the error.
                ignored.printStackTrace();
            }
        }

        if (result.isEmpty()) {
            // When no cached id matched, the result is a new list of every known platform in table
            // order, so callers can change it without touching the map.
            return new ArrayList<>(PLATFORMS_BY_ID.values());
        }

        return result;
    }

}
