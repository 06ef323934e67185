package com.norvanex.moduleuser.ui.activitys;

import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

import java.util.ArrayList;

import unnamed.TitleUpdateRunnable;

/**
 * Empty input does nothing. Otherwise searchMode is set so back restores the full list. Matching
 * is a case-sensitive substring test on the introduction or the name. The result goes through
 * loadUserScripts, which may also start header fetches.
 */
public final class SearchInputClickListener implements OnInputDialogButtonClickListener {
    public final MoreMenuListener menuListener;

    public SearchInputClickListener(MoreMenuListener menuListener) {
        this.menuListener = menuListener;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v, String inputText) {
        if (!TextUtils.isEmpty(inputText)) {
            SupportJSActivity sja = menuListener.moreClick.activity;
            sja.searchMode = true;
            //搜索结果
            ArrayList tempAll = new ArrayList();
            for (int j = 0; j < sja.allItems.size(); j++) {
                if (sja.allItems.get(j).getJsintroduce().contains(inputText)
                        || sja.allItems.get(j).getJsname().contains(inputText))
                    tempAll.add(sja.allItems.get(j));
            }
            final ArrayList finalKf = tempAll;
            sja.loadUserScripts(finalKf);
            sja.runOnUiThread(new TitleUpdateRunnable(sja, inputText));
            return false;
        }
        return false;
    }
}
