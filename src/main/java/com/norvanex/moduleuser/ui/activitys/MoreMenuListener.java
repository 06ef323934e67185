/*
 * Dispatches the more menu by index. The entries return home to run plugins, search the loaded
 * list, open feedback, add a script by URL, pick a local file, or switch into store mode. Each
 * branch reaches the activity through the MoreClickListener it was built from. The dialog
 * listeners it creates keep a reference back to this object so they can reach the same activity.
 */
package com.norvanex.moduleuser.ui.activitys;

import com.pelvivel.thread.GeekThreadPools;
import com.kongzue.dialog.v3.InputDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.moduleuser.R;

import org.greenrobot.eventbus.EventBus;
import unnamed.FeedbackDialog;
import app.web.FileUtils;
import com.norvanex.modulebase.views.pullListView.FloatMenu;

public final class MoreMenuListener implements FloatMenu.OnItemClickListener {
    public final MoreClickListener moreClick;

    public MoreMenuListener(MoreClickListener moreClick) {
        this.moreClick = moreClick;
    }

    @Override
    public void onItemClick(int index) {
        SupportJSActivity activity = moreClick.activity;
        switch (index) {
            case 0:
                // Posts a JSRUN event on the default EventBus and then closes this activity.
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.JSRUN));
                activity.finish();
                break;
            case 1:
                // Search dialog: SearchInputClickListener filters the list on OK, and
                // InputShowListener raises the keyboard once the dialog is shown.
                InputDialog.build(activity.hostActivity7).setTitle(R.string.tip)
                        .setMessage(activity.hostActivity7.getResources().getString(R.string.Translate_et_fy_name))
                        .setOkButton(R.string.sure, new SearchInputClickListener(this))
                        .setOnShowListener(new InputShowListener(this))
                        .setCancelButton(R.string.cancel)
                        .setHintText(R.string.please_input).setCancelable(true).show();
                break;
            case 2:
                // initDialog runs before the inner dialog field is used. The message is hidden and
                // the hint is set only after show.
                FeedbackDialog dialog = new FeedbackDialog(activity.hostActivity7, activity.hostActivity7.getResources().getString(R.string.jswindow_list_item_text_0));
                dialog.initDialog();
                dialog.dialog.show();
                dialog.hideMessage();
                String hint = activity.getString(R.string.crx_tip);
                dialog.dialog.setHintText(hint);
                break;
            case 3:
                // URL dialog: UrlInputClickListener turns the typed text into a user.js address
                // and leaves the activity.
                InputDialog.build(activity.hostActivity7).setTitle(com.norvanex.modulewebbase.R.string.tp_10)
                        .setMessage(activity.getString(R.string.crx_tip8))
                        .setOkButton(com.norvanex.modulewebbase.R.string.sure, new UrlInputClickListener(this))
                        .setCancelButton(com.norvanex.modulewebbase.R.string.cancel)
                        .setHintText(com.norvanex.modulewebbase.R.string.please_input).setCancelable(true).show();
                break;
            case 4:
                FileUtils.openFilePicker(activity.hostActivity7, activity.getString(R.string.permission_javascript), false);
                break;
            case 5:
                // The filtering runs on the thread pool while the title and storeMode are set
                // here. storeMode makes the adapter show install/uninstall labels, and makes a row
                // tap toggle the script.
                GeekThreadPools.executeWithGeekThreadPool(new EnabledListRunnable(this));
                activity.header.setTitle(R.string.js_store);
                activity.storeMode = true;
                break;
            default:
                break;
        }
    }
}
