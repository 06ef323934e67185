/*
 * Static wrappers around three platform calls: naming a SurfaceControl builder "GeckoSurface",
 * listing the CDMA entries of a SignalStrength, and setting a RenderNode's pivot X.
 */
package unnamed;

import android.graphics.RenderNode;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.SignalStrength;
import android.view.SurfaceControl;

import java.util.List;

public final class SurfaceAndSignalHelper {
    public static SurfaceControl.Builder setSurfaceName(SurfaceControl.Builder builder){
        // Returns the same builder, so calls can be chained.
        return builder.setName("GeckoSurface");
    }

    public static List getCdmaSignalStrengths(SignalStrength signalStrength){
        return signalStrength.getCellSignalStrengths(CellSignalStrengthCdma.class);
    }

    public static void setPivotX(RenderNode renderNode, float f){
        renderNode.setPivotX(f);
    }
}
