package unnamed;

import android.view.View;

import app.web.ActivityLauncher;

import com.norvanex.modulewebgecko.DetailBinder;
import com.norvanex.modulewebgecko.ExtensionDetailDialog;

/**
 * Homepage row of the extension detail dialog (row 1): opens the extension's homepage as a light
 * app.
 */
public final class HomepageClickListener implements View.OnClickListener {
    public final DetailBinder binder;
    public final int row;

    public HomepageClickListener(DetailBinder binder, int row) {
        this.binder = binder;
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        ExtensionDetailDialog dialog = binder.dialog;
        ActivityLauncher.openLightApp(dialog.activity, dialog.extension.metaData.homepageUrl);
    }
}
