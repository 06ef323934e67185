/*
 * A Gson type token that captures ArrayList<BookGeckoBean>, so SyncDownloadCallback can parse
 * decrypted JSON into typed beans even though generics are erased.
 */
package app.bookmarks;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BookGeckoListToken extends TypeToken<ArrayList<BookGeckoBean>> {
    final SyncDownloadCallback callback;

    BookGeckoListToken(final SyncDownloadCallback callback) {
        this.callback = callback;
    }
}
