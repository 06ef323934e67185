/*
 * Keeps a list of timed danmaku sprites and, on each frame, picks those whose time falls in a
 * window around the current timestamp and hands them to the renderer. The chosen window is cached
 * in cachedList, cachedStart and cachedEnd and reused across frames. It is zeroed whenever an add,
 * seek, reload or show could make it stale. Option changes reach onOptionChanged through
 * optionCallback, which start registers in the context and stop drops. prepare needs danmakuSource
 * set beforehand, and drawDanmakus returns null until loadDanmakus has filled danmakus.
 */
package unnamed;

import android.os.SystemClock;

import com.norvanex.moduleplayer.videocontroller.component.MyDanmakuView$DanmakuSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.SortedSet;

public class DanmakuManager implements MediaPlayerControl {

    /**
     * Taken from the context; its width, height and density size the draw settings in
     * loadDanmakus, and it is the draw target for the windowed list.
     */
    public final DisplayerConfig displayer;

    public final DanmakuRenderer renderer;

    /**
     * One DrawState reused for every frame: drawDanmakus resets and returns it, so a caller's
     * reference is overwritten by the next frame.
     */
    public final DrawTask.DrawState renderingState;

    public final DanmakuContext danmakuContext;

    /**
     * Must be set before prepare; with it null, prepare does nothing.
     */
    public MyDanmakuView$DanmakuSource danmakuSource;

    public final DanmakuHandlerHolder handlerHolder;

    public DrawParams drawParams;

    /**
     * Full sprite list; while null, setDataSource ignores new sprites and drawDanmakus returns
     * null.
     */
    public DanmakuList danmakus;

    /**
     * Set by text-size, scroll-speed and margin changes, and consumed at the start of the next
     * drawDanmakus, which resets the renderer config there.
     */
    public boolean rendererResetRequested;

    /**
     * Passed as the time offset when the windowed list is drawn; seek stores positions under 1000
     * ms as 0.
     */
    public long seekTime;

    /**
     * Start and end, in ms, of the window cachedList was built for. Setting both to 0 always
     * forces a rebuild: reuse needs 0 <= beginTime, which means a current time of at least
     * durationMs + 100, yet also a current time of at most 0.
     */
    public long cachedStart;

    public long cachedEnd;

    /**
     * Drawn before the windowed list in every frame, with renderingState marked paused; seek
     * replaces it with an empty list.
     */
    public DanmakuList runningDanmakus;

    /**
     * Sprite with the latest time seen so far; drawDanmakus drops it once a finished frame finds
     * it dead.
     */
    public BaseSprite lastDanmaku;

    /**
     * While true, frames skip all drawing unless requestRender is set; show clears it.
     */
    public boolean hidden;

    public boolean prepared;

    public DanmakuList cachedList;

    /**
     * Lets a single frame draw while hidden; every frame that gets past the hidden check clears
     * it.
     */
    public boolean requestRender;

    /**
     * Kept in a strong field because the context holds callbacks only through WeakReference, which
     * would otherwise let this callback be collected.
     */
    public final DanmakuContext.OptionCallback optionCallback;

    /**
     * Registers optionCallback with the context, at most once per list.
     */
    @Override
    public void start() {
        DanmakuContext danmakuContext = this.danmakuContext;
        DanmakuContext.OptionCallback optionCallback = this.optionCallback;
        List<WeakReference<DanmakuContext.OptionCallback>> list = danmakuContext.callbacks;
        // An existing list is scanned so the callback is not added twice; a null list is replaced
        // below by a new synchronized one.
        if (optionCallback != null && list != null) {
            for (WeakReference<DanmakuContext.OptionCallback> weakReference : list) {
                if (optionCallback.equals(weakReference.get())) {
                    return;
                }
            }
            danmakuContext.callbacks.add(new WeakReference(optionCallback));
            return;
        }
        danmakuContext.callbacks = Collections.synchronizedList(new ArrayList());
        danmakuContext.callbacks.add(new WeakReference(optionCallback));
    }

    /**
     * Requires a non-null context, and builds the renderer from it.
     */
    public DanmakuManager(DrawParams drawParams, DanmakuContext danmakuContext, DanmakuHandlerHolder danmakuHandlerHolder) {
        this.cachedList = new DanmakuList(4, 0);
        this.seekTime = 0L;
        this.renderingState = new DrawTask.DrawState();
        new DanmakuList(4, 0);
        this.optionCallback = new DanmakuContext.OptionCallback() {
            @Override
            public boolean onOption(DanmakuContext danmakuContext2, DanmakuContext.OptionKey optionKey, Object... values) {
                return DanmakuManager.this.onOptionChanged(danmakuContext2, optionKey, values);
            }
        };
        if (danmakuContext == null) {
            AssertionUtils.fail("context is null");
            throw null;
        }
        this.danmakuContext = danmakuContext;
        this.displayer = danmakuContext.displayer;
        this.handlerHolder = danmakuHandlerHolder;
        this.renderer = new DanmakuRenderer(danmakuContext);
        this.renderer.setOnDanmakuShownListener(new DanmakuShownListener());
        // The renderer's filtering is on only in compatible or forced-rendering mode;
        // handleOptionChange reapplies the same rule for line-count and overlap options.
        this.renderer.setFilterEnabled(danmakuContext.compatibleMode || danmakuContext.forceRendering);
        setDrawParams(drawParams);
        // Duplicate merging starts off; only a true DUPLICATE_MERGING_ENABLED option registers its
        // filter.
        danmakuContext.filters.unregisterFilter("1017_Filter", true);
    }

    /**
     * Adds one sprite, under the same lock as createSession, so adding never interleaves with
     * drawing a frame.
     */
    @Override
    public synchronized void setDataSource(BaseSprite baseSprite) {
        DanmakuList danmakuList = this.danmakus;
        if (danmakuList == null) {
            return;
        }
        // The index is the list's count before the sprite is inserted.
        baseSprite.index = danmakuList.count.get();
        boolean addedToCache;
        // A sprite inside the cached window also goes into cachedList so the current window shows
        // it; outside the window nothing needs adding, which counts as success.
        if (this.cachedStart <= baseSprite.getTime() && baseSprite.getTime() <= this.cachedEnd) {
            synchronized (this.cachedList) {
                addedToCache = this.cachedList.addItem(baseSprite);
            }
        } else {
            addedToCache = true;
        }
        boolean added;
        synchronized (this.danmakus) {
            added = this.danmakus.addItem(baseSprite);
        }
        // A rejected add in either list zeroes the window so the next frame rebuilds it.
        if (!addedToCache || !added) {
            this.cachedEnd = 0L;
            this.cachedStart = 0L;
        }
        if (added) {
            DanmakuHandlerHolder danmakuHandlerHolder = this.handlerHolder;
            if (danmakuHandlerHolder != null) {
                DanmakuHandler danmakuHandler = danmakuHandlerHolder.handler;
                if (!baseSprite.isDead()) {
                    // Offset of the sprite from the handler's start time. With durationMs 4000 and
                    // an offset of 1500 while the handler is neither paused nor active, message 11
                    // is posted 1500 ms later. An offset of 5000 schedules nothing.
                    long time = baseSprite.getTime() - danmakuHandler.getStartTime();
                    long durationMs = danmakuHandler.context.drawSettings.durationMs;
                    // A sprite already due within durationMs while the handler is paused or active
                    // is drawn at once by flushing a frame.
                    if (time < durationMs && (danmakuHandler.isPaused || danmakuHandler.state.active)) {
                        danmakuHandler.flushFrame();
                    } else if (time > 0L && time <= durationMs) {
                        danmakuHandler.sendEmptyMessageDelayed(11, time);
                    }
                }
            }
        }
        if (this.lastDanmaku == null || baseSprite.getTime() > this.lastDanmaku.getTime()) {
            this.lastDanmaku = baseSprite;
        }
    }

    /**
     * Loads from danmakuSource and zeroes the window. Only when a handler holder exists does it
     * restart it and set prepared.
     */
    @Override
    public void prepare() {
        MyDanmakuView$DanmakuSource source = this.danmakuSource;
        if (source != null) {
            loadDanmakus(source);
            this.cachedEnd = 0L;
            this.cachedStart = 0L;
            DanmakuHandlerHolder danmakuHandlerHolder = this.handlerHolder;
            if (danmakuHandlerHolder != null) {
                danmakuHandlerHolder.restart();
                this.prepared = true;
            }
        }
    }

    /**
     * Drops cached drawing state and restarts the draw state at the new position.
     */
    @Override
    public void seek(long position) {
        clearDrawingCache();
        DanmakuContext danmakuContext = this.danmakuContext;
        danmakuContext.statistics.reset();
        DanmakuStats danmakuStats = danmakuContext.statistics;
        danmakuStats.seekCount++;
        danmakuStats.clearCount++;
        danmakuStats.resetCount++;
        this.runningDanmakus = new DanmakuList(4, 0);
        // Positions below 1000 ms snap to 0, so seek(800) stores 0 while seek(1500) stores 1500.
        this.seekTime = position < 1000L ? 0L : position;
        DrawTask.DrawState drawState = this.renderingState;
        drawState.reset();
        drawState.lastTime = this.seekTime;
        this.cachedEnd = 0L;
        this.cachedStart = 0L;
        DanmakuList danmakuList = this.danmakus;
        if (danmakuList != null) {
            // lastDanmaku is replaced only by a latest sprite that is still alive.
            BaseSprite latest = danmakuList.getLatest();
            if (latest != null && !latest.isDead()) {
                this.lastDanmaku = latest;
            }
        }
    }

    /**
     * Applies the option, then schedules a redraw when the handler needs one.
     */
    public boolean onOptionChanged(DanmakuContext danmakuContext, DanmakuContext.OptionKey optionKey, Object... values) {
        boolean handled = handleOptionChange(optionKey, values);
        DanmakuHandlerHolder danmakuHandlerHolder = this.handlerHolder;
        if (danmakuHandlerHolder != null) {
            DanmakuHandler danmakuHandler = danmakuHandlerHolder.handler;
            // Removing pending message 12 before reposting it 100 ms later merges a burst of
            // option changes into one message.
            if (danmakuHandler.running && danmakuHandler.needsRedraw) {
                danmakuHandler.removeMessages(12);
                danmakuHandler.sendEmptyMessageDelayed(12, 100L);
            }
        }
        return handled;
    }

    /**
     * Returns true for a null key, MAXIMUM_NUMS_IN_SCREEN, the merging, line, overlap and
     * bottom-alignment keys with a Boolean value; false for scale, speed and margin keys, a null
     * Boolean and any other key.
     */
    public final boolean handleOptionChange(DanmakuContext.OptionKey optionKey, Object[] values) {
        if (optionKey != null && !DanmakuContext.OptionKey.MAXIMUM_NUMS_IN_SCREEN.equals(optionKey)) {
            DanmakuContext danmakuContext = this.danmakuContext;
            if (DanmakuContext.OptionKey.DUPLICATE_MERGING_ENABLED.equals(optionKey)) {
                // values[0] is read as a Boolean, so at least one value must be passed; a null
                // value falls through to return false.
                Boolean enabled = (Boolean) values[0];
                if (enabled != null) {
                    if (enabled) {
                        // registers the duplicate merging filter
                        FilterManager filterManager = danmakuContext.filters;
                        SortedMap primaryFilters = filterManager.primaryFilters;
                        Exception error = filterManager.error;
                        Map filters = filterManager.filters;
                        // An already registered filter is reused; otherwise a new one is built
                        // from the chain below.
                        FilterManager.Filter filter = (FilterManager.Filter) filters.get("1017_Filter");
                        if (filter == null) {
                            if ("1010_Filter".equals("1017_Filter")) {
                                filter = new FilterManager.TypeFilter();
                            } else if ("1011_Filter".equals("1017_Filter")) {
                                FilterManager.QuantityFilter quantityFilter = new FilterManager.QuantityFilter();
                                filter = quantityFilter;
                                quantityFilter.maximumSize = -1;
                                quantityFilter.lastSkipped = null;
                                quantityFilter.factor = 1.0F;
                            } else if ("1012_Filter".equals("1017_Filter")) {
                                filter = new FilterManager.ElapsedFilter();
                            } else if ("1013_Filter".equals("1017_Filter")) {
                                FilterManager.ColorFilter colorFilter = new FilterManager.ColorFilter();
                                filter = colorFilter;
                                colorFilter.colors = new ArrayList<>();
                            } else if ("1014_Filter".equals("1017_Filter")) {
                                filter = new FilterManager.UserIdBlockFilter();
                            } else if ("1015_Filter".equals("1017_Filter")) {
                                filter = new FilterManager.UserHashBlockFilter();
                            } else if ("1016_Filter".equals("1017_Filter")) {
                                FilterManager.GuestBlockFilter guestBlockFilter = new FilterManager.GuestBlockFilter();
                                filter = guestBlockFilter;
                                guestBlockFilter.block = Boolean.FALSE;
                            } else if ("1017_Filter".equals("1017_Filter")) {
                                filter = new FilterManager.MergingFilter();
                            } else if ("1018_Filter".equals("1017_Filter")) {
                                filter = new FilterManager.LinesFilter();
                            } else if ("1019_Filter".equals("1017_Filter")) {
                                filter = new FilterManager.OverlapFilter();
                            }
                        }
                        if (filter != null) {
                            // The filter is reset before it is stored, and filterArray is rebuilt
                            // from the map values so it includes the new entry.
                            filter.reset();
                            filters.put("1017_Filter", filter);
                            filterManager.filterArray = (FilterManager.Filter[]) filters.values().toArray(filterManager.filterArray);
                        } else {
                            try {
                                throw error;
                            } catch (Exception ignored) {
                            }
                        }
                        return true;
                    }
                    danmakuContext.filters.unregisterFilter("1017_Filter", true);
                    return true;
                }
            } else {
                // These keys only request a renderer reset on the next frame.
                if (DanmakuContext.OptionKey.SCALE_TEXTSIZE.equals(optionKey) || DanmakuContext.OptionKey.SCROLL_SPEED_FACTOR.equals(optionKey)
                        || DanmakuContext.OptionKey.DANMAKU_MARGIN.equals(optionKey)) {
                    this.rendererResetRequested = true;
                    return false;
                }
                DanmakuRenderer danmakuRenderer = this.renderer;
                if (DanmakuContext.OptionKey.MAXIMUN_LINES.equals(optionKey) || DanmakuContext.OptionKey.OVERLAPPING_ENABLE.equals(optionKey)) {
                    if (danmakuRenderer != null) {
                        danmakuRenderer.setFilterEnabled(danmakuContext.compatibleMode || danmakuContext.forceRendering);
                        return true;
                    }
                    return true;
                }
                if (DanmakuContext.OptionKey.ALIGN_BOTTOM.equals(optionKey)) {
                    Boolean alignBottom = (Boolean) values[0];
                    if (alignBottom != null) {
                        if (danmakuRenderer != null) {
                            RendererConfig rendererConfig = danmakuRenderer.rendererConfig;
                            if (rendererConfig != null) {
                                rendererConfig.setAlignBottom(alignBottom.booleanValue());
                                return true;
                            }
                        }
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Replaces cachedList with a new empty list instead of clearing it, because cachedList may be
     * the same object as the full list's subList.
     */
    public final void clearDrawingCache() {
        if (this.cachedList != null) {
            this.cachedList = new DanmakuList(0, 0);
        }
        DanmakuRenderer danmakuRenderer = this.renderer;
        if (danmakuRenderer != null) {
            danmakuRenderer.rendererConfig.reset();
            danmakuRenderer.danmakuContext.filters.clear();
        }
    }

    /**
     * Zeroing the window makes the next visible frame rebuild it.
     */
    public final void show() {
        this.cachedEnd = 0L;
        this.cachedStart = 0L;
        this.hidden = false;
    }

    /**
     * Draws one frame with the stored draw params, under the same lock as setDataSource.
     */
    @Override
    public synchronized DrawTask.DrawState createSession(DecoderBase decoderBase) {
        return drawDanmakus(decoderBase, this.drawParams);
    }

    @Override
    public void onPlayStateChanged(int state) {
    }

    /**
     * Clearing and nulling the callback list means a later start builds a fresh list.
     */
    @Override
    public void stop() {
        DanmakuContext danmakuContext = this.danmakuContext;
        List<WeakReference<DanmakuContext.OptionCallback>> list = danmakuContext.callbacks;
        if (list != null) {
            list.clear();
            danmakuContext.callbacks = null;
        }
        DanmakuRenderer danmakuRenderer = this.renderer;
        if (danmakuRenderer != null) {
            danmakuRenderer.rendererConfig.reset();
            danmakuRenderer.danmakuContext.filters.clear();
        }
    }

    /**
     * Each frame picks a window of sprites, reusing the cached one when it still fits, then draws
     * the running list and the window and fills renderingState.
     */
    public final DrawTask.DrawState drawDanmakus(DecoderBase decoderBase, DrawParams drawParams) {
        // The reset runs before the null check, so a pending request is consumed even when there
        // is no list.
        boolean resetRequested = this.rendererResetRequested;
        boolean finished = false;
        if (resetRequested) {
            this.renderer.rendererConfig.reset();
            this.rendererResetRequested = false;
        }
        if (this.danmakus == null) {
            return null;
        }
        DanmakuTimeUtils.prepareCanvas(decoderBase.getCanvas());
        // The canvas is prepared even for a hidden frame, which returns the previous state
        // untouched.
        if (this.hidden && !this.requestRender) {
            return this.renderingState;
        }
        this.requestRender = false;
        DrawTask.DrawState drawState = this.renderingState;
        long currentTime = drawParams.timestamp;
        long durationMs = this.danmakuContext.drawSettings.durationMs;
        // Window bounds: a timestamp of 10000 with durationMs 4000 gives 5900 to 14000.
        long beginTime = currentTime - durationMs - 100L;
        long endTime = durationMs + currentTime;
        DanmakuList danmakuList = this.cachedList;
        long start = this.cachedStart;
        // reuses the cached range while it still covers the current time
        computeRange:
        {
            // With a cached 5900..14000, a frame at 10016 gives beginTime 5916 >= 5900 and 10016
            // <= 14000, so the list is reused and the cached bounds are kept.
            if (start <= beginTime) {
                long end = this.cachedEnd;
                if (currentTime <= end) {
                    endTime = end;
                    beginTime = start;
                    break computeRange;
                }
            }
            DanmakuList allDanmakus = this.danmakus;
            Collection<BaseSprite> collection = allDanmakus.items;
            if (collection != null && collection.size() != 0) {
                // The sublist is created lazily and shares the full list's lock, so the two stay
                // guarded by one monitor.
                if (allDanmakus.subList == null) {
                    if (allDanmakus.type == 4) {
                        DanmakuList sortedSubList = new DanmakuList(4, 0);
                        allDanmakus.subList = sortedSubList;
                        sortedSubList.lock = allDanmakus.lock;
                        synchronized (allDanmakus.lock) {
                            allDanmakus.subList.addAll(allDanmakus.items);
                        }
                    } else {
                        DanmakuList plainSubList = new DanmakuList(0, 0);
                        allDanmakus.subList = plainSubList;
                        plainSubList.lock = allDanmakus.lock;
                    }
                }
                // Type-4 lists use a copy of all items as their sublist, with no time filtering.
                if (allDanmakus.type == 4) {
                    danmakuList = allDanmakus.subList;
                } else {
                    if (allDanmakus.startMarker == null) {
                        allDanmakus.startMarker = DanmakuList.createMarker("start");
                    }
                    if (allDanmakus.endMarker == null) {
                        allDanmakus.endMarker = DanmakuList.createMarker("end");
                    }
                    // The previous range sublist is reused while the window lies inside the marker
                    // bounds.
                    if (allDanmakus.subList != null && beginTime - allDanmakus.startMarker.getTime() >= 0L && endTime <= allDanmakus.endMarker.getTime()) {
                        danmakuList = allDanmakus.subList;
                    } else {
                        // The markers move to the window bounds and act as the range keys for
                        // subSet.
                        BaseSprite startMarker = allDanmakus.startMarker;
                        startMarker.time = beginTime;
                        startMarker.duration = 0L;
                        BaseSprite endMarker = allDanmakus.endMarker;
                        endMarker.time = endTime;
                        endMarker.duration = 0L;
                        DanmakuList rebuiltSubList = new DanmakuList(0, 0);
                        rebuiltSubList.lock = allDanmakus.lock;
                        allDanmakus.subList = rebuiltSubList;
                        synchronized (allDanmakus.lock) {
                            // The items must be a SortedSet; subSet takes items from the start
                            // marker up to, but excluding, the end marker in the set's order.
                            allDanmakus.subList.addAll(((SortedSet) allDanmakus.items).subSet(allDanmakus.startMarker, allDanmakus.endMarker));
                        }
                        danmakuList = allDanmakus.subList;
                    }
                }
            } else {
                // An empty full list yields nothing to draw, but the bounds below are still
                // stored.
                danmakuList = null;
            }
            if (danmakuList != null) {
                this.cachedList = danmakuList;
            }
            this.cachedStart = beginTime;
            this.cachedEnd = endTime;
        }
        DanmakuList runningList = this.runningDanmakus;
        drawState.reset();
        drawState.timeBuffer.record(SystemClock.elapsedRealtime());
        drawState.frameCount = 0;
        // Counts every sprite in the running and windowed lists.
        drawState.droppedCount = (runningList != null ? runningList.count.get() : 0) + (danmakuList != null ? danmakuList.count.get() : 0);
        // Running sprites are drawn to decoderBase with offset 0 while the state is marked paused.
        if (runningList != null && !runningList.isEmpty()) {
            DrawTask.DrawState runningState = this.renderingState;
            runningState.paused = true;
            DanmakuRenderer danmakuRenderer = this.renderer;
            danmakuRenderer.renderer = runningState.timeBuffer;
            DanmakuRenderer.DrawConsumer drawConsumer = danmakuRenderer.cacheHolder;
            drawConsumer.target = decoderBase;
            drawConsumer.drawState = runningState;
            drawConsumer.offset = 0L;
            runningList.forEachSync(drawConsumer);
        }
        this.renderingState.paused = false;
        // The windowed sprites are drawn to the displayer, offset by seekTime.
        if (danmakuList != null && !danmakuList.isEmpty()) {
            DanmakuRenderer danmakuRenderer2 = this.renderer;
            DisplayerConfig displayerConfig = this.displayer;
            long offset = this.seekTime;
            danmakuRenderer2.renderer = drawState.timeBuffer;
            DanmakuRenderer.DrawConsumer drawConsumer2 = danmakuRenderer2.cacheHolder;
            drawConsumer2.target = displayerConfig;
            drawConsumer2.drawState = drawState;
            drawConsumer2.offset = offset;
            danmakuList.forEachSync(drawConsumer2);
            // The frame is finished only when no sprites are left pending.
            if (drawState.pendingCount == 0) {
                finished = true;
            }
            drawState.finished = finished;
            if (finished) {
                drawState.elapsedTime = -1L;
            }
            BaseSprite currentItem = drawState.currentItem;
            drawState.currentItem = null;
            // lastTime is -1 when there is no current item; the finished branch below swaps the -1
            // markers for the window bounds.
            drawState.lastTime = currentItem != null ? currentItem.getTime() : -1L;
            drawState.startTime = drawState.timeBuffer.record(SystemClock.elapsedRealtime());
            // In a finished frame elapsedTime always ends as beginTime, since it was just set to
            // -1.
            if (drawState.finished) {
                BaseSprite last = this.lastDanmaku;
                if (last != null && last.isDead()) {
                    this.lastDanmaku = null;
                }
                if (drawState.elapsedTime == -1L) {
                    drawState.elapsedTime = beginTime;
                }
                if (drawState.lastTime == -1L) {
                    drawState.lastTime = endTime;
                }
            }
            return drawState;
        }
        // Nothing to draw: the state is finished and spans the whole window.
        drawState.finished = true;
        drawState.elapsedTime = beginTime;
        drawState.lastTime = endTime;
        return drawState;
    }

    /**
     * createSession and loadDanmakus use these params.
     */
    public void setDrawParams(DrawParams drawParams) {
        this.drawParams = drawParams;
    }

    /**
     * Binds the source to this context and display, makes sure it has a list, and adopts that list
     * as danmakus.
     */
    public final void loadDanmakus(MyDanmakuView$DanmakuSource danmakuSource) {
        DanmakuContext danmakuContext = this.danmakuContext;
        danmakuSource.context = danmakuContext;
        DisplayerConfig displayerConfig = this.displayer;
        // The size factor is 1 / (density - 0.6); a density of 2.0 gives about 0.714.
        danmakuContext.drawSettings.setSize(displayerConfig.width, displayerConfig.height, 1.0f / (displayerConfig.density - 0.6f));
        danmakuSource.context.drawSettings.reset();
        danmakuSource.drawConfig = this.drawParams;
        DanmakuList danmakuList = danmakuSource.danmakuList;
        // A source with no list gets cleared draw settings, a 4000 ms duration and a new empty
        // type-0 list.
        if (danmakuList == null) {
            DrawSettings drawSettings = danmakuSource.context.drawSettings;
            drawSettings.displayWidth = 0;
            drawSettings.displayHeight = 0;
            drawSettings.lastDisplayer = null;
            drawSettings.lastConfig = null;
            drawSettings.durationMs = 4000L;
            danmakuSource.danmakuList = new DanmakuList(0, 0);
            danmakuSource.context.drawSettings.reset();
            danmakuList = danmakuSource.danmakuList;
        }
        this.danmakus = danmakuList;
        // All display statistics start again from zero for the newly loaded list.
        DanmakuStats danmakuStats = danmakuContext.statistics;
        danmakuStats.shownCount = 0;
        danmakuStats.totalCount = 0;
        danmakuStats.droppedCount = 0;
        danmakuStats.seekCount = 0;
        danmakuStats.clearCount = 0;
        danmakuStats.resetCount = 0;
        if (danmakuList != null) {
            this.lastDanmaku = danmakuList.getLatest();
        }
    }
}
