package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.GeckoWebExecutor;

/**
 * Adapts one listener event and one GeckoResult value mapper. The two static helpers have no tie
 * to either callback.
 */
public final class TranslationMapper implements Callbacks.Callback2, GeckoResult.OnValueMapper {
    /**
     * Adds the three offsets to the size of base as an unsigned varint (1 to 5 bytes).
     */
    public static int sumOffsets(int base, int offset1, int offset2, int offset3) {
        int result = (base & -128) == 0 ? 1 : (base & -16384) == 0 ? 2 : (base & -2097152) == 0 ? 3 : (base & -268435456) == 0 ? 4 : 5;
        result += offset1;
        result += offset2;
        result += offset3;
        return result;
    }

    /**
     * Always throws. A null message fails with NullPointerException from toString instead.
     */
    public static void throwIllegalArgument(Object message) {
        throw new IllegalArgumentException(message.toString());
    }

    @Override
    public void invoke(Object item) {
        GeckoWebExecutor executor = (GeckoWebExecutor) item;
        // This only forces a null check: a null item throws NullPointerException, and a wrong type
        // has already thrown ClassCastException.
        executor.getClass();
    }

    @Override
    public Object onValue(Object item) {
        // The engine's (Void) result is handed on as it is.
        return (Void) item;
    }
}
