package unnamed;

import java.util.Arrays;

/**
 * Text is compared by its toString value, so different CharSequence types with the same characters
 * count as equal.
 */
public final class IntStringKey {
    public final int code;

    public final CharSequence text;

    public IntStringKey(int code, CharSequence charSequence) {
        this.code = code;
        this.text = charSequence;
    }

    @Override
    public final boolean equals(Object obj) {
        String charSequence;
        if (!(obj instanceof IntStringKey)) {
            return false;
        }
        IntStringKey intStringKey = (IntStringKey) obj;
        if (this.code != intStringKey.code) {
            return false;
        }
        CharSequence charSequence2 = intStringKey.text;
        String str = null;
        CharSequence charSequence3 = this.text;
        if (charSequence3 == null) {
            charSequence = null;
        } else {
            charSequence = charSequence3.toString();
        }
        if (charSequence2 != null) {
            str = charSequence2.toString();
        }
        // Two null texts are equal. A null text never equals a non-null one.
        if (charSequence == null && str == null) {
            return true;
        }
        if (charSequence == null || !charSequence.equals(str)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        String str;
        // Hashes the same toString form that equals compares, so equal keys hash alike.
        Object[] objArr = new Object[2];
        objArr[0] = Integer.valueOf(this.code);
        CharSequence charSequence = this.text;
        if (charSequence == null) {
            str = null;
        } else {
            str = charSequence.toString();
        }
        objArr[1] = str;
        return Arrays.hashCode(objArr);
    }
}
