/*
 * Contract for reading a Long by config name and storing a PreferenceEntity.
 */
package unnamed;

public interface ValueStore {
    Long getLongValue(String configName);

    void storeConfig(PreferenceEntity config);
}
