package unnamed;

import android.os.HandlerThread;

import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

/**
 * Runs one of two actions on the stored target, chosen by kind: kind 0 casts it to ResultCallback6
 * and passes it to a static CredentialProviderPlayServicesImpl method, and any other kind casts it
 * to HandlerThread and quits that thread.
 */
public final class DispatchRunnable18 implements Runnable {
    public final int kind;
    public final Object target;

    public DispatchRunnable18(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                CredentialProviderPlayServicesImpl.$r8$lambda$Qhj5bSmYMsKY2IK3G30xvMhtcXQ((ResultCallback6) target);
                break;
            default:
                ((HandlerThread) target).quit();
        }

    }
}
