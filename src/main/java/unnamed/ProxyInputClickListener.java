/*
 * Handles the input dialog's button for the proxy setting. It stores the raw text under the
 * "daili" preference, then clears the proxy when the text is empty or tries to apply it as
 * host:port. It then shows one of three notices through ClipboardUtil.showMessage on the
 * activity's swipeActivity.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import browser.ui.activities.settle.WebSettleActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.norvanex.modulefunc.activitys.base.BaseBackActivity;
import com.norvanex.modulemain.R;

public final class ProxyInputClickListener implements OnInputDialogButtonClickListener {
    public final WebSettleActivity activity;

    public ProxyInputClickListener(WebSettleActivity webSettleActivity) {
        this.activity = webSettleActivity;
    }

    @Override // com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener
    public final boolean onClick(BaseDialog baseDialog, View view, String input) {
        // The text is saved before any checks, so an empty or malformed entry is stored as well.
        AppPrefs.putString2("daili", input);
        BaseBackActivity webSettleActivity = this.activity;
        if (TextUtils.isEmpty(input)) {
            ProxyConfigHelper.clearProxy();
            int[] iArr = WebSettleActivity.freshOptions;
            ClipboardUtil.showMessage(webSettleActivity.swipeActivity, R.string.tip, R.string.ip_tip5, new EmptyInputDismissListener());
        } else {
            boolean contains = input.contains(":");
            boolean applied = false;
            if (contains) {
                String[] split = input.split(":");
                if (split.length == 2) {
                    // A non-numeric port makes parseInt throw NumberFormatException, which is
                    // caught here and leaves applied false.
                    try {
                        ProxyConfigHelper.setProxy(split[0], Integer.parseInt(split[1]));
                        int[] iArr2 = WebSettleActivity.freshOptions;
                        ClipboardUtil.showMessage(webSettleActivity.swipeActivity, R.string.tip, R.string.ip_tip4, new ProxySetDismissListener());
                        applied = true;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached for text with no colon, a part count other than two, or a failed parse or
            // setProxy.
            if (!applied) {
                int[] iArr3 = WebSettleActivity.freshOptions;
                ClipboardUtil.showMessage(webSettleActivity.swipeActivity, R.string.tip, R.string.ip_tip3, new InvalidInputDismissListener());
            }
        }
        // False is returned on every path.
        return false;
    }
}
