/*
 * On click, starts the settle activity by explicit component name in the plug activity's own
 * package. It uses the activity reached through the bound activity's activity field.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import custom.PlugActivity;

public final class PlugSettleClickListener implements View.OnClickListener {
    public final PlugActivity activity;

    public PlugSettleClickListener(PlugActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        PlugActivity plugActivity = this.activity.activity;
        Intent intent = new Intent();
        // Naming the class as a string means a rename fails only at launch, not at compile time.
        intent.setComponent(new ComponentName(plugActivity.getPackageName(), "browser.ui.activities.settle.PlugSettleActivity"));
        plugActivity.startActivity(intent);
    }
}
