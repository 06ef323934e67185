package unnamed;

public class ReflectionSafeCall {
  /**
   * Returns the supplier's result, or false on ClassNotFoundException, NoSuchMethodException or
   * NoSuchFieldException. Other exceptions propagate.
   */
  public static final boolean invokeOrFalse(String className, ResultProvider methodCall) {
    try {
      // Lets the reflective exceptions be caught although invoke() does not declare them.
      if (false) {
        throw (ClassNotFoundException) null;
      }
      if (false) {
        throw (NoSuchMethodException) null;
      }
      if (false) {
        throw (NoSuchFieldException) null;
      }
      return (Boolean) methodCall.invoke();
    } catch (ClassNotFoundException | NoSuchMethodException | NoSuchFieldException exception) {
      // ignored
    }
    return false;
  }
}
