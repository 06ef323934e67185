/*
 * Seek map backed by two parallel tables that pair sample times with byte positions; it always
 * reports itself as seekable. Both lookups rely on ArrayUtil.binarySearchFloor returning an index
 * that is valid in both arrays.
 */
package unnamed;

public final class SeekTableMap implements SeekMap2 {
   public final long[] times;
   public final long[] positions;
   public final long duration;
   public final long dataEndPosition;

   public SeekTableMap(long[] times, long[] positions, long duration, long dataEndPosition) {
      this.times = times;
      this.positions = positions;
      this.duration = duration;
      this.dataEndPosition = dataEndPosition;
   }

   @Override
   public final long getTime(long position) {
      // Reverse lookup: returns the table time of the entry found for this byte position.
      int index = ArrayUtil.binarySearchFloor(this.positions, position, true);
      return this.times[index];
   }

   @Override
   public final long getDataEndPosition() {
      return this.dataEndPosition;
   }

   @Override
   public final boolean isSeekable() {
      return true;
   }

   @Override
   public final long getDuration() {
      return this.duration;
   }

   @Override
   public final SeekMapBase.SeekPoints getSeekPoints(long time) {
      long[] times = this.times;
      int index = ArrayUtil.binarySearchFloor(times, time, true);
      long pointTime = times[index];
      long[] positions = this.positions;
      SeekPoint point = new SeekPoint(pointTime, positions[index]);
      // Example: with times {0,1000,2000}, a request for 1500 and found index 1, pointTime 1000 is
      // earlier than the request, so the pair is (1000, 2000) with their positions. An exact hit
      // or the last entry returns the same point twice.
      if (pointTime < time && index != times.length - 1) {
         int next = index + 1;
         return new SeekMapBase.SeekPoints(point, new SeekPoint(times[next], positions[next]));
      } else {
         return new SeekMapBase.SeekPoints(point, point);
      }
   }
}
