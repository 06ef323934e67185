package unnamed;

import org.mozilla.geckoview.GeckoResult;
import org.mozilla.geckoview.TranslationsController;

/**
 * Adapts one listener event and one GeckoResult value mapper. The two static helpers have no tie
 * to either callback.
 */
public final class TranslationMapper implements ListenerRegistry.Event, GeckoResult.OnValueMapper {
    /**
     * Adds the three offsets to the size computed for base.
     */
    public static int sumOffsets(int base, int offset1, int offset2, int offset3) {
        int result = SizeCalculator.computeSize(base);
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
        GeckoWebExecutor2 executor = (GeckoWebExecutor2) item;
        // This only forces a null check: a null item throws NullPointerException, and a wrong type
        // has already thrown ClassCastException.
        executor.getClass();
    }

    @Override
    public Object onValue_2(Object item) {
        return TranslationsController.RuntimeTranslation.d((Void) item);
    }
}
