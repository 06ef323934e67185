/*
 * Fills the about screen's full-screen license dialog by loading the bundled open source license
 * HTML from the app's assets into the layout's webView.
 */
package unnamed;

import android.view.View;

import com.kongzue.dialog.v3.FullScreenDialog;
import com.norvanex.modulefunc.syswebview.SysWebView;
import com.norvanex.modulemain.R;

public final class OpenSourceLicenseBinder implements FullScreenDialog.OnBindView {
    @Override
    public final void onBind(FullScreenDialog fullScreenDialog, View view) {
        ((SysWebView) view.findViewById(R.id.webView)).loadUrl("file:///android_asset/open_source_licenses.html");
    }
}
