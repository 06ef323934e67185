/*
 * Converts window-extension layout info into FoldLayoutInfo. getWindowLayout picks how to get
 * window metrics by SDK level. mapWindowLayout keeps only FoldingFeature entries and maps each
 * through toFoldingFeature. toFoldingFeature converts type and state and drops any feature whose
 * type, state or bounds fail its checks.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;

import androidx.window.extensions.layout.DisplayFeature;
import androidx.window.extensions.layout.FoldingFeature;
import androidx.window.extensions.layout.WindowLayoutInfo;

import java.util.ArrayList;
import java.util.Objects;

public final class WindowLayoutMapper {
    /**
     * Returns null for any type other than fold or hinge and any state other than flat or
     * half-opened.
     */
    public static DisplayFold toFoldingFeature(WindowMetricsInfo windowMetricsInfo, FoldingFeature foldingFeature) {
        FoldPosture.State state;
        DisplayFold.Type type;
        switch (foldingFeature.getType()) {
            case FoldingFeature.TYPE_FOLD:
                type = DisplayFold.Type.FOLD;
                break;
            case FoldingFeature.TYPE_HINGE:
                type = DisplayFold.Type.HINGE;
                break;
            default:
                return null;
        }
        switch (foldingFeature.getState()) {
            case FoldingFeature.STATE_FLAT:
                state = FoldPosture.State.FLAT;
                break;
            case FoldingFeature.STATE_HALF_OPENED:
                state = FoldPosture.State.HALF_OPENED;
                break;
            default:
                return null;
        }
        FeatureBounds featureBounds = new FeatureBounds(Objects.requireNonNull(foldingFeature.getBounds()));
        // For a 1000x2000 window, a 0x2000 or 40x2000 feature passes because its height spans the
        // window; 40x1000 fails because it spans neither side, and 1000x2000 fails because it
        // covers the whole window.
        Rect windowBounds = windowMetricsInfo.bounds.toRect();
        // The feature must be non-empty, span the window in one dimension and not cover all of it
        if (((featureBounds.getHeight() != 0 || featureBounds.getWidth() != 0) &&
                (featureBounds.getWidth() == windowBounds.width() || featureBounds.getHeight() == windowBounds.height()) &&
                (featureBounds.getWidth() >= windowBounds.width() || featureBounds.getHeight() >= windowBounds.height())) &&
                (featureBounds.getWidth() != windowBounds.width() || featureBounds.getHeight() != windowBounds.height())) {
            return new DisplayFold(new FeatureBounds(Objects.requireNonNull(foldingFeature.getBounds())), type, state);
        }
        return null;
    }

    /**
     * Non-folding features and folding features rejected by toFoldingFeature are left out, so an
     * empty feature list gives FoldLayoutInfo with an empty list.
     */
    public static FoldLayoutInfo mapWindowLayout(WindowMetricsInfo windowMetricsInfo, WindowLayoutInfo windowLayoutInfo) {

        ArrayList result = new ArrayList<>();

        for (DisplayFeature displayFeature : windowLayoutInfo.getDisplayFeatures()) {
            DisplayFold obj = displayFeature instanceof FoldingFeature
                    ? toFoldingFeature(windowMetricsInfo, (FoldingFeature) displayFeature)
                    : null;

            if (obj != null) {
                result.add(obj);
            }
        }

        return new FoldLayoutInfo(result);
    }

    /**
     * From API 30 the calculator computes metrics from the context directly. On API 29 only an
     * Activity is handled, through BoundsHelperApi29. Older levels, or a non-Activity context on
     * 29, reach fail and return null if it comes back.
     */
    public static FoldLayoutInfo getWindowLayout(Context context, WindowLayoutInfo windowLayoutInfo) {
        MetricsCalculator windowMetricsCalculator = new MetricsCalculator();
        if (Build.VERSION.SDK_INT >= 30) {
            return mapWindowLayout(windowMetricsCalculator.computeMetrics(context), windowLayoutInfo);
        } else {
            if (Build.VERSION.SDK_INT >= 29 && context instanceof Activity) {
                return mapWindowLayout((
                                Build.VERSION.SDK_INT >= 34 ? BoundsHelperApi34.INSTANCE :
                                        Build.VERSION.SDK_INT >= 30 ? BoundsHelperApi30.INSTANCE : BoundsHelperApi29.INSTANCE
                        ).currentMetrics((Activity) context, windowMetricsCalculator.densityHelper),
                        windowLayoutInfo
                );
            } else {
                CsvException.fail("Display Features are only supported after Q. Display features for non-Activity contexts are not expected to be reported on devices running Q.");
                return null;
            }
        }
    }
}
