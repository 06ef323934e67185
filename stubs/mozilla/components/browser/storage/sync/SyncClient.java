// Stand-in for Mozilla Android Components' browser.storage.sync.SyncClient (not served): the
// device a set of synced tabs belongs to.
package mozilla.components.browser.storage.sync;

import java.util.Objects;

public class SyncClient {
    private final String id;

    public SyncClient(String id) {
        this.id = id;
    }

    public String getId() { return id; }

    @Override
    public boolean equals(Object o) {
        return o instanceof SyncClient && Objects.equals(id, ((SyncClient) o).id);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(id);
    }
}
