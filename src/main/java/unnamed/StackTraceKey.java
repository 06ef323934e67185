/*
 * Value key for one stack location, built from a line number and three strings that all take part
 * in equality, hashing and display.
 */
package unnamed;

public final class StackTraceKey {
    public final int line;
    public final String className;
    public final String methodName;
    public final String fileName;

    public StackTraceKey(int record, String cause, String memberNamePrefix, String memberName) {
        this.line = record;
        this.className = cause;
        this.methodName = memberNamePrefix;
        this.fileName = memberName;
    }


    @Override
    public final boolean equals(Object other) {
        if (other != this) {
            if (other instanceof StackTraceKey) {
                StackTraceKey key = (StackTraceKey) other;
                // All three strings must be non-null, or equals and hashCode throw.
                if (this.line == key.line && this.className.equals(key.className) && this.methodName.equals(key.methodName) && this.fileName.equals(key.fileName)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }


    @Override
    public final int hashCode() {
        // Product of the three string hashes plus the line, with int overflow wrapping. Because
        // multiplication is commutative, swapping strings between fields gives the same hash.
        return this.fileName.hashCode() * (this.methodName.hashCode() * this.className.hashCode()) + this.line;
    }


    @Override
    public final String toString() {
        // There is no separator between methodName and fileName: "A", "run", "X.java" and 7 give
        // "A.runX.java (7)".
        return this.className + '.' + this.methodName + this.fileName + " (" + this.line + ')';
    }
}
