package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * A user script file fetched for its header: the text goes to JsHeaderParser. A failed call
 * leaves the entry as it is.
 */
public final class JsFileCallback implements Callback {
    public final JsHeaderParser parser;

    public JsFileCallback(JsHeaderParser parser) {
        this.parser = parser;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        response.close();
        parser.parseScriptHeader(body);
    }
}
