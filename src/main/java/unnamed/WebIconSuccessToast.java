/*
 * Shows the web-icon success toast, reaching the owner's string resources through three nested
 * outer references from the WebIconSaveCallback.
 */
package unnamed;

import com.norvanex.moduleuser.R;

public final class WebIconSuccessToast implements Runnable {
    public WebIconSuccessToast(final WebIconSaveCallback outer) {
        this.outer = outer;
    }

    public final WebIconSaveCallback outer;

    @Override
    public final void run() {
        ToastUtils.showToast(this.outer.this$2.this$1.this$0.owner.getString(R.string.web_icon_success));
    }
}
