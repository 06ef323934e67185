/*
 * Keeps one shared OkHttp client and a fixed pool of four worker threads as static fields, created
 * at class load.
 */
package browser.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

public class HomeCacheUpdater {

    private static final String TAG = "HomeCacheUpdater";

    private static final OkHttpClient client = new OkHttpClient();
    private static final ExecutorService executor = Executors.newFixedThreadPool(4);
}
