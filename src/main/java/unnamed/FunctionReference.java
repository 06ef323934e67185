/*
 * Serializable description of a reference to a function: its receiver, owning class, name,
 * signature, arity and flag bits. Equality and hashing cover all of these fields. The owner is
 * resolved on request into a package or class descriptor, and the text form comes from a renderer.
 */
package unnamed;

import java.io.Serializable;

public class FunctionReference implements ArityFunction, Serializable {
    protected final Object receiver;
    private final Class owner;
    private final String name;
    private final String signature;
    private final boolean isTopLevel;
    private final int arity;
    private final int flags;

    /**
     * With no receiver argument, the shared no-receiver marker is stored, so unbound references
     * with the same details compare equal.
     */
    public FunctionReference(int arity, Class owner, String name, String signature, int flags) {
        this(arity, ReferenceBase.NO_RECEIVER, owner, name, signature, flags);
    }

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        // Bit 0 of flags marks a top-level owner, and the remaining bits are kept shifted down.
        // For example, flags 5 gives isTopLevel true and stored flags 2.
        this.isTopLevel = (flags & 1) == 1;
        this.arity = arity;
        this.flags = flags >> 1;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    /**
     * Returns null when no owner class was given. A top-level function's owner is wrapped as a
     * package; any other owner is wrapped as a class.
     */
    public Named getOwner() {
        Class cls = this.owner;
        if (cls == null) {
            return null;
        }
        if (this.isTopLevel) {
            return new PackageOwner(cls);
        }
        return ReflectionSupport.classOf(cls);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FunctionReference)) {
            return false;
        }
        FunctionReference functionReference = (FunctionReference) obj;
        // Receiver and owner may be null here, but name and signature are dereferenced directly,
        // so they must not be null.
        return this.isTopLevel == functionReference.isTopLevel && this.arity == functionReference.arity && this.flags == functionReference.flags && Objects2.areEqual(this.receiver, functionReference.receiver) && Objects2.areEqual(this.owner, functionReference.owner) && this.name.equals(functionReference.name) && this.signature.equals(functionReference.signature);
    }

    @Override
    public int hashCode() {
        Object obj = this.receiver;
        // Each field is folded in with a multiplier of 31. The boolean contributes 1231 or 1237,
        // as Boolean.hashCode does.
        int iHashCode = (obj != null ? obj.hashCode() : 0) * 31;
        Class cls = this.owner;
        return ((((ValueMapper.combineHash(ValueMapper.combineHash((iHashCode + (cls != null ? cls.hashCode() : 0)) * 31, 31, this.name), 31, this.signature) + (this.isTopLevel ? 1231 : 1237)) * 31) + this.arity) * 31) + this.flags;
    }

    @Override
    public String toString() {
        return ReferenceRenderer.render(this);
    }
}
