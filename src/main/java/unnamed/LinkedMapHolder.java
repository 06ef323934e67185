/*
 * Holder whose map is a LinkedHashMap, so iteration follows key insertion order.
 */
package unnamed;

import java.util.LinkedHashMap;

public final class LinkedMapHolder extends AbstractHolder {

    public final LinkedHashMap map;

    public LinkedMapHolder() {
        LinkedHashMap linkedHashMap = new LinkedHashMap();
        this.map = linkedHashMap;
    }
}
