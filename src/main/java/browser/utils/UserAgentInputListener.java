/*
 * Stores a typed user agent for one host and applies it to the current tab. The agent is saved
 * under ua plus the host's md5 and committed at once, then set on the tab's settings and linked to
 * the tab key through applyUserAgent. The page reloads last, and any failure is only logged.
 */
package browser.utils;

import android.content.SharedPreferences;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import unnamed.GsonProvider;
import unnamed.MiscUtils3;
import unnamed.UserAgentPrefs;

class UserAgentInputListener implements OnInputDialogButtonClickListener {
    String host;
    ResideUtil outer;

    @Override
    public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
        try {
            String md5Ua = "ua" + MiscUtils3.md5Hex(host);
            SharedPreferences.Editor editor = UserAgentPrefs.preferences.edit();
            editor.putString(md5Ua, inputStr);
            editor.commit();
            outer.mContext.currentTab.getSettings().setUserAgentString(inputStr);
            GsonProvider.getInstance().applyUserAgent(host, outer.mContext.currentTab.getKey());
            outer.mContext.reloadPage();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
