/*
 * Returns the WCDMA entries from a SignalStrength's per-cell signal list by asking the platform
 * for that class.
 */
package unnamed;

import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;

import java.util.List;

public final class SignalStrengthHelper {
	
	public static List getWcdmaSignalStrengths(SignalStrength signalStrength) {
	    return signalStrength.getCellSignalStrengths(CellSignalStrengthWcdma.class);
	}
}
