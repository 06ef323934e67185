/*
 * Button handler that performs no action and returns false on every click.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class GestureTipOkListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog dialog, View v) {
        return false;
    }
}
