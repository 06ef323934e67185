package unnamed;

import java.util.ArrayList;

/**
 * Receives the list a background search or load produced.
 */
public interface ResultCallback4 {
    void onResult(ArrayList list);
}
