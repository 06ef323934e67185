/*
 * Parses an InputStream with an EmptyRegistry into a ParentContext, or throws ConfigException.
 */
package unnamed;

import java.io.InputStream;

public interface StreamParser {
    public ParentContext parse(InputStream inputStream, EmptyRegistry emptyRegistry) throws ConfigException;
}
