/*
 * Tracks bounds on the live offset and on playback speed, and derives a current target offset from
 * those bounds. Every time field starts at -9223372036854775807, one above Long.MIN_VALUE, which
 * stands for unset. Speeds start at a 0.97 to 1.03 range around 1.0. adjustTargetLiveOffset
 * recomputes the target and resets the tracking fields when the target changes.
 */
package unnamed;

//实时播放速度确定器
public final class PlaybackSpeedController implements LiveSpeedControl {
   public final long fallbackTargetLiveOffset;
   public final long fallbackMinPlaybackSpeed;
   public long targetLiveOffset;
   public long minPossibleLiveOffset;
   public long maxPossibleLiveOffset;
   public long maxPossibleLiveOffsetOverride;
   public float minPlaybackSpeed;
   public float maxPlaybackSpeed;
   public float targetPlaybackSpeed;
   public long lastUpdateTime;
   public long currentTargetOffset;
   public long currentLiveOffset;
   public long lastAdjustTime;
   public long lastSpeedChangeTime;

   public PlaybackSpeedController(long fallbackTargetLiveOffset, long fallbackMinPlaybackSpeed) {
      this.fallbackTargetLiveOffset = fallbackTargetLiveOffset;
      this.fallbackMinPlaybackSpeed = fallbackMinPlaybackSpeed;
      this.targetLiveOffset = -9223372036854775807L;
      this.minPossibleLiveOffset = -9223372036854775807L;
      this.maxPossibleLiveOffset = -9223372036854775807L;
      this.maxPossibleLiveOffsetOverride = -9223372036854775807L;
      this.minPlaybackSpeed = 0.97F;
      this.maxPlaybackSpeed = 1.03F;
      this.targetPlaybackSpeed = 1.0F;
      this.lastUpdateTime = -9223372036854775807L;
      this.currentTargetOffset = -9223372036854775807L;
      this.currentLiveOffset = -9223372036854775807L;
      this.lastAdjustTime = -9223372036854775807L;
      this.lastSpeedChangeTime = -9223372036854775807L;
   }

   /**
    * Starting from targetLiveOffset, a set minPossibleLiveOffset replaces it, a set
    * maxPossibleLiveOffset raises it to at least that value, and a set override lowers it to at
    * most that value. For example, target 5000, min 3000, max 4000 and override 3500 go through
    * 3000, then 4000, then 3500.
    */
   public final void adjustTargetLiveOffset() {
      long offset = this.targetLiveOffset;
      if (offset != -9223372036854775807L) {
         long bound = this.minPossibleLiveOffset;
         if (bound != -9223372036854775807L) {
            offset = bound;
         }

         bound = this.maxPossibleLiveOffset;
         if (bound != -9223372036854775807L && offset < bound) {
            offset = bound;
         }

         bound = this.maxPossibleLiveOffsetOverride;
         if (bound != -9223372036854775807L && offset > bound) {
            offset = bound;
         }
      } else {
         // An unset target gives an unset result whatever bounds are set.
         offset = -9223372036854775807L;
      }

      // Only a changed result resets currentLiveOffset and the three timestamps, so repeated calls
      // with unchanged inputs keep the tracking state.
      if (this.currentTargetOffset != offset) {
         this.currentTargetOffset = offset;
         this.currentLiveOffset = offset;
         this.lastAdjustTime = -9223372036854775807L;
         this.lastSpeedChangeTime = -9223372036854775807L;
         this.lastUpdateTime = -9223372036854775807L;
      }
   }
}
