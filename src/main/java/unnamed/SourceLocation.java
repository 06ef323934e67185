/*
 * Holds a mutable int location where Integer.MIN_VALUE means none, so isValid is false only for
 * that value; toString adds the location to Object's default text.
 */
package unnamed;

public final class SourceLocation {
    public int location;

    public SourceLocation(int location) {
        this.location = location;
    }

    public final boolean isValid() {
        return this.location != Integer.MIN_VALUE;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append("{ location = ");
        return sb.append(this.location).append(" }").toString();
    }
}
