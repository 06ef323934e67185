/*
 * Contract for loading frames page by page and reporting whether further pages remain.
 */
package unnamed;

import java.util.List;

public interface ItemSource {
    List<ComposeStackTraceFrame> loadItems(Integer page);

    boolean hasMore();
}
