/*
 * Holds an app's name, version and bundle id and converts them to and from an org.json JSONObject
 * under keys of the same names.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppInfo extends ResourceDataSource {
    public String appName;
    public String appVersion;
    public String bundleId;

    @Override
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appName",appName);
            jsonObject.put("appVersion",appVersion);
            jsonObject.put("bundleId",bundleId);
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return jsonObject;
    }


    public static AppInfo fromJson(JSONObject jSONObject) {
        AppInfo appInfo = new AppInfo();
        // Fields start as empty strings so absent keys leave no nulls; getString throws at the
        // first missing key, so fields read before it keep their values and later ones stay empty.
        appInfo.appName = "";
        appInfo.appVersion = "";
        appInfo.bundleId = "";
        try {
            appInfo.appName = jSONObject.getString("appName");
            appInfo.appVersion = jSONObject.getString("appVersion");
            appInfo.bundleId = jSONObject.getString("bundleId");
        } catch (JSONException jSONException) {
            jSONException.printStackTrace();
        }
        return appInfo;
    }
}
