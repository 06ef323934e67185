/*
 * Holds a ContextHolder2 and a ServiceHolder2 together in final fields.
 */
package unnamed;

public final class ServicePair {
   public final ContextHolder2 first;
   public final ServiceHolder2 second;

   public ServicePair(ContextHolder2 first, ServiceHolder2 second) {
      this.first = first;
      this.second = second;
   }
}
