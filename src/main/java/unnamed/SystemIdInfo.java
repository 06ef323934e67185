/*
 * Value object pairing a work spec id and generation with a system id. Equality, hashing and text
 * form all cover all three fields.
 */
package unnamed;

public final class SystemIdInfo {
   public final String workSpecId;
   public final int generation;
   public final int systemId;

   public SystemIdInfo(String workSpecId, int generation, int systemId) {
      this.workSpecId = workSpecId;
      this.generation = generation;
      this.systemId = systemId;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SystemIdInfo)) {
         return false;
      } else {
         SystemIdInfo other_cast = (SystemIdInfo)other;
         // Intrinsics.areEqual also treats two null ids as equal.
         if (!kotlin.jvm.internal.Intrinsics.areEqual(this.workSpecId, other_cast.workSpecId)) {
            return false;
         } else if (this.generation != other_cast.generation) {
            return false;
         } else {
            return this.systemId == other_cast.systemId;
         }
      }
   }

   @Override
   public final int hashCode() {
      // The hash is (idHash × 31 + generation) × 31 + systemId. For example, idHash 10, generation
      // 1 and systemId 2 give (310 + 1) × 31 + 2 = 9643. It needs a non-null workSpecId.
      return Integer.hashCode(this.systemId) + ((this.workSpecId.hashCode() * 31 + this.generation) * 31);
   }

   @Override
   public final String toString() {
      // Produces text such as SystemIdInfo(workSpecId=a, generation=1, systemId=2).
      StringBuilder sb = new StringBuilder("SystemIdInfo(workSpecId=");
      sb.append(this.workSpecId);
      sb.append(", generation=");
      sb.append(this.generation);
      sb.append(", systemId=");
      sb.append(this.systemId);
      sb.append(')');
      return sb.toString();
   }
}
