/*
 * Base activity for the v2 settings list screens. It tints the status bar by night mode, calls
 * onSetupComplete for subclasses, offers a restart prompt, and builds or updates the list through
 * refreshAdapter.
 */
package browser.ui.activities.settle.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.adapters.Settlev2Adapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.views.CustomNewUiv2Header;
import com.norvanex.modulefunc.activitys.BaseApplication;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

import java.util.ArrayList;

import unnamed.AppSettings;
import unnamed.BackButtonListener;
import unnamed.HeaderAnimationRunnable;
import unnamed.ListScrollListener;

public class SimpleListv2Activity extends BaseBackActivity {
    public static final int defaultMode = 0;
    public ArrayList<SettleActivityBean> items;
    public Settlev2Adapter adapter;
    public CustomNewUiv2Header header;
    public boolean scrollDisabled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This is set before super.onCreate so the value is already in place while the base class
        // sets itself up.
        lightMode = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingsv2);

        this.header = findViewById(R.id.sh_top);
        if (header != null) header.titleView.post(new HeaderAnimationRunnable(header));
        this.header.setBackListener(new BackButtonListener(this));

        listView = (ListView) findViewById(R.id.lv_main);
        // Only a value set before onCreate runs, such as by a subclass field initializer, keeps
        // the scroll listener off.
        if (!scrollDisabled)
            listView.setOnScrollListener(new ListScrollListener(this));
        boolean nightModeParent = BaseApplication.getAppContext().getNightModeParent();
        boolean isGray = !nightModeParent;
        // At night the status bar takes the app theme color and isGray is false; by day it takes
        // settings_bg and isGray is true.
        int color = nightModeParent ? AppSettings.getInstance().getDefaultTheme() : getResources().getColor(R.color.settings_bg);
        applyStatusBarColor(color, isGray);
        onSetupComplete();
    }

    public void onSetupComplete() {

    }


    /**
     * The dialog cannot be cancelled, so the user must choose. OK sends the task to the back and
     * quits the app, while "reload later" only closes the dialog.
     */
    public final void showRestartDialog() {
        MessageDialog.show(swipeActivity,
                        swipeActivity.getResources().getString(com.norvanex.moduleuser.R.string.tip),
                        swipeActivity.getResources().getString(R.string.change_success_app))
                .setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(BaseDialog baseDialog, View v) {
                        moveTaskToBack(true);
                        BaseApplication.getAppContext().quit();
                        return false;
                    }
                }).setOtherButton(getString(R.string.reload_later))
                .setOnOtherButtonClickListener(new ReloadLaterClickListener()).setCancelable(false);

    }

    public final void refreshAdapter(int defaultMode) {
        try {
            // Makes sure the list ends with an SBLIT item. For example, [A, B] becomes [A, B,
            // SBLIT], and a later call sees SBLIT last and adds nothing.
            if (items.get(items.size() - 1).getTp() != SettleAdapter.SettleItemType.SBLIT)
                items.add(new SettleActivityBean(-1, "", SettleAdapter.SettleItemType.SBLIT, ""));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The adapter is built once with the night-mode provider and mode; later calls pass it the
        // current list.
        if (adapter == null) {
            adapter = new Settlev2Adapter(items, swipeActivity, new ParentNightModeProvider(), defaultMode);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged(items);
        }
    }
}
