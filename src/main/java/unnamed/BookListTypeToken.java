/*
 * Gson type token that captures the generic type ArrayList<BookNetItem> for deserializing book
 * lists.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.BookNetItem;

import java.util.ArrayList;

class BookListTypeToken extends TypeToken<ArrayList<BookNetItem>> {
    public BookListTypeToken() {
    }
}
