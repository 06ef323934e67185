/*
 * Loads a typeface for a list of font queries synchronously and caches it by key. fetchFont checks
 * the cache first, then asks FontLookup for font groups and folds the lookup status and per-entry
 * codes into one result code. On success it builds a Typeface from the first group, or, on API 29
 * and above with several groups, from all groups with fallback. Results come back as a FontResult
 * holding either a typeface or a status code. A single-thread executor, a lock and a map from key
 * to waiting consumers are also created statically.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Trace;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class FontRequestWorker {
    /**
     * Cache created with size 16; its keys are the cacheKey strings passed to fetchFont.
     */
    public static final BoundedCache<String, Typeface> typefaceCache = new BoundedCache<>(16);
    public static final ThreadPoolExecutor fontExecutor;
    public static final Object lock;
    public static final ChunkMap<String, ArrayList<ValueConsumer2<FontResult>>> pendingRequests;

    /**
     * Holds either a typeface with code 0, or no typeface and a status code such as -1, -2, -3, 1
     * or a positive entry code.
     */
    public static final class FontResult {
        public final Typeface typeface;
        public final int resultCode;

        @SuppressLint({"WrongConstant"})
        public FontResult(Typeface typeface) {
            this.typeface = typeface;
            resultCode = 0;
        }

        public FontResult(int resultCode) {
            typeface = null;
            this.resultCode = resultCode;
        }
    }

    static {
        FontThreadFactory fontThreadFactory = new FontThreadFactory();
        LinkedBlockingDeque<Runnable> linkedBlockingDeque = new LinkedBlockingDeque<>();
        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        // With core size 0, maximum 1 and an unbounded queue, tasks run one at a time on a single
        // thread, and that thread ends after 10 seconds idle.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 10000L, timeUnit, linkedBlockingDeque, fontThreadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        fontExecutor = threadPoolExecutor;
        lock = new Object();
        pendingRequests = new ChunkMap<>();
    }

    public static String createIdentifier(int variant, List list) {
        // Joins each query's identifier with the variant; identifiers a and b with variant 3 give
        // "a-3;b-3", and an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            sb.append(((FontQuery) list.get(i)).identifier);
            sb.append("-");
            sb.append(variant);
            if (i < list.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static FontResult fetchFont(String cacheKey, Context context, List<FontQuery> list, int style) {
        Typeface result;
        BoundedCache<String, Typeface> cache = typefaceCache;
        // Closed by the endSection in the outer finally, so every return, including the cache hit,
        // ends the section.
        Trace.beginSection(TraceNames.sectionName("getFontSync"));
        try {
            Typeface typeface = cache.get(cacheKey);
            // A cache hit returns at once and skips the lookup.
            if (typeface != null) {
                return new FontResult(typeface);
            }
            FontFetchResult fontFamilyResult;
            try {
                fontFamilyResult = FontLookup.fetch(context, list);
            } catch (PackageManager.NameNotFoundException e) {
                // A lookup that throws NameNotFoundException yields code -1.
                return new FontResult(-1);
            }
            List<FontEntry[]> fontGroups = fontFamilyResult.fontGroups;
            int statusCode = fontFamilyResult.statusCode;
            // The default -3 covers any lookup status other than 0 or 1; status 1 becomes -2.
            int resultCode = -3;
            if (statusCode == 0) {
                // Only the first group decides the code; a null or empty first group gives 1.
                FontEntry[] entries = (FontEntry[]) fontGroups.get(0);
                if (entries != null && entries.length != 0) {
                    resultCode = 0;
                    // The first non-zero entry code decides; negative codes map to -3
                    for (FontEntry entry : entries) {
                        int entryCode = entry.resultCode;
                        if (entryCode != 0) {
                            if (entryCode < 0) {
                                resultCode = -3;
                            } else {
                                // For example, entry codes 0, 2, 5 give 2, and entry codes 0, -1
                                // give -3.
                                resultCode = entryCode;
                            }
                            break;
                        }
                    }
                } else {
                    resultCode = 1;
                }
            } else if (statusCode == 1) {
                resultCode = -2;
            }
            if (resultCode == 0) {
                // On API 29 and above with more than one group, the fallback builder gets every
                // group; otherwise only the first group is used.
                if (!(fontGroups.size() > 1 && Build.VERSION.SDK_INT >= 29)) {
                    FontEntry[] firstGroup = (FontEntry[]) fontGroups.get(0);
                    TypefaceBuilder builder = TypefaceFactory.IMPL;
                    Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfo"));
                    try {
                        result = TypefaceFactory.IMPL.createFromFontInfo(context, firstGroup, style);
                    } finally {
                        Trace.endSection();
                    }
                } else {
                    TypefaceBuilder builder = TypefaceFactory.IMPL;
                    Trace.beginSection(TraceNames.sectionName("TypefaceCompat.createFromFontInfoWithFallback"));
                    try {
                        result = TypefaceFactory.IMPL.createFromFontInfoWithFallback(context, fontGroups, style);
                    } finally {
                        Trace.endSection();
                    }
                }
                // Only a successful build is cached; a null build returns -3, so the next call
                // tries again.
                if (result != null) {
                    cache.put(cacheKey, result);
                    return new FontResult(result);
                }
                return new FontResult(-3);
            }
            // Non-zero codes are returned without caching anything.
            return new FontResult(resultCode);
        } finally {
            Trace.endSection();
        }
    }
}
