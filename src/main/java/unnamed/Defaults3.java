/*
 * Re-exports DefaultValue.DEFAULT as a static constant.
 */
package unnamed;

public final class Defaults3 {
    public static final DefaultValue DEFAULT = DefaultValue.DEFAULT;
}
