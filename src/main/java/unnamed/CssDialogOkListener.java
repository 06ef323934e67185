package unnamed;

import android.view.View;

import browser.ui.activities.settle.HomeSettleActivity;
import browser.utils.HtmlCssUtil;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

/**
 * OK button of the custom CSS editor: stores the entered CSS, rewrites the homepage stylesheet
 * and rebuilds the homepage with it.
 */
public final class CssDialogOkListener implements OnInputDialogButtonClickListener {
    public final HomeSettleActivity activity;
    public final boolean refresh;

    public CssDialogOkListener(HomeSettleActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View view, String inputText) {
        MmkvPrefs.putString("CUSTCOMHTMLCSS", inputText);
        HtmlCssUtil.updateHomepageCss(null);
        HtmlCssUtil.refreshHomepage(null, activity);
        return false;
    }
}
