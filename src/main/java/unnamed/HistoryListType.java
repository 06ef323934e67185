package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.HistoryChildBean;

import java.util.ArrayList;

/**
 * Subclassing captures ArrayList<HistoryChildBean>, so Gson can read the backed-up history.
 */
class HistoryListType extends TypeToken<ArrayList<HistoryChildBean>> {
    public HistoryListType() {
    }
}
