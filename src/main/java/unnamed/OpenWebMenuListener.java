/*
 * Click handler that starts the web menu settings activity by explicit component name, inside the
 * host activity's own package.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

public final class OpenWebMenuListener implements View.OnClickListener {
    public final TreeMenuPopup host;

    public OpenWebMenuListener(final TreeMenuPopup host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Context activity = this.host.activity;
        Intent intent = new Intent();
        // The activity class is named by a string, so renaming or moving it breaks this call only
        // at run time.
        intent.setComponent(new ComponentName(activity.getPackageName(), "browser.ui.activities.settle.WebMenuSettleActivity"));
        activity.startActivity(intent);
    }
}
