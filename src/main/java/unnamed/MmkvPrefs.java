/*
 * Static preference store backed by the default MMKV instance, plus helpers for specific app
 * settings. Every accessor goes through getStore, which opens MMKV on first use. While the
 * movedata2 flag is absent or true, it also imports the old user_preference SharedPreferences.
 * Several settings are JSON string lists encoded with the shared Gson instance: starred bookmarks,
 * recent bookmarks and the third-party script allow list. Argument order is not uniform: the int,
 * long and putValue helpers take the value before the key.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import org.greenrobot.eventbus.EventBus;
import com.tencent.mmkv.MMKV;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import java.util.ArrayList;

public final class MmkvPrefs {

	/**
	 * Null until migrateFromPrefs runs; getStore fills it lazily.
	 */
	public static MMKV store;

	public static MMKV getStore() {
		if (store == null) {
			migrateFromPrefs(BaseApplication.getAppContext());
		}
		return store;
	}

	/**
	 * Value first, then key, unlike getString and getBoolean.
	 */
	public static int getInt(int defaultValue, String key) {
		return getStore().decodeInt(key, defaultValue);
	}

	public static long getLong(long defaultValue, String key) {
		return getStore().decodeLong(key, defaultValue);
	}

	public static String getString(String key, String defaultValue) {
		return getStore().decodeString(key, defaultValue);
	}

	public static boolean getBoolean(String key, boolean defaultValue) {
		return getStore().decodeBool(key, defaultValue);
	}

	public static void putInt(int value, String key) {
		getStore().encode(key, value);
	}

	public static void putLong(long value, String key) {
		getStore().encode(key, value);
	}

	public static void putString(String key, String value) {
		getStore().encode(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		getStore().encode(key, value);
	}

	public static void removeKey(String key) {
		try {
			getStore().remove(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only String, Integer, Boolean and Long are written; a value of any other type, such as a
	 * Float, is silently dropped.
	 */
	public static void putValue(Object value, String key) {
		if (value instanceof String) {
			getStore().encode(key, (String) value);
		} else if (value instanceof Integer) {
			getStore().encode(key, (Integer) value);
		} else if (value instanceof Boolean) {
			getStore().encode(key, (Boolean) value);
		} else if (value instanceof Long) {
			getStore().encode(key, (Long) value);
		}
	}

	/**
	 * Defaults to 1 when the key has never been written.
	 */
	public static int getMenuVersion() {
		return getInt(1, "pamenuv2");
	}

	public static boolean isHistoryYunSynced() {
		// When unset, this defaults to true for any build that is not the main build.
		return getBoolean("HISTORYYUNSYNC", !PackageChecks.isMainBuild(BaseApplication.getAppContext()));
	}

	public static boolean hasBookmarkEncryption() {
		// An explicit BOOKMARK_ENCRYPT_ENABLED entry wins even when false; only when that key is
		// absent does a non-empty bookkey string count as encryption.
		String[] keys = getStore().allKeys();
		if (keys != null && !TextUtils.isEmpty("BOOKMARK_ENCRYPT_ENABLED")) {
			for (String key : keys) {
				if (TextUtils.equals(key, "BOOKMARK_ENCRYPT_ENABLED")) {
					return getBoolean("BOOKMARK_ENCRYPT_ENABLED", false);
				}
			}
		}
		return !TextUtils.isEmpty(getString("bookkey", ""));
	}

	public static boolean isBookmarkStarred(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		return getBookmarkStarIds().contains(url);
	}

	/**
	 * New stars go to the front of the list, and the return value is the new state: true right
	 * after adding, false after removing.
	 */
	public static boolean toggleBookmarkStar(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		ArrayList<String> currentList = getBookmarkStarIds();
		if (currentList.contains(url)) {
			currentList.remove(url);
		} else {
			currentList.add(0, url);
		}
		putString("BOOKMARK_STAR_IDS",
				GsonProvider.getInstance()
						.getGson()
						.toJson(currentList));
		return currentList.contains(url);
	}

	/**
	 * Corrupt JSON or a stored JSON null yields an empty list instead of an exception, so callers
	 * can always mutate the result.
	 */
	public static ArrayList<String> getBookmarkStarIds() {
		String saved = getString("BOOKMARK_STAR_IDS", "");
		ArrayList<String> list = new ArrayList<>();
		if (!TextUtils.isEmpty(saved)) {
			try {
				list = GsonProvider
						.getInstance()
						.getGson()
						.fromJson(saved, new TypeToken<ArrayList<String>>() {
						}.getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list == null) {
			list = new ArrayList<>();
		}
		return list;
	}

	public static boolean isThirdPartyScriptAllowed(String tabUrl) {
		// The allow list is keyed by host and path, and a URL that gives an empty key is never
		// allowed.
		String key = NeverEqualPolicy.getHostAndPath(tabUrl);
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		String saved = getString("THIRD_PARTY_SCRIPT_ALLOW_LIST_V1", "");
		ArrayList<String> list = new ArrayList<>();
		if (!TextUtils.isEmpty(saved)) {
			try {
				list = GsonProvider
						.getInstance()
						.getGson()
						.fromJson(saved, new StringListTypeToken2().getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (list == null) {
			list = new ArrayList<>();
		}
		return list.contains(key);
	}

	/**
	 * Keeps LASTBOOKDOC in the form folder!#!index and resets it to the folder with index 0 when
	 * it is absent, lacks the separator, splits into other than two parts, or holds index -2. For
	 * example, a!#!3 is kept, while a!#!b!#!c splits into three parts and is reset.
	 */
	public static void saveLastBookDoc(String folder) {
		String def = UrlUtil.concat(TextUtils.isEmpty(folder) ? "" : folder, "!#!0");
		String last = getString("LASTBOOKDOC", def);
		if (!last.contains("!#!")) {
			putString("LASTBOOKDOC", def);
			return;
		}
		String[] strings = last.split("!#!");
		if (strings.length != 2) {
			putString("LASTBOOKDOC", def);
			return;
		}
		if (TextUtils.equals(strings[1], "-2")) {
			putString("LASTBOOKDOC", def);
		}
	}

	/**
	 * The message is stored even when empty, but the validity-check event is posted only for a
	 * non-empty message.
	 */
	public static void saveLoginMessage(String msg) {
		putString("UserPreference_loginmsg", msg);
		if (!TextUtils.isEmpty(msg)) {
			EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.CHECKVALIDITY));
		}
	}

	/**
	 * Moves the entry to the front without duplicates and keeps at most 7; adding a new entry to a
	 * full list of 7 drops the last one.
	 */
	public static void addRecentBookmark(String entry) {

		String data=getString("RECENT_BOOKMARKS", "");
		ArrayList<String> strings = new ArrayList<>();
		if(!TextUtils.isEmpty(data)){
			try {
				strings = GsonProvider
						.getInstance()
						.getGson()
						.fromJson(data,
								new TypeToken<ArrayList<String>>() {
								}.getType());
			}catch (Exception ignored){

			}
		}
		if(strings==null){
			strings = new ArrayList<>();
		}
		strings.remove(entry);
		strings.add(0,entry);
		if(strings.size()>7){
			strings = new ArrayList<>(strings.subList(0, 7));
		}
		putString("RECENT_BOOKMARKS", GsonProvider
				.getInstance()
				.getGson()
				.toJson(strings));
	}

	public static int getCrxStatus(String extensionId) {
		// Each extension id has its own key, and -1 means no status has been stored.
		return getInt(-1, "CRXSTATUS" + extensionId);
	}

	/**
	 * The null check makes repeated calls no-ops once the store is open.
	 */
	public static void migrateFromPrefs(Context context) {
		if (store == null) {
			store = MMKV.defaultMMKV();
			// Defaults to true, so a store that has never recorded the flag triggers the import.
			boolean movedata = store.decodeBool("movedata2", true);
			if (movedata) {
				SharedPreferences s = context.getSharedPreferences("user_preference", Context.MODE_PRIVATE);
				store.importFromSharedPreferences(s);
				// Clearing the flag after the import stops later launches from importing the old
				// preferences again.
				store.encode("movedata2", false);
			}
		}
	}
}
