/*
 * Holds one immutable string value. ZERO_TAG is zero written in base 36, the string "0".
 */
package unnamed;

public final class Token3 {
    public static final String ZERO_TAG;
    public final String value;

    static {
        ZERO_TAG = Integer.toString(0, 36);
    }

    public Token3(String value) {
        this.value = value;
    }
}
