/*
 * Source of string suggestions for a query, plus a listener setter.
 */
package unnamed;

import java.util.List;

public interface ListProvider {
    List<String> getSuggestions(String str);

    void setListener(SuggestionListener suggestionListener);
}
