/*
 * Builds the ranked candidates for one track group: each format becomes a TrackChooser.SortItem
 * carrying the shared parameters, its support flag, the override id and whether it passes a
 * viewport size cap. A first pass over the formats finds that cap, and a second pass tags every
 * format against it. The instance holds only configuration, so one factory can serve several
 * groups, with groupIndices choosing which entry of trackIndices is passed along as the group's
 * index.
 */
package unnamed;

import android.graphics.Point;

public final class AdaptiveTrackChooser implements TrackChooser.TrackInfo.Factory {


    public final TrackChooser.Parameters parameters;
    public final String selectionOverrideId;
    public final int[] trackIndices;
    public final Point viewportSize;

    public AdaptiveTrackChooser(TrackChooser.Parameters parameters, String selectionOverrideId, int[] trackIndices, Point viewportSize) {
        this.parameters = parameters;
        this.selectionOverrideId = selectionOverrideId;
        this.trackIndices = trackIndices;
        this.viewportSize = viewportSize;
    }

    @Override
    public final com.google.common.collect.o create(int groupIndices, MediaTrackGroup trackGroup, int[] trackSupport) {
        final int trackGroupIndex = trackIndices[groupIndices];
        TrackChooser.Parameters params = this.parameters;
        Point viewportSize = this.viewportSize;
        // A non-null viewportSize takes precedence over the sizes stored in the parameters.
        final int viewportDesiredWidth = viewportSize == null ? params.viewportWidth : viewportSize.x;
        final int viewportDesiredHeight = viewportSize == null ? params.viewportHeight : viewportSize.y;
        boolean orientationMayChange = params.viewportOrientationMayChange;
        // smallest pixel count among formats that still fill the viewport
        int maxPixelsToRetain = Integer.MAX_VALUE;
        // If either dimension is Integer.MAX_VALUE the cap stays at Integer.MAX_VALUE, and every
        // format is later tagged as within the viewport.
        if (viewportDesiredWidth != Integer.MAX_VALUE && viewportDesiredHeight != Integer.MAX_VALUE) {
            for (int i = 0; i < trackGroup.length; i++) {
                androidx.media3.common.a format = trackGroup.formats[i];
                int formatWidth = format.v;
                int formatHeight = format.w;
                if (formatWidth > 0 && formatHeight > 0) {
                    int fixedHeight = viewportDesiredHeight;
                    int fixedWidth = viewportDesiredWidth;
                    // When the viewport may rotate, it is turned to match the format's
                    // orientation; a 1920x1080 format against a 1080x1920 viewport is compared
                    // with 1920x1080.
                    if (orientationMayChange) {
                        boolean isFormatLandscape = formatWidth > formatHeight;
                        boolean isViewportLandscape = viewportDesiredWidth > viewportDesiredHeight;
                        if (isFormatLandscape != isViewportLandscape) {
                            fixedWidth = viewportDesiredHeight;
                            fixedHeight = viewportDesiredWidth;
                        }
                    }

                    Point res;
                    // Cross-multiplied aspect comparison: a format at least as wide as the
                    // viewport is bounded by width, otherwise by height. For 1280x720 in 1920x1080
                    // both products are 1382400, so res becomes 1920 by 720*1920/1280 = 1080.
                    if (formatWidth * fixedHeight >= formatHeight * fixedWidth) {
                        res = new Point(fixedWidth, Constants.divideRoundUp(formatHeight * fixedWidth, formatWidth));
                    } else {
                        res = new Point(Constants.divideRoundUp(formatWidth * fixedHeight, formatHeight), fixedHeight);
                    }

                    int formatArea = formatWidth * formatHeight;
                    // A format counts only if each side reaches 98% of the fitted size, truncated;
                    // for 1920x1080 the thresholds are 1881 and 1058, so 1280x720 fails and
                    // 1920x1080 sets the cap to 2073600.
                    if (formatWidth >= (int) (res.x * 0.98F) && formatHeight >= (int) (res.y * 0.98F) && formatArea < maxPixelsToRetain) {
                        maxPixelsToRetain = formatArea;
                    }
                }
            }
        }

        com.google.common.collect.o.a trackScoreSelections = com.google.common.collect.o.builder();

        for (int trackIndex = 0; trackIndex < trackGroup.length; ++trackIndex) {
            androidx.media3.common.a format = trackGroup.formats[trackIndex];
            int formatWidth = format.v;
            int formatHeight;
            int pixelCount;
            // An unknown (-1) width or height gives pixelCount -1, which never passes an active
            // cap.
            if (formatWidth != -1 && (formatHeight = format.w) != -1) {
                pixelCount = formatWidth * formatHeight;
            } else {
                pixelCount = -1;
            }
            boolean withinViewport = maxPixelsToRetain == Integer.MAX_VALUE || pixelCount != -1 && pixelCount <= maxPixelsToRetain;
            // trackSupport needs at least trackGroup.length entries, one per format in the same
            // order.
            trackScoreSelections.d(new TrackChooser.SortItem(groupIndices, trackGroup, trackIndex, params, trackSupport[trackIndex], selectionOverrideId, trackGroupIndex, withinViewport));
        }

        return trackScoreSelections.b();
    }
}
