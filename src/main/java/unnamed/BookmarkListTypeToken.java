/*
 * Captures the generic type ArrayList of NewBookmarkBean so Gson can deserialize bookmark lists.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BookmarkListTypeToken extends TypeToken<ArrayList<NewBookmarkBean>> {
    public BookmarkListTypeToken() {
    }
}
