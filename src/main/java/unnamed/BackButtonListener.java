package unnamed;

import android.view.View;

import browser.ui.activities.settle.base.SimpleListv2Activity;

public final class BackButtonListener implements View.OnClickListener {
    public final SimpleListv2Activity activity;

    public BackButtonListener(final SimpleListv2Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.finish();
    }
}
