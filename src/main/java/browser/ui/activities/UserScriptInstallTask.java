/*
 * Fills the script editor dialog with the parsed header values, the script text, its URL and its
 * include list. When the load task asks to save, it stores the script and injects it into the
 * current tab only if runNow is set. The tip dialog is dismissed at the end in every case.
 */
package browser.ui.activities;

import unnamed.MySptDao;

import com.kongzue.dialog.v3.TipDialog;
import com.norvanex.moduleuser.ui.view.JsEditDialog;

class UserScriptInstallTask implements Runnable {

    final UserScriptHeaderParser parser;
    final String scriptName;
    final String iconUrl;
    final String description;
    final StringBuilder includes;

    UserScriptInstallTask(final UserScriptHeaderParser headerParser, final String name, final String icon, final String desc, final StringBuilder builder) {
        this.parser = headerParser;
        this.scriptName = name;
        this.iconUrl = icon;
        this.description = desc;
        this.includes = builder;
    }

    @Override
    public void run() {
        JsEditDialog editDialog = JsEditDialog.getInstance(parser.loadTask.activity.activityContext);
        editDialog.showWithValues(parser.scriptText, scriptName, iconUrl, description, parser.loadTask.scriptUrl, includes.toString());
        if (parser.loadTask.saveToFile) {
            if (parser.loadTask.runNow) {
                JsEditDialog.getInstance(parser.loadTask.activity.activityContext).saveScript();
                parser.loadTask.activity.currentTab.loadJs(parser.scriptText);
            } else {
                // Without runNow the values are set again through showWithBean, with null as the
                // last argument, before saving.
                JsEditDialog.getInstance(parser.loadTask.activity.activityContext).showWithBean(parser.scriptText, scriptName, iconUrl, description, parser.loadTask.scriptUrl, includes.toString(), null);
                JsEditDialog.getInstance(parser.loadTask.activity.activityContext).saveScript();
            }
        }
        TipDialog.dismiss();
    }
}
