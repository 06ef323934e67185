package app.autofill;

import org.json.JSONObject;

/**
 * One service reply as the update checks read it: code 1 with the result (data, and the same as
 * JSON), or code 0 when the request failed.
 */
public class BaseBean {
    public int code;
    public Object data;
    public JSONObject json;
}
