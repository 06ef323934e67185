package custom;

import com.norvanex.modulebase.globalvariable.BaseApplication;
import com.norvanex.modulewebgecko.R;

import com.kongzue.dialog.v3.TipDialog;

import unnamed.ToastUtils;

/**
 * The page could not be saved as PDF: the wait dialog closes and a failure toast shows.
 */
class PdfErrorToast implements Runnable {
    @Override
    public void run() {
        TipDialog.dismiss();
        ToastUtils.postToast(BaseApplication.getAppContext().getString(R.string.fail));
    }
}
