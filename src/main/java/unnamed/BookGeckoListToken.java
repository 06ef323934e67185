/*
 * Captures the generic type ArrayList<BookGeckoBean> so Gson can deserialize such lists.
 */
package unnamed;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BookGeckoListToken extends TypeToken<ArrayList<BookGeckoBean>> {
    }
