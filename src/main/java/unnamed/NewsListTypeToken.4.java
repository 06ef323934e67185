package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

/**
 * Keeps the generic type at runtime, so Gson builds NewsV2Bean elements instead of plain maps.
 */
class NewsListTypeToken extends TypeToken<ArrayList<NewsV2Bean>> {
    public NewsListTypeToken() {}
}
