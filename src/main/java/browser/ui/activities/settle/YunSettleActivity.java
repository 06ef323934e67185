/*
 * Shows the interconnect service settings in a list, and loads its rows through YunSettleLoader on
 * the thread pool.
 */
package browser.ui.activities.settle;

import android.os.Bundle;
import android.view.View;

import browser.ui.activities.settle.base.SimpleListActivity;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulemain.R;

import unnamed.MmkvPrefs;
import unnamed.YunSettleLoader;

public class YunSettleActivity extends SimpleListActivity {


    public static final int defaultFlag = 0;
    public View guideView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.hulian_service);
        // The guide header is added only while HULIANSERVICE is false, which is also its default.
        // It is inflated with no parent before being added to listView.
        if (!MmkvPrefs.getBoolean("HULIANSERVICE", false)) {
            guideView = getLayoutInflater().inflate(R.layout.view_hulianyindao, null);
            listView.addHeaderView(guideView);
        }
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new YunSettleLoader(this));
    }
}
