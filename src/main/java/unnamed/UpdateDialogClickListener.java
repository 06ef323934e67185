/*
 * Button handler for an update dialog. A click posts a HomeActivityEvent of type TOURL, carrying
 * the update's URL, to the default EventBus, so any subscriber to that event receives it. The
 * handler then returns false.
 */
package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.beans.UpdateBean;
import com.norvanex.modulebase.events.HomeActivityEvent;

public final class UpdateDialogClickListener implements OnDialogButtonClickListener {
    public final UpdateBean updateBean;

    public UpdateDialogClickListener(UpdateBean updateBean) {
        this.updateBean = updateBean;
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURL, this.updateBean.getUrl()));
        return false;
    }
}
