/*
 * Builds a javascript: call that, if window.yujiancrxlist exists, invokes onVellaNexKjCrxMenuClick
 * on every entry. The call passes the item name, page URL, tab index and the parent's group and
 * item keys. The script runs in the current tab and is also dispatched through VellaNexCrxUtil.
 */
package browser.ui.activities;

import browser.utils.VellaNexCrxUtil;

import org.json.JSONObject;

class RunCrxMenuScriptRunnable implements Runnable {

    final PlugMenuClickRunnable parent;

    final String itemName;
    final int menuId;

    RunCrxMenuScriptRunnable(PlugMenuClickRunnable parent, String itemName, int menuId) {
        this.parent = parent;
        this.itemName = itemName;
        this.menuId = menuId;
    }

    @Override
    public void run() {
        // String arguments go through JSONObject.quote, so quotes and backslashes are escaped, and
        // null keys become "null" through String.valueOf. menuId is inserted as a bare number.
        String js = "javascript:if(window.yujiancrxlist){for(item in yujiancrxlist){yujiancrxlist[item].funcs.onVellaNexKjCrxMenuClick(" +
                JSONObject.quote(itemName) + "," + JSONObject.quote(parent.home.homeUrl) + "," + menuId + ","
                + JSONObject.quote(String.valueOf(parent.groupKey)) + "," + JSONObject.quote(String.valueOf(parent.itemKey)) + ")}}";
        parent.home.currentTab.loadJs(js);
        VellaNexCrxUtil.getInstance().dispatchJs(parent.home.activityContext, js);
    }
}
