/*
 * Persists a colour chosen in a colour picker dialog under the "PROGRESSCOLOR" key, then posts a
 * PROGRESS home event on the default EventBus; dismissing the dialog does nothing.
 */
package browser.ui.activities.settle;

import com.norvanex.modulebase.events.HomeActivityEvent;

import com.jrummyapps.android.colorpicker.ColorPickerDialogListener;
import org.greenrobot.eventbus.EventBus;
import unnamed.KeyValueStore;

public final class ProgressColorListener implements ColorPickerDialogListener {

    @Override
    public final void onColorSelected(int code, int color) {
        KeyValueStore.putInt(color, "PROGRESSCOLOR");
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.PROGRESS));
    }

    @Override
    public final void onDialogDismissed(int dialogId) {
    }
}
