/*
 * Fixed arrays of platform attribute ids for transition settings. Within each array the position
 * identifies the attribute; for example, position 1 of transitionAttrs is duration, so reordering
 * changes which index means what.
 */
package unnamed;

import android.annotation.SuppressLint;

/**
 * InlinedApi lint warnings about these platform constants are suppressed for the whole class.
 */
@SuppressLint({"InlinedApi"})
public final class TransitionAttrs {
    public static final int[] angleAttrs = {android.R.attr.minimumHorizontalAngle, android.R.attr.minimumVerticalAngle,
            android.R.attr.maximumAngle};
    public static final int[] fadingModeAttrs = {android.R.attr.fadingMode};
    public static final int[] orderingAttrs = {android.R.attr.transitionOrdering};
    public static final int[] pathDataAttrs = {android.R.attr.patternPathData};
    public static final int[] reparentAttrs = {android.R.attr.reparent, android.R.attr.reparentWithOverlay};
    public static final int[] resizeClipAttrs = {android.R.attr.resizeClip};
    public static final int[] slideEdgeAttrs = {android.R.attr.slideEdge};
    public static final int[] transitionAttrs = {android.R.attr.interpolator, android.R.attr.duration,
            android.R.attr.startDelay, android.R.attr.matchOrder};
    public static final int[] visibilityModeAttrs = {android.R.attr.transitionVisibilityMode};
}
