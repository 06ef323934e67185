package unnamed;

import org.junit.runners.model.Statement;

/**
 * Has a single method, so it can be written as a lambda that wraps the given Statement in another.
 */
public interface Builder {
  Statement apply(Statement base);
}
