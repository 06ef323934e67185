/*
 * Static helpers that classify and take apart URL strings. The whitelist checks read lists from
 * GlobalConfig's settle bean on every call and match them as substrings of the URL. Most other
 * helpers parse with java.net.URL and, on failure, fall back to string slicing or return the
 * input, "" or null instead of throwing; getFaviconUrl is the exception. The class keeps no state
 * of its own.
 */
package app.web;

import android.text.TextUtils;
import android.util.Patterns;
import android.util.Base64;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtils {

    /**
     * Returns true if any jswhite entry occurs anywhere in the URL. Any exception, for example
     * from a null list or a null URL, is swallowed and yields false.
     */
    public static boolean isJsWhitelisted(String url) {
        try {
            for (String s : GlobalConfig.getInstance().getSettleBean().getJswhite()) {
                if (url.contains(s)) {
                    return true;
                }
            }
        }catch (Exception e){

        }
        return false;
    }

    /**
     * An empty or null URL returns false before the config is read. Errors while reading or
     * scanning the list are printed and also yield false.
     */
    public static boolean isWhiteVideo(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                ArrayList<String> whitevideo = GlobalConfig.getInstance().getSettleBean().getWhitevideo();
                for (int i = 0; i < whitevideo.size(); i++) {
                    if (url.contains(whitevideo.get(i))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static boolean isNoPlugPage(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                ArrayList<String> noplugpage = GlobalConfig.getInstance().getSettleBean().getNoplugpage();
                for (int i = 0; i < noplugpage.size(); i++) {
                    if (url.contains(noplugpage.get(i))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    public static String getDomain(String primitiveUrl) {
        String domain = primitiveUrl.replace("http://", "").replace("https://", "");

        if (domain.contains("/")) {
            return domain.substring(0, domain.indexOf('/'));
        }
        return domain;
    }

    public static String getSchemeAndHost(String primitiveUrl) {
        String schemaHost = primitiveUrl.startsWith("http://") ? "http://" : "https://";
        String domain = primitiveUrl.replace("http://", "").replace("https://", "");

        if (domain.contains("/")) {
            return schemaHost + domain.substring(0, domain.indexOf('/'));
        }
        return schemaHost + domain;
    }

    public static String getHost2(String primitiveUrl) {
        try {
            // The "http" prefix check returns "" early for other schemes, and a malformed URL also
            // ends in "".
            if (!primitiveUrl.startsWith("http")) {
                return "";
            }
            URL aURL = new URL(primitiveUrl);
            return aURL.getHost();
        } catch (Exception e) {
        }
        return "";
    }

    public static String getHostAndPath(String primitiveUrl) {
        try {
            URL aURL = new URL(primitiveUrl);
            return aURL.getHost() + aURL.getPath();
        } catch (Exception e) {

        }
        return primitiveUrl;
    }


    /**
     * getPort is -1 when no port is written, so the port is appended only when it is explicit. A
     * bare "a.com:8080/x" fails the first parse and succeeds on the retry, giving "a.com:8080".
     */
    public static String getHostWithPort(String primitiveUrl) {
        try {
            URL aURL = new URL(primitiveUrl);
            String host = aURL.getHost();
            int port = aURL.getPort();
            if (port > 0) {
                host = host + ":" + port;
            }
            return host;
        } catch (Exception e) {
            // retry with a scheme prepended; on failure the first error is reported
            try {
                URL aURL = new URL("https://" + primitiveUrl);
                String host = aURL.getHost();
                int port = aURL.getPort();
                if (port > 0) {
                    host = host + ":" + port;
                }
                return host;
            } catch (Exception ex) {
                e.printStackTrace();
            }
        }

        return "";
    }


    public static String getFaviconUrl(String primitiveUrl) throws MalformedURLException {

        URL aURL = new URL(primitiveUrl);
        String host = aURL.getHost();
        return aURL.getProtocol() + "://" + host + (aURL.getPort() != -1 ? ":" + aURL.getPort() : "") + "/favicon.ico";
    }

    public static String getIconServiceUrl(String primitiveUrl) {
        try {
            String domain = UrlUtils.getHost2(primitiveUrl);
            if (primitiveUrl.startsWith("chrome://")) {
                if (primitiveUrl.contains("://bookmarks")) {
                    domain = "bookmarks2.browser.example";
                } else if (primitiveUrl.contains("://download")) {
                    domain = "download.browser.example";

                } else if (primitiveUrl.contains("://history")) {
                    domain = "history.browser.example";

                }
            } else {
                if (primitiveUrl.contains("://bookmarks")) {
                    domain = "bookmarks.browser.example";
                } else if (primitiveUrl.contains("://download")) {
                    domain = "download.browser.example";

                } else if (primitiveUrl.contains("://history")) {
                    domain = "history.browser.example";

                }
            }
            String protocol = null;
            try {
                URL aURL = new URL(primitiveUrl);
                protocol = aURL.getProtocol();
                int port = aURL.getPort();
                if (port != -1) {
                    domain = domain + ":" + port;
                }
            } catch (Exception e) {
            }
            String scheme = String.format("http://%s", domain);
            if (TextUtils.equals(protocol, "https")) {
                scheme = scheme.replace("http://", "https://");
            }

                    // NO_WRAP keeps the Base64 text on one line, and URL-encoding escapes its '+',
                    // '/' and '=' characters for use in the query.
                    return ("https://icon.iconhost.example/iconv2.php?base=" + URLEncoder.encode(Base64.encodeToString(scheme.getBytes(), Base64.NO_WRAP), "UTF-8")).trim();
        } catch (Exception e) {
            return "http://icon.browser.example/get.php?url=" + primitiveUrl;
        }
    }

    public static String getLastPathSegment(String primitiveUrl) {
        try {
            // 创建 URL 对象
            URL url = new URL(primitiveUrl);

            // 获取路径部分
            String path = url.getPath();

            // 移除末尾的斜杠
            while (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }

            // 获取最后一个斜杠后的字符串
            if (path.contains("/")) {
                path = path.substring(path.lastIndexOf("/") + 1);
            }
            if (!TextUtils.isEmpty(path)) {
                return path;
            }
        } catch (Exception ignored) {

        }
        // 如果路径为空或只有斜杠，返回原始 URL
        return primitiveUrl;
    }


    /**
     * Returns the trimmed, URL-decoded value of the first pair whose decoded key equals wantkey.
     * For example, "?a=1&b=x%20y" with key "b" gives "x y". A key with no '=' gives "", and a
     * missing key, a missing query or any error gives null.
     */
    public static String getQueryParam(String primitiveUrl, String wantkey) {
        try {
            // 创建 URL 对象
            URL url = new URL(primitiveUrl);

            // 获取查询字符串部分
            String query = url.getQuery();

            // 如果没有查询参数，返回 null
            if (query == null || query.isEmpty()) {
                return null;
            }

            // 解析查询参数
            String[] pairs = query.split("&");
            for (String pair : pairs) {

                // 分割键值对
                String[] keyValue = pair.split("=", 2);
                String key = URLDecoder.decode(keyValue[0], "UTF-8");
                String value = keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "";
                if (key.equals(wantkey)) {
                    return value.trim();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOrigin(String url) {
        try {
            URL aURL = new URL(url);
            return aURL.getProtocol() + "://" + aURL.getHost();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * IPv4 hosts are returned as they are. Otherwise, "a.b.example.com" gives "example.com",
     * "x.y.z.example.com" gives "z.example.com", and a host with one dot is unchanged. If parsing
     * fails, host stays null and the second block returns "".
     */
    public static String getMainDomain(String url) {
        String host = null;
        try {
            host = new URL(url).getHost();
            if (isIpAddress(host)) {
                return host;
            }
        } catch (Exception e) {
        }
        try {
            // drop up to two leading labels while the host has more than one dot
            if (host.indexOf(".") != host.lastIndexOf(".")) {
                host = host.substring(host.indexOf(".") + 1);
            }
            return host.indexOf(".") != host.lastIndexOf(".") ? host.substring(host.indexOf(".") + 1) : host;
        } catch (Exception e) {
            return "";
        }
    }


    public static boolean isBlankPage(String url) {
        return TextUtils.equals(url, "about:blank") ||
                TextUtils.equals(url, "file:///android_asset/pages/homepage.html") ||
                TextUtils.equals(url, "about:newtab") ||
                TextUtils.equals(url, "chrome-native://newtab/") ||
                TextUtils.equals(url, "chrome://newtab/");
    }

    public static boolean isIpAddress(String host) {
        if (host.length() < 7 || host.length() > 15 || "".equals(host)) {
            return false;
        }
        String regex = "([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(host);
        return matcher.matches();
    }

    public static boolean isSupportedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        return url.equals("file:///android_asset/pages/homepage.html")
                || url.equals("file:///android_asset/pages/homepage.html")
                || URLUtil.isHttpsUrl(url)
                || URLUtil.isHttpUrl(url)
                || URLUtil.isFileUrl(url)
                || url.startsWith("moz-extension://")
                || url.startsWith("yj-extension://")
                || url.startsWith("chrome-extension")
                || url.startsWith("view-source:")
                || URLUtil.isAboutUrl(url)
                || URLUtil.isAssetUrl(url)
                || URLUtil.isDataUrl(url)
                || URLUtil.isContentUrl(url)
                || url.startsWith("yjsearch://go?q=");
    }



    /**
     * The text is trimmed before matching Patterns.WEB_URL, so surrounding spaces do not cause a
     * rejection.
     */
    public static boolean isUrl(String text) {
        return text != null && Patterns.WEB_URL.matcher(text.trim()).matches();
    }

    /**
     * Names a page by its host, without a leading "www.".
     */
    public static String getNameFromUrl(String url) {
        // When no host can be parsed, for example "a.com/x" with no scheme, this falls back to
        // getDomain, which gives "a.com".
        String host = getHost2(url);
        if (TextUtils.isEmpty(host)) {
            return getDomain(url);
        }
        return host.startsWith("www.") ? host.substring(4) : host;
    }
}
