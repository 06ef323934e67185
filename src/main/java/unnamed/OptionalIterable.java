/*
 * optionalSelf is a final field set to OptionalValue.absent() at construction, and formatting goes
 * through CollectionUtils2.formatList.
 */
package unnamed;

/**
 * 可迭代类型的基类；toString 优先使用可选的委托，否则使用自身。
 */
public abstract class OptionalIterable<E> implements Iterable<E> {

    public final OptionalValue<Iterable<E>> optionalSelf = OptionalValue.absent();

    @Override
    public final String toString() {
        return CollectionUtils2.formatList(optionalSelf.or(this));
    }
}
