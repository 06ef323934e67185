/*
 * Scores a sprite for a progress task run by a cache handler. While the handler is neither paused
 * nor cancelled, it resets the filter result and runs the filter call when the sprite's filter
 * flag is stale, measures the sprite if needed, and refreshes the displayer when the sync flag has
 * changed, returning 0. A paused or cancelled handler gets 1.
 */
package unnamed;

public final class ChildPrepareTask extends TaskComparators.ProgressTask<BaseSprite> {
   public final CachingDrawTask.CacheManager.CacheHandler owner;

   public ChildPrepareTask(CachingDrawTask.CacheManager.CacheHandler owner) {
      this.owner = owner;
   }

   @Override
   public final int computeScore(BaseSprite value) {
      CachingDrawTask.CacheManager.CacheHandler owner = this.owner;
      boolean flag2 = owner.paused;
      DanmakuManager parent = owner.parent.manager;
      if (!flag2 && !owner.cancelled) {
         // The two filter flags differ when the stored filterResult is out of date, so it is reset
         // to 0 before the call below.
         if (value.filterFlag != value.flags.filterFlag) {
            value.filterResult = 0;
            DanmakuContext danmakuContext = parent.danmakuContext;
            danmakuContext.i.b(value, 0, 0, null, true, danmakuContext);
         }

         if (value.isTimeout()) {
            return 0;
         } else {
            if (!value.isMeasured()) {
               value.measure(parent.displayer, true);
            }

            // Copying flags.syncFlag after the refresh means the next score of the same sprite
            // skips the refresh.
            if (value.syncFlag == value.flags.syncFlag) {
               return 0;
            } else {
               parent.displayer.refresh();
               value.syncFlag = value.flags.syncFlag;
               return 0;
            }
         }
      } else {
         return 1;
      }
   }
}
