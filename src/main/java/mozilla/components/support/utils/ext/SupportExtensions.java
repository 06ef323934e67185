/*
 * Declares a final class with no fields, constructors or methods.
 */
package mozilla.components.support.utils.ext;

public final class SupportExtensions {}
