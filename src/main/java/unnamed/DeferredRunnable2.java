/*
 * A runnable whose kind, fixed at construction, picks which call receives the stored payload. Kind
 * 0 passes it to a static helper on the credential provider implementation and kind 1 to a static
 * GeckoHlsPlayer helper. Any other kind cancels it as a ParentJob when it is non-null.
 */
package unnamed;


import kotlinx.coroutines.ParentJob;
import androidx.credentials.playservices.CredentialProviderPlayServicesImpl;

import org.mozilla.gecko.media.GeckoHlsPlayer;

public final class DeferredRunnable2 implements Runnable {
    public final int kind;
    public final Object payload;

    public DeferredRunnable2(Object object, int i) {
        this.kind = i;
        this.payload = object;
    }

    @Override
    public final void run() {
        switch(kind) {
            case 0: CredentialProviderPlayServicesImpl.$r8$lambda$v2_cK85gsZZQw32xnN1qU13GbKQ((ResultCallback6) payload);
                return;
            case 1: GeckoHlsPlayer.x((GeckoHlsPlayer) payload);
                return;
            default:
                ParentJob parentJob = (ParentJob) payload;
                if (parentJob != null) {
                    parentJob.cancel(null);
                }
        }
    }
}
