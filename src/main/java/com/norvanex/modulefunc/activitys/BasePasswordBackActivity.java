/*
 * Builds and shows the password settings list. buildSettleItems turns stored preferences, network
 * state and the Notifier cloud-sync state into rows. refreshSettleList puts those rows into
 * topSettleList through a new Settlev2Adapter. onCreate finds the views, sets swipeActivity,
 * builds the list through initViews and then starts a cloud sync. onSettleItemClick handles the
 * WebAuthn mode and passkey rows and rebuilds the list for any other value.
 */
package com.norvanex.modulefunc.activitys;

import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.kongzue.dialog.v3.MessageDialog;
import com.norvanex.modulebase.adapters.SettleAdapter;
import com.norvanex.modulebase.adapters.Settlev2Adapter;
import com.norvanex.modulebase.beans.SettleActivityBean;
import com.norvanex.modulebase.views.CustomNewUiv2Header;
import com.norvanex.modulebase.views.CustomSearchView;
import com.norvanex.modulefunc.R;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulefunc.beans.PasswordCloudSyncBean;
import com.norvanex.modulefunc.views.MutiCtrolRecycleView;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.Notifier;
import unnamed.PasswordSyncListener;
import unnamed.SettleItemClickListener;
import unnamed.ExitAppDialogListener;
import unnamed.WebAuthnModeDialog;
import unnamed.NetworkUtils;
import unnamed.BackClickListener;
import unnamed.MmkvPrefs;
import unnamed.WebAuthnHelper;

public class BasePasswordBackActivity extends BaseBackActivity {

    public static final int DEFAULT_MODE = 0;
    /**
     * Starts null; requestDeviceCredential needs it assigned before it runs.
     */
    public KeyguardManager keyguardManager = null;
    public CustomNewUiv2Header topHeader;
    public MutiCtrolRecycleView contentRecycler, editRecycler;
    public CustomSearchView searchView;
    public String pageTitle;
    public ListView topSettleList, settleList;
    /**
     * Rows from the most recent build, replaced on each refreshSettleList.
     */
    public ArrayList<SettleActivityBean> settleItems;
    public final HashMap<String, String> stringCache = new HashMap<>();

    /**
     * The id -1 marks section headers (SBLIT), and switch rows carry "0" when on and "1" when off.
     * Row 2 appears only while offline, and row 11 only for WebAuthn mode 1 or 2. Rows 9 and 8
     * appear only while cloud sync is enabled, and row 9 also needs a pending safety event. A null
     * activity gives an empty list.
     */
    public static ArrayList buildSettleItems(BaseBackActivity settle) {
        ArrayList list = new ArrayList();
        if (null == settle) return list;
        // SAVEPW defaults to true, so with nothing stored the switch shows as on ("0").
        boolean savepw = MmkvPrefs.getBoolean("SAVEPW", true);
        list.add(new SettleActivityBean(0, settle.getString(R.string.password_tip_0), SettleAdapter.SettleItemType.SWITCH, savepw ? "0" : "1"));
        list.add(new SettleActivityBean(1, settle.getString(R.string.password_tip_1), SettleAdapter.SettleItemType.SELECT, ""));
        if (!NetworkUtils.isConnected(settle)) {
            list.add(new SettleActivityBean(2, settle.getString(R.string.password_tip_2), SettleAdapter.SettleItemType.SELECT, ""));
        }
        list.add(new SettleActivityBean(-1, settle.getString(com.norvanex.modulebase.R.string.webauthn_passkey_list), SettleAdapter.SettleItemType.SBLIT, ""));
        int mode = MmkvPrefs.getInt(-1, "WEBAUTHN_MODEv2");
        // -1 (the default), 0 and 2 each have their own label; any other value, 1 included, is
        // labelled as the JS mode.
        String modeDesc = mode == -1 ? settle.getString(R.string.webauthn_mode_unselected)
                : mode == 0 ? settle.getString(R.string.webauthn_mode_native) :
                (mode == 2 ? settle.getString(R.string.webauthn_mode_bookkey) : settle.getString(R.string.webauthn_mode_js));
        list.add(new SettleActivityBean(10, settle.getString(R.string.webauthn_mode_title), SettleAdapter.SettleItemType.SELECT, modeDesc));
        if (mode == 1 || mode == 2) {
            // The subtitle names the cloud store for mode 2 and the local store for mode 1.
            list.add(new SettleActivityBean(11,
                    settle.getString(R.string.webauthn_passkey_list),
                    SettleAdapter.SettleItemType.SELECT,
                    settle.getString(mode == 2 ? R.string.webauthn_passkey_cloud : R.string.webauthn_passkey_local)));
        }
        list.add(new SettleActivityBean(-1, settle.getString(R.string.sync_and_cloud), SettleAdapter.SettleItemType.SBLIT, ""));
        boolean cloudEnabled = Notifier.isSyncEnabled();
        list.add(new SettleActivityBean(7, settle.getString(R.string.activity_drag_gridview_layout_text_5), SettleAdapter.SettleItemType.SWITCH, cloudEnabled ? "0" : "1"));
        if (cloudEnabled && Notifier.loadState().pendingSafety != null) {
            PasswordCloudSyncBean.SafetyEvent pendingSafety = Notifier.loadState().pendingSafety;
            // The row's value is the pending event's delete_count filled into the count string.
            list.add(new SettleActivityBean(9,
                    settle.getString(R.string.password_cloud_pending_delete),
                    SettleAdapter.SettleItemType.SELECT,
                    settle.getString(R.string.password_cloud_pending_delete_count, pendingSafety == null ? 0 : pendingSafety.delete_count)));
        }

        if (cloudEnabled) {
            list.add(new SettleActivityBean(8,
                    settle.getString(R.string.password_cloud_backups),
                    SettleAdapter.SettleItemType.SELECT,
                    ""));
        }
        list.add(new SettleActivityBean(-1, settle.getString(R.string.import_export), SettleAdapter.SettleItemType.SBLIT, ""));
        // Rows 5 and 6 are buttons with small intro texts taken from imput_tip and import_tip.
        SettleActivityBean exportRow = new SettleActivityBean(5, settle.getString(R.string.outport_by_csv), SettleAdapter.SettleItemType.BUTTOM, "");
        exportRow.setSmallIntro(R.string.imput_tip);
        list.add(exportRow);
        SettleActivityBean importRow = new SettleActivityBean(6, settle.getString(R.string.import_by_csv), SettleAdapter.SettleItemType.BUTTOM, "");
        importRow.setSmallIntro(R.string.import_tip);
        list.add(importRow);
        return list;
    }

    public void onPasswordSelected(BaseBackActivity settle, unnamed.CloudClient.ResultCallback passwordInfo) {
    }

    public void onSettleReady() {
    }

    /**
     * createConfirmDeviceCredentialIntent returns null when no secure lock screen is set, so the
     * user is asked to set one instead; otherwise the result returns through onActivityResult with
     * requestCode.
     */
    public void requestDeviceCredential(int requestCode) {
        Intent deviceCredentialIntent =
                keyguardManager.createConfirmDeviceCredentialIntent(null, null);
        if (deviceCredentialIntent != null) {
            startActivityForResult(deviceCredentialIntent, requestCode);
        } else {
            Toast.makeText(this, R.string.please_set_pw, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Uses searchView, both recyclers and topHeader directly, so it must run after onCreate has
     * found them; it shows topSettleList in place of settleList and rebuilds the rows.
     */
    public final void initViews() {
        settleList = (ListView) findViewById(R.id.lv_settle);
        topSettleList = (ListView) findViewById(R.id.lv_top_settle);
        searchView.setVisibility(View.GONE);
        contentRecycler.setVisibility(View.GONE);
        editRecycler.setVisibility(View.GONE);
        topHeader.setTitle(R.string.page_pw_settle);
        settleList.setVisibility(View.GONE);
        topSettleList.setVisibility(View.VISIBLE);
        refreshSettleList();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set after super.onCreate, so it does not affect the bar color BaseActivity chose there.
        this.lightMode = true;
        setContentView(R.layout.list_settle_pw);
        // Must come before the getString call below and before initViews, because both read
        // swipeActivity.
        this.swipeActivity = this;
        topHeader = findViewById(R.id.sh_top);
        if (BaseApplication.getAppContext().isNightMode()) {
            topHeader.changeToNight();
        }
        topHeader.setBackListener(new BackClickListener(this));
        topHeader.setTitle(this.swipeActivity.getString(R.string.page_pw_settle));
        searchView = findViewById(R.id.ll_search);
        contentRecycler = (MutiCtrolRecycleView) findViewById(R.id.rv_settle);
        editRecycler = (MutiCtrolRecycleView) findViewById(R.id.rv_settle_edit);
        searchView.setVisibility(View.GONE);
        contentRecycler.setVisibility(View.GONE);
        editRecycler.setVisibility(View.GONE);
        initViews();
        // Fetches the cloud state (5-minute reuse inside Notifier); the listener rebuilds the list.
        Notifier.sync(this, false, new PasswordSyncListener(this));
    }

    public final void refreshSettleList() {
        // Every refresh builds a new adapter; night mode is passed as a callback rather than as a
        // fixed value.
        settleItems = buildSettleItems(this.swipeActivity);
        Settlev2Adapter settlev2Adapter =
                new Settlev2Adapter(settleItems, this.swipeActivity, () -> BaseApplication.getAppContext().isNightMode());
        topSettleList.setAdapter(settlev2Adapter);
        // The click listener is attached again with each new adapter.
        topSettleList.setOnItemClickListener(new SettleItemClickListener(this));
    }

    public void onSettleItemClick(int position) {
        // 10 and 11 equal the ids given to the WebAuthn mode row and the passkey list row in
        // buildSettleItems.
        if (position == 10) {
            WebAuthnModeDialog.showModePicker(this, new WebAuthnModeDialog.Callback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onModeSelected(int type) {
                    // Saved before the refresh, so the mode row's label shows the new choice.
                    MmkvPrefs.putInt(type, "WEBAUTHN_MODEv2");
                    refreshSettleList();
                    // The dialog cannot be cancelled; OK goes to an ExitAppDialogListener bound to
                    // this activity, and the reload-later button runs a listener that returns
                    // false.
                    MessageDialog dialog = com.kongzue.dialog.v3.MessageDialog.show(
                            BasePasswordBackActivity.this.swipeActivity,
                            BasePasswordBackActivity.this.swipeActivity.getResources().getString(R.string.tip),
                            BasePasswordBackActivity.this.swipeActivity.getResources().getString(R.string.change_success_app));
                    ExitAppDialogListener exitAppDialogListener = new ExitAppDialogListener();
                    exitAppDialogListener.activity = BasePasswordBackActivity.this;
                    dialog.setOnOkButtonClickListener(exitAppDialogListener).setOtherButton(getString(R.string.reload_later)).setOnOtherButtonClickListener((baseDialog, v) -> false).setCancelable(false);
                }
            });
            return;
        }
        if (position == 11) {
            // Cloud mode needs a sync account; without one, the account-required dialog is shown
            // instead of the list.
            if (MmkvPrefs.getInt(-1, "WEBAUTHN_MODEv2") == 2 && !WebAuthnHelper.hasSyncAccount()) {
                WebAuthnModeDialog.showAccountRequired(this);
                return;
            }
            // The activity is opened by its class name string, so a wrong name fails only at run
            // time.
            startActivity(new Intent().setClassName(this, "browser.ui.activities.settle.PasskeyListActivity"));
            return;
        }
        // Any other value rebuilds the list from the current preferences and sync state.
        initViews();
    }
}
