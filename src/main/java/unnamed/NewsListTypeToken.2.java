package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

/**
 * Keeps the generic type ArrayList<NewsV2Bean> at runtime so Gson can build typed elements.
 */
class NewsListTypeToken extends TypeToken<ArrayList<NewsV2Bean>> {
}
