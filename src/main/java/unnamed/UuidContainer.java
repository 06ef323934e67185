/*
 * Holds UUID entries; an Entry stores only the UUID given to its constructor.
 */
package unnamed;

import java.util.UUID;

public final class UuidContainer {
    public static final class Entry {
        public final UUID uuid;

        public Entry(UUID uuid, int version, byte[] data, UUID[] keyIds) {
            this.uuid = uuid;
        }
    }
}
