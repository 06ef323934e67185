/*
 * Gson TypeToken that captures ArrayList<LauncherIconBean>, so a JSON array can be deserialized
 * with its element type kept.
 */
package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LauncherIconListToken extends TypeToken<ArrayList<LauncherIconBean>> {
    public LauncherIconListToken() {
    }
}
