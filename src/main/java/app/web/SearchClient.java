/*
 * Splits a keyword into segments with a SimpleParser and passes the cleaned segments to a
 * ResultListener. A network parser built from baseUrl is tried first; a failure or empty result
 * sets a static flag so that later searches use the pullword parser. All state is static, so the
 * single instance from getInstance shares it with init and setBaseUrl.
 */
package app.web;

import android.content.Context;
import android.text.TextUtils;

import com.baoyz.bigbang.segment.Callback;
import com.baoyz.bigbang.segment.SimpleParser;

import java.net.URLDecoder;

public class SearchClient {

    private static volatile SearchClient sInstance;

    /**
     * Read by init and by search's lazy creation of the primary parser, so setBaseUrl should run
     * before either.
     */
    static String baseUrl ;
    private static SimpleParser primaryParser;
    private static SimpleParser fallbackParser;
    private static boolean useFallback = false;



    public static SearchClient getInstance() {
        if (sInstance == null) {
            synchronized (SearchClient.class) {
                if (sInstance == null) {
                    sInstance = new SearchClient();
                }
            }
        }
        return sInstance;
    }

    public static void init(Context context) {
        primaryParser = SegmentParsers.initNetworkParser(baseUrl);

    }

    public static void setBaseUrl(Context context, String url){
        baseUrl = url;
        init(context);
    }

    /**
     * Example: ["%20", "font", "word"] gives ["word"], since "%20" decodes to a blank and "font"
     * is part of the markup literal; results are decoded, stripped of quotes and blanked in place,
     * then survivors are copied into an array sized by the count.
     */
    private String[] cleanResults(String[] results) {
        if (results == null) return new String[0];
        int len = 0;
        for (int i = 0; i < results.length; i++) {
            try {
                results[i] = URLDecoder.decode(results[i], "utf-8").replace("\"", "");
                // drop fragments of highlight markup
                if (TextUtils.isEmpty(results[i].trim())
                        || "</font>.<font color=\"#cd0000\">".contains(results[i].toLowerCase())) {
                    results[i] = "";
                } else {
                    len++;
                }
            } catch (Exception e) {

            }
        }
        String[] _r = new String[len];
        int k = 0;
        for (int i = 0; i < results.length; i++) {
            try {
                if (!TextUtils.isEmpty(results[i].trim())) {
                    _r[k] = results[i];
                    k++;
                }
            } catch (Exception e) {

            }
        }
        return _r;
    }


    public void search(final String keyword, final ResultListener listener) {

        if (useFallback) {
            if (fallbackParser == null) {
                fallbackParser = SegmentParsers.getPullwordParser();
            }
            // Errors from the fallback reach the listener as an empty array.
            fallbackParser.parse(keyword, new Callback<String[]>() {
                @Override
                public void onFailure(Exception e) {
                    listener.onResult(new String[0]);
                }

                @Override
                public void onSuccess(String[] results) {
                    listener.onResult(cleanResults(results));
                }
            });
            return;
        }
        if (primaryParser == null) {
            primaryParser = SegmentParsers.initNetworkParser(baseUrl);
        }
        primaryParser.parse(keyword, new Callback<String[]>() {
            @Override
            public void onFailure(Exception e) {
                // After a failure here this keyword and all later searches use the fallback.
                useFallback = true;
                fallbackParser = SegmentParsers.getPullwordParser();
                // Searching again now takes the fallback branch, so the listener still gets
                // exactly one answer for this keyword.
                search(keyword, listener);
            }

            @Override
            public void onSuccess(String[] results) {
                // The empty result is still delivered as an empty array; only later searches move
                // to the fallback.
                if (results == null || results.length <= 0) {
                    useFallback = true;
                    fallbackParser = SegmentParsers.getPullwordParser();
                }
                listener.onResult(cleanResults(results));
            }
        });
    }

    public static interface ResultListener {
        public void onResult(String[] results);
    }
}
