package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * The subclass keeps ArrayList<String> available at runtime, so Gson builds string elements
 * instead of generic objects.
 */
class StringListTypeToken extends TypeToken<ArrayList<String>> {
}
