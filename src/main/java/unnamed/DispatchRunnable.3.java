package unnamed;

import org.mozilla.gecko.process.GeckoProcessManager;
import org.mozilla.gecko.process.GeckoProcessType;

/**
 * One Runnable covers three jobs. The mode decides how first and second are cast, so they must
 * match it.
 */
public final class DispatchRunnable implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;

    public DispatchRunnable(Object first, Object second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        Object second = this.second;
        Object first = this.first;
        switch (mode) {
            case 0: {
                FormAutoFill.FillTask task = (FormAutoFill.FillTask) first;
                String script = (String) second;
                FormAutoFill owner = task.owner;
                // The host is told about the autofill before any script loads.
                owner.host.onAutoFill();
                WebViewHolder webView = owner.webView;
                // The fill script is loaded first, so the next call can invoke auto_fill_form. The
                // page's try/catch swallows script errors.
                webView.loadUrl("javascript:" + script);
                webView.loadUrl("javascript:try {auto_fill_form();}catch(e){}");
                return;
            }
            case 1:
                ((androidx.fragment.app.b) first).a((androidx.fragment.app.n.c) second);
                return;
            // Every mode other than 0 and 1 ends up here.
            default:
                GeckoProcessManager.v((GeckoProcessManager) first, (GeckoProcessType[]) second);
                return;
        }
    }
}
