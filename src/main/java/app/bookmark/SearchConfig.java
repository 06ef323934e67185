/*
 * Wraps a search-enabled switch kept in SettingsStore and a search count kept through AppSettings;
 * the constructor initializes SettingsStore with the given context.
 */
package app.bookmark;

import unnamed.AppSettings;
import settings.SettingsStore;

import android.content.Context;

// 配置类，用于管理搜索引擎配置
public class SearchConfig {

    private SearchConfig instance = null;

    String[] hostPatterns = {"m.baidu.com/s"};
    String[] keywords = {"word"};


    public SearchConfig(Context context) {
        SettingsStore.init(context);
    }

    public void setEnabled(boolean enabled) {
        SettingsStore.putBoolean(AppSettings.KEY_SEARCH_ENABLED, enabled);
    }

    public boolean isEnabled()  {
        // Defaults to enabled when the key has never been written.
        return SettingsStore.getBoolean(AppSettings.KEY_SEARCH_ENABLED, true);
    }


    public void setCount(int count){
        AppSettings.setSearchCount(count);
    }

    public int getCount() {
        return AppSettings.getSearchCount();
    }

}
