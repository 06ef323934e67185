/*
 * Gives Gson a TypeToken that captures the generic type ArrayList<BookGeckoBean>, so such lists
 * can be deserialized.
 */
package unnamed;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BookGeckoBeanListType extends TypeToken<ArrayList<BookGeckoBean>> {
    public BookGeckoBeanListType() {
    }
}
