/*
 * An OkHttp callback that reads a response body, parses it as a JSON object and maps it to
 * ServerConfig. It prints the stack trace of any failure, and it also offers a static helper that
 * formats a caller frame.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class JsonResponseCallback implements Callback, Listener {
    public JsonResponseCallback() {
    }

    /**
     * Network failures are ignored without any logging.
     */
    @Override
    public void onFailure(Call call, IOException e) {

    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            String body = response.body().string();
            JsonObject json = new JsonParser().parse(body).getAsJsonObject();
            ServerConfig config = new Gson().fromJson(json, ServerConfig.class);
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean appendLogEntry(int kind, CallerFrame frame, StringBuilder sb) {
        // Appends only when kind is exactly 1 and the frame is not the EMPTY sentinel. For
        // example, kind 1 with a real frame appends "Cls.method:42" and returns true; any other
        // input leaves sb unchanged and returns false.
        if (kind - 1 != 0 || frame == CallerFrame.EMPTY) {
            return false;
        }
        sb.append(frame.getClassName());
        sb.append('.');
        sb.append(frame.getMethodName());
        sb.append(':');
        sb.append(frame.getLineNumber());
        return true;
    }
}
