package urls;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class UrlNormalizer {
    private UrlNormalizer() {
    }

    /** Trims typed text and gives it a scheme when it has none ("example.com" -> "http://example.com"). */
    public static String normalize(String input) {
        if (input == null) return "";
        String url = input.trim();
        if (url.isEmpty()) return url;
        if (url.matches("^[a-zA-Z][a-zA-Z0-9+.-]*://.*") || url.startsWith("about:")
                || url.startsWith("javascript:") || url.startsWith("data:") || url.startsWith("file:")) {
            return url;
        }
        return "http://" + url;
    }

    /** The search words of a Baidu ("word"/"wd") or Sogou ("query"/"keyword") result page, or "". */
    public static String extractKeyword(String url, Context context) {
        if (TextUtils.isEmpty(url)) return "";
        try {
            Uri uri = Uri.parse(url);
            String[] names = url.contains("sogou.com")
                    ? new String[]{"query", "keyword"} : new String[]{"word", "wd"};
            for (String name : names) {
                String value = uri.getQueryParameter(name);
                if (!TextUtils.isEmpty(value)) return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
