package unnamed;

import com.example.moduledatabase.sql.model.BookGeckoBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Gson type of an imported bookmark tree: a list of BookGeckoBean.
 */
final class BookListType extends TypeToken<ArrayList<BookGeckoBean>> {
}
