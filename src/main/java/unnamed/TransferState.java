/*
 * Closed set of navigation transfer states: one shared Idle, or InProgress carrying the latest
 * NavigationEvent and an int direction. InProgress compares by value, so two states with equal
 * fields are equal.
 */
package unnamed;

public abstract class TransferState {
   public static final class Idle extends TransferState {
      /**
       * Idle keeps identity equality from Object, so compare against INSTANCE.
       */
      public static final Idle INSTANCE = new Idle();

      @Override
      public final String toString() {
         return "Idle()";
      }
   }

   public static final class InProgress extends TransferState {
      public final NavigationEvent latestEvent;
      public final int direction;

      @Override
      public final String toString() {
         return "InProgress(latestEvent=" + this.latestEvent + ", direction=" + this.direction + ')';
      }

      @Override
      public final int hashCode() {
         // Combines the direction and event hashes with the usual 31 multiplier; a null
         // latestEvent throws NullPointerException here, while equals accepts null events.
         return 31 * Integer.hashCode(this.direction) + this.latestEvent.hashCode();
      }

      @Override
      public final boolean equals(Object other) {
         if (this == other) {
            return true;
         } else if (other != null && InProgress.class == other.getClass()) {
            InProgress var2 = (InProgress) other;
            if (this.direction != var2.direction) {
               return false;
            } else {
               // Intrinsics.areEqual treats two null events as equal and otherwise delegates to
               // equals.
               return kotlin.jvm.internal.Intrinsics.areEqual(this.latestEvent, var2.latestEvent);
            }
         } else {
            return false;
         }
      }

      public InProgress(NavigationEvent latestEvent, int direction) {
         this.latestEvent = latestEvent;
         this.direction = direction;
      }
   }
}
