// Stand-in for DanmakuFlameMaster's master.flame.danmaku.ui.widget.DanmakuView (not served; the
// renderer is not rebuilt): a plain View that keeps the danmaku clock (prepare, start, pause,
// resume, restart, release) and the added danmaku, and draws the ones that are due as plain text.
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {
    private static final long SHOW_MILLIS = 4000;
    private final Danmakus danmakus = new Danmakus();
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final java.util.Set<BaseDanmaku> shown = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());
    private DrawHandler.Callback callback;
    private DanmakuContext config;
    private boolean prepared;
    private boolean started;
    private boolean paused;
    private boolean showFps;
    private boolean drawingCache;
    private long baseTime;
    private long pausedAt;

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    public void showFPS(boolean show) {
        showFps = show;
    }

    public void enableDanmakuDrawingCache(boolean enable) {
        drawingCache = enable;
    }

    /** Takes the parser's danmaku and the settings; reports prepared() on the UI thread. */
    public void prepare(BaseDanmakuParser parser, DanmakuContext config) {
        this.config = config;
        danmakus.clear();
        IDanmakus parsed = parser == null ? null : parser.getDanmakus();
        if (parsed != null) {
            for (BaseDanmaku d : parsed.getCollection()) {
                danmakus.addItem(d);
            }
        }
        prepared = true;
        post(() -> {
            if (callback != null) callback.prepared();
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    public boolean isPaused() {
        return paused;
    }

    public void start() {
        started = true;
        paused = false;
        baseTime = SystemClock.uptimeMillis();
        invalidate();
    }

    public void pause() {
        if (started && !paused) {
            paused = true;
            pausedAt = getCurrentTime();
        }
    }

    public void resume() {
        if (prepared && paused) {
            paused = false;
            baseTime = SystemClock.uptimeMillis() - pausedAt;
            invalidate();
        }
    }

    public void restart() {
        if (prepared) {
            start();
        }
    }

    public void stop() {
        started = false;
        paused = false;
    }

    public void release() {
        stop();
        prepared = false;
        danmakus.clear();
        invalidate();
    }

    /** Milliseconds on the danmaku clock since start, frozen while paused. */
    public long getCurrentTime() {
        if (!started) return 0;
        if (paused) return pausedAt;
        return SystemClock.uptimeMillis() - baseTime;
    }

    public void addDanmaku(BaseDanmaku item) {
        danmakus.addItem(item);
        invalidate();
    }

    public void clear() {
        invalidate();
    }

    public void clearDanmakusOnScreen() {
        danmakus.clear();
        shown.clear();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!started) return;
        long now = getCurrentTime();
        timer.update(now);
        if (callback != null) callback.updateTimer(timer);
        float y = 0;
        boolean pending = false;
        for (BaseDanmaku d : danmakus.getCollection()) {
            if (d.getTime() > now) {
                pending = true;
                continue;
            }
            if (now - d.getTime() > SHOW_MILLIS || d.text == null) continue;
            paint.setColor(d.textColor);
            paint.setTextSize(d.textSize > 0 ? d.textSize : 36);
            y += paint.getTextSize() + (config != null ? config.margin : 0);
            float x = getWidth() - (getWidth() + paint.measureText(d.text.toString())) * (now - d.getTime()) / SHOW_MILLIS;
            canvas.drawText(d.text.toString(), x, y, paint);
            pending = true;
            if (shown.add(d) && callback != null) callback.danmakuShown(d);
        }
        if (pending && !paused) {
            postInvalidateOnAnimation();
        } else if (callback != null) {
            callback.drawingFinished();
        }
    }
}
