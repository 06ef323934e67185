/*
 * Gives an equality policy whose isEquivalent answers false for every pair. It also offers static
 * helpers that pull hosts, origins, domains, path segments and query values out of URL strings,
 * and that test URLs against new-tab pages, supported schemes and a configured white list. Other
 * helpers build a favicon lookup URL and add or round offsets packed into a long. The helpers
 * share no state; most parse with java.net.URL and fall back to a default when parsing throws.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import app.web.GlobalConfig;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Objects;
import java.util.regex.Pattern;

/**
 * An equality policy for which objects are never equal, together with URL helpers.
 */
public final class NeverEqualPolicy implements EquivalencePolicy {
  public static final NeverEqualPolicy INSTANCE = new NeverEqualPolicy();
  /**
   * Only the constructor sets it, always to 1, which makes toString return the policy name.
   */
  public final int kind;

  public NeverEqualPolicy() {
    kind = 1;
  }

    public static boolean isInWhiteList(String url) {
        try {
            if (!TextUtils.isEmpty(url)) {
                // Any exception, such as a missing config, is caught below and gives false.
                ArrayList<String> whiteList = GlobalConfig.getInstance().getSettleBean().getWhitevideo();
                for (int i = 0; i < whiteList.size(); i++) {
                    // Substring match: an entry found anywhere in the URL counts, not just one in
                    // the host.
                    if (url.contains(whiteList.get(i))) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static String getDomain(String url){
        url = url.replace("http://","").replace("https://","");
        if(url.contains("/")){
            url = url.substring(0,url.indexOf('/'));
        }
        return url;
    }

    public static String getOriginWithScheme(String url) {
        String prefix;
        String temp;
        if (url.contains("http://")) {
            prefix = "http://";
        } else {
            prefix = "https://";
        }
        temp = url.replace("http://","").replace("https://","");
        if(temp.contains("/")){
            temp = temp.substring(0,temp.indexOf('/'));
        }

        return prefix+temp;
    }

    public static String getHost2(String url) {
        try {
            if(!url.startsWith("http")){
                return "";
            }
            return new URL(url).getHost();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getHostAndPath(String url) {
        try {
            URL urlObj = new URL(url);
            String hostAndPath = urlObj.getHost() + urlObj.getPath();
            return hostAndPath;
        } catch (Exception e) {
        }
        return url;
    }

// 获取主机：端口
public static String getHostAndPort(String url) {
    // getPort is -1 without an explicit port, so only real ports are appended. Input without a
    // scheme fails the first parse and is retried with https, so "a.b/x" gives "a.b"; failing both
    // parses gives an empty string.
    try {
        URL urlObj = new URL(url);
        String host = urlObj.getHost();
        int port = urlObj.getPort();
        if (port > 0) {
            host += ":" + port;
        }
        return host;
    } catch (Exception e) {
        // 没有协议时按 https 再解析一次
        try {
            URL urlObj = new URL("https://" + url);
            String host = urlObj.getHost();
            int port = urlObj.getPort();
            if (port > 0) {
                host += ":" + port;
            }
            return host;
        } catch (Exception e1) {
            e.printStackTrace();
        }
    }
    return "";
}

    public static String getFaviconUrl(String url) {
        try {
            String finalDomain = getHost2(url);
            if(url.startsWith("chrome://")){
                if (url.contains("://bookmarks")) {
                    finalDomain = "bookmarks2.browser.example";
                } else if (url.contains("://download")) {
                    finalDomain = "download.browser.example";
                } else if (url.contains("://history")) {
                    finalDomain = "history.browser.example";
                }
            } else {
                if (url.contains("://bookmarks")) {
                    finalDomain = "bookmarks.browser.example";
                } else if (url.contains("://download")) {
                    finalDomain = "download.browser.example";
                } else if (url.contains("://history")) {
                    finalDomain = "history.browser.example";
                }
            }

            String protocol = null;
            try {
                URL urlObj = new URL(url);
                protocol = urlObj.getProtocol();
                int port = urlObj.getPort();
                if (port != -1) {
                    finalDomain = finalDomain + ":" + port;
                }
            } catch (Exception ignored) {
            }

            finalDomain = "http://" + finalDomain;
            // protocol stays null when parsing failed, so such input keeps the http prefix.
            if(TextUtils.equals(protocol,"https")){
                finalDomain = finalDomain.replace("http://","https://");
            }
            // The Base64 value is unwrapped and URL-encoded, so the service receives it intact.
            return ("https://icon.favicons.example/iconv2.php?base=" + URLEncoder.encode(Base64.encodeToString(finalDomain.getBytes(), Base64.NO_WRAP), "UTF-8")).trim();
        }catch (Exception e){
            return UrlUtil.concat("http://icon.browser.example/get.php?url=", url);
        }
        }

    public static String getLastPathSegment(String url) {
        String result = url;
        try {
            URL urlObj = new URL(url);

            result = urlObj.getPath();
            while (result.endsWith("/")) {
                result = result.substring(0, result.length() - 1);
            }
            if (result.contains("/")) {
                result = result.substring(result.lastIndexOf("/") + 1);
            }
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Exception e) {
        }
        return url;
    }

    public static String getQueryParam(String url, String key) {
        try {
            URL urlObj = new URL(url);
            String query = urlObj.getQuery();
            if (query != null && !query.isEmpty()) {
                for (String pair : query.split("&")) {
                    // A limit of 2 keeps any further '=' inside the value, and a pair with no '='
                    // gets an empty value.
                    String[] keyValuePair = pair.split("=", 2);

                    String currentKey = URLDecoder.decode(keyValuePair[0], "UTF-8");
                    String currentValue = keyValuePair.length > 1 ? URLDecoder.decode(keyValuePair[1], "UTF-8") : "";

                    // The first matching pair wins and its decoded value is trimmed, so
                    // "?k=a%20b&k=c" with key "k" gives "a b". No match or a parse error gives
                    // null.
                    if (currentKey.equals(key)) {
                        return currentValue.trim();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getOrigin(String url) {
        String origin = null;
        try {
            URL uri = new URL(url);
            String protocol = uri.getProtocol();
            String host = uri.getHost();
            // The port is left out, and malformed input returns null.
            origin = protocol + "://" + host;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return origin;
    }

    public static String getRootDomain(String url){
        String host = null;
        try {
            URL urlObj = new URL(url);
            host = urlObj.getHost();
            Pattern ipv4RegexPattern = Pattern.compile("([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}");
            // Dotted IPv4 hosts are returned whole; the pattern does not accept 0 as the first
            // number.
            boolean isIp = host.length() >= 7 && host.length() <= 15 && !"".equals(host) && ipv4RegexPattern.matcher(host).matches();
            if(isIp){
                return host;
            }
        }catch (Exception ignored){
        }

        try {
            // At most two leading labels are removed, each only while two or more dots remain, so
            // "a.b.c.d" gives "c.d" and "x.y" stays. A null host from a failed parse throws here
            // and yields an empty string.
            if (host.indexOf(".") != host.lastIndexOf(".")) {
                host = host.substring(host.indexOf(".") + 1);
            }
            if (host.indexOf(".") != host.lastIndexOf(".")) {
                host = host.substring(host.indexOf(".") + 1);
            }
            return host;
        }catch (Exception e){
            return "";
        }
    }

    public static boolean isNewTabUrl(String url) {
        // Exact matches only; TextUtils.equals returns false when url is null.
        return TextUtils.equals(url, "about:blank") || TextUtils.equals(url, "file:///android_asset/pages/homepage.html")
                || TextUtils.equals(url, "about:newtab") || TextUtils.equals(url, "chrome-native://newtab/")
                || TextUtils.equals(url, "chrome://newtab/");
    }

    public static boolean isSupportedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.equals("file:///android_asset/pages/homepage.html")
                || url.equals("file:///android_asset/pages/homepage.html") || URLUtil.isHttpsUrl(url)
                || URLUtil.isHttpUrl(url) || URLUtil.isFileUrl(url) || url.startsWith("moz-extension://")
                || url.startsWith("yj-extension://") || url.startsWith("chrome-extension") || url.startsWith("view-source:")
                || URLUtil.isAboutUrl(url) || URLUtil.isAssetUrl(url) || URLUtil.isDataUrl(url) || URLUtil.isContentUrl(url)
                || url.startsWith("yjsearch://go?q=");
    }

    // Offsets are packed: x float bits in the high 32 bits, y in the low 32 bits.
    public static final long plusIntOffset(long offset, long intOffset) {
        // The components of intOffset are ints added to float components: x 1.5 and y 2.0 plus 3
        // and -1 give 4.5 and 1.0.
        float x = Float.intBitsToFloat((int) (offset >> 32)) + (int) (intOffset >> 32);
        float y = Float.intBitsToFloat((int) (offset & 0xffffffffL)) + (int) (intOffset & 0xffffffffL);
        // The y bits are masked so sign extension cannot overwrite x in the high half.
        return (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
    }

    /**
     * Rounds each float with Math.round, half up, so 2.5 becomes 3 and -2.5 becomes -2, then packs
     * the ints in the same layout.
     */
    public static final long roundToIntOffset(long offset) {
        int x = Math.round(Float.intBitsToFloat((int) (offset >> 32)));
        return Math.round(Float.intBitsToFloat((int) (offset & 0xffffffffL))) & 0xffffffffL | (long) x << 32;
    }

    @Override
    public boolean isEquivalent(Object object1, Object object2) {
        return false;
    }

  @Override
  public String toString() {
    switch (kind) {
      case 1:
        return "NeverEqualPolicy";
      default:
        return super.toString();
    }
  }
}
