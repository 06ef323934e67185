/*
 * Button handler for an input dialog opened from SniffResultDialog. Non-empty text is given to the
 * host activity as a history URL. Empty text shows the cannotnull string as a short toast.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.R;

public final class InputDialogClickListener3 implements OnInputDialogButtonClickListener {
    public final SniffResultDialog host;

    public InputDialogClickListener3(final SniffResultDialog host, final String packageNameOrSomething) {
        this.host = host;
    }

    @Override
    public final boolean onClick(BaseDialog dialog, View view, String text) {
        SniffResultDialog host = this.host;
        Context context = host.activity;

        if (!TextUtils.isEmpty(text)) {

            HostWhitelist.getInstance().getClass();

            // The host's activity is cast both to BrowserBridge and to
            // app.browser.web.BrowserView, so it must be both, or a ClassCastException is thrown.
            BrowserBridge bridge = (BrowserBridge) context;
            ((app.browser.web.BrowserView) context).setHistoryUrl(text);
        } else {
            ToastUtils.showShortToast(context, context.getString(R.string.cannotnull));
        }

        return false;
    }
}
