/*
 * Click listener that opens WebSettleActivity from the home activity, passing the fixed integer
 * 519 under the SELECTONE extra.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import browser.ui.activities.HomeActivity;
import browser.ui.activities.settle.WebSettleActivity;

public final class SettleOpenListener implements View.OnClickListener {
    public final HomeActivity activity;

    public SettleOpenListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        HomeActivity homeActivity = this.activity;
        Intent intent = new Intent(homeActivity, (Class<?>) WebSettleActivity.class);
        intent.putExtra("SELECTONE", 519);

        homeActivity.startActivity(intent);
    }
}
