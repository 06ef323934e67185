/*
 * Wraps a JSON string and parses it on demand, building a new JSONObject on each call.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonObjectTransmission extends ResourceDataSource {
  public final String jsonString;
  public static final Logger4 log = LogConstants.LOG;

  public JsonObjectTransmission(String str) {
    this.jsonString = str;
  }

  @Override
  public final Object asJsonObject() {
    try {
      return new JSONObject(this.jsonString);
    } catch (JSONException jSONException) {
      log.error("Caught error while Transmission asJSONObject: ", jSONException);
      AgentDataCollector.reportError(jSONException);
      // Malformed JSON is logged and reported, then yields null instead of an exception.
      return null;
    }
  }

}
