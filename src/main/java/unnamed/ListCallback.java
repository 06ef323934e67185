/*
 * Receives a prepared ArrayList through a single onListReady call.
 */
package unnamed;

import java.util.ArrayList;

public interface ListCallback {
    void onListReady(ArrayList arrayList);
}
