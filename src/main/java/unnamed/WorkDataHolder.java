/*
 * Pairs a name with a work Data object; getClass throws NullPointerException if either argument is
 * null.
 */
package unnamed;

public final class WorkDataHolder {
   public final String name;
   public final androidx.work.Data data;

   public WorkDataHolder(androidx.work.Data data, String name) {
      name.getClass();
      data.getClass();
      this.name = name;
      this.data = data;
   }
}
