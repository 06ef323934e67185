package unnamed;

import android.view.View;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.rainhome.widget.RainHomeView;

/** The PC login dialog's button that closes the PC entry. */
public final class PcLoginCloseListener implements OnDialogButtonClickListener {
    public final RainHomeView homeView;

    public PcLoginCloseListener(RainHomeView homeView) {
        this.homeView = homeView;
    }

    @Override
    public boolean onClick(BaseDialog baseDialog, View v) {
        return RainHomeView.invokePcLoginDialogButtonClick(homeView, baseDialog, v);
    }
}
