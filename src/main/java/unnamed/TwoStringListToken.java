/*
 * Gson type token that keeps the ArrayList<TwoStringBean> element type for deserialization despite
 * erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.TwoStringBean;

import java.util.ArrayList;

class TwoStringListToken extends TypeToken<ArrayList<TwoStringBean>> {
    public TwoStringListToken() {
    }
}
