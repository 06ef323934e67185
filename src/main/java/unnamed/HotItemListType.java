package unnamed;

import com.google.gson.reflect.TypeToken;
import com.norvanex.rainhome.beans.HotSearchItem;

import java.util.List;

/** Gson type of a cached hot list. */
public final class HotItemListType extends TypeToken<List<HotSearchItem>> {
}
