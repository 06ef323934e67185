/*
 * Gson TypeToken capturing ArrayList<String> as a runtime generic type.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListTypeToken2 extends TypeToken<ArrayList<String>> {
    public StringListTypeToken2() {
    }
}
