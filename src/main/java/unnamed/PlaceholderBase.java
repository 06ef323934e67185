/*
 * SettingsBase subclass that passes null for all four constructor arguments and adds nothing.
 */
package unnamed;

public final class PlaceholderBase extends SettingsBase {
    protected PlaceholderBase() {
        super(null, null, null, null);
    }
}
