/*
 * Computes once, during class initialization, whether Build.MANUFACTURER and Build.MODEL match the
 * fixed manufacturer and one of two model strings, and publishes the answer as a constant flag.
 */
package unnamed;

public final class AmazonTvCheck implements DeviceQuirk {
   public static final boolean isAmazonTv;

   static {
      boolean matches;
      check: {
         if ("Amazon".equals(android.os.Build.MANUFACTURER)) {
            String model = android.os.Build.MODEL;
            if ("AFTM".equals(model) || "AFTB".equals(model)) {
               matches = true;
               break check;
            }
         }

         matches = false;
      }

      isAmazonTv = matches;
   }
}
