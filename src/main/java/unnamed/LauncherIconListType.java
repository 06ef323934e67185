/*
 * Gson TypeToken that captures the generic type ArrayList<LauncherIconBean>, so JSON can be read
 * into a typed list.
 */
package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LauncherIconListType extends TypeToken<ArrayList<LauncherIconBean>> {
    public LauncherIconListType() {
    }
}
