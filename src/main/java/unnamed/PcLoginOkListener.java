package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.rainhome.widget.RainHomeView;

/** The PC login dialog's login button. */
public final class PcLoginOkListener implements OnDialogButtonClickListener {
    public final RainHomeView homeView;

    public PcLoginOkListener(RainHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        return RainHomeView.invokePcLoginDialogClick(homeView, baseDialog, v);
    }
}
