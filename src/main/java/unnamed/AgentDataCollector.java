/*
 * Collects agent metrics and forwards internal errors for the UAQ agent, whose instance is fetched
 * once when the class loads.
 */
package unnamed;

import com.baidu.uaq.agent.android.UAQ;

import org.json.JSONArray;

public final class AgentDataCollector extends BaseDataCollector {

    public static final UAQ agent;
    public final MetricStore metrics = new MetricStore();

    static {
        AgentLogger logger = AgentLogs.LOGGER;
        agent = UAQ.getInstance();
    }

    /**
     * The exception is dropped unless the agent config enables agent-health collection.
     */
    public static void reportError(Exception e) {
        if (agent.getConfig().isCollectAgentHealth()) {
            ErrorDispatcher.report(new ErrorReport(e));
        }

    }

    @Override
    public final JSONArray toJson() {
        JSONArray array = new JSONArray();
        MetricStore metrics = this.metrics;
        // An empty store yields an empty array; otherwise the array holds exactly one serialized
        // element.
        if (!metrics.entries.isEmpty()) {
            array.put(metrics.serialize());
        }

        return array;
    }
}
