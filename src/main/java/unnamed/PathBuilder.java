/*
 * Keeps parallel stacks of values and indices and renders them as a JSON path string. toString
 * gives the same text.
 */
package unnamed;

import java.util.Arrays;

public final class PathBuilder {
    public Object[] values;
    public int[] indices;
    public int size;

    public static final class UndefinedMarker {
        public static final UndefinedMarker UNDEFINED = new UndefinedMarker();
    }

    // Builds a JSON path such as $.field[0]['key'].
    public final String buildPath() {
        StringBuilder sb = new StringBuilder();
        sb.append("$");
        // Entries 0 through size are rendered, so slot size is included.
        for (int i = 0; i < this.size + 1; i++) {
            Object obj = this.values[i];
            if (obj instanceof TypeDescriptor) {
                TypeDescriptor serialDesc = (TypeDescriptor) obj;
                if (kotlin.jvm.internal.Intrinsics.areEqual(serialDesc.getKind(), Kinds.LIST.kind)) {
                    // For list descriptors the index is shown in brackets and is left out when it
                    // is -1. For other descriptors the element name is appended only for an index
                    // of 0 or more.
                    if (this.indices[i] != -1) {
                        sb.append("[");
                        sb.append(this.indices[i]);
                        sb.append("]");
                    }
                } else {
                    int i2 = this.indices[i];
                    if (i2 >= 0) {
                        sb.append(".");
                        sb.append(serialDesc.getName(i2));
                    }
                }
            } else if (obj != UndefinedMarker.UNDEFINED) {
                sb.append("['");
                sb.append(obj);
                sb.append("']");
            }
        }
        return sb.toString();
    }

    /**
     * Doubles the capacity of both arrays.
     */
    public final void grow() {
        int newSize = this.size * 2;
        this.values = Arrays.copyOf(this.values, newSize);
        // New index slots start at -1, so unused slots render nothing in buildPath.
        int[] iArr = new int[newSize];
        for (int i = 0; i < newSize; i++) {
            iArr[i] = -1;
        }
        AppUtils.copyIntRange(0, 0, this.indices, iArr, 14);
        this.indices = iArr;
    }

    @Override
    public final String toString() {
        return buildPath();
    }
}
