/*
 * Holds one static ConcurrentHashMap, shared by all callers, that maps BindsTo keys to ClassEntry
 * values.
 */
package unnamed;

import java.util.concurrent.ConcurrentHashMap;

public final class TypeCache {

    public static final ConcurrentHashMap<BindsTo, ClassEntry> registry = new ConcurrentHashMap<BindsTo, ClassEntry>();

}
