/*
 * Handles OK in the search dialog. A non-empty query sets searchMode and collects every item of
 * allItems whose introduction or name contains the text (case-sensitive substring). It passes that
 * list to loadUserScripts and shows the query in the title on the UI thread.
 */
package com.norvanex.moduleuser.ui.activitys;

import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;

import unnamed.TitleUpdateRunnable;

public final class SearchInputClickListener implements OnInputDialogButtonClickListener {
    public final MoreMenuListener menuListener;

    public SearchInputClickListener(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
        if (!TextUtils.isEmpty(inputText)) {
            SupportJSActivity activity = menuListener.moreClick.activity;
            activity.searchMode = true;
            //搜索结果
            ArrayList tempAll = new ArrayList();
            for (int j = 0; j < activity.allItems.size(); j++) {
                if (activity.allItems.get(j).getJsintroduce().contains(inputText)
                        || activity.allItems.get(j).getJsname().contains(inputText))
                    tempAll.add(activity.allItems.get(j));
            }
            final ArrayList finalKf = tempAll;
            activity.loadUserScripts(finalKf);
            activity.runOnUiThread(new TitleUpdateRunnable(activity, inputText));
            // Both paths return false. With an empty query searchMode stays as it was and the list
            // is not touched.
            return false;
        }
        return false;
    }
}
