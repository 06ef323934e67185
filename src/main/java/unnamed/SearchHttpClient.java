/*
 * Makes the browser's search-related HTTP calls: an asynchronous news search, search suggestions,
 * a reporting POST and a per-site block-list check. A lazily created singleton holds a 10-second
 * client with BaiduCookieJar for the search, report and block-list calls. A second client, with
 * 1-second timeouts and no cookie jar, is built on first use for suggestions. Suggestion calls
 * block and return a list; the other calls hand responses to callback classes.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.example.modulewebExposed.views.YjSearchView;
import com.norvanex.modulebase.events.HomeHistoryBean;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulenetrequest.R;
import config.UrlConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public final class SearchHttpClient {

    /**
     * getInstance creates this on its first call while holding the class lock.
     */
    public static SearchHttpClient instance;


    public final OkHttpClient client;

    /**
     * Built by whichever suggestion method runs first, then reused by both.
     */
    public OkHttpClient lazyClient;

    public SearchHttpClient() {
        BaiduCookieJar cookieJar = new BaiduCookieJar();
        client = new OkHttpClient.Builder()
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .cookieJar(cookieJar)
                .build();
    }

    public static synchronized SearchHttpClient getInstance() {
        if (null == instance) {
            instance = new SearchHttpClient();
        }
        return instance;
    }


    public final void searchToutiao(Context event, String q, YjSearchView.SearchCallback callback) {
        // A saved "hcookie" value is sent as the Cookie header; when none is saved, the fixed
        // default string is sent instead.
        String ucookie = KeyValueStore.kv.decodeString("hcookie", "");
        if (TextUtils.isEmpty(ucookie)) {
            ucookie = "tt_webid=TT_WEBID_PLACEHOLDER; csrftoken=CSRF_TOKEN_PLACEHOLDER; W2atIF=1; _ga=GA_ID_PLACEHOLDER; _gid=GID_PLACEHOLDER; WIN_WH=360_640; PIXIEL_RATIO=3.0000001192092896; MONITOR_WEB_ID=TT_WEBID_PLACEHOLDER";
        }
        String q2 = "https://m.toutiao.com/search/?keyword=";

        // Only the URL-encoded query varies; all other parameters are fixed.
        String q3 = q2 + URLEncoder.encode(q) + "&pd=information&source=&traffic_source=&original_source=&in_tfs=&in_ogs=&runtime_tc=tt_search_m_site&format=json&count=10&offset=00&from=news&start_index=20&index_resource=&filter_vendor=&filter_period=&order_type=&min_time=&max_time=&from_search_id=null";

        // The User-Agent is the user's configured agent with a fixed suffix, or a complete fixed
        // agent when none is set. The suggestion requests below build the same header.
        Request request = new Request.Builder()
                .removeHeader("User-Agent")
                .addHeader("Cookie", ucookie)
                .addHeader("User-Agent", TextUtils.isEmpty(AppSettings.getInstance().getUserAgent()) ?
                        "Mozilla/5.0 (Linux; Android 8.0; MI 6 Build/OPR1.170623.027; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/48.0.2564.116 Mobile Safari/537.36 T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)"
                        : AppSettings.getInstance().getUserAgent() + " T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)")
                .url(q3)
                .build();
        Call call = client.newCall(request);
        ArrayList<HomeHistoryBean> homehistoryBeans = new ArrayList<>();
        // The call runs asynchronously. Its response goes to SearchResultCallback3 together with
        // the caller's callback, an empty list and the context.
        call.enqueue(new SearchResultCallback3(callback, homehistoryBeans, event));
    }


    public final ArrayList<HomeHistoryBean> fetchBaiduSuggestions(Context context, String inputText) {
        ArrayList<HomeHistoryBean> homehistoryBeans = new ArrayList<>();
        // The endpoint is the configured base URL plus a string resource, with the encoded input
        // appended by UrlUtil.appendQuery.
        String baiduUrl = UrlConfig.getBaseUrl() + context.getResources().getString(R.string.serverurl);
        //s:["12306","12306订票","12306网络流程图","12306停运了","12306订票官网","12306订票熊猫订票","12306学生票怎么买","12306河太远","12306手机app","12306订票助手"]}
        baiduUrl = UrlUtil.appendQuery(baiduUrl, URLEncoder.encode(inputText));
        if (lazyClient == null) {
            lazyClient = new OkHttpClient.Builder()
                    .connectTimeout(1000, TimeUnit.MILLISECONDS)
                    .readTimeout(1000, TimeUnit.MILLISECONDS)
                    .build();
        }
        Request request = new Request.Builder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", TextUtils.isEmpty(AppSettings.getInstance().getUserAgent()) ?
                        "Mozilla/5.0 (Linux; Android 8.0; MI 6 Build/OPR1.170623.027; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/48.0.2564.116 Mobile Safari/537.36 T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)"
                        : AppSettings.getInstance().getUserAgent() + " T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)")
                .url(baiduUrl)
                .build();
        Call call = lazyClient.newCall(request);
        try {
            // execute() blocks until a response arrives or a 1-second timeout fires, so the caller
            // must not be on the main thread. Any failure is logged and returns whatever the list
            // holds.
            Response response = call.execute();
            String res = response.body().string().trim();
            // The marker must appear after position 0. Trace: ...s:["a","b"]}) is cut at the
            // marker, stripped of "]}) and s:[", leaving a","b, which splits on "," into the names
            // a and b, each with a null URL.
            if (res.indexOf("s:[\"") > 0) {
                res = res.substring(res.indexOf("s:[\""));
                res = res.replace("\"]})", "");
                res = res.replace("s:[\"", "");
                String[] his = res.split("\",\"");
                for (int i = 0; i < his.length; i++) {
                    HomeHistoryBean homeHistoryBean = new HomeHistoryBean();
                    homeHistoryBean.setName(his[i]);
                    homeHistoryBean.setUrl(null);
                    homehistoryBeans.add(homeHistoryBean);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return homehistoryBeans;
    }

    public final ArrayList fetchSuggestions(BaseApplication context, String inputText) {
        // Once useBaiduSuggest is true, every call takes the endpoint above and this one is
        // skipped.
        if (GsonProvider.getInstance().useBaiduSuggest) {
            return fetchBaiduSuggestions(context, inputText);
        }
        if (lazyClient == null) {
            lazyClient = new OkHttpClient.Builder()
                    .connectTimeout(1000, TimeUnit.MILLISECONDS)
                    .readTimeout(1000, TimeUnit.MILLISECONDS)
                    .build();
        }
        ArrayList<HomeHistoryBean> homehistoryBeans = new ArrayList<>();
        String url = ValueMapper.concatStrings("https://google.com/complete/search?output=toolbar&q=", URLEncoder.encode(inputText));

        Request googleRequest = new Request.Builder()
                .removeHeader("User-Agent")
                .addHeader("User-Agent", TextUtils.isEmpty(AppSettings.getInstance().getUserAgent()) ?
                        "Mozilla/5.0 (Linux; Android 8.0; MI 6 Build/OPR1.170623.027; wv) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/48.0.2564.116 Mobile Safari/537.36 T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)"
                        : AppSettings.getInstance().getUserAgent() + " T7/10.3 SearchCraft/2.6.3 (Baidu; P1 8.0.0)")
                .url(url)
                .build();
        Call call = lazyClient.newCall(googleRequest);
        try {
            Response response = call.execute();

            String result = response.body().string().trim();
            // The body is parsed as markup, and each suggestion element's data attribute becomes
            // one name, in document order.
            org.jsoup.nodes.Document doc = Jsoup.parse(result);
            Elements elements = doc.select("suggestion");
            for (Element element : elements) {
                String name = element.attr("data");
                HomeHistoryBean homehistoryBean = new HomeHistoryBean();
                homehistoryBean.setName(name);
                homehistoryBean.setUrl(null);
                homehistoryBeans.add(homehistoryBean);
            }
        } catch (Exception ep) {
            // Any failure, including a timeout, sets the shared flag, which nothing here resets,
            // and retries through fetchBaiduSuggestions so the caller still gets a list.
            GsonProvider.getInstance().useBaiduSuggest = true;
            return fetchBaiduSuggestions(context, inputText);
        }
        return homehistoryBeans;
    }

    public final void addWhiteList(String url) {
        // Posts a fixed text under "context" and the given URL under "liyou" to /White/set on the
        // cloud API; the response goes to NoOpCallback2.
        FormBody body = new FormBody.Builder()
                .add("context", "闪退提示")
                .add("liyou", url)
                .build();
        String fullUrl = CloudUrls.baseApiUrl();
        fullUrl = fullUrl + "/White/set";
        Request googleRequest = new Request.Builder()
                .url(fullUrl)
                .post(body)
                .build();
        Call call = client.newCall(googleRequest);
        call.enqueue(new NoOpCallback2());
    }

    public final void checkBlockList(BlockListListener blockListListener, String pageUrl) {
        // Null or empty input returns at once without calling the listener.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }
        String host;
        try {
            URL url = new URL(pageUrl);
            host = url.getHost();
            // Only the protocol and host are kept, so any port, path and query are dropped and
            // /yujianblock.txt is fetched from the site root.
            pageUrl = url.getProtocol() + "://" + url.getHost() + "/yujianblock.txt";
        } catch (MalformedURLException e) {
            // On a malformed URL the raw string becomes both the host and the request URL. It is
            // requested only if it begins with "http"; otherwise the listener is never called.
            host = pageUrl;
            e.printStackTrace();
        }

        if (pageUrl.startsWith("http")) {
            Request request = new Request.Builder()
                    .url(pageUrl)
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/69.0.3947.100 Safari/537.36")
                    .build();
            // This request sends a desktop User-Agent; HostBlockCallback receives the listener and
            // the host.
            client.newCall(request).enqueue(new HostBlockCallback(blockListListener, host));
        }
    }
}
