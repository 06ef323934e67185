package unnamed;

import org.junit.runners.model.Statement;

/**
 * Has a single method, so it can be written as a lambda that yields a Statement.
 */
public interface Builder {
  Statement apply();
}
