/*
 * Runs the per-sprite draw pass for a danmaku layer. RenderParams scores each sprite: it drops
 * expired ones, reapplies filters when filter flags change, places due sprites through a layout
 * picked by sprite type and records drawn sprites in the shared DrawState. FilterImpl runs the
 * context's secondary filters and hides a sprite on the first match. setFilterEnabled decides
 * whether layouts receive that filter. When a sprite still needs its cache, message 2 carrying the
 * sprite is posted to the player's handler.
 */
package unnamed;

import android.os.Handler;

public final class DanmakuRenderer extends DanmakuRendererBase {
   public final DanmakuContext danmakuContext;
   public final RenderParams cacheHolder;
   public final FilterImpl filterImpl;
   /**
    * Either filterImpl or null. It is handed to every layout's place call.
    */
   public DanmakuRenderer.FilterImpl filter;
   public DrawTask.Listener listener;
   public DrawParams renderer;
   public RenderCallback handler;
   /**
    * Its four type layouts start null and must be assigned before a sprite of type 1, 4, 5 or 6
    * reaches computeScore.
    */
   public final BottomAligner rendererConfig;

   public DanmakuRenderer(DanmakuContext context) {
      this.cacheHolder = this.new RenderParams();
      this.filterImpl = this.new FilterImpl();
      this.danmakuContext = context;
      BottomAligner config = new BottomAligner();
      config.layoutForType1 = null;
      config.layoutForType6 = null;
      config.layoutForType5 = null;
      config.layoutForType4 = null;
      config.setAlignBottom(false);
      this.rendererConfig = config;
   }

   public final void setFilterEnabled(boolean enabled) {
      // Disabling stores null, so layouts get no filter at all rather than one that never matches.
      this.filter = (FilterImpl)(enabled ? this.filterImpl : null);
   }

   @Override
   public void setOnDanmakuShownListener(DrawTask.Listener listener) {
      this.listener = listener;
   }

    /**
     * sprite, threshold, state and valueReader must be set before computeScore runs. state holds
     * the counters and the drawn list shared across one pass.
     */
    public final class RenderParams extends TaskComparators.ProgressTask<BaseSprite> {
        public BaseSprite sprite;
        public long threshold;
        public DrawTask.DrawState state;
        public AbstractValueReader valueReader;

        /**
         * Returns 2 only for an expired sprite while the state is paused, and 1 for a sprite whose
         * start time has not been reached. Every other path returns 0, including sprites that are
         * skipped or drawn.
         */
        @Override
        public final int computeScore(BaseSprite sprite) {
            DanmakuRenderer owner = DanmakuRenderer.this;
            DanmakuContext context = owner.danmakuContext;
            this.sprite = sprite;
            // An expired sprite is removed from the reader before the paused check, so it is
            // removed in both cases.
            if (sprite.isExpired()) {
                this.valueReader.removeItem(sprite);
                if (this.state.paused) {
                    return 2;
                }
            } else {
                DrawTask.DrawState currentState = this.state;
                if (!currentState.paused) {
                    FlagValues flags = sprite.flagValues;
                    // When not paused, a sprite whose measure flag matches and that already has a
                    // stamp is skipped. A flag mismatch clears the stamp so the sprite is
                    // processed again.
                    if (flags != null && flags.measureFlag == sprite.measureFlag) {
                        if (sprite.stamp != 0L) {
                            return 0;
                        }
                    } else {
                        sprite.stamp = 0L;
                    }
                }

                // The filter mask is cleared and the filters are rerun only when the sprite's
                // filter flag lags the shared one.
                if (sprite.filterFlag != sprite.flagValues.filterFlag) {
                    sprite.filterMask = 0;
                    context.filters.applyFilters(sprite, currentState.frameCount, currentState.renderTimer, currentState.startTime, false, context);
                }

                // Sprites starting before threshold, or hidden ones, fall through to 0 without
                // being drawn.
                if (sprite.getStartTime() >= this.threshold && !sprite.isHidden()) {
                    DrawParams timer = sprite.timer;
                    // A sprite with no timer, or whose timer has not reached its start, is not
                    // drawn yet. If there is a callback and no cache entry, message 2 asks the
                    // player to prepare the sprite.
                    if (timer == null || timer.currentTime < sprite.getStartTime()) {
                        SpriteCache cache = sprite.cache;
                        if (owner.handler != null && (cache == null || cache.get() == null)) {
                            Handler messageHandler = ((DanmakuPlayer.HandlerCallback) owner.handler).handler;
                            if (messageHandler != null) {
                                messageHandler.obtainMessage(2, sprite).sendToTarget();
                            }
                        }

                        return 1;
                    }

                    // Only type 1 sprites advance frameCount.
                    if (sprite.getType() == 1) {
                        ++this.state.frameCount;
                    }

                    if (!sprite.isMeasured()) {
                        sprite.measure(this.valueReader, false);
                    }

                    // A changed sync flag resets the reader once, then the sprite takes the new
                    // flag so the reset does not repeat.
                    if (sprite.syncFlag != sprite.flagValues.syncFlag) {
                        this.valueReader.reset();
                        sprite.syncFlag = sprite.flagValues.syncFlag;
                    }

                    BottomAligner rendererConfig = owner.rendererConfig;
                    AbstractValueReader ablecanvas = this.valueReader;
                    Object filter = owner.filter;
                    rendererConfig.getClass();
                    int type = sprite.getType();
                    // Types 1, 4, 5 and 6 go to their configured layouts, and type 7 lays itself
                    // out at 0. Any other type is not placed here.
                    if (type != 1) {
                        if (type != 4) {
                            if (type != 5) {
                                if (type != 6) {
                                    if (type == 7) {
                                        sprite.layout(ablecanvas, 0.0F);
                                    }
                                } else {
                                    rendererConfig.layoutForType6.place(sprite, ablecanvas, filter);
                                }
                            } else {
                                rendererConfig.layoutForType5.place(sprite, ablecanvas, filter);
                            }
                        } else {
                            rendererConfig.layoutForType4.place(sprite, ablecanvas, filter);
                        }
                    } else {
                        rendererConfig.layoutForType1.place(sprite, ablecanvas, filter);
                    }

                    // A placed sprite is drawn only if it is shown and either has content or an
                    // extent no greater than the reader's count.
                    if (sprite.isShown() && (sprite.content != null || !(sprite.getExtent() > this.valueReader.getCount()))) {
                        int measure = this.valueReader.measureItem(sprite);
                        // A measure result of 1 counts toward totalTime. A result of 2 counts
                        // toward maxTime and posts message 2 for the sprite.
                        if (measure == 1) {
                            ++this.state.totalTime;
                        } else if (measure == 2) {
                            ++this.state.maxTime;
                            RenderCallback callback = owner.handler;
                            if (callback != null) {
                                Handler messageHandler = ((DanmakuPlayer.HandlerCallback) callback).handler;
                                if (messageHandler != null) {
                                    messageHandler.obtainMessage(2, sprite).sendToTarget();
                                }
                            }
                        }

                        DrawTask.DrawState state = this.state;
                        int type1 = sprite.getType();
                        if (type1 != 1) {
                            if (type1 != 4) {
                                if (type1 != 5) {
                                    if (type1 != 6) {
                                        if (type1 != 7) {
                                            state.getClass();
                                        } else {
                                            state.getClass();
                                        }
                                    } else {
                                        state.getClass();
                                    }
                                } else {
                                    state.getClass();
                                }
                            } else {
                                state.getClass();
                            }
                        } else {
                            state.getClass();
                        }

                        DrawTask.DrawState statex = this.state;
                        // Each drawn sprite is counted and added to the state's lock list.
                        ++statex.pendingCount;
                        statex.lock.add(sprite);
                        // With a listener set, a sprite's shownFlag is synced to the context's
                        // once. Both branches still return 0.
                        if (owner.listener != null && sprite.shownFlag != context.flagValues.shownFlag) {
                            sprite.shownFlag = context.flagValues.shownFlag;
                            return 0;
                        }
                    }
                }
            }

            return 0;
        }

        /**
         * Publishes the last sprite scored as the state's current item.
         */
        @Override
        public final void onStart() {
            this.state.currentItem = this.sprite;
        }
    }

    public final class FilterImpl {
        /**
         * Filters are tried in array order and null slots are skipped. The sprite's filterFlag is
         * stamped after each filter that runs. The first filter that accepts sets visibility to 0
         * and returns true. An empty array, or no match, returns false. timer is the owner's
         * renderer and may be null.
         */
        public final boolean isFiltered(BaseSprite sprite, int index, boolean isLive) {
            DanmakuRenderer owner = DanmakuRenderer.this;
            DanmakuContext context = owner.danmakuContext;
            DanmakuFilterChain filterChain = context.filters;
            DrawParams timer = owner.renderer;
            DanmakuFilterChain.Filter[] filters = filterChain.secondaryFilters;

            for (DanmakuFilterChain.Filter filter : filters) {
                if (filter != null) {
                    boolean filtered = filter.accepts(sprite, index, timer, isLive, context);
                    sprite.filterFlag = context.flagValues.filterFlag;
                    if (filtered) {
                        sprite.visibility = 0;
                        return true;
                    }
                }
            }

            return false;
        }
    }
}
