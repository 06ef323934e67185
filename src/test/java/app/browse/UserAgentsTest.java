package app.browse;

import static org.junit.Assert.assertEquals;

import com.norvanex.modulebase.beans.TwoStringBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Deleting a custom agent listed before the chosen one keeps the chosen agent in use. */
@RunWith(RobolectricTestRunner.class)
@Config(application = com.norvanex.modulefunc.activitys.BaseApplication.class)
public class UserAgentsTest {

    @Test
    public void removingEarlierCustomAgentKeepsSelectedAgent() {
        int first = UserAgents.addCustomUserAgent(new TwoStringBean("A", "agent-a"));
        int second = UserAgents.addCustomUserAgent(new TwoStringBean("B", "agent-b"));
        assertEquals("agent-b", UserAgents.selectUserAgent(second));

        UserAgents.removeCustomUserAgent(first);

        assertEquals(first, UserAgents.getCurrentIndex());
        assertEquals("agent-b", UserAgents.getCurrentUserAgent());
    }
}
