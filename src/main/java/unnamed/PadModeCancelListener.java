/*
 * Cancel action for the pad-mode prompt that stores 1 under the PADMODEv2 key and returns false.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;

public final class PadModeCancelListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        KeyValueStore.putInt(1, "PADMODEv2");
        return false;
    }
}
