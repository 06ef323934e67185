/*
 * Fetches items for a query and two boolean flags; DEFAULT_INSTANCE is a shared ListUtil.
 */
package unnamed;

import java.util.List;

public interface ContentFetcher {
   ListUtil DEFAULT_INSTANCE = new ListUtil();

   List<FetchedItem> fetchItems(String query, boolean primaryFlag, boolean secondaryFlag) throws ItemQuery.QueryException;
}
