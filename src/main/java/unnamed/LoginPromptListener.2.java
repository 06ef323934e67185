package unnamed;

import org.greenrobot.eventbus.EventBus;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulebase.events.HomeActivityEvent;

/**
 * Login prompt button handler: posts a HomeActivityEvent of type DIRECTLOGIN and returns false.
 */
public final class LoginPromptListener implements OnDialogButtonClickListener {
    public LoginPromptListener() {
    }

    @Override
    public final boolean onClick(BaseDialog baseDialog, View view) {
        EventBus.getDefault().postSticky(new HomeActivityEvent(HomeActivityEvent.Type.DIRECTLOGIN));
        return false;
    }
}
