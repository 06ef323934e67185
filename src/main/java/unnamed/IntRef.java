/*
 * Mutable int box whose toString shows the element and the identity hash in hex, for example
 * "IntRef(element = 5)@1b6d3586".
 */
package unnamed;

public final class IntRef {
    public int element;

    public IntRef() {
        this(0);
    }

    public final String toString() {
        int i = this.element;
        int hashCode = hashCode();
        kotlin.text.CharsKt.checkRadix(16);
        String num = Integer.toString(hashCode, 16);
        num.getClass();
        return "IntRef(element = " + i + ")@" + num;
    }

    public IntRef(int i) {
        this.element = 0;
    }
}
