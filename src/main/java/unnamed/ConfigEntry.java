/*
 * Mutable holder for one configuration item: key, label, hint, value and detail.
 */
package unnamed;

public final class ConfigEntry {

    public String key;

    public String label;
    public String hint;
    public String value;
    public ConfigDetail detail;

}
