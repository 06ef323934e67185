/*
 * Casts the default to ny2 and returns its newMutableInstance result.
 */
package unnamed;

public final class MutableInstanceFactory implements MutableInstanceSource {
    @Override
    public final ny2 createMutable(Object defaultInstance) {
        return ((ny2) defaultInstance).newMutableInstance();
    }
}
