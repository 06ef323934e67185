/*
 * An immutable value that records how an input was handled and the directions in which content can
 * scroll and overscroll. handling is compared against -1, 1 and 2, and the other two fields are
 * bit sets. The two helpers and toString derive direction lists from the three ints, and equals
 * and hashCode cover all of them.
 */
package unnamed;

import kotlin.text.StringsKt;

// Flag bits: 1 = top, 2 = right, 4 = bottom, 8 = left.
public final class InputScrollState {
   public final int handling;
   public final int scrollFlags;
   public final int overscrollFlags;

   public InputScrollState(int handling, int scrollFlags, int overscrollFlags) {
      this.handling = handling;
      this.scrollFlags = scrollFlags;
      this.overscrollFlags = overscrollFlags;
   }

   /**
    * True when handling is not 2, scroll bit 8 is clear and overscroll bit 1 is set. toString uses
    * it for the left entry.
    */
   public final boolean canScrollToStart() {
      return this.handling != 2 && (this.scrollFlags & 8) == 0 && (this.overscrollFlags & 1) != 0;
   }

   /**
    * Same test as above, but scroll bit 2 must be clear. toString uses it for the right entry.
    */
   public final boolean canScrollToEnd() {
      return this.handling != 2 && (this.scrollFlags & 2) == 0 && (this.overscrollFlags & 1) != 0;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof InputScrollState) {
            InputScrollState that = (InputScrollState)other;
            if (this.handling == that.handling
                  && this.scrollFlags == that.scrollFlags
                  && this.overscrollFlags == that.overscrollFlags) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   /**
    * Weights of 1, 10 and 100 mix the fields. For example, (1, 10, 1) gives 1 + 100 + 100 = 201.
    */
   @Override
   public final int hashCode() {
      return Integer.hashCode(this.handling) + Integer.hashCode(this.scrollFlags) * 10 + Integer.hashCode(this.overscrollFlags) * 100;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder(StringHelper.wrapNumber(this.hashCode(), "InputResultDetail $", " ("));
      int handling = this.handling;
      String handlingText;
      // The values -1, 1 and 2 each get their own wording. Every other value, including 0, reads
      // as unhandled.
      if (handling != -1) {
         if (handling != 1) {
            if (handling != 2) {
               handlingText = "unhandled";
            } else {
               handlingText = "handled by the website";
            }
         } else {
            handlingText = "handled by the browser";
         }
      } else {
         handlingText = "with unknown handling";
      }

      builder.append("Input " + handlingText + ". ");

      String scrollText = "cannot be scrolled";
      // Directions are listed only when handling is 1. With any other handling, nonzero flags
      // still read as cannot be scrolled, because the joined text stays empty.
      if (this.scrollFlags != 0) {
         StringBuilder directions = new StringBuilder();
         directions.append(handling == 1 && (this.scrollFlags & 8) != 0 ? "left, " : "");
         directions.append(handling == 1 && (this.scrollFlags & 1) != 0 ? "top, " : "");
         directions.append(handling == 1 && (this.scrollFlags & 2) != 0 ? "right, " : "");
         directions.append(handling == 1 && (this.scrollFlags & 4) != 0 ? "bottom" : "");
         // Example: handling 1 with scrollFlags 10 (8 | 2) builds "left, right, ". Removing the
         // trailing ", " leaves "left, right".
         String joined = StringsKt.removeSuffix(directions.toString(), ", ");
         // The blank check keeps an empty direction list from producing "can be scrolled to" with
         // nothing after it.
         if (StringsKt.trim((CharSequence) joined).toString().length() != 0) {
            scrollText = "can be scrolled to " + joined;
         }
      }

      String overscrollText = "cannot be overscrolled";
      if (this.overscrollFlags != 0) {
         StringBuilder directions = new StringBuilder();
         directions.append(this.canScrollToStart() ? "left, " : "");
         // Top and bottom depend on overscroll bit 2, while left and right depend on bit 1 through
         // the helpers. A set scroll bit hides the overscroll direction on the same side.
         directions.append(handling != 2 && (this.scrollFlags & 1) == 0 && (this.overscrollFlags & 2) != 0 ? "top, " : "");
         directions.append(this.canScrollToEnd() ? "right, " : "");
         directions.append(handling != 2 && (this.scrollFlags & 4) == 0 && (this.overscrollFlags & 2) != 0 ? "bottom" : "");
         String joined = StringsKt.removeSuffix(directions.toString(), ", ");
         if (StringsKt.trim((CharSequence) joined).toString().length() != 0) {
            overscrollText = "can be overscrolled to " + joined;
         }
      }

      builder.append("Content " + scrollText + " and " + overscrollText);
      builder.append(')');
      return builder.toString();
   }
}
