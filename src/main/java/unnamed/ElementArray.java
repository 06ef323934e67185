/*
 * Wraps a jsoup Element array so it can act as a value, for example as a map key: two instances
 * are equal when their arrays hold equal elements in the same order, and the hash is computed once
 * and then cached.
 */
package unnamed;


import org.jsoup.nodes.Element;
import java.util.Arrays;

/**
 * An array of elements.
 */
public final class ElementArray {

    public final Element[] elements;

    public int cachedHash;

    public ElementArray(Element... elements) {
        this.elements = elements;
        int length = elements.length;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ElementArray.class != obj.getClass()) {
            return false;
        }
        ElementArray other = (ElementArray) obj;
        return Arrays.equals(elements, other.elements);
    }

    @Override
    public int hashCode() {
        // Zero means not yet computed, so a hash that works out to 0 is recomputed on every call.
        if (cachedHash == 0) {
            cachedHash = 17;
            // For an empty array Arrays.hashCode gives 1, so the cached hash is 31 * 17 + 1 = 528.
            cachedHash = 31 * cachedHash + Arrays.hashCode(elements);
        }
        return cachedHash;
    }

}
