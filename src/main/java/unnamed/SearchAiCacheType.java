/*
 * Captures ArrayList<NewsV2Bean> as a Gson type so that JSON lists deserialize with their element
 * type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

class SearchAiCacheType extends TypeToken<ArrayList<NewsV2Bean>> {
    public SearchAiCacheType() {
    }
}
