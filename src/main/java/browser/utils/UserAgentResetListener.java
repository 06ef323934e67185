/*
 * Drops a site's own user agent when reset is pressed. The stored agent is blanked under ua plus
 * the md5 of the tab's mapped value, and the map entry is removed. The tab then falls back to the
 * current default agent and reloads.
 */
package browser.utils;

import android.content.SharedPreferences;
import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.Map;

import unnamed.MiscUtils3;
import unnamed.UserAgentManager;
import unnamed.UserAgentPrefs;

class UserAgentResetListener implements OnDialogButtonClickListener {
    String key;
    Map uaBean;
    ResideUtil outer;

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        // Computed before uaBean.remove below, because that call removes the value this key is
        // built from.
        String md5Ua = "ua" + MiscUtils3.md5Hex((String) uaBean.get(key));
        SharedPreferences.Editor editor = UserAgentPrefs.preferences.edit();
        editor.putString(md5Ua, "");
        editor.commit();
        uaBean.remove(key);
        try {
            String lastUserAgent = UserAgentManager.getCurrentUserAgent();
            outer.mContext.currentTab.getSettings().setUserAgentString(lastUserAgent);
            outer.mContext.reloadPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
