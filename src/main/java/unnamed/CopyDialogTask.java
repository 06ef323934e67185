/*
 * On run, shows a non-cancelable three-button dialog with text from string resources for the page
 * open in the host's WebView, but only when no dialog is already open and the URL's permission
 * state is -1. The host's isEnabled flag marks the dialog as open, and each of the three buttons
 * clears it. The OK button queues a JavaScript clipboard copy 500 ms later, the other button
 * stores a COPY record for the page host and title, and the cancel button only clears the flag.
 * Any exception while reading the URL or showing the dialog is swallowed.
 */
package unnamed;

import android.content.Context;

import app.web.UrlUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.example.modulewebExposed.R;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;

public final class CopyDialogTask implements Runnable {
    public final XmlHttpHandler host;

    public CopyDialogTask(XmlHttpHandler xmlHttpHandler) {
        this.host = xmlHttpHandler;
    }

    @Override // java.lang.Runnable
    public final void run() {
        XmlHttpHandler xmlHttpHandler = this.host;
        Context context = xmlHttpHandler.context;
        try {
            // The host context must be an ActivityWithTitle; a failed cast ends the run quietly in
            // the outer catch.
            final String url = ((ActivityWithTitle) context).getWebView().getUrl();
            // The flag is set before the dialog is shown, so a second run while the dialog is open
            // does nothing.
            if (!xmlHttpHandler.isEnabled && xmlHttpHandler.getPermissionState(url) == -1) {
                xmlHttpHandler.isEnabled = true;
                MessageDialog.show((AppCompatActivity) context, context.getString(R.string.tip), context.getString(R.string.js_tp2), context.getString(R.string.js_tp3), context.getString(R.string.js_tp4), context.getString(R.string.js_tp5)).setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
                    public final boolean onClick(BaseDialog baseDialog, View view) {
                        XmlHttpHandler xmlHttpHandler2 = CopyDialogTask.this.host;
                        xmlHttpHandler2.isEnabled = false;
                        try {
                            // If UrlUtils.getHost2 throws for this URL, the copy is not scheduled
                            // and the trace is printed; otherwise document.execCommand('copy')
                            // runs in the page after 500 ms, with any script error caught inside
                            // the script.
                            UrlUtils.getHost2(url);
                            ((ActivityWithTitle) xmlHttpHandler2.context).getWebView().postDelayed(new Runnable() {
                                @Override // java.lang.Runnable
                                public final void run() {
                                    ((ActivityWithTitle) CopyDialogTask.this.host.context).getWebView().loadJs("javascript: try {document.execCommand('copy');}catch(e){}");
                                }
                            }, 500L);
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }).setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
                    public final boolean onClick(BaseDialog baseDialog, View view) {
                        CopyDialogTask.this.host.isEnabled = false;
                        return false;
                    }
                }).setOnOtherButtonClickListener(new OnDialogButtonClickListener() {
                    @Override // com.kongzue.dialog.interfaces.OnDialogButtonClickListener
                    public final boolean onClick(BaseDialog baseDialog, View view) {
                        XmlHttpHandler xmlHttpHandler2 = CopyDialogTask.this.host;
                        xmlHttpHandler2.isEnabled = false;
                        try {
                            // The title is read at click time, so it reflects the WebView at that
                            // moment, not when the dialog opened.
                            String title = ((ActivityWithTitle) xmlHttpHandler2.context).getWebView().getTitle();
                            // Stored with type 1, the page host, the title and the tag COPY; a
                            // failure prints the trace and returns false just like success.
                            PowerDao.saveRecord(1, UrlUtils.getHost2(url), title, "COPY");
                            return false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return false;
                        }
                    }
                }).setCancelable(false).setButtonOrientation(1);
            }
        } catch (Exception unused) {
        }
    }
}
