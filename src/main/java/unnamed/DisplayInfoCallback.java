/*
 * Telephony callback that turns each display info change into a state code for its owner. Override
 * network type 3, 4 or 5 sets state 10; any other type sets state 5.
 */
package unnamed;

import android.telephony.TelephonyCallback;
import android.telephony.TelephonyDisplayInfo;

public final class DisplayInfoCallback extends TelephonyCallback implements TelephonyCallback.DisplayInfoListener
{
    public final ReceiverRegistry owner;
    
    public DisplayInfoCallback(final ReceiverRegistry owner) {
        this.owner = owner;
    }
    
    public final void onDisplayInfoChanged(final TelephonyDisplayInfo telephonyDisplayInfo) {
        final int overrideNetworkType = telephonyDisplayInfo.getOverrideNetworkType();
        // Override types 3, 4 and 5 are the NR (5G) ones.
        int n;
        if (overrideNetworkType != 3 && overrideNetworkType != 4 && overrideNetworkType != 5) {
            n = 0;
        }
        else {
            n = 1;
        }
        // The flag is mapped to a code. For example, override type 4 gives n = 1 and state 10,
        // while type 0 gives n = 0 and state 5.
        int n2;
        if (n != 0) {
            n2 = 10;
        }
        else {
            n2 = 5;
        }
        // A state is pushed on every change, even when it equals the previous one.
        this.owner.setState(n2);
    }
}
