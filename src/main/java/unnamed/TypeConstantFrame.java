/*
 * BaseConfig subclass whose only change is a fixed type value of 11.
 */
package unnamed;

public final class TypeConstantFrame extends BaseConfig {

  @Override
  public int getType() {
    return 11;
  }

}
