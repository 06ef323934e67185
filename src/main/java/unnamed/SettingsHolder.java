/*
 * Wraps one SizeOptionUpdater, passed in at construction and kept in a final field.
 */
package unnamed;

public final class SettingsHolder {
    public final SizeOptionUpdater source;

    public SettingsHolder(SizeOptionUpdater source) {
        this.source = source;
    }
}
