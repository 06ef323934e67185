// Stand-in for Mozilla Android Components' browser.storage.sync.Tab (not served): a synced tab,
// its history and which entry is shown.
package mozilla.components.browser.storage.sync;

import java.util.List;

public class Tab {
    private final List<TabEntry> history;
    private final int active;
    private final long lastUsed;
    private final boolean inactive;

    public Tab(List<TabEntry> history, int active, long lastUsed, boolean inactive) {
        this.history = history;
        this.active = active;
        this.lastUsed = lastUsed;
        this.inactive = inactive;
    }

    public List<TabEntry> getHistory() { return history; }
    public int getActive() { return active; }
    public long getLastUsed() { return lastUsed; }
    public boolean getInactive() { return inactive; }

}
