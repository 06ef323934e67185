/*
 * Storage contract for entries keyed by name and generation. createEntryFor unpacks a
 * GenerationalWorkId into its generation and workSpecId.
 */
package unnamed;

import java.util.List;

public interface ProviderStore {
    void removeByName(String name);

    SystemIdRecord createEntry(int generation, String name);

    default SystemIdRecord createEntryFor(GenerationalWorkId id) {
        String workSpecId = id.workSpecId;
        return this.createEntry(id.generation, workSpecId);
    }

    List<String> listNames();

    void release(SystemIdRecord info);
}
