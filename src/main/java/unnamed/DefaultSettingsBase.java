/*
 * A SettingsBase whose four constructor arguments are all null.
 */
package unnamed;

public final class DefaultSettingsBase extends SettingsBase {
    protected DefaultSettingsBase() {
        super(null, null, null, null);
    }
}
