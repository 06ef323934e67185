// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.android.DanmakuFactory
// (not served): makes the danmaku of a type (1 scrolls right to left, 4 bottom, 5 top, 6 left to
// right, 7 special).
package master.flame.danmaku.danmaku.model.android;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public class DanmakuFactory {
    public static final int TYPE_SCROLL_RL = 1;
    public static final int TYPE_FIX_BOTTOM = 4;
    public static final int TYPE_FIX_TOP = 5;
    public static final int TYPE_SCROLL_LR = 6;
    public static final int TYPE_SPECIAL = 7;

    /** A new danmaku of that type, or null for an unknown type. */
    public BaseDanmaku createDanmaku(int type) {
        switch (type) {
            case TYPE_SCROLL_RL:
            case TYPE_FIX_BOTTOM:
            case TYPE_FIX_TOP:
            case TYPE_SCROLL_LR:
            case TYPE_SPECIAL:
                return new BaseDanmaku(type);
            default:
                return null;
        }
    }
}
