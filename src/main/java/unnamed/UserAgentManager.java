/*
 * Keeps the browser's user-agent choice in MmkvPrefs as both an index and the chosen agent string.
 * The index points into a list of three built-in agents (Android, desktop, iPhone), then custom
 * agents stored as JSON under CACHE_USERAGENT, then a final entry with an empty value.
 * selectUserAgent saves the index and string together. The add, remove and set methods rewrite the
 * JSON, turning a full-list position into a custom-list index by subtracting 3. The current agent
 * comes from the saved string, falling back to one built from the device's release, model and
 * build id.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.moduledatabase.R;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.TwoStringBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;

public final class UserAgentManager {
    /**
     * Always uses the plain KiToBrowser suffix and ignores both PackageChecks.cached and any
     * stored choice.
     */
    public static String getDefaultUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; Build/");
        sb.append(Build.ID);
        sb.append(") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36");
        sb.append(" KiToBrowser/");
        sb.append("124.0");
        return sb.toString();
    }

    public static int getSelectedIndex() {
        // Returns 0, the Android entry, when no index has been stored.
        return MmkvPrefs.getInt(0, "CACHE_USERAGENT_INDEX");
    }

    public static String getCurrentUserAgent() {
        StringBuilder sb = new StringBuilder();
        sb.append("Mozilla/5.0 (Linux; Android");
        sb.append(" ");
        sb.append(Build.VERSION.RELEASE);
        sb.append("; ");
        sb.append(Build.MODEL);
        sb.append("; Build/");
        sb.append(Build.ID);
        // PackageChecks.cached chooses the Firefox-prefixed suffix for the built fallback agent.
        if (PackageChecks.cached) {
            sb.append(") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36" + " Firefox-KiToBrowser/" + "124.0");
        } else {
            sb.append(") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36" + " KiToBrowser/" + "124.0");
        }
        String string = MmkvPrefs.getString("CACHE_USERAGENT_UA", sb.toString());
        // A stored agent overrides the built one. When cached is false, "Firefox-" is stripped, so
        // the saved Android entry comes back ending in KiToBrowser/124.0.
        return PackageChecks.cached ? string : string.replace("Firefox-", "");
    }

    public static boolean isDesktopSelected() {
        // Index 1 is the second built-in entry, the desktop agent labelled with pc_mode.
        return getSelectedIndex() == 1;
    }

    public static ArrayList<TwoStringBean> getUserAgentList(Context context) {
        ArrayList<TwoStringBean> list = new ArrayList<>();
        // The Android entry always carries the Firefox- prefix, and getCurrentUserAgent strips it
        // when cached is false.
        String androidUserAgent = "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + "; Build/" + Build.ID
                + ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36 Firefox-KiToBrowser/124.0";
        list.add(new TwoStringBean("Android", androidUserAgent));
        list.add(new TwoStringBean(context.getResources().getString(R.string.pc_mode),
                "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/110.0.4844.51 Safari/537.36"));
        list.add(new TwoStringBean("iPhone",
                "Mozilla/5.0 (iPhone 84; CPU iPhone OS 10_3_3 like Mac OS X) AppleWebKit/603.3.8 (KHTML, like Gecko) Version/10.0 MQQBrowser/7.8.0 Mobile/14G60 Safari/8536.25 MttCustomUA/2 QBWebViewType/1 WKType/1"));
        // Custom agents go between the built-ins and the final entry. A parse failure is caught
        // and printed, leaving only the three built-ins and the final entry.
        try {
            String json = MmkvPrefs.getString("CACHE_USERAGENT", "");
            if (!TextUtils.isEmpty(json)) {
                list.addAll((ArrayList) GsonProvider.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<TwoStringBean>>() {}.getType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The final entry has an empty value and is always last.
        list.add(new TwoStringBean(context.getResources().getString(R.string.customs), ""));
        return list;
    }

    public static String selectUserAgent(int index) {
        // The index covers the full list, so an out-of-range index throws
        // IndexOutOfBoundsException before anything is saved. For example, index 1 saves the
        // desktop agent.
        String userAgent = getUserAgentList(BaseApplication.getAppContext()).get(index).getValue();
        MmkvPrefs.putInt(index, "CACHE_USERAGENT_INDEX");
        MmkvPrefs.putString("CACHE_USERAGENT_UA", userAgent);
        return userAgent;
    }

    // Returns the position of the new entry in the full list (after the three built-in agents)
    public static int addUserAgent(TwoStringBean bean) {
        String json = MmkvPrefs.getString("CACHE_USERAGENT", "");
        ArrayList list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list.addAll((ArrayList) GsonProvider.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<TwoStringBean>>() {}.getType()));
        }
        list.add(bean);
        MmkvPrefs.putString("CACHE_USERAGENT", GsonProvider.getInstance().getGson().toJson(list));
        // Equals the entry's full-list position: with one custom agent, size 1 gives 3, right
        // after positions 0 to 2.
        return list.size() + 2;
    }

    public static void removeUserAgent(int position) {
        int selected = MmkvPrefs.getInt(0, "CACHE_USERAGENT_INDEX");
        // Full-list position 4 maps to custom index 1.
        int customIndex = position - 3;
        String json = MmkvPrefs.getString("CACHE_USERAGENT", "");
        ArrayList list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list.addAll((ArrayList) GsonProvider.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<TwoStringBean>>() {}.getType()));
        }
        list.remove(customIndex);
        MmkvPrefs.putString("CACHE_USERAGENT", GsonProvider.getInstance().getGson().toJson(list));
        // Reselect after removal so the stored agent matches the shifted index
        if (position == selected) {
            selectUserAgent(0);
        } else if (position < selected) {
            selected--;
            selectUserAgent(selected);
        }
    }

    public static void setUserAgent(int position, TwoStringBean bean) {
        int customIndex = position - 3;
        String json = MmkvPrefs.getString("CACHE_USERAGENT", "");
        ArrayList list = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            list.addAll((ArrayList) GsonProvider.getInstance().getGson().fromJson(json, new TypeToken<ArrayList<TwoStringBean>>() {}.getType()));
        }
        // Replaces the entry in place, so no other entry's position and no stored index changes.
        list.set(customIndex, bean);
        MmkvPrefs.putString("CACHE_USERAGENT", GsonProvider.getInstance().getGson().toJson(list));
    }
}
