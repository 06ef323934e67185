/*
 * OK handler of the HTML theme tip: opens the custom HTML dialog with refresh true, and returns
 * false so the tip closes.
 */
package browser.ui.activities.settle;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ShowHtmlDialogListener implements OnDialogButtonClickListener {
        public final HomeThemeSelectListener owner;
        public ShowHtmlDialogListener(final HomeThemeSelectListener owner) { this.owner = owner; }

        @Override
        public boolean onClick(BaseDialog dialog, View v) {
            HomeSettleActivity.showCustomHtmlDialog(owner.activity, true);
            return false;
        }
    }
