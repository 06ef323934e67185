/*
 * Subclasses Gson's TypeToken so the ArrayList<NewsV2Bean> element type is kept at runtime for
 * deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

class NewsListTypeToken extends TypeToken<ArrayList<NewsV2Bean>> {
    public NewsListTypeToken() {}
}
