package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * A concrete subclass keeps the ArrayList<String> element type visible to Gson despite erasure.
 */
class StringListTypeToken extends TypeToken<ArrayList<String>> {

}
