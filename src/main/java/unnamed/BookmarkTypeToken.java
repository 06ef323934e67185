/*
 * Captures the generic type ArrayList of NewBookmarkBean so Gson can deserialize a stored bookmark
 * list.
 */
package unnamed;

import com.example.moduledatabase.sql.model.NewBookmarkBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BookmarkTypeToken extends TypeToken<ArrayList<NewBookmarkBean>> {
    public BookmarkTypeToken() {
    }
}
