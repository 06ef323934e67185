/*
 * Holds a one-element set containing KeySeed.DEFAULT. On class load it builds a KeyState from that
 * set and copies the KeyState's primary and secondary maps into two local HashMaps.
 */
package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

public final class MapSeeds {
    public static final Set ENTRY_SET = Collections.singleton(KeySeed.DEFAULT);

    static {
        KeyState builder = Mp4BoxUtil.buildKeyState(ENTRY_SET);
        HashMap hashMap = new HashMap();
        HashMap hashMap2 = new HashMap();
        hashMap.putAll(builder.primaryMap);
        hashMap2.putAll(builder.secondaryMap);
    }
}
