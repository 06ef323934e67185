/*
 * Value key pairing a parser with a name; two contexts are equal when both parts are equal.
 */
package unnamed;

public final class RequestContext {
    public final Parser parser;
    public final String name;

    public RequestContext(Parser parser, String str) {
        // The parser is required because equals and hashCode dereference it.
        Preconditions4.checkNotNull(parser, "parser");
        this.parser = parser;
        this.name = str;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof RequestContext) {
            RequestContext requestContext = (RequestContext) obj;
            if (this.parser.equals(requestContext.parser) && this.name.equals(requestContext.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // XOR of the two hashes keeps hashCode consistent with equals, which compares the same two
        // fields.
        int hashCode = this.parser.hashCode();
        return this.name.hashCode() ^ hashCode;
    }
}
