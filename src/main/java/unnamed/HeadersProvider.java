package unnamed;

import java.util.List;
import java.util.Map;

public interface HeadersProvider {

    Map<String, String> getHeaders();

    /**
     * Built once, when the interface is initialized, from HeaderMap.Defaults.HEADERS.
     */
    HeaderMap DEFAULT = createDefaultHeaders();

    static HeaderMap createDefaultHeaders() {
        Map<String, List<NamedItem>> headers = HeaderMap.Defaults.HEADERS;
        return new HeaderMap(headers);
    }
}
