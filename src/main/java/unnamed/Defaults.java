package unnamed;

public final class Defaults {
   public static final int DEFAULT_VALUE;

   static {
      // DEFAULT_VALUE is always 0, whatever WireConstants holds.
      DEFAULT_VALUE = 0;
      // Reads WireConstants once while this class loads.
      int wireValue = WireConstants.DEFAULT_VALUE;
   }
}
