/*
 * Collects static helpers for array work (slot-by-slot deep comparison, range copies through
 * System.arraycopy, range fills and bounded range copies), a density-based dp to pixel conversion,
 * and a routine that replaces the whole saved login list in the password store, plus an instance
 * method that measures the display area an activity can use. The array helpers share no state. The
 * login routine locks on PasswordStore.class and mutes that store's change callback while it
 * rewrites. INSTANCE is one shared object for callers that need the ActivityRectProvider or
 * TypedMarker type.
 */
package unnamed;


import kotlin.UByteArray;
import kotlin.UIntArray;
import kotlin.ULongArray;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Display;

import com.example.moduledatabase.sql.model.AutoFillBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import org.mozilla.geckoview.Autocomplete;

public class AppUtils implements ActivityRectProvider, TypedMarker {
   public static final AppUtils INSTANCE = new AppUtils();

   /**
    * Compares slot by slot, recursing into nested Object arrays and using Arrays.equals for
    * primitive and unsigned arrays of matching type. The same reference short-circuits to true.
    * Both lengths are read directly, so a null argument throws unless both are the same reference.
    * Example: {new int[]{1,2}} against {new int[]{1,2}} is true, though the inner arrays are
    * different objects.
    */
   public static boolean deepEquals(Object[] array, Object[] other) {
      if(array == other) {
         return true;
      }
      if(array.length != other.length) {
         return false;
      }

      for(int i = 0, length = array.length; i < length; ++i) {
         Object element = array[i];
         Object otherElement = other[i];
         if(element == otherElement) {
            continue;
         }
         // Exactly one side is null here, because identical references, including two nulls, were
         // skipped above.
         if(element == null || otherElement == null) {
            return false;
         }

         boolean differs;
         if(element instanceof Object[] && otherElement instanceof Object[]) {
            differs = !deepEquals((Object[])element, (Object[])otherElement);
         } else if(element instanceof byte[] && otherElement instanceof byte[]) {
            differs = !Arrays.equals((byte[])element, (byte[])otherElement);
         } else if(element instanceof short[] && otherElement instanceof short[]) {
            differs = !Arrays.equals((short[])element, (short[])otherElement);
         } else if(element instanceof int[] && otherElement instanceof int[]) {
            differs = !Arrays.equals((int[])element, (int[])otherElement);
         } else if(element instanceof long[] && otherElement instanceof long[]) {
            differs = !Arrays.equals((long[])element, (long[])otherElement);
         } else if(element instanceof float[] && otherElement instanceof float[]) {
            differs = !Arrays.equals((float[])element, (float[])otherElement);
         } else if(element instanceof double[] && otherElement instanceof double[]) {
            differs = !Arrays.equals((double[])element, (double[])otherElement);
         } else if(element instanceof char[] && otherElement instanceof char[]) {
            differs = !Arrays.equals((char[])element, (char[])otherElement);
         } else if(element instanceof boolean[] && otherElement instanceof boolean[]) {
            differs = !Arrays.equals((boolean[])element, (boolean[])otherElement);
         } else if(element instanceof UIntArray && otherElement instanceof UIntArray) {
            // Unsigned array wrappers are compared by the primitive arrays they expose, so equal
            // contents match.
            differs = !Arrays.equals(((UIntArray)element).toArray(), ((UIntArray)otherElement).toArray());
         } else if(element instanceof UShortArrayCollection && otherElement instanceof UShortArrayCollection) {
            differs = !Arrays.equals(((UShortArrayCollection)element).storage, ((UShortArrayCollection)otherElement).storage);
         } else if(element instanceof UByteArray && otherElement instanceof UByteArray) {
            differs = !Arrays.equals(((UByteArray)element).toArray(), ((UByteArray)otherElement).toArray());
         } else if(element instanceof ULongArray && otherElement instanceof ULongArray) {
            differs = !Arrays.equals(((ULongArray)element).toArray(), ((ULongArray)otherElement).toArray());
         } else {
            // Mixed array types and plain objects fall back to equals, so an int[] against a
            // long[] compares as different.
            differs = !element.equals(otherElement);
         }

         if(differs) {
            return false;
         }
      }

      return true;
   }

   /**
    * Copies source[startIndex, endIndex) to destination from destinationOffset; the length is
    * endIndex - startIndex, so start 2 and end 5 copies three ints, and an end before the start
    * makes arraycopy throw.
    */
   public static void copyInts(int destinationOffset, int startIndex, int[] source, int[] destination, int endIndex) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   /**
    * Same range rule as copyInts; the parameter order differs in each copy method, so check it at
    * each call.
    */
   public static void copyBytes(byte[] source, int destinationOffset, byte[] destination, int startIndex, int endIndex) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   public static void copyLongs(long[] source, long[] destination, int destinationOffset, int startIndex, int endIndex) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   public static void copyObjects(Object[] source, int destinationOffset, Object[] destination, int startIndex, int endIndex) {
      System.arraycopy(source, startIndex, destination, destinationOffset, endIndex - startIndex);
   }

   // Bits of mask pick the defaults: 2 -> destination offset 0, 8 -> end at source length.
   public static void copyIntRange(int destinationOffset, int endIndex, int[] source, int[] destination, int mask) {
      // The source start is always 0 here; mask 10 (bits 2 and 8) copies the whole source to the
      // front of destination.
      copyInts((mask & 2) != 0 ? 0 : destinationOffset, 0, source, destination, (mask & 8) != 0 ? source.length : endIndex);
   }

   // Bits of mask pick the defaults: 4 -> start index 0, 8 -> end at source length.
   public static void copyObjectRange(Object[] source, int startIndex, Object[] destination, int endIndex, int mask) {
      // The destination offset is always 0 here; mask 12 (bits 4 and 8) copies the whole source.
      copyObjects(source, 0, destination, (mask & 4) != 0 ? 0 : startIndex, (mask & 8) != 0 ? source.length : endIndex);
   }

   public static byte[] copyBytesRange(int fromIndex, byte[] array, int toIndex) {
      // Without this check copyOfRange would pad past the end instead of failing; it still throws
      // for a bad fromIndex or fromIndex above toIndex.
      checkRange(toIndex, array.length);
      return Arrays.copyOfRange(array, fromIndex, toIndex);
   }

   public static Object[] copyObjectsRange(Object[] array, int fromIndex, int toIndex) {
      checkRange(toIndex, array.length);
      return Arrays.copyOfRange(array, fromIndex, toIndex);
   }

   /**
    * The end is exclusive, so toIndex equal to size is allowed; toIndex 5 with size 4 throws with
    * both numbers in the message.
    */
   public static final void checkRange(int toIndex, int size) {
      if(toIndex > size) {
         throw new IllegalArgumentException("toIndex (" + toIndex + ") is greater than size (" + size + ").");
      }
   }

   public static int dpToPx(Context context, float dp) {
      // Adding 0.5 before the int cast rounds positive values to nearest: 10 dp at density 2.75
      // gives 27.5 + 0.5, so 28 px.
      return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
   }

   public static final EnumEntries enumEntries(Enum[] entries) {
      return EnumEntriesKt.enumEntries(entries);
   }

   public static void fillObjects(int fromIndex, int toIndex, Object value, Object[] array) {
      Arrays.fill(array, fromIndex, toIndex, value);
   }

   /**
    * Writes one fixed sentinel constant into every slot; an empty array is left as it is.
    */
   public static void fillWithSentinel(long[] array) {
      Arrays.fill(array, 0, array.length, -9187201950435737472L);
   }

   public static void fillAllObjects(Object[] array, Object value) {
      fillObjects(0, array.length, value, array);
   }

   /**
    * Replaces all stored logins with the given beans: clears every saved per-key entry and the
    * list, then saves each usable bean as a GeckoView login entry. The finally block resets the
    * callback flag even when the final check throws.
    */
   public static void saveAutofillLogins(ArrayList autofillBeans) {
      Runnable prevChangeCb = PasswordStore.onChangeCallback;
      // Other code synchronizing on PasswordStore.class cannot run during the half-cleared state.
      synchronized(PasswordStore.class) {
         PasswordStore.callbackSuppressed = true;
         try {
            Gson gson = GsonProvider.getInstance().getGson();
            // Each previously saved key's MKWVL-prefixed entry is overwritten with an empty string
            // before the list itself is reset to an empty JSON array.
            Iterator savedKeys = ExternalLinkHelper.loadSavedSet().iterator();
            while(savedKeys.hasNext()) {
               MmkvPrefs.putString("MKWVL" + (String)savedKeys.next(), "");
            }
            MmkvPrefs.putString("MKWVLIST", gson.toJson(new ArrayList()));
            // Removal records are cleared too, so the new list starts from nothing.
            PasswordStore.removedEntries.clear();

            Iterator beans = autofillBeans.iterator();
            int savedCount = 0;
            while(beans.hasNext()) {
               AutoFillBean bean = (AutoFillBean)beans.next();
               // Null beans and beans without a login URL are skipped and not counted.
               if(bean != null && !TextUtils.isEmpty(bean.getLoginUrl())) {
                  ++savedCount;
                  String origin = bean.getLoginUrl();
                  if(!origin.contains("://")) {
                     origin = "https://" + origin;
                  }

                  Autocomplete.LoginEntry.Builder builder = new Autocomplete.LoginEntry.Builder().origin(origin)
                        .formActionOrigin(origin).username(bean.getLoginName() == null ? "" : bean.getLoginName())
                        .password(bean.getPassword() == null ? "" : bean.getPassword());
                  // The bean's id becomes the entry guid only when it is non-empty.
                  if(!TextUtils.isEmpty(bean.getSId())) {
                     builder.guid(bean.getSId());
                  }

                  PasswordStore.saveEntry(builder.build());
               }
            }

            // Entries were written but nothing reads back: the store is broken.
            int storedCount = PasswordStore.getAutoFillBeans().size();
            // An empty input list saves nothing and passes, since savedCount stays 0.
            if(savedCount > 0 && storedCount == 0) {
               throw new IllegalStateException("Gecko password MMKV write produced an empty store");
            }
         } finally {
            PasswordStore.callbackSuppressed = false;
         }
      }
   }

   /**
    * Starts from the display's app area and, outside multi-window mode, adds the navigation bar
    * height back when that bar lies exactly along the bottom or right edge of the real screen.
    * Example: app height 2220, bar 120, real height 2340 gives bottom 2340.
    */
   @Override
   public Rect getCutoutRect(Activity activity) {
      Rect rect = new Rect();
      Display display = activity.getWindowManager().getDefaultDisplay();
      int navigationBarHeight = 0;
      display.getRectSize(rect);
      if(!activity.isInMultiWindowMode()) {
         Point size = new Point();
         display.getRealSize(size);
         Resources resources = activity.getResources();
         // Looks up the platform dimen by name; an id of 0 means not found, leaving the height at
         // 0.
         int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
         if(resourceId > 0) {
            navigationBarHeight = resources.getDimensionPixelSize(resourceId);
         }

         // Bottom is checked first, so when both edges match only the bottom is extended.
         if(rect.bottom + navigationBarHeight == size.y) {
            rect.bottom += navigationBarHeight;
         } else if(rect.right + navigationBarHeight == size.x) {
            rect.right += navigationBarHeight;
         }
      }

      return rect;
   }
}
