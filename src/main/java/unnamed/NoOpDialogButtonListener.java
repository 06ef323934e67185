/*
 * Dialog button listener that does nothing and returns false. The bookmark move passes it as the
 * button handler of its tip dialog.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class NoOpDialogButtonListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        return false;
    }
}
