/*
 * Key pairing an int code with a CharSequence. Two keys are compared by the code and by the text's
 * string form, so different CharSequence types holding the same characters count as equal.
 */
package unnamed;

import java.util.Arrays;

public final class IntStringKey {
    public final int code;

    public final CharSequence text;

    public IntStringKey(int code, CharSequence charSequence) {
        this.code = code;
        this.text = charSequence;
    }

    @Override
    public final boolean equals(Object other) {
        String thisText;
        if (!(other instanceof IntStringKey)) {
            return false;
        }
        IntStringKey otherKey = (IntStringKey) other;
        if (this.code != otherKey.code) {
            return false;
        }
        CharSequence otherTextSource = otherKey.text;
        String otherText = null;
        CharSequence thisTextSource = this.text;
        if (thisTextSource == null) {
            thisText = null;
        } else {
            thisText = thisTextSource.toString();
        }
        if (otherTextSource != null) {
            otherText = otherTextSource.toString();
        }
        // Both texts null counts as equal; exactly one null does not. For example, (3, new
        // StringBuilder("ab")) equals (3, "ab").
        if (thisText == null && otherText == null) {
            return true;
        }
        if (thisText == null || !thisText.equals(otherText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String textString;
        // Hashes the code and the text's string form, matching what equals compares.
        // Arrays.hashCode gives a null text slot the value 0.
        Object[] hashFields = new Object[2];
        hashFields[0] = Integer.valueOf(this.code);
        CharSequence textSource = this.text;
        if (textSource == null) {
            textString = null;
        } else {
            textString = textSource.toString();
        }
        hashFields[1] = textString;
        return Arrays.hashCode(hashFields);
    }
}
