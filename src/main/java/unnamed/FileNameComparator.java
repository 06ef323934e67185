/*
 * Orders Files by name, descending, since o2's name is compared to o1's.
 */
package unnamed;

import java.io.File;
import java.util.Comparator;

public final class FileNameComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        return ((File) o2).getName().compareTo(((File) o1).getName());
    }
}
