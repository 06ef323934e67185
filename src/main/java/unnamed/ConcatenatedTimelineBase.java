/*
 * Presents several child timelines as one timeline. Global window and period indices are mapped to
 * a child and a local index through two offset arrays, and child results are shifted back by the
 * same offsets. Every method casts itself to ConcatenatedSource to read the children, their uids,
 * the uid-to-index map and the offset arrays: periodStarts serves as each child's window offset
 * and windowStarts as its period offset. Navigation skips empty children and follows the shuffle
 * order when shuffle is on. Repeat mode 2 is handled at this level by wrapping to the first or
 * last window, while children are given mode 0.
 */
package unnamed;


import com.google.android.exoplayer2.source.ShuffleOrder;
import android.util.Pair;

public abstract class ConcatenatedTimelineBase extends Timeline {
   public static final int FIRST_INDEX;
   public final ShuffleOrder shuffleOrder;
   /**
    * The length is taken from the shuffle order at construction and bounds the unshuffled child
    * index in getLastWindowIndex and getNextIndexInRepeatMode.
    */
   public final int length;

   public ConcatenatedTimelineBase(ShuffleOrder shuffleOrder) {
      super();
      this.shuffleOrder = shuffleOrder;
      this.length = shuffleOrder.getLength();
   }

   @Override
   public final int getFirstWindowIndex(boolean shuffle) {
      // With no children there are no windows, so -1 is returned.
      if (this.length == 0) {
         return -1;
      } else {
         int childIndex;
         if (shuffle) {
            childIndex = this.shuffleOrder.getFirstIndex();
         } else {
            childIndex = 0;
         }

         // Empty children have no windows, so the loop moves to the next child until one has
         // content or none remain.
         while(true) {
            ConcatenatedSource source = (ConcatenatedSource)this;
            Timeline[] sources = source.sources;
            if (!sources[childIndex].isEmpty()) {
               // The child's local window index is shifted by that child's offset. For example,
               // offset 3 and local first window 0 give global window 3.
               int offset = source.periodStarts[childIndex];
               int first = sources[childIndex].getFirstWindowIndex(shuffle);
               return first + offset;
            }

            // This step does not wrap, so -1 ends the search.
            childIndex = this.getNextIndexInRepeatMode(childIndex, shuffle);
            if (childIndex == -1) {
               return -1;
            }
         }
      }
   }

   @Override
   public final int getIndexOfPeriod(Object uid) {
      // Only a Pair of (child uid, child period uid) can resolve. Any other uid, an unknown child
      // or an unknown period yields -1.
      if (uid instanceof Pair) {
         Pair pair = (Pair)uid;
         Object childUid = pair.first;
         Object periodUid = pair.second;
         ConcatenatedSource source = (ConcatenatedSource)this;
         Integer boxedIndex = (Integer)source.uidToIndex.get(childUid);
         int childIndex;
         if (boxedIndex == null) {
            childIndex = -1;
         } else {
            childIndex = boxedIndex;
         }

         if (childIndex != -1) {
            int periodIndex = source.sources[childIndex].getIndexOfPeriod(periodUid);
            if (periodIndex != -1) {
               // The child's period index plus that child's period offset from windowStarts gives
               // the global period index.
               return source.windowStarts[childIndex] + periodIndex;
            }
         }
      }

      return -1;
   }

   @Override
   public final int getLastWindowIndex(boolean shuffle) {
      int childIndex = this.length;
      if (childIndex == 0) {
         return -1;
      } else {
         if (shuffle) {
            // The search starts from the last child in shuffle order, or else from the highest
            // child index.
            childIndex = this.shuffleOrder.getLastIndex();
         } else {
            --childIndex;
         }

         while(true) {
            ConcatenatedSource source = (ConcatenatedSource)this;
            Timeline[] sources = source.sources;
            if (!sources[childIndex].isEmpty()) {
               int offset = source.periodStarts[childIndex];
               int last = sources[childIndex].getLastWindowIndex(shuffle);
               return last + offset;
            }

            // This walks backward through the shuffle order, or by plain index without wrapping.
            if (shuffle) {
               childIndex = this.shuffleOrder.getPreviousIndex(childIndex);
            } else if (childIndex > 0) {
               --childIndex;
            } else {
               childIndex = -1;
            }

            if (childIndex == -1) {
               return -1;
            }
         }
      }
   }

   @Override
   public final int getNextWindowIndex(int windowIndex, int repeatMode, boolean shuffle) {
      ConcatenatedSource source = (ConcatenatedSource)this;
      int[] periodStarts = source.periodStarts;
      // The child is chosen by Constants.findIndex over periodStarts. Subtracting its offset gives
      // a local index: with offset 3, global window 4 becomes local window 1.
      int childIndex = Constants.findIndex(windowIndex + 1, periodStarts);
      int offset = periodStarts[childIndex];
      Timeline[] sources = source.sources;
      // Repeat mode 2 is passed on as 0 so the child does not wrap by itself. Wrapping across all
      // children happens below.
      int nextInChild = sources[childIndex].getNextWindowIndex(windowIndex - offset, repeatMode == 2 ? 0 : repeatMode, shuffle);
      if (nextInChild != -1) {
         return offset + nextInChild;
      }

      int next;
      // The loop skips empty children until it finds one that has windows or the walk returns -1.
      for(next = this.getNextIndexInRepeatMode(childIndex, shuffle); next != -1 && sources[next].isEmpty(); next = this.getNextIndexInRepeatMode(next, shuffle)) {
      }

      if (next != -1) {
         int nextOffset = periodStarts[next];
         return sources[next].getFirstWindowIndex(shuffle) + nextOffset;
      }

      // In repeat mode 2, moving past the last child wraps to the overall first window.
      if (repeatMode == 2) {
         return this.getFirstWindowIndex(shuffle);
      }

      return -1;
   }

   @Override
   public final int getPreviousWindowIndex(int windowIndex, int repeatMode) {
      ConcatenatedSource source = (ConcatenatedSource)this;
      int[] periodStarts = source.periodStarts;
      int childIndex = Constants.findIndex(windowIndex + 1, periodStarts);
      int offset = periodStarts[childIndex];
      Timeline[] sources = source.sources;
      // This method takes no shuffle flag, so the child is asked in its plain order and the
      // fallback walks children by index.
      int previousInChild = sources[childIndex].getPreviousWindowIndex(windowIndex - offset, repeatMode == 2 ? 0 : repeatMode);
      if (previousInChild != -1) {
         return offset + previousInChild;
      }

      // Steps back to the nearest earlier child that is not empty.
      int previous = childIndex > 0 ? childIndex - 1 : -1;
      while (previous != -1 && sources[previous].isEmpty()) {
         previous = previous > 0 ? previous - 1 : -1;
      }

      if (previous != -1) {
         int previousOffset = periodStarts[previous];
         // The previous child's last window is taken unshuffled and then shifted by that child's
         // offset.
         return sources[previous].getLastWindowIndex(false) + previousOffset;
      }

      if (repeatMode == 2) {
         return this.getLastWindowIndex(false);
      }

      return -1;
   }

   @Override
   public final Object getUidOfPeriod(int periodIndex) {
      ConcatenatedSource source = (ConcatenatedSource)this;
      int[] windowStarts = source.windowStarts;
      // Periods are located through windowStarts, the period offsets, in the same way that windows
      // are located through periodStarts.
      int childIndex = Constants.findIndex(periodIndex + 1, windowStarts);
      int offset = windowStarts[childIndex];
      Object periodUid = source.sources[childIndex].getUidOfPeriod(periodIndex - offset);
      // The returned uid pairs the child's uid with the child's own period uid, which is the form
      // that getIndexOfPeriod and getPeriodByUid accept.
      return Pair.create(source.uids[childIndex], periodUid);
   }

   @Override
   public final Window2 getWindow(int windowIndex, Window2 window, long position) {
      ConcatenatedSource source = (ConcatenatedSource)this;
      int[] periodStarts = source.periodStarts;
      int childIndex = Constants.findIndex(windowIndex + 1, periodStarts);
      int offset = periodStarts[childIndex];
      int periodOffset = source.windowStarts[childIndex];
      source.sources[childIndex].getWindow(windowIndex - offset, window, position);
      Object childUid = source.uids[childIndex];
      Object singleUid = Window2.SINGLE_WINDOW_UID;
      Object windowUid = window.uid;
      // If the child reports the single-window uid, the child uid alone becomes the window uid.
      // Otherwise the two are paired so the uid stays unique across children.
      window.uid = singleUid != windowUid ? Pair.create(childUid, windowUid) : childUid;
      // The period range is moved into global numbering. For example, a period offset of 5 turns
      // local periods 0..1 into 5..6.
      window.firstPeriodIndex += periodOffset;
      window.lastPeriodIndex += periodOffset;
      return window;
   }

   @Override
   public final PeriodInfo getPeriodByUid(Object uid, PeriodInfo period) {
      // Precondition: uid must be a Pair whose first element is a child uid held in uidToIndex.
      Pair pair = (Pair)uid;
      Object childUid = pair.first;
      Object periodUid = pair.second;
      ConcatenatedSource source = (ConcatenatedSource)this;
      Integer boxedIndex = (Integer)source.uidToIndex.get(childUid);
      int childIndex;
      if (boxedIndex == null) {
         childIndex = -1;
      } else {
         childIndex = boxedIndex;
      }

      int offset = source.periodStarts[childIndex];
      source.sources[childIndex].getPeriodByUid(periodUid, period);
      // The window index is made global, and the caller's full pair uid replaces the child's
      // period uid.
      period.windowIndex += offset;
      period.uid = uid;
      return period;
   }

   @Override
   public final PeriodInfo getPeriod(int periodIndex, PeriodInfo period, boolean setIds) {
      ConcatenatedSource source = (ConcatenatedSource)this;
      int[] windowStarts = source.windowStarts;
      int childIndex = Constants.findIndex(periodIndex + 1, windowStarts);
      int windowOffset = source.periodStarts[childIndex];
      int periodOffset = windowStarts[childIndex];
      source.sources[childIndex].getPeriod(periodIndex - periodOffset, period, setIds);
      period.windowIndex += windowOffset;
      if (setIds) {
         Object childUid = source.uids[childIndex];
         Object periodUid = period.uid;
         // This throws NullPointerException if the child left the period uid null while ids were
         // requested.
         periodUid.getClass();
         period.uid = Pair.create(childUid, periodUid);
      }

      return period;
   }

   /**
    * Despite the name, the unshuffled step never wraps: past the last child it returns -1, and
    * wrapping is left to callers that check repeat mode 2. With shuffle on, the result comes from
    * shuffleOrder.getNextIndex.
    */
   public final int getNextIndexInRepeatMode(int childIndex, boolean shuffle) {
      if (shuffle) {
         return this.shuffleOrder.getNextIndex(childIndex);
      }
      if (childIndex < this.length - 1) {
         return childIndex + 1;
      }
      return -1;
   }

   static {
      FIRST_INDEX = 0;
   }
}
