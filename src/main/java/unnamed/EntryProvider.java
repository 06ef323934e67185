package unnamed;

public interface EntryProvider {

   /**
    * Returns the ViewportSize entry for the given long index.
    */
   ViewportSize getEntry(long index);
}
