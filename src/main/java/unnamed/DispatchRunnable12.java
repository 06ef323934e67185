package unnamed;

import org.webrtc.EglThread;

/**
 * Kind 0 releases the target EglThread, and any other value calls onCancel. The target must
 * match its kind, or the cast throws.
 */
public final class DispatchRunnable12 implements Runnable {

    public final int kind;
    public final Object target;

    public DispatchRunnable12(Object e, int i) {
        super();
        this.kind = i;
        this.target = e;
    }

    @Override  // java.lang.Runnable
    public final void run() {
        Object obj = this.target;
        int kind = this.kind;

        switch (kind) {
            case 0: {
                ((EglThread) obj).release();
                break;
            }
            default: {
                ((FileDownloader2.CancelListener) obj).onCancel();
            }
        }
    }
}
