/*
 * Serves cookies to an OkHttp client and copies the cookies that responses set into the WebView
 * cookie store. saveFromResponse merges each response into the in-memory map, saves a cookie
 * string under "bcookie" for baidu.com hosts when none is saved yet, and pushes every cookie to
 * CookieManager. loadForRequest reads the map and, for m.baidu.com hosts, also reads that saved
 * string back. Both methods synchronize on the jar while they use the map.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Keeps cookies in memory per host. For m.baidu.com and its subdomains it also adds pairs parsed
 * from the stored "bcookie" string.
 */
public final class BaiduCookieJar implements CookieJar {
    /**
     * Keyed by exact host. A response's cookies replace that host's stored cookies of the same
     * name; its other cookies stay.
     */
    public final HashMap<String, List<Cookie>> cookieStore;

    public BaiduCookieJar() {
        cookieStore = new HashMap<>();
    }

    @Override
    public final synchronized List<Cookie> loadForRequest(HttpUrl httpUrl) {
        List<Cookie> list = null;
        String host = httpUrl.host();
        // Matches the host itself and its subdomains; a host such as xm.baidu.com fails both
        // checks.
        if (host.equals("m.baidu.com") || host.endsWith(".m.baidu.com")) {
            String bcookie = KeyValueStore.kv.decodeString("bcookie", "");
            if (!TextUtils.isEmpty(bcookie)) {
                list = new ArrayList<>();
                // The saved string holds name=value pairs joined by ";", e.g. "a=1;b=2;" as
                // saveFromResponse writes it. A string without ";" is read as one pair, and a
                // string without "=" yields no cookies. Each pair becomes a host-only cookie for
                // the request host.
                if (bcookie.contains(";")) {
                    String[] bcookies = StringUtils.splitWithLimit(-1, bcookie, ";");
                    int i = 0;
                    int length = bcookies.length;
                    while (i < length) {
                        try {
                            bcookie = bcookies[i];
                            if (bcookie.contains("=")) {
                                String[] coo = StringUtils.splitWithLimit(2, bcookie, "=");
                                Cookie.Builder builder1 = new Cookie.Builder();
                                Cookie.Builder builder = builder1.hostOnlyDomain(host);
                                builder.name(coo[0]).value(coo[1]);
                                Cookie cook = builder.build();
                                list.add(cook);
                            }

                        } catch (Exception e) {
                            // A pair whose parsing or building throws is logged and skipped, and
                            // the loop moves on to the next piece.
                            e.printStackTrace();
                        }
                        i++;
                    }
                } else if (bcookie.contains("=")) {
                    try {
                        String coos[] = StringUtils.splitWithLimit(2, bcookie, "=");
                        Cookie.Builder builder1 = new Cookie.Builder();
                        Cookie.Builder builder = builder1.hostOnlyDomain(host);
                        builder.name(coos[0]).value(coos[1]);
                        Cookie cook = builder.build();
                        list.add(cook);
                    } catch (Exception plugError) {
                        plugError.printStackTrace();
                    }
                }
            }
        }
        try {
            // With no parsed cookies, the stored list itself is returned, or a fresh empty list if
            // there is none. Otherwise stored cookies come first and parsed ones follow. E.g.
            // stored [x=1] and saved "a=2;b=3;" give [x=1, a=2, b=3].
            if (list == null) {
                List<Cookie> re = cookieStore.get(httpUrl.host());

                return re != null ? re : new ArrayList<>();
            } else {
                List<Cookie> re = cookieStore.get(httpUrl.host());
                if (re != null) {
                    List<Cookie> re2 = new ArrayList<>();
                    re2.addAll(re);
                    re2.addAll(list);
                    list = re2;
                }
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }


    @Override
    public final synchronized void saveFromResponse(HttpUrl httpUrl, List<Cookie> list) {
        try {
            String origin = httpUrl.toString();
            // The WebView host comes from java.net.URL, while the map key uses HttpUrl.host(). Any
            // exception from here on ends the whole save.
            URL realUrl1 = new URL(origin);
            String host = realUrl1.getHost();
            // Every response cookie is kept, and a stored cookie is re-added only if no response
            // cookie shares its name. E.g. stored [a=1, b=2] plus response [b=3] becomes [b=3,
            // a=1].
            List<Cookie> kept = new ArrayList<>(list);
            List<Cookie> stored = cookieStore.get(httpUrl.host());
            if (stored != null) {
                for (Cookie old : stored) {
                    boolean replaced = false;
                    for (Cookie cookie : list) {
                        replaced |= cookie.name().equals(old.name());
                    }
                    if (!replaced) {
                        kept.add(old);
                    }
                }
            }
            cookieStore.put(httpUrl.host(), kept);
            // contains() matches any host with baidu.com anywhere in it. E.g. response [a=1, b=2]
            // builds "a=1;b=2;". The string is written only when nothing is saved yet, so this
            // method never overwrites an existing one.
            if (host.contains("baidu.com")) {
                String bcookie = "";
                for (int i = 0; i < list.size(); i++) {
                    bcookie = bcookie + list.get(i).name() + "=" + list.get(i).value() + ";";
                }
                String bcookieOld = KeyValueStore.kv.decodeString("bcookie", "");
                if (TextUtils.isEmpty(bcookieOld)) {
                    AppPrefs.putString2("bcookie", bcookie);
                }
            }
            for (int i = 0; i < list.size(); i++) {
                // the cookie helpers are created before the WebView cookie store is touched
                BrowserCacheUtil.getInstance();
                // Only a bare name=value is set for the host, so attributes such as path and
                // expiry are not passed to the WebView store. The flush afterwards persists the
                // cookies.
                String cookie = list.get(i).name() + "=" + list.get(i).value();
                if (BrowserCacheUtil.instance == null) {
                    BrowserCacheUtil.instance = new BrowserCacheUtil();
                }
                CookieManager.getInstance().setCookie(host, cookie);
            }
            BrowserCacheUtil.getInstance();
            if (BrowserCacheUtil.instance == null) {
                BrowserCacheUtil.instance = new BrowserCacheUtil();
            }
            CookieManager.getInstance().flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
