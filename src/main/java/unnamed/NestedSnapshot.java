/*
 * Snapshot layered on a parent, or on vv6.j when the parent is null, that forwards most queries
 * and operations to that base. It keeps its own read observer, read-only flag and id. Disposing it
 * marks this snapshot, and also disposes the parent when disposeParent is set. u() derives a
 * further snapshot from the base. A read-only instance passes the merged observer straight to the
 * base. A writable one asks the base with no observer and passes that result, with the merged
 * observer, to vv6.g.
 */
package unnamed;

public final class NestedSnapshot extends ov6 {
    @Override
    public void k() {
        gw6.g();
        throw null;
    }

    /**
     * d, m, f, g and n all delegate to parentOrGlobal(), so their results always come from the
     * parent or from vv6.j.
     */
    @Override
    public sv6 d() {
        return parentOrGlobal().d();
    }

    public final ov6 parent;
    public final boolean readOnly;
    public final boolean disposeParent;
    public kotlin.jvm.functions.Function1<Object, xu7> readObserver;

    public final long id;

    public NestedSnapshot(ov6 parent, kotlin.jvm.functions.Function1<Object, xu7> observer, boolean readOnly, boolean disposeParent) {
        super(0L, sv6.e);

        tv6 resultMapper = vv6.a;
        this.parent = parent;
        this.readOnly = readOnly;
        this.disposeParent = disposeParent;

        // Combine the given observer with the parent's, falling back to vv6.j's
        kotlin.jvm.functions.Function1<Object, xu7> parentReadObserver;
        // The assignment inside the condition runs only when parent is non-null. A null parent, or
        // a parent whose e() returns null, falls back to vv6.j.e.
        if (parent == null || (parentReadObserver=parent.e()) == null) {
            parentReadObserver=vv6.j.e;
        }
        // This instance's readOnly flag is passed as the third argument here, while u() always
        // passes true.
        this.readObserver = vv6.k(observer, parentReadObserver, readOnly);

        // id is taken from j1.e() once, at construction, and never changes afterwards.
        this.id = j1.e();
    }

    @Override
    public void c() {
        // The inherited flag c is set before the parent is touched, so this snapshot is marked
        // even if disposing the parent throws.
        c = true;
        // When disposeParent is false, the parent is left untouched. A null parent is skipped
        // either way.
        if (disposeParent) {
            ov6 baseSnapshot = parent;
            if (baseSnapshot != null) {baseSnapshot.c();}
        }
    }

    @Override
    public void m() {
        parentOrGlobal().m();
    }

    @Override
    public kotlin.jvm.functions.Function1 e() {
        // A NestedSnapshot built over this one reads this observer in its constructor and combines
        // it with its own.
        return readObserver;
    }
    @Override
    public kotlin.jvm.functions.Function1<Object, xu7> i() {
        return null;
    }

    @Override
    public boolean f() {
        return parentOrGlobal().f();
    }

    @Override
    public long g() {
        return parentOrGlobal().g();
    }

    @Override
    public void l() {
        gw6.g();
        throw null;
    }

    @Override
    public void n(p27 state) {
        parentOrGlobal().n(state);
    }

    @Override
    public ov6 u(kotlin.jvm.functions.Function1<Object, xu7> readObserver) {
        kotlin.jvm.functions.Function1<Object, xu7> merged = vv6.k(readObserver, this.readObserver, true);
        // A writable instance asks the base for a snapshot with a null observer and passes the
        // result, with merged, to vv6.g. A read-only instance asks the base directly with merged.
        if (!readOnly) {
            return vv6.g(parentOrGlobal().u(null), merged, true);
        } else {
            return parentOrGlobal().u(merged);
        }
    }

    // Returns the parent, or vv6.j if parent is null
    public final ov6 parentOrGlobal() {
        return parent != null ? parent : vv6.j;
    }
}
