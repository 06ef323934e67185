/*
 * Serves two roles through one Object field. As a composite PlayerControl2 it treats the field as
 * an array of controls. As a menu click listener it treats the field as a VideoExoSettleActivity.
 * The composite reports the smallest known duration and position, is loading if any control is,
 * and forwards seeks to every control. Long.MIN_VALUE marks an unknown value and is skipped when
 * taking minimums.
 */
package unnamed;

import browser.ui.activities.settle.VideoExoSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class PlayerControlGroup implements OnMenuItemClickListener, PlayerControl2 {

   /**
    * The field must hold the type that matches the methods being called, or the cast throws
    * ClassCastException.
    */
   public final Object loaders;

   public PlayerControlGroup(Object loaders) {
      super();
      this.loaders = loaders;
   }

   @Override
   public long getDuration() {
      PlayerControl2[] controls = (PlayerControl2[])this.loaders;
      int count = controls.length;
      // The result starts at Long.MAX_VALUE as a sentinel. For example, durations 5000, MIN_VALUE
      // and 3000 give 3000.
      long result = 9223372036854775807L;

      for(int i = 0; i < count; ++i) {
         long duration = controls[i].getDuration();
         if (duration != -9223372036854775808L) {
            result = Math.min(result, duration);
         }
      }

      // If no control had a known value, including an empty array, the sentinel becomes
      // Long.MIN_VALUE, meaning unknown.
      if (result == 9223372036854775807L) {
         result = -9223372036854775808L;
      }

      return result;
   }

   @Override
   public long getPosition() {
      PlayerControl2[] controls = (PlayerControl2[])this.loaders;
      int count = controls.length;
      long result = 9223372036854775807L;

      for(int i = 0; i < count; ++i) {
         long position = controls[i].getPosition();
         if (position != -9223372036854775808L) {
            result = Math.min(result, position);
         }
      }

      // Positions use the same rule as durations.
      if (result == 9223372036854775807L) {
         result = -9223372036854775808L;
      }

      return result;
   }

   @Override
   public boolean isLoading() {
      PlayerControl2[] controls = (PlayerControl2[])this.loaders;
      int count = controls.length;

      for(int i = 0; i < count; ++i) {
         if (controls[i].isLoading()) {
            return true;
         }
      }

      return false;
   }

   @Override
   public void seekTo(long position) {
      PlayerControl2[] controls = (PlayerControl2[])this.loaders;
      int count = controls.length;

      for(int i = 0; i < count; ++i) {
         controls[i].seekTo(position);
      }

   }

   @Override
   public void onClick(String text, int index) {
      // The chosen menu index is saved under "UserPreference_autosmallv2" and in
      // settings.autoSmallMode before the activity is told setup is complete. getClass acts as a
      // null check.
      AppSettings settings = AppSettings.getInstance();
      settings.getClass();
      MmkvPrefs.putInt(index, "UserPreference_autosmallv2");
      settings.autoSmallMode = index;
      ((VideoExoSettleActivity)this.loaders).onSetupComplete();
   }

   @Override
   public boolean seekToRelaxed(long position) {
      // Rounds repeat while any control reports a change, because seeking can change durations and
      // so the group minimum.
      boolean changed = false;

      boolean changedThisRound;
      do {
         long duration = this.getDuration();
         // When the group duration is unknown, the loop stops and returns what changed so far.
         if (duration == -9223372036854775808L) {
            return changed;
         }

         PlayerControl2[] controls = (PlayerControl2[])this.loaders;
         int count = controls.length;
         changedThisRound = false;

         for(int i = 0; i < count; ++i) {
            PlayerControl2 control = controls[i];
            long controlDuration = control.getDuration();
            // A control is sought if its duration equals the group minimum, or if its duration is
            // known and does not exceed the position. For example, with durations 4000 and 6000
            // and position 5000, only the first control is sought.
            if (controlDuration == duration || controlDuration != -9223372036854775808L && controlDuration <= position) {
               changedThisRound |= control.seekToRelaxed(position);
            }
         }

         changed |= changedThisRound;
      } while(changedThisRound);

      return changed;
   }
}
