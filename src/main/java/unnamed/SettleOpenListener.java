package unnamed;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.settle.WebSettleActivity;
import browser.ui.activities.settle.base.SimpleListActivity;

public final class SettleOpenListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SettleOpenListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        Intent intent = new Intent(homeActivity, (Class<?>) WebSettleActivity.class);
        int mode = SimpleListActivity.listMode;
        intent.putExtra("SELECTONE", 519);

        homeActivity.startActivity(intent);
    }
}
