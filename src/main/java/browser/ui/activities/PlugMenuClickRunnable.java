/*
 * Handles a click on the plugin menu entry at index. An entry whose key has no '#', or which
 * carries script, runs that script through LoadPlugMenuJsRunnable. Otherwise the key is split on
 * '#' and the second part is used as the menu name. With the sync flag on, that name is sent as a
 * JSON port message; with it off, it becomes a call into loaded extension scripts along with the
 * current tab's index. Each branch posts its work to the UI thread.
 */
package browser.ui.activities;

import android.text.TextUtils;

import com.norvanex.modulebase.beans.PlugMenuBean;

import custom.DataManager;

class PlugMenuClickRunnable implements Runnable {

    final HomeActivity home;
    final int index;
    final String groupKey;
    final String itemKey;

    PlugMenuClickRunnable(final HomeActivity home, final int index, final String groupKey, final String itemKey) {
        this.home = home;
        this.index = index;
        this.groupKey = groupKey;
        this.itemKey = itemKey;
    }

    @Override
    public void run() {
        try {
            PlugMenuBean plugMenuBean = home.plugMenus.get(index);
            // For example, key "ext#Copy" with empty js takes the else branch and yields the name
            // "Copy", while key "Copy", or any key that has js, takes this branch.
            if (!plugMenuBean.getKey().contains("#") ||
                    !TextUtils.isEmpty(plugMenuBean.getJs())) {
                home.runOnUiThread(new LoadPlugMenuJsRunnable(this));
            } else {
                if (DataManager.enableSyncFlag()) {
                    // A key such as "ext#" splits into one element because trailing empty strings
                    // are dropped, so ss[1] throws and is caught below.
                    String[] ss = plugMenuBean.getKey().split("#");
                    String key = ss[0];
                    String name = ss[1];
                    home.tabManager.indexOf(home.currentTab);
                    home.runOnUiThread(new BuildMenuMessageRunnable(this, name));
                } else {
                    String[] ss = plugMenuBean.getKey().split("#");
                    String key = ss[0];
                    String name = ss[1];

                    // The tab's position in tabManager is passed as the menuId argument.
                    int cookieId = home.tabManager.indexOf(home.currentTab);
                    home.runOnUiThread(new RunCrxMenuScriptRunnable(this, name, cookieId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
