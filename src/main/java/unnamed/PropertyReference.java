/*
 * Base class for mutable property references; subclasses supply get and set. invoke simply
 * forwards to get, and computeReflected returns this same reference. getDelegate, getGetter and
 * getSetter each forward to getReflected() cast to PropertyAccessor.
 */
package unnamed;

public abstract class PropertyReference extends CallableMutablePropertyReference implements PropertyAccessor {
    public PropertyReference(Object x0, Class owner, String name, String signature, int arity) {
        super(x0, owner, name, signature, arity);
    }

    public PropertyReference(Object receiver) {
        super(receiver);
    }

    public PropertyReference() {
    }

    @Override
    public ReflectCallable computeReflected() {
        // Dereferencing the factory throws NullPointerException if it is null, before this
        // reference is returned.
        Reflection.factory.getClass();
        return this;
    }

    public abstract Object get(Object obj);

    @Override
    public Object getDelegate(Object obj) {
        return ((PropertyAccessor) getReflected()).getDelegate(obj);
    }

    @Override
    public DelegatingAccessor.Getter getGetter() {
        ((PropertyAccessor) getReflected()).getGetter();
        return null;
    }

    @Override
    public PropertyAccessor.Setter getSetter() {
        ((PropertyAccessor) getReflected()).getSetter();
        return null;
    }

    @Override
    public Object invoke(Object obj) {
        // invoke is the one-argument call form and gives the same result as get(obj).
        return get(obj);
    }

    public abstract void set(Object obj, Object value);
}
