/*
 * Handles the add-rule dialog's confirm button. It adds the task's rule text for the current tab's
 * host, then refreshes the page and shows a success toast, or shows a failure toast.
 */
package browser.ui.activities;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.norvanex.modulemain.R;

import adblock.AdBlockManager;
import app.web.ToastUtil;
import app.web.UrlUtils;

class AddRuleClickListener implements DialogInterface.OnClickListener {

    final AddRuleDialogTask task;

    AddRuleClickListener(final AddRuleDialogTask ruleTask) {
        this.task = ruleTask;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Without a current tab or URL there is no host to bind the rule to, so the click does
        // nothing.
        if (task.activity.currentTab == null || TextUtils.isEmpty(task.activity.currentTab.getUrl())) {
            return;
        }
        try {
            // A non-empty string returned by addRule counts as success; a null or empty return
            // takes the failure toast.
            if (!TextUtils.isEmpty(AdBlockManager.getRules().addRule(task.ruleText, UrlUtils.getHost2(task.activity.currentTab.getUrl())))) {
                task.activity.pushUrlUpdate(task.activity.currentTab.getUrl());
                ToastUtil.show(R.string.addsuccess);
            } else {
                ToastUtil.showText(task.activity.getString(R.string.rule_fail));
            }
        } catch (Exception e) {
        }
    }
}
