/*
 * Shows the about screen. onCreate sets the title and builds a header holding the app icon and a
 * formatted version string, and onSetupComplete hands row loading to an AboutSettleLoader task on
 * the background pool. getVersionName reads the version from the package manager the first time it
 * is needed and caches it in versionName.
 */
package browser.ui.activities.settle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import browser.ui.activities.settle.base.SimpleListv2Activity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulemain.R;

import unnamed.AboutSettleLoader;

public class AboutSettleActivity extends SimpleListv2Activity {
    public static final int defaultCode = 0;
    /**
     * Cache for getVersionName. An empty value means it has not been read yet, so a failed lookup
     * is retried on the next call.
     */
    public String versionName = "";
    public View headerView;

    public final String getVersionName() {
        if (TextUtils.isEmpty(this.versionName)) {
            try {
                this.versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return this.versionName;
    }

    public final void setupHeader() {
        // Guard so that repeated calls inflate the header only once.
        if (headerView != null) return;
        // listView is passed as the parent for layout params, but the view is not attached to it
        // here.
        headerView = getLayoutInflater().inflate(R.layout.view_settle_about_header, listView, false);
        ImageView ivAppIcon = headerView.findViewById(R.id.iv_app_icon);
        TextView tvAppVersion = headerView.findViewById(R.id.tv_app_version);

        // A failed icon lookup is only logged, and the version text below is still set.
        try {
            ivAppIcon.setImageDrawable(getPackageManager().getApplicationIcon(getPackageName()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvAppVersion.setText(getString(R.string.version_name_format, getVersionName()));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.about_us);
        setupHeader();
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new AboutSettleLoader(this));
    }
}
