/*
 * Handles a choice from a script row's dialog, where which 0 means edit, 1 means delete, and any
 * other value does nothing. The type given at construction picks the path. For -1, edit opens
 * JsEditDialog on the list row at position, and delete removes the script by md5 from the
 * database, from the AppSettings script list and from the displayed rows. For any other type, edit
 * only shows a toast, and delete unchecks and removes the adapter row at position.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.example.moduledatabase.sql.model.JSForListViewNetBean;
import com.example.moduledatabase.sql.model.JSFromNetBean;
import com.norvanex.moduleuser.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import com.norvanex.moduleuser.ui.view.JsEditDialog;
import unnamed.MySptDao;
import unnamed.ToastUtils;

public final class JsItemDialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Only -1 leads to the edit dialog and to the md5-based delete; every other value takes the
     * row-only paths.
     */
    public final int type;

    public final int position;

    public final SupportJSActivity activity;

    public final String md5;

    public JsItemDialogClickListener(SupportJSActivity mainActivity, int type, int position, String md5) {
        this.activity = mainActivity;
        this.type = type;
        this.position = position;
        this.md5 = md5;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String md5 = this.md5;
        int type = this.type;
        int position = this.position;
        if (which == 0) {
            try {
                if (type == -1) {
                    // The row is read from the list view's adapter at position, so position must
                    // still index that adapter when the dialog is answered.
                    JSForListViewNetBean jsForListViewNetBean = (JSForListViewNetBean) activity.scriptListView.getAdapter().getItem(position);
                    JsEditDialog source = JsEditDialog.getInstance(activity.hostActivity7);
                    source.showDialog();
                    source.openForEdit(jsForListViewNetBean, new JsEditDialog.OnSaveListener() {
                        @Override
                        public void onSave(com.example.moduledatabase.sql.model.MySptBean bean) {
                        }
                    });
                    return;
                }

                ToastUtils.showToast(activity.getString(R.string.js_not_edit));

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (which == 1) {
            try {
                if (type == -1) {
                    JSForListViewNetBean jsForListViewNetBean2 = (JSForListViewNetBean) activity.scriptListView.getAdapter().getItem(position);
                    MySptDao.deleteByMd5(md5);
                    ArrayList<JSFromNetBean> jsList = AppSettings.getInstance().getJsList();
                    for (int i = 0; i < jsList.size(); i++) {
                        String md52 = jsList.get(i).getMd5();
                        if (!TextUtils.isEmpty(md52) && md52.equals(md5)) {
                            AppSettings.getInstance().getJsList().remove(i);
                            // After a removal the next entry moves into index i, so stepping back
                            // checks it too: with md5s [a, a, b] and md5 a, both leading entries
                            // go and b stays.
                            i--;
                        }
                    }
                    // The row object is removed from displayedItems by equality, not by position,
                    // before the adapter redraws.
                    activity.displayedItems.remove(jsForListViewNetBean2);
                    activity.adapter.notifyDataSetChanged();
                    ToastUtils.showToast(activity.getString(R.string.delete_success));
                    return;
                }
                // The row is unchecked first, then removed by index from the adapter's own items,
                // so later rows move up by one.
                activity.adapter.toggleItem(position, false);
                activity.adapter.items.remove(position);
                activity.adapter.notifyDataSetChanged();
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }
}
