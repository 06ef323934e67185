/*
 * Captures the generic type ArrayList<AdRuleBeans> so that Gson can deserialize a JSON array into
 * it.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.AdRuleBeans;

import java.util.ArrayList;

public class AdRuleListToken extends TypeToken<ArrayList<AdRuleBeans>> {
    public AdRuleListToken() {
    }
}
