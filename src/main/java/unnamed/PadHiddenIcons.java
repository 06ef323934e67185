/*
 * Holds the view ids of the pad header icons and reads the set of hidden icon keys saved as JSON.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulecolorful.R;

import java.util.HashSet;

public final class PadHiddenIcons {
    /**
     * Eight header icon view ids, in a fixed order.
     */
    public static final int[] ICON_IDS = {
            R.id.iv_home, R.id.iv_safe, R.id.iv_fresh, R.id.iv_qrcode,
            R.id.iv_collect, R.id.iv_video, R.id.iv_book, R.id.iv_plug
    };

    public static HashSet<String> getHiddenIcons() {
        try {
            String saved = MmkvPrefs.getString("PADHEADHIDDENICONS", "");
            // A missing or empty preference gives an empty set without parsing.
            if (TextUtils.isEmpty(saved)) return new HashSet<>();
            HashSet<String> set = new Gson().fromJson(saved, new TypeToken<HashSet<String>>(){}.getType());
            // Each path returns a non-null, mutable HashSet, including JSON that parses to null.
            return set == null ? new HashSet<>() : set;
        } catch (Exception e) {
            return new HashSet<>();
        }
    }

}
