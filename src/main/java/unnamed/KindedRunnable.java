/*
 * A single runnable type that dispatches on kind. Kind 0 calls ContentLoadingProgressBar.d on the
 * target. Kind 1 passes the target as a ResultCallback6 to a static method of
 * CredentialProviderPlayServicesImpl. Any other value treats the target as a Sheet: its data goes
 * to each listener, and then it is marked finished and notified.
 */
package unnamed;

import androidx.core.widget.ContentLoadingProgressBar;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

public final class KindedRunnable implements Runnable{

    public final int kind;
    /**
     * The target's type must match kind, or the cast in run throws ClassCastException.
     */
    public final Object target;
    public KindedRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0:
                ContentLoadingProgressBar.d((ContentLoadingProgressBar)target);
                break;
            case 1:
                CredentialProviderPlayServicesImpl.$r8$lambda$hCjUIdJpkFZZ_R4jPEVDfW9xTXk((ResultCallback6)target);
                break;
            default:
                Sheet sheet = (Sheet) target;
                Sheet.SheetListener[] listeners = sheet.listeners;
                int count = listeners.length;
                for(int i = 0; i < count; ++i) {
                    Sheet.SheetListener listener = listeners[i];
                    listener.onResult(sheet.data);
                }
                // finished is set only after every listener has received the data, and
                // notifyFinished comes after that.
                sheet.finished = true;
                sheet.notifyFinished();
                break;
        }
    }
}
