/*
 * Open action for the pad-mode prompt that posts a HomeActivityEvent of type PADMODE with an empty
 * payload on the default EventBus, leaving the reaction to its subscribers.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

public final class PadModeOkListener implements OnDialogButtonClickListener {
    @Override
    public final boolean onClick(BaseDialog dialog, View view) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.PADMODE, ""));
        return false;
    }
}
