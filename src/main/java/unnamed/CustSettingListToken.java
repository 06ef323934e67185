/*
 * Package-private Gson type token for deserializing a JSON array into an ArrayList of CustSetting.
 */
package unnamed;

import com.example.moduledatabase.sql.model.CustSetting;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CustSettingListToken extends TypeToken<ArrayList<CustSetting>> {
    public CustSettingListToken() {
    }
}
