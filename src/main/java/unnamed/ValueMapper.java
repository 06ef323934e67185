package unnamed;

import org.mozilla.gecko.util.GeckoBundle;
import org.mozilla.geckoview.GeckoResult;

public final class ValueMapper implements Callbacks.Callback2, GeckoResult.OnValueMapper {
    public final int mode;
    public ValueMapper(int mode){
        this.mode = mode;
    }
    /**
     * The builder is not used. This form always sets mode 1.
     */
    public ValueMapper(final Object builder) {
        super();
        mode = 1;
    }

    public static int combineHash(int current, int prev, String value) {
        // value must not be null. With value "a" (hash 97), current 1 and prev 31, the result is
        // (97 + 1) * 31 = 3038.
        return (value.hashCode() + current) * prev;
    }
        public static String concat(String first, String second) {
        return new StringBuilder(first).append(second).toString();
    }
    public static String concatStrings(String first, String second) {
        return concat(first, second);
    }
    @Override
    public Object onValue(final Object value) {
        // The engine's bundle is handed on as it is; the value must be a GeckoBundle.
        return (GeckoBundle) value;
    }

    @Override
    public void invoke(final Object arg) {
        // Nothing to do for this event.
    }
}
