/*
 * List of Object whose behavior comes entirely from AbstractListSupport; it declares no members.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class ObjectList extends AbstractListSupport implements List<Object>, KMappedMarker {
}
