/*
 * Run once from onLoadData on the worker pool. After a one-second pause it builds the whole tree
 * from root "0" and serializes it with the shared Gson. Any failure, including an interrupted
 * sleep, is only printed.
 */
package unnamed;

import com.example.moduledatabase.sql.model.BookGeckoBean;

import java.util.ArrayList;

/**
 * Hashes the serialized bookmark tree in the background.
 */
public final class PreloadBookmarksTask implements Runnable {
    @Override
    public void run() {
        try {
            Thread.sleep(1000L);
            ArrayList<BookGeckoBean> tree = BookmarkDao.buildBeanTree("0");
            String data = GsonProvider.getInstance().getGson().toJson(tree);
            GsonProvider.getInstance();
            MiscUtils3.md5Hex(data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
