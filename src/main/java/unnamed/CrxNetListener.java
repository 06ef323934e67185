package unnamed;

import com.norvanex.modulefunc.beans.CrxNet;

/** Receives the server's extension list; null when the request or parsing failed. */
public interface CrxNetListener {
    void onResult(CrxNet crxNet);
}
