/*
 * OK handler of the legacy-theme confirmation. It raises the shared busy flag around a second
 * onModeSelected call, so ids 0 to 4 skip the confirmation and are applied, then clears the flag.
 */
package browser.ui.activities.settle;

import android.view.View;

import browser.view.SelectHorzView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class ThemeConfirmListener implements OnDialogButtonClickListener {
        public final HomeThemeSelectListener owner;
        public final int index;
        public ThemeConfirmListener(final HomeThemeSelectListener owner, final int index) { this.owner = owner; this.index = index; }

        @Override
        public boolean onClick(BaseDialog dialog, View v) {
            SelectHorzView selectHorzView = owner.selectView;
            boolean[] busy = owner.busy;
            busy[0] = true;
            boolean handled = owner.holder[0].onModeSelected(index);
            busy[0] = false;
            // Only an applied theme moves the strip's highlight to the chosen index and redraws
            // the strip.
            if (handled) {
                selectHorzView.getWebviewLeftAdapter().selectedPosition = index;
                selectHorzView.getWebviewLeftAdapter().notifyDataSetChanged();
            }
            return false;
        }
    }
