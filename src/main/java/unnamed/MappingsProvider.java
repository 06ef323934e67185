/*
 * Exposes a collection of string mappings; the nested extension adds no members.
 */
package unnamed;

import java.util.Collection;

public interface MappingsProvider extends MappingsSource {
    Collection<String> getMappings();

    public interface ExtendedMappingsProvider extends MappingsProvider, MappingsSource {
    }
}
