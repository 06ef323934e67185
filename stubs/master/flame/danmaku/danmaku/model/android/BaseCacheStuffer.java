// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.android.BaseCacheStuffer
// (not served): how a danmaku's text is laid out before drawing.
package master.flame.danmaku.danmaku.model.android;

public abstract class BaseCacheStuffer {
    /** Hook called around the preparation of each danmaku's drawing cache. */
    public abstract static class Proxy {
        public abstract void prepareDrawing(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku, boolean fromWorkerThread);

        public abstract void releaseResource(master.flame.danmaku.danmaku.model.BaseDanmaku danmaku);
    }
}
