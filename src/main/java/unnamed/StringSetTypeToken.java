/*
 * Subclasses Gson's TypeToken so HashSet<String> stays readable at runtime despite erasure.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.HashSet;

class StringSetTypeToken extends TypeToken<HashSet<String>> {
    public StringSetTypeToken(){
        super();
    }
}
