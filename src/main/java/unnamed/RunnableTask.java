/*
 * Runnable whose kind picks one of three jobs for its target. Kind 0 runs a traced
 * measure-and-layout pass, then a semantics check, then clears the pending flag. Kind 1 passes the
 * target to an element of each item in a list. Any other kind restores the read-aloud volume. Each
 * branch casts the target, so its type must match the kind.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Trace;

import androidx.fragment.app.FragmentManager;

import com.bifan.txtreaderlib.read.ReadAloudService;

import java.util.Iterator;
import kotlin.Unit;

public final class RunnableTask implements Runnable {

    public final int kind;

    public final Object target;

    public RunnableTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                final ScrollObserverOwner scrollObserverOwner = (ScrollObserverOwner) obj;
                Trace.beginSection("measureAndLayout");
                try {
                    // Each trace section ends in finally, so an exception inside the work still
                    // closes it.
                    scrollObserverOwner.view.measureAndLayout(true);
                    Unit unit = Unit.INSTANCE;
                } finally {
                    Trace.endSection();
                }
                Trace.beginSection("checkForSemanticsChanges");
                try {
                    scrollObserverOwner.checkForSemanticsChanges();
                } finally {
                    Trace.endSection();
                }
                // Reached only after both steps succeed; an exception in either leaves
                // checkPending true.
                scrollObserverOwner.checkPending = false;
                return;
            case 1:
                androidx.fragment.app.b.g effectsInfo = (androidx.fragment.app.b.g) obj;
                effectsInfo.getClass();
                FragmentManager.J(2);
                Iterator it = effectsInfo.c_3.iterator();
                while (it.hasNext()) {
                    ((androidx.fragment.app.b.h) it.next()).a_4.c(effectsInfo);
                }
                return;
            default:
                final VolumeFader volumeFader = ((ReadAloudService) obj).w;
                boolean fading = volumeFader.fading;
                AudioManager audioManager = volumeFader.audioManager;
                // The current volume is saved only when no fade is running. Otherwise the running
                // fade is flagged as interrupted and the earlier saved volume is kept.
                if (!fading) {
                    VolumeFader.savedVolume = audioManager.getStreamVolume(volumeFader.streamType);
                } else {
                    volumeFader.interrupted = true;
                }
                // Wait until the running fade has finished
                while (volumeFader.fading) {
                    try {
                        // Polls every 10 ms; any exception from sleep is ignored and polling
                        // continues.
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }
                // Cleared before the new fade so the interruption flag set above does not carry
                // into it.
                volumeFader.interrupted = false;
                volumeFader.fade(1.0f, VolumeFader.savedVolume);
                // The cast truncates a fractional saved volume, so 7.9 becomes 7.
                audioManager.setStreamVolume(volumeFader.streamType, (int) VolumeFader.savedVolume, 8);
                return;
        }
    }
}
