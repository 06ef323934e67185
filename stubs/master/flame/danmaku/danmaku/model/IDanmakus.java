// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.IDanmakus (not served):
// a set of danmaku, as a parser returns it.
package master.flame.danmaku.danmaku.model;

import java.util.Collection;

public interface IDanmakus {
    boolean addItem(BaseDanmaku item);

    void clear();

    int size();

    boolean isEmpty();

    Collection<BaseDanmaku> getCollection();
}
