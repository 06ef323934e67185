/*
 * Validates a name and a rule typed into two fields of a search settings dialog, then appends them
 * as a new entry to the dialog's favorites list. Afterwards the dialog's listener and adapter are
 * notified, the inputs are cleared and a success toast is posted. In search mode the rule must
 * also contain a %s placeholder that String.format accepts; otherwise a tip dialog is shown whose
 * button opens a help page, and nothing is added.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.example.modulewebExposed.R;
import com.example.modulewebExposed.views.NewV2View;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.beans.NewsV2Bean;

import java.util.ArrayList;

public final class AddNewsClickListener implements View.OnClickListener {
    public final SearchSettingsDialog host;
    public final EditText nameEditText;
    public final EditText ruleEditText;

    public AddNewsClickListener(SearchSettingsDialog host, EditText nameEditText, EditText ruleEditText) {
        this.host = host;
        this.nameEditText = nameEditText;
        this.ruleEditText = ruleEditText;
    }

    @Override
    public final void onClick(View view) {
        SearchSettingsDialog host = this.host;
        Context context = host.context;
        ArrayList<NewsV2Bean> favorites = host.favorites;
        EditText nameInput = this.nameEditText;
        String name = nameInput.getText().toString();
        EditText ruleInput = this.ruleEditText;
        String rule = ruleInput.getText().toString();
        // Both fields are required; if either is empty, a toast is shown and the list is left
        // unchanged.
        if (TextUtils.isEmpty(rule) || TextUtils.isEmpty(name)) {
            ToastUtils.postToast("请输入名称和链接");
            return;
        }
        if (host.searchMode) {
            // The placeholder check runs first, so a rule with no %s at all never reaches the
            // format test below; the inputs are kept so the user can correct them.
            if (!rule.contains("%s")) {
                ClipboardUtil.showTip(context, R.string.tip, R.string.zhanweifu_tip, new OnDialogButtonClickListener() {
                    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
                    public final boolean onClick(BaseDialog baseDialog, View view2) {
                        ActivityLauncher2.openLightApp(AddNewsClickListener.this.host.context, CloudUrls.clubUrl().concat("archives/1083/"));
                        return false;
                    }
                });
                return;
            }
            try {
                // The formatted result is discarded, because the call only tests that the rule is
                // a valid format string. For example, "q=%s" passes, while "q=%s&n=%d" throws
                // because %d cannot take the string argument, which leads to the error tip.
                String.format(rule, "示例公司");
            } catch (Exception e) {
                ClipboardUtil.showTip(context, R.string.tip, R.string.input_error_rule, new OnDialogButtonClickListener() {
                    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
                    public final boolean onClick(BaseDialog baseDialog, View view2) {
                        ActivityLauncher2.openLightApp(AddNewsClickListener.this.host.context, CloudUrls.clubUrl().concat("archives/1083/"));
                        return false;
                    }
                });
                return;
            }
        }
        NewsV2Bean newsV2Bean = new NewsV2Bean();
        newsV2Bean.setUrl(rule);
        newsV2Bean.setTitle(name);
        // The entry is appended at the end, so its position is size - 1; a list of 3 grows to 4,
        // and the adapter is told about one item inserted at position 3.
        favorites.add(newsV2Bean);
        NewV2View.ViewCallback listener = host.listener;
        if (listener != null) {
            // The listener receives the whole favorites list, including the new entry, rather than
            // just the added item.
            listener.onDataLoaded(favorites);
        }
        host.favoritesAdapter.notifyItemRangeInserted(favorites.size() - 1, 1);
        nameInput.setText("");
        ruleInput.setText("");
        ToastUtils.postToast("添加成功");
    }
}
