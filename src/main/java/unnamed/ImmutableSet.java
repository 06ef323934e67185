/*
 * Read-only Set marked for Kotlin mapping: with and without take one element and return
 * ModifiedCollection, withAll and withoutAll take a collection and return ImmutableSet, and
 * builder returns a SetBuilder.
 */
package unnamed;

import java.util.Collection;
import java.util.Set;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableSet<E>
  extends Set, Collection, KMappedMarker
{
  ModifiedCollection with(Object element);
  
  ImmutableSet<E> withAll(Collection<? extends E> elements);
  
  SetBuilder builder();
  
  ModifiedCollection without(Object element);
  
  ImmutableSet<E> withoutAll(Collection<? extends E> elements);
}
