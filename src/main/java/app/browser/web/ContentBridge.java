package app.browser.web;

import android.content.Context;

public interface ContentBridge {
    void resetStore();

    String findRecord(String key, String fallback);

    void putRecord(String key, String value, String meta);

    /**
     * Reads a field of the record at a position, falling back when absent.
     */
    String getRecordAt(int position, String key, String fallback);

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
     * Sets access flags together with the store name they apply to.
     */
    void setFlags(boolean readOnly, boolean writeMode, String storeName);

    void putTriple(String key, String value, String meta);

    boolean hasKey(String key);

    void removeEntry(String key);

    void setMode(int mode);

    String getValue(String key);

    void openUrl(String url);

    boolean isNightMode();

    void showToast(String text);

    boolean isFullscreen();

    void putValue(String key, String value);

    void addRecord(String key, String value, String type, String extra);

    void openUrlWithTitle(String url, String title);

    void copyText(String text);

    void shareLink(String url, String title);

    void clearCache();

    void shareText(String text);

    void setFullscreen(boolean fullscreen);

    void reloadData();

    void setTitle(String title);

    void saveRecord(String key, String value, String type, String title, String extra);

    void search(String query);

    void putIndexedValue(String key, int index, String value);

    void downloadFile(String url);

    void saveImage(String url);

    void updateItem(String key, int index, String value);

    void openInNewTab(String url);

    String getCookie(String url);

    void syncData();

    void addBookmark(String url);

    void playVideo(String url);

    void runScript(String script);

    String getKeyAt(int position);

    void cancelTask();

    String readFile(String path);

    void notifyItem(String key, int index, String value);

    int getVersionCode();

    void log(String message);

    /**
     * Reports a result with a code and status for the given key.
     */
    void sendResult(int code, String key, int status, String value);

    void setUserAgent(String userAgent);

    void setCookie(String cookie);

    void saveFile(String name, String content);

    void showPanel();

    void hidePanel();

    void setItemState(String key, int state, String value);

    void setCookieForUrl(String url, String cookie);

    void reportStatus(String key, int status, String message);

    void updateProgress(long current, long total);

    void installScript(String script);

    void goBack();

    void sendMessage(String name, String message);

    String getTitleForUrl(String url);

    /**
     * Places the video overlay at an index with float bounds.
     */
    void setVideoRect(int index, float x, float y, float width, float height);

    void goForward();

    String getStringAt(int position, String fallback);

    String getUserAgent();

    void setPosition(int x, int y);

    String getSetting(String key, String fallback);

    void uninstallScript(String id);

    int getInt(String key);

    void reportError(String message);

    void setTheme(String theme);

    void finishPage();

    String getCurrentUrl();

    boolean isInstalled(String id);

    int indexOf(String key);

    void notifyReady();

    void showDialog(String message);

    void startDownload(String url, String name, String type, String referer, String extra);

    void addBookmarkWithTitle(String url, String title);

    void downloadWithName(String url, String name);

    void downloadWithHeaders(String url, String name, String headers);

    void shareContent(String title, String text, String url, String image, String type, String extra);

    void showConfirm(String title, String message);

    void putRecordWithFlag(String key, String value, String meta, int flag);

    void translate(String text);

    void downloadWithType(String url, String name, int type, String extra);

    void setSetting(String key, String value);

    void showNotification(String title, String text, String url, int id, String extra);

    void postMessage(String message);

    void showPrompt(String title, String message, String defaultValue);

    String getCookieForUrl(String url, String name);

    void dispatchEvent(String name, String data);
}
