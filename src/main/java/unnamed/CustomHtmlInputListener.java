/*
 * Handles the OK click of a text input dialog. It stores the entered text under CUSTCOMHTML,
 * refreshes the homepage through HtmlCssUtil and, when refresh is true, opens the custom CSS
 * dialog again with that same flag. The click handler always returns false.
 */
package unnamed;

import android.view.View;

import browser.ui.activities.settle.HomeSettleActivity;
import browser.utils.HtmlCssUtil;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class CustomHtmlInputListener implements OnInputDialogButtonClickListener {
    public final HomeSettleActivity activity;
    /**
     * Decides whether the custom CSS dialog is reopened after saving, and is passed on to that
     * dialog.
     */
    public final boolean refresh;

    public CustomHtmlInputListener(HomeSettleActivity homeSettleActivity, boolean z) {
        this.activity = homeSettleActivity;
        this.refresh = z;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view, String inputText) {
        MmkvPrefs.putString("CUSTCOMHTML", inputText);
        HtmlCssUtil.refreshHomepage(null, this.activity);
        boolean z = this.refresh;
        if (z) {
            HomeSettleActivity.showCustomCssDialog(this.activity, z);
        }
        return false;
    }
}
