package unnamed;

import org.mozilla.geckoview.GeckoSession;

/**
 * Camera/microphone recording status of a tab: nothing is shown for it.
 */
public final class GeckoMediaDelegate implements GeckoSession.MediaDelegate {
    @Override
    public void onRecordingStatusChanged(GeckoSession session, GeckoSession.MediaDelegate.RecordingDevice[] devices) {
    }
}
