package unnamed;

import java.util.List;

/**
 * A List whose behavior comes entirely from AbstractListSupport.
 */
public final class ObjectList extends AbstractListSupport implements List<Object>, EntryMarker {
}
