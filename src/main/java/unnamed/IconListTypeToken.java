/*
 * Gson type token that captures ArrayList<LauncherIconBean>, so Gson can deserialize the generic
 * list that IconSyncCallback reads.
 */
package unnamed;

import com.example.moduledatabase.sql.model.LauncherIconBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class IconListTypeToken extends TypeToken<ArrayList<LauncherIconBean>> {
    public IconListTypeToken() {
    }
}
