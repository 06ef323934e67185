/*
 * Gives subclasses a final toString equal to the runtime class's simple name and a final hashCode
 * derived from that name; equals stays identity-based. The two nested markers each expose a single
 * shared INSTANCE.
 */
package unnamed;

/**
 *{@code Object}的抽象子类，重载了{@code hashCode}和{@code toString}方法
 * 为它们提供特定的实现（基于运行时类的“简单名称”）。
 *
 */
public abstract class SimpleNamed {

    @Override
    public final String toString() {
        String simpleName = getClass().getSimpleName();
        if (simpleName == null) {
            throw new NullPointerException();
        }
        return simpleName;
    }

    @Override
    public final int hashCode() {
        // FirstMarker.INSTANCE hashes as "FirstMarker".hashCode(), the same value on every run.
        return toString().hashCode();
    }

    /**
     * 第一个单例标记子类。
     */
    public static final class FirstMarker extends SimpleNamed {
        public static final FirstMarker INSTANCE = new FirstMarker();
    }

    /**
     * 第二个单例标记子类。
     */
    public static final class SecondMarker extends SimpleNamed {
        public static final SecondMarker INSTANCE = new SecondMarker();
    }

}
