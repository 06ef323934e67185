/*
 * Sync service screen whose list header is a prompt view with two login buttons and a
 * desktop-download button. Each login button's label and action depend on state read in onCreate.
 * When signed in, through the sync manager for the first button or the HULIANSERVICE flag for the
 * second, the button shows the settle label and opens settings. Otherwise the first button opens
 * the main screen and asks it to show the login UI, and the second copies an address to the
 * clipboard. onCreate also sets PackageChecks.cached, which DownloadSettleActivity checks before
 * showing its thread row.
 */
package browser.ui.activities.settle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulemain.R;

import unnamed.ActivityLauncher2;
import unnamed.ClipboardUtil;
import org.greenrobot.eventbus.EventBus;
import unnamed.FirefoxLoadTask;
import custom.FirefoxSyncManager;
import unnamed.MmkvPrefs;
import unnamed.PackageChecks;
import unnamed.ToastUtils;

public class FirefoxSettleActivity extends SimpleListv2Activity {
    public static final int defaultCode = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(getString(R.string.hulian_service));
        View emptyView = getLayoutInflater().inflate(R.layout.layout_muti_empty, null);
        emptyView.findViewById(R.id.tv_intro).setVisibility(View.GONE);

        TextView tvLogin = emptyView.findViewById(com.norvanex.modulefunc.R.id.tv_login);
        // Login state is read once here, so the buttons do not change if the state changes while
        // the screen is open.
        if (FirefoxSyncManager.isLoggedIn()) {
            tvLogin.setText(R.string.settle);
            // Both branches open the main screen first and then post a HomeActivityEvent asking it
            // to show either the settings or the login UI.
            tvLogin.setOnClickListener(v -> {
                ActivityLauncher2.openMain(swipeActivity, "");
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWFIREFOXSETTLE));
            });

        } else {
            tvLogin.setOnClickListener(v -> {
                ActivityLauncher2.openMain(swipeActivity, "");
                EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.SHOWFIREFOXLOGIN));
            });
        }

        TextView tvLoginYun = emptyView.findViewById(com.norvanex.modulefunc.R.id.tv_login_vellanex);
        if (MmkvPrefs.getBoolean("HULIANSERVICE", false)) {
            tvLoginYun.setText(R.string.settle);
            tvLoginYun.setOnClickListener(v -> {
                startActivity(new Intent(swipeActivity, YunSettleActivity.class));
            });

        } else {
            // When the flag is off, the button copies an address and shows a toast instead of
            // opening a screen.
            tvLoginYun.setOnClickListener(v -> {
                ClipboardUtil.copyText(swipeActivity, "f.browser.example");
                ToastUtils.postToast(swipeActivity.getResources().getString(com.norvanex.modulefunc.R.string.hulian_copy));
            });
        }

        View tvDownloadPc = emptyView.findViewById(com.norvanex.modulefunc.R.id.tv_download_pc);
        tvDownloadPc.setOnClickListener(v -> {
            ClipboardUtil.copyText(swipeActivity, "https://browser.example/");
            ToastUtils.postToast(swipeActivity.getResources().getString(com.norvanex.modulefunc.R.string.muti_pc_copied));
        });


        // Nothing in this file resets the flag after it is set.
        PackageChecks.cached = true;
        // Added as a list header, so it sits above the rows that FirefoxLoadTask supplies.
        listView.addHeaderView(emptyView);
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new FirefoxLoadTask(this));

    }
}
