package unnamed;

import com.example.moduledatabase.sql.model.MySptBean;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Subclassing captures ArrayList<MySptBean>, so Gson can read the backed-up user scripts.
 */
class ScriptListType extends TypeToken<ArrayList<MySptBean>> {
    public ScriptListType() {
    }
}
