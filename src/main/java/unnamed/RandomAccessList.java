/*
 * Read-only list wrapper marked RandomAccess, so code that checks for that marker can use indexed
 * access.
 */
package unnamed;

import java.util.List;
import java.util.RandomAccess;

public final class RandomAccessList extends ReadOnlyListBase implements RandomAccess {
  public RandomAccessList(List target) {
    super(target);
  }
}
