/*
 * Base for track selectors bound to a PlayerUpdate and a BandwidthMeter. attach stores both,
 * execute turns renderers and track groups into a TrackSelectorResult, and detach clears the pair
 * so attach can run again. The remaining hooks do nothing by default.
 */
package unnamed;


import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;
import com.google.android.exoplayer2.trackselection.TrackSelectorResult;
public abstract class ConnectionHandler {
    public PlayerUpdate owner;
    public BandwidthMeter context;

    public void attach(PlayerUpdate owner, BandwidthMeter context) {
        // A second attach without a detach in between fails this check with IllegalStateException.
        Assertions.checkState(this.owner == null);
        this.owner = owner;
        this.context = context;
    }

    public abstract void dispatch(Object data);

    public void detach() {
        this.owner = null;
        this.context = null;
    }

    public abstract TrackSelectorResult execute(RendererCapabilities[] renderers, TrackGroupArray2 trackGroups, MediaSource.MediaPeriodId mediaPeriodId, Timeline timeline) throws FrameException;

    /**
     * By default no listener is supplied; subclasses override this to provide one.
     */
    public RendererCapabilities.Listener createOptions() {
        return null;
    }

    public void configure(TrackSelectionParameters informationController) {
    }

    public void handleEvent(AudioRouteConfig event) {
    }
}
