package unnamed;

/**
 * Has a single method, so it can be written as a lambda that yields a Statement.
 */
public interface Builder {
  Statement apply();
}
