/*
 * Gson TypeToken that captures ArrayList<BookGeckoBean> for deserialising JSON lists.
 */
package unnamed;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BookGeckoListType extends TypeToken<ArrayList<BookGeckoBean>> {
}
