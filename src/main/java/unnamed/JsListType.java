/*
 * Gson type token for reading the stored script cache as a list of JSFromNetBean.
 */
package unnamed;

import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class JsListType extends TypeToken<ArrayList<JSFromNetBean>> {
    public JsListType() {}
}
