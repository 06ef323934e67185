package unnamed;

import com.norvanex.modulebase.beans.UpdateBean;

/**
 * Receives the parsed answer of the update check.
 */
public interface UpdateListener {
    void onUpdate(UpdateBean updateBean);

    void onError();
}
