/*
 * Keeps the browser's user-agent choices in SettingsStore: a fixed set of presets followed by
 * user-added entries stored as one JSON array, plus the selected list position and its agent
 * string. getUserAgentList assembles the full list on every call. selectUserAgent, the
 * custom-entry editors and the removal logic all address entries by their position in that list,
 * so custom position p maps to stored index p minus PRESET_COUNT. getCurrentUserAgent returns the
 * saved agent string, falls back to one built from the device's build fields, and adjusts the
 * result to the feature flag.
 */
package app.browse;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.example.moduledatabase.R;
import com.google.gson.reflect.TypeToken;
import com.norvanex.modulebase.beans.TwoStringBean;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;

import app.web.FeatureFlags;
import app.web.GlobalConfig;
import settings.SettingsStore;

public class UserAgents {
    /**
     * Number of fixed entries at the head of getUserAgentList (Android, PC mode, iPhone); stored
     * custom entries start at this position, and one extra custom slot follows them.
     */
    static int PRESET_COUNT = 3;
    /**
     * Holds only user-added entries, as a JSON array of TwoStringBean; presets are never written
     * here.
     */
    static String KEY_LIST = "CACHE_USERAGENT";
    /**
     * List position of the selected entry, defaulting to 0 when nothing is saved.
     */
    static String KEY_INDEX = "CACHE_USERAGENT_INDEX";
    /**
     * Agent string of the selected entry, written together with KEY_INDEX by selectUserAgent.
     */
    static String KEY_UA = "CACHE_USERAGENT_UA";
    /**
     * Copy of KEY_INDEX taken by saveLastUserAgentType.
     */
    static String KEY_UA_LAST = "CACHE_USERAGENT_UA_LAST";

    /**
     * Appends to the stored array and returns the new entry's full-list position: with one custom
     * already saved, the array grows to size 2 and 3 - 1 + 2 = 4, right after presets 0 to 2 and
     * the first custom at 3.
     */
    public static int addCustomUserAgent(TwoStringBean bean) {
        String a = SettingsStore.getString(KEY_LIST, "");
        ArrayList<TwoStringBean> finals = new ArrayList<>();
        if (!TextUtils.isEmpty(a)) {
            finals.addAll(GlobalConfig.getInstance().getGson().fromJson(a, new TypeToken<ArrayList<TwoStringBean>>() {
            }.getType()));
        }
        finals.add(bean);
        SettingsStore.putString(KEY_LIST, GlobalConfig.getInstance().getGson().toJson(finals));
        return PRESET_COUNT - 1 + finals.size();
    }

    /**
     * position is a full-list index and must be at least PRESET_COUNT; a smaller one gives a
     * negative index, and ArrayList.remove throws before anything is saved.
     */
    public static void removeCustomUserAgent(int position) {
        int realPosition = position - PRESET_COUNT;
        String a = SettingsStore.getString(KEY_LIST, "");
        ArrayList<TwoStringBean> finals = new ArrayList<>();
        if (!TextUtils.isEmpty(a)) {
            finals.addAll(GlobalConfig.getInstance().getGson().fromJson(a, new TypeToken<ArrayList<TwoStringBean>>() {
            }.getType()));
        }

        finals.remove(realPosition);
        SettingsStore.putString(KEY_LIST, GlobalConfig.getInstance().getGson().toJson(finals));

        // The selection is shifted after the list shrinks, so the saved index and agent still
        // name the same entry afterwards.
        int index = getCurrentIndex();
        // Removing the selected entry itself falls back to index 0, the Android preset; selections
        // above the removed one need no change.
        if (position == index) {
            selectUserAgent(0);
        } else if (position < index) {
            --index;
            selectUserAgent(index);
        }
    }

    /**
     * Uses the same mapping as removal, so position 4 overwrites stored index 1, and ArrayList.set
     * throws for positions outside the array. The saved selection string is not refreshed, so an
     * edited selected entry keeps its old agent until selectUserAgent runs again.
     */
    public static void updateCustomUserAgent(int position, TwoStringBean bean) {
        int realPosition = position - PRESET_COUNT;
        String a = SettingsStore.getString(KEY_LIST, "");
        ArrayList<TwoStringBean> finals = new ArrayList<>();
        if (!TextUtils.isEmpty(a)) {
            finals.addAll(GlobalConfig.getInstance().getGson().fromJson(a, new TypeToken<ArrayList<TwoStringBean>>() {
            }.getType()));
        }

        finals.set(realPosition, bean);
        SettingsStore.putString(KEY_LIST, GlobalConfig.getInstance().getGson().toJson(finals));
    }

    /**
     * Rebuilt from the device's build fields on every call, without the marker prefix and without
     * reading any saved choice.
     */
    public static String getDeviceUserAgent() {
        return "Mozilla/5.0 (Linux; Android " +
                Build.VERSION.RELEASE +
                "; " + Build.MODEL + "; Build/" + Build.ID +
                ") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36 " +
                "KiToBrowser" + "/124.0";
    }

    /**
     * Returns the index saved by saveLastUserAgentType, except that 1 is reported as 0; with
     * nothing saved it is 0.
     */
    public static int getLastUserAgentType() {
        int last = SettingsStore.getInt(KEY_UA_LAST, 0);
        if (last == 1) {
            return 0;
        }
        return last;
    }

    public static int getCurrentIndex() {
        return SettingsStore.getInt(KEY_INDEX, 0);
    }

    /**
     * A saved KEY_UA string wins over the string built here, which only serves as the default.
     */
    public static String getCurrentUserAgent() {
        StringBuilder sb = new StringBuilder("Mozilla/5.0 (Linux; Android ");

        sb.append(Build.VERSION.RELEASE).append("; ").append(Build.MODEL).append("; Build/").append(Build.ID);
        if (FeatureFlags.useFirefoxUserAgent()) {
            sb.append(") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36 " +
                    "Firefox-KiToBrowser" + "/124.0");
        } else {
            sb.append(") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36 " +
                    "KiToBrowser" + "/124.0");
        }

        String userAgent = sb.toString();
        userAgent = SettingsStore.getString(KEY_UA, userAgent);
        // With the flag off, the marker prefix is stripped from whichever string was chosen, saved
        // ones included, so a saved Android preset reads back without it.
        if (FeatureFlags.useFirefoxUserAgent()) {
            return userAgent;
        } else {
            return userAgent.replace("Firefox-", "");
        }
    }

    /**
     * True only when the saved index is 1, the second entry of getUserAgentList.
     */
    public static boolean isFirefoxUserAgent() {
        return getCurrentIndex() == 1;
    }

    /**
     * The order is fixed because positions are persisted: presets at 0 to 2, stored customs from
     * PRESET_COUNT, then a custom slot with an empty value last, so the list always has at least
     * four entries.
     */
    public static ArrayList<TwoStringBean> getUserAgentList(Context context) {
        ArrayList<TwoStringBean> userAgentList = new ArrayList<>();

        StringBuilder phoneSb = new StringBuilder("Mozilla/5.0 (");
        phoneSb.append("Linux;").
                append(" Android ").append(Build.VERSION.RELEASE).
                append("; ").append(Build.MODEL).append("; ").
                append("Build/").append(Build.ID);
        phoneSb.append(") AppleWebKit/537.36 (KHTML, like Gecko) Chrome/124.0.4280.141 Mobile Safari/537.36 " +
                "Firefox-KiToBrowser" + "/124.0");
        TwoStringBean phone = new TwoStringBean("Android", phoneSb.toString());
        userAgentList.add(phone);

        TwoStringBean pc = new TwoStringBean(context.getResources().getString(R.string.pc_mode), "Mozilla/5.0 (Windows NT 10.0; " +
                "Win64; x64)" +
                " AppleWebKit/537.36 (" +
                "KHTML, like Gecko) " +
                "Chrome/110.0.4844.51 " +
                "Safari/537.36");
        userAgentList.add(pc);

        TwoStringBean iphone = new TwoStringBean("iPhone", "Mozilla/5.0 (iPhone 84; CPU iPhone OS 10_3_3 like Mac OS X) AppleWebKit/603.3.8 (" +
                "KHTML, like Gecko) Version/10.0 MQQBrowser/7.8.0 Mobile/14G60 Safari/8536.25 MttCustomUA/2 QBWebViewType/1 WKType/1");
        userAgentList.add(iphone);

        // A parse failure is printed and skipped, because fromJson throws before addAll runs; the
        // list then holds only the presets and the trailing slot.
        try {
            String a = SettingsStore.getString(KEY_LIST, "");

            if (!TextUtils.isEmpty(a)) {
                userAgentList.addAll(GlobalConfig.getInstance().getGson().fromJson(a, new TypeToken<ArrayList<TwoStringBean>>() {
                }.getType()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        TwoStringBean custom = new TwoStringBean(context.getResources().getString(R.string.customs), "");
        userAgentList.add(custom);
        return userAgentList;
    }

    public static void saveLastUserAgentType() {
        SettingsStore.putInt(KEY_UA_LAST, getCurrentIndex());
    }

    /**
     * Rebuilds the list to look up the string, then saves index and string together; an index past
     * the list end throws before either is saved.
     */
    public static String selectUserAgent(int index) {
        String ua = getUserAgentList(BaseApplication.getAppContext()).get(index).getValue();
        SettingsStore.putInt(KEY_INDEX, index);
        SettingsStore.putString(KEY_UA, ua);
        return ua;
    }

    /**
     * Picks index 1, the second preset, labelled by R.string.pc_mode.
     */
    public static void selectDefaultUserAgent() {
        selectUserAgent(1);
    }
}
