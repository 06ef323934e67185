package unnamed;

import android.view.View;

import browser.ui.activities.ResideSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.v3.BottomMenu;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulemain.R;
import com.pelvivel.thread.GeekThreadPools;

/**
 * More button of the side-menu editor: offers a reset, which drops the saved layout of the edited
 * side and reloads the built-in default.
 */
public final class MoreClickListener implements View.OnClickListener {
    public final ResideSettleActivity activity;

    public MoreClickListener(ResideSettleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        BottomMenu.show(activity, new String[]{activity.getString(R.string.reset)}, new OnMenuItemClickListener() {
            @Override
            public void onClick(String text, int index) {
                boolean fromLeft = BaseApplication.getAppContext().isPad() || AppPrefs.isResideMode();
                MmkvPrefs.putString(fromLeft ? "RESIDEDATA_LEFTv2" : "RESIDEDATAv3", "");
                GeekThreadPools.executeWithGeekThreadPool(new MenuLoadRunnable(activity));
            }
        });
    }
}
