/*
 * Gson type token for reading a list of strings, as getNoFreshList does.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class StringListType extends TypeToken<ArrayList<String>> {
    public StringListType() {}
}
