/*
 * Base class for property references that have no setter; subclasses implement get and invoke
 * forwards to it. computeReflected returns this same reference. getDelegate and getGetter forward
 * to getReflected() cast to DelegatingAccessor.
 */
package unnamed;

public abstract class PropertyReferenceBase extends CallablePropertyReference implements DelegatingAccessor {
    public PropertyReferenceBase(Object x0, Class owner, String name, String signature, int flags) {
        super(x0, owner, name, signature, flags);
    }

    public PropertyReferenceBase(Object obj) {
        super(obj);
    }

    public PropertyReferenceBase() {
    }

    @Override
    public ReflectCallable computeReflected() {
        Reflection.factory.getClass();
        return this;
    }

    public abstract Object get(Object obj);

    @Override
    public Object getDelegate(Object receiver) {
        return ((DelegatingAccessor) getReflected()).getDelegate(receiver);
    }

    @Override
    public DelegatingAccessor.Getter getGetter() {
        ((DelegatingAccessor) getReflected()).getGetter();
        return null;
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }
}
