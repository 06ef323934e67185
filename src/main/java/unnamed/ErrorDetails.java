/*
 * Writes name and cause into a new JSONObject; a null field leaves its key out, and a
 * JSONException is printed and the partial object returned.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ErrorDetails extends JsonBean {

    public String name;
    public String cause;

    @Override
    public final JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", name);
            jsonObject.put("cause", cause);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
