package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

/**
 * This subclass lets Gson see ArrayList<NewsV2Bean> at runtime despite type erasure.
 */
class NewsListTypeToken extends TypeToken<ArrayList<NewsV2Bean>> {
    public NewsListTypeToken() {
    }
}
