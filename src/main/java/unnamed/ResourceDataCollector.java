/*
 * Buffers ResourceData entries and turns them into a JSON report. Each toJsonArray call drains the
 * buffer, so an entry appears in one report at most. asJsonObject wraps that array together with a
 * fixed cycle value of 10.
 */
package unnamed;

import com.baidu.uaq.agent.android.UAQ;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ResourceDataCollector extends JsonBean {

    public static final Logger4 LOG = LogConstants.LOG;
    public static final UAQ agent = UAQ.getInstance();
    public final ArrayList resources;

    public ResourceDataCollector() {
        resources = new ArrayList();
    }

    @Override
    public final JSONArray toJsonArray() {
        List list;
        // The copy and the clear happen together under this object's lock. Converting to JSON runs
        // after the lock is released.
        synchronized (this) {
            if (resources.size() != 0) {
                list = new ArrayList(resources);
                resources.clear();
            } else {
                // An empty buffer gives an empty array without allocating a copy.
                list = Collections.EMPTY_LIST;
            }
        }
        JSONArray jsonArray = new JSONArray();
        for (ResourceData resourceData : (List<ResourceData>) list) {
            jsonArray.put(resourceData.toJson());
        }
        return jsonArray;
    }

    @Override
    public final JSONObject asJsonObject() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("cycle", 10);
            jSONObject.put("resourcearray", toJsonArray());
        } catch (JSONException e) {
            LOG.error("Caught error while ResourceDatas asJSONObject: ", e);
            AgentDataCollector.reportError(e);
        }
        return jSONObject;
    }
}
