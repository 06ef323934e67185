package prefs;

/**
 * Keys of the values kept in {@link settings.SettingsStore}. Where other code of the tree reads or
 * writes the same value under a literal, the key here is that literal.
 */
public final class PrefKeys {
    /** Saved tab thumbnails (url hash to file), and the tabs' saved session states. */
    public static final String TAB_CACHE_KEY = "savedbundle";
    public static final String TAB_STATE_KEY = "savedbundlebyte";
    public static final String TAB_CACHE = TAB_CACHE_KEY;
    public static final String TAB_STATE = TAB_STATE_KEY;

    /** Download preview: 0 shows a preview button, 1 previews at once, 2 never. */
    public static final String PREVIEW_MODE = "DOWNLOADPREVIEWv2";
    public static final String DOWNLOADER_PACKAGE = "DOWNLOADER_PACKAGE";
    public static final String DOWNLOADER_ACTIVITY = "DOWNLOADER_ACTIVITY";
    public static final String DOWNLOADER_LABEL = "DOWNLOADER_LABEL";

    /** History: drop duplicate urls; sync when the panel opens. */
    public static final String HISTORY_AUTO_CLEAR_SAME = "AUTOCLEARHISTORY";
    public static final String AUTO_REMOVE_DUPLICATE_HISTORY = HISTORY_AUTO_CLEAR_SAME;
    public static final String SYNC_HISTORY_ON_OPEN = "HISTORYYUNSYNC";

    /** Add-on backup: profile uuids, add-ons waiting to be installed again, the backup description. */
    public static final String BACKUP_UUIDS = "prefs_js";
    public static final String PENDING_INSTALLS = "wait_reinstall";
    public static final String BACKUP_DESC = "desc_txt";

    /** Bookmarks of the linked devices: prefix + "_" + device name, or prefix + "_type_" + type. */
    public static final String DEVICE_CACHE_PREFIX = "getHuLianBookMarkv5";
    public static final String DEVICE_BOOKMARK_KEY = DEVICE_CACHE_PREFIX;

    public static final String HAPTIC_FEEDBACK = "HAPTICFEEDBACK";
    public static final String LAST_CRASH_TIME = "LASTCRASHTIME";
    public static final String MODE_KEY = "BROWSERMODE";
    public static final String NO_ANIM_KEY = "NOANIMMODE";
    public static final String CLEAR_SEARCH_INPUT = "CLEARSEARCHINPUT";
    /** Home page url and full-screen mode (also read by unnamed.AppSettings), search prefix, stored flag. */
    public static final String HOME_URL = "dhyv2";
    public static final String SEARCH_PREFIX = "SEARCHPREFIX";
    public static final String LOCK_KEY = "fsv4";
    public static final String STORED_FLAG = "STOREDFLAG";

    private PrefKeys() {
    }
}
