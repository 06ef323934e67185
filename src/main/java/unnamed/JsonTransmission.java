/*
 * JSON bean whose asJsonObject, when JSONObject construction throws JSONException, logs the error,
 * reports it through AgentDataCollector and returns null.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonTransmission extends JsonBean {

    public static final Logger4 LOGGER = LogConstants.LOGGER;

    @Override
    public final Object asJsonObject() {
        try {
            return new JSONObject((String) null);
        } catch (JSONException e) {
            LOGGER.error("Caught error while Transmission asJSONObject: ", e);
            AgentDataCollector.reportError(e);
            return null;
        }
    }
}
