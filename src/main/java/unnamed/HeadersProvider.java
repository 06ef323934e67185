package unnamed;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;

import java.util.Map;

public interface HeadersProvider extends Headers {

    Map<String, String> getHeaders();

    /**
     * Built once, when the interface is initialized, from the default request headers.
     */
    Headers DEFAULT = createDefaultHeaders();

    static Headers createDefaultHeaders() {
        return new LazyHeaders.Builder().build();
    }
}
