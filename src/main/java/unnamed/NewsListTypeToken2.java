/*
 * Gson type token that keeps the ArrayList<NewsV2Bean> element type available at runtime for
 * deserialization.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

class NewsListTypeToken2 extends TypeToken<ArrayList<NewsV2Bean>> {
    public NewsListTypeToken2() {
    }
}
