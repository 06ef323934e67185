/*
 * A step that can start a data fetch or cancel it. FetcherCallback reports either the data or the
 * exception, along with keys, the fetcher and the data source.
 */
package unnamed;


import app.imageload.Key;
import com.bumptech.glide.load.data.DataFetcher;

public interface DataFetcherGenerator {

    boolean startNext();

    /** 取消当前操作 */
    void cancel();

    interface FetcherCallback {
        void onDataFetcherReady(Key sourceKey, Object data, DataFetcher<?> fetcher, app.imageload.DataSource dataSource, Key attemptedKey);
        void onDataFetcherFailed(Key sourceKey, Exception e, DataFetcher<?> fetcher, app.imageload.DataSource dataSource);
    }
}
