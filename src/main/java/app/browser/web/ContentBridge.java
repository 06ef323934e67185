/*
 * Declares a wide facade of string-keyed storage calls, covering open, begin, commit, close, trim,
 * compact, rebuild and sync around puts, reads, removals and index lookups. It also mixes in page
 * and tab calls such as script execution, user agent, bounds and full-screen requests. Every
 * member is abstract, so the order of calls, such as whether openStore or beginTransaction must
 * come before writes, is set only by implementations.
 */
package app.browser.web;

import android.content.Context;

public interface ContentBridge {
    void resetStore();

    /**
     * One of several reads that take a caller-supplied fallback beside the key; fetchValue,
     * getStorage and readIndexed share the shape.
     */
    String findRecord(String key, String fallback);

    void putRecord(String key, String value, String meta);

    /**
     * Runs a script in the active tab; the result goes back to the page under the callback id.
     */
    String executeScript(int position, String key, String fallback);

    int getCount();

    String fetchValue(String key, String fallback);

    String getStoreName();

    String getSessionId();

    void storeTriple(String key, String value, String meta);

    void commit();

    void openStore();

    void closeStore();

    void trimStore();

    void appendPair(String key, String value);

    Context getAppContext();

    /**
     * Sets two booleans and a store name in one call; getStoreName returns a name as a String.
     */
    void setFlags(boolean readOnly, boolean writeMode, String storeName);

    void putTripleValue(String key, String value, String meta);

    boolean hasKey(String key);

    void removeEntry(String key);

    void setMode(int mode);

    String getData(String key);

    void loadRecord(String url);

    boolean isNightMode();

    void setKeyName(String text);

    boolean isReady();

    void putPair(String key, String value);

    void putEntries(String key, String value, String type, String extra);

    void mergePair(String url, String title);

    void addKey(String text);

    void putPairForDevtool(String url, String title);

    void clearData();

    void onKeyAdded(String text);

    void setAutoSave(boolean fullscreen);

    void rebuildStore();

    void addHtml(String title);

    void getRequest(String key, String value, String type, String title, String extra);

    void search(String query);

    /**
     * appendTyped, updateTyped, putTyped and replaceTyped all take a key, an int and a value; the
     * int is named index in the first three and state in replaceTyped.
     */
    void appendTyped(String key, int index, String value);

    void dropKey(String url);

    void setLabel(String url);

    void updateTyped(String key, int index, String value);

    void selectKey(String url);

    String getAccount(String url);

    void syncStore();

    void notifyKey(String url);

    void requestFullscreen(String url);

    void markKey(String script);

    /**
     * Together with getCount and indexOfKey, it gives positional access to keys by int.
     */
    String getKeyAt(int position);

    void release();

    String readValue(String path);

    void putTyped(String key, int index, String value);

    int getVersion();

    void logEvent(String message);

    /**
     * Sends a message to the tab with the given id (tab id, message, version, open mode).
     */
    void putEntryAt(int code, String key, int status, String value);

    void setUserAgent(String userAgent);

    void removeKey(String cookie);

    void replacePair(String name, String content);

    void compact();

    void readPicture();

    void replaceTyped(String key, int state, String value);

    void putString(String url, String cookie);

    void putTypedKey(String key, int status, String message);

    void keeListTime(long current, long total);

    void flushKey(String script);

    void rewind();

    void putList(String name, String message);

    String readKey(String url);

    /**
     * Has the same index plus x, y, width, height shape as VideoView2.setViewRect; resetBounds
     * takes no arguments.
     */
    void setBounds(int index, float x, float y, float width, float height);

    void scrollToTop();

    String readIndexed(int position, String fallback);

    String getLastError();

    void setSize(int x, int y);

    String getStorage(String key, String fallback);

    void forgetKey(String id);

    int lengthOf(String key);

    void setSource(String message);

    void setTag(String theme);

    void resetBounds();

    String getDefaultKey();

    boolean isStored(String id);

    int indexOfKey(String key);

    void beginTransaction();

    void removeName(String message);

    void sendFull(String url, String name, String type, String referer, String extra);

    void setPair(String url, String title);

    void putPairAsync(String url, String name);

    void setRequestInfo(String url, String name, String headers);

    void putExtended(String title, String text, String url, String image, String type, String extra);

    void setPairSafe(String title, String message);

    void putCounted(String key, String value, String meta, int flag);

    void deleteValue(String text);

    void putIndexed(String url, String name, int type, String extra);

    void putWithMeta(String key, String value);

    void putGroup(String title, String text, String url, int id, String extra);

    void registerKey(String message);

    void putTriplet(String title, String message, String defaultValue);

    String readPair(String url, String name);

    void swapPair(String name, String data);
}
