/*
 * Extracts the host from a URL string. Text that is not an http or https URL, or cannot be parsed,
 * yields an empty string, and a null or empty input is returned as given.
 */
package unnamed;

import android.annotation.TargetApi;
import android.text.TextUtils;
import android.webkit.URLUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public final class UrlUtils {
    @TargetApi(9)
    public static String getHost(String string) {
        if (TextUtils.isEmpty(string)) {
            final Pattern pattern = LogUtil.PATTERN;
            if (TextUtils.isEmpty("url is null")) {
                return string;
            }
            TextUtils.isEmpty("url is null");
            return string;
        }
        else {
            try {
                if (!URLUtil.isNetworkUrl(string)) {
                    LogUtil.log("url don't starts with http or https");
                    return "";
                }
                return new URL(string.replaceAll("[\\\\#]", "/")).getHost();
            }
            catch (MalformedURLException ex) {
                string = "getHostByURI error  MalformedURLException : " + ex.getMessage();
                LogUtil.log(string);
                return "";
            }
        }
    }
}
