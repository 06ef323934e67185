/*
 * Settings screen for customizing the bottom bar. onCreate sets the title, onSetupComplete queues
 * a BottomCustomLoadTask for this activity on the background pool, and onDestroy clears the
 * BottomKeyUtil instance before the superclass teardown runs.
 */
package browser.ui.activities.settle;

import android.os.Bundle;

import browser.ui.activities.settle.base.SimpleListv2Activity;
import browser.utils.BottomKeyUtil;

import com.pelvivel.thread.GeekThreadPools;
import com.norvanex.modulemain.R;

import unnamed.BottomCustomLoadTask;

public class BottomCustomSettleActivity extends SimpleListv2Activity {
    public static final int defaultCode = 0;
    public int selectedIndex;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        header.setTitle(R.string.custom_bottom_settle);
    }

    @Override
    public final void onDestroy() {
        BottomKeyUtil.getInstance(swipeActivity).clearInstance();
        super.onDestroy();
    }

    @Override
    public final void onSetupComplete() {
        GeekThreadPools.executeWithGeekThreadPool(new BottomCustomLoadTask(this));
    }
}
