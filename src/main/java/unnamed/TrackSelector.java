/*
 * Base for track selectors: a subclass takes configuration through onConfigure and maps renderer
 * capabilities, track groups, a period and its timeline to a TrackSelectionResult, or throws
 * TrackSelectionException.
 */
package unnamed;

import com.google.android.exoplayer2.source.TrackGroupArray;

public abstract class TrackSelector {

    public TrackSelectorHost host;

    public abstract void onConfigure(Object obj);


    public abstract TrackSelectionResult selectTracks(
            RendererCapability[] rendererCapabilities,
            TrackGroupArray trackGroupArray,
            MediaSource2.PeriodId mediaPeriodId,
            Timeline2 timeline)
            throws TrackSelectionException;
}
