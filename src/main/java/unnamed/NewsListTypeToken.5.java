package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

/**
 * Subclassing captures ArrayList<NewsV2Bean> so Gson can read a JSON array.
 */
class NewsListTypeToken extends TypeToken<ArrayList<NewsV2Bean>> {
    public NewsListTypeToken() {
    }
}
