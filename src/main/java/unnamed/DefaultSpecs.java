/*
 * Holds the default Logger4 spec, taken from LogConstants.DEFAULT.
 */
package unnamed;

public final class DefaultSpecs {

  public static final Logger4 defaultSpec =
      LogConstants.DEFAULT;
}
