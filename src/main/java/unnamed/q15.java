/*
 * Computes node kind bit sets and dispatches kind-specific updates to a node in one of three
 * phases. c and d build a bit set from instanceof checks on an element or a node, with d caching
 * the result per node class in the vs4 map a unless the node already carries nonzero bits in b. e
 * returns a wo1 node's own bits n and otherwise d's result. a picks which requested bits apply to
 * a node, and b runs the action tied to each such bit, with phase 0, 1 or 2 changing what happens.
 * f tests whether bit 0x80 or 0x400000 is set.
 */
package unnamed;

public final class q15 {
    public static final vs4<Object> a;

    static {
        vs4<Object> initial = m35.a;
        // Class-to-bits cache filled by d and shared by every caller.
        a = new vs4<>(null);
    }

    /**
     * For a wo1 node, b gets only bits present in both n and kindSet: e.g. n 0x6 and kindSet 0x5
     * give 0x4. Other nodes get kindSet masked by their own b field.
     */
    public static final void a(bp4.c node, int kindSet, int phase) {
        if (node instanceof wo1) {
            int selfKindSet = ((wo1) node).n;
            b(node, selfKindSet & kindSet, phase);
            int remaining = ~selfKindSet & kindSet;
            for (bp4.c child = null; child != null; child = child.e) {
                a(child, remaining, phase);
            }
            return;
        }
        b(node, kindSet & node.b, phase);
    }

    public static final void b(bp4.c node, int kindSet, int phase) {
        // In phase 0 an hm2 node gets no action at all.
        if (phase == 0) {
            if (node instanceof hm2) {
                return;
            }
        }
        if ((kindSet & 2) != 0 && node instanceof k24) {
            vo1.f((k24) node).H();
            // Phase 2 also sets t on the vo1.d(node, 2) target and runs its I, H0 and conditional
            // M steps in that order.
            if (phase == 2) {
                k15 target = vo1.d(node, 2);
                target.t = true;
                target.I.invoke();
                target.H0();
                if (!nq3.a(target.A, 0L)) {
                    target.o.M(target);
                }
            }
        }
        // Bits 0x80 and 0x400000 act in every phase except 2.
        if ((kindSet & 0x80) != 0 && phase != 2) {
            vo1.f(node).H();
        }
        if ((0x400000 & kindSet) != 0 && phase != 2) {
            vo1.f(node).R(false);
        }
        if ((kindSet & 0x100) != 0 && node instanceof q23) {
            // Phase 1 increments the layout's K and phase 2 decrements it, while phase 0 leaves
            // it; e.g. K 0 becomes 1 in phase 1.
            if (phase != 1) {
                if (phase == 2) {
                    o24 layout = vo1.f(node);
                    layout.W(layout.K - 1);
                }
            } else {
                o24 layout = vo1.f(node);
                layout.W(layout.K + 1);
            }
            // Outside phase 2, the layout goes to s24.a(layout).f only when K is nonzero and u, v
            // and J are all false.
            if (phase != 2) {
                o24 layout = vo1.f(node);
                if (layout.K != 0 && !layout.u() && !layout.v() && !layout.J) {
                    s24.a(layout).f(layout);
                }
            }
        }
        if ((kindSet & 4) != 0 && node instanceof s22) {
            uo1 drawNode = (s22) node;
            // Acts only when the node's o().m flag is set.
            if (drawNode.o().m) {
                vo1.d(drawNode, 1).w0();
            }
        }
        if ((kindSet & 8) != 0 && node instanceof ul6) {
            vo1.f(node).q = true;
        }
        if ((kindSet & 0x40) != 0 && node instanceof fa5) {
            t24 state = vo1.f((fa5) node).E;
            state.o.o = true;
            ib4 pending = state.p;
            if (pending != null) {
                pending.v = true;
            }
        }
        if ((kindSet & 0x800) != 0 && node instanceof am2) {
            ((am2) node).i(pf0.a);
        }
        if ((kindSet & 0x1000) != 0 && node instanceof kl2) {
            kl2 focusNode = (kl2) node;
            vo1.g(focusNode).getFocusOwner().b(focusNode);
        }
        // Bit 0x200000 is the only one here that acts solely in phase 2.
        if ((kindSet & 0x200000) != 0 && node instanceof co3 && phase == 2) {
            ((co3) node).B();
        }
    }

    // Bit set of the kinds an element implements
    public static final int c(bp4.b element) {
        // Bit 1 is always set and j24 adds bit 2, so e.g. an element that is both j24 and r22
        // yields 7; hb0 adds 0x80000 last.
        int i;
        if (element instanceof j24) {
            i = 3;
        } else {
            i = 1;
        }
        if (element instanceof r22) {
            i |= 4;
        }
        if (element instanceof sl6) {
            i |= 8;
        }
        if (element instanceof ap5) {
            i |= 0x10;
        }
        if (element instanceof dp4 || element instanceof gp4) {
            i |= 0x20;
        }
        if (element instanceof jl2) {
            i |= 0x1000;
        }
        if (element instanceof ql2) {
            i |= 0x800;
        }
        if (element instanceof b65) {
            i |= 0x100;
        }
        if (element instanceof ea5) {
            i |= 0x40;
        }
        if (element instanceof j65) {
            i |= 0x400000;
        }
        if (element instanceof o65) {
            i |= 0x80;
        }
        if (element instanceof hb0) {
            return 0x80000 | i;
        }
        return i;
    }

    // Bit set of the kinds a node implements, cached per node class
    public static final int d(bp4.c node) {
        // A nonzero b short-circuits everything, so the cache is consulted only for nodes whose b
        // is still 0.
        int kindSet = node.b;
        if (kindSet != 0) {
            return kindSet;
        }
        Class nodeClass = node.getClass();
        vs4 cache = q15.a;
        // Bits depend only on instanceof checks, so one entry per class suffices; a hit returns
        // the stored value from the cache's c array.
        int index = cache.c(nodeClass);
        if (index >= 0) {
            return cache.c[index];
        }
        int i;
        if (node instanceof k24) {
            i = 3;
        } else {
            i = 1;
        }
        if (node instanceof s22) {
            i |= 4;
        }
        if (node instanceof ul6) {
            i |= 8;
        }
        if (node instanceof bp5) {
            i |= 0x10;
        }
        if (node instanceof fp4) {
            i |= 0x20;
        }
        if (node instanceof fa5) {
            i |= 0x40;
        }
        // e24 takes both 0x80 and 0x400000, zf4 only 0x80: an e24 node with no other kinds gives
        // 0x400081, which f reports as true.
        if (node instanceof e24) {
            i |= 0x400080;
        } else if (node instanceof zf4) {
            i |= 0x80;
        }
        if (node instanceof q23) {
            i |= 0x100;
        }
        if (node instanceof wi) {
            i |= 0x200;
        }
        if (node instanceof hm2) {
            i |= 0x400;
        }
        if (node instanceof am2) {
            i |= 0x800;
        }
        if (node instanceof kl2) {
            i |= 0x1000;
        }
        if (node instanceof w04) {
            i |= 0x2000;
        }
        if (node instanceof n76) {
            i |= 0x4000;
        }
        if (node instanceof ex0) {
            i |= 0x8000;
        }
        if (node instanceof fy6) {
            i |= 0x20000;
        }
        if (node instanceof qp7) {
            i |= 0x40000;
        }
        if (node instanceof hb0) {
            i |= 0x80000;
        }
        if (node instanceof lv7) {
            i |= 0x100000;
        }
        if (node instanceof co3) {
            i |= 0x200000;
        }
        if (node instanceof ny) {
            i |= 0x800000;
        }
        // Stored after the first computation for this class, so later nodes of it skip the checks.
        cache.f(i, nodeClass);
        return i;
    }

    /**
     * A wo1 node reports its n field; any other node reports d's bits.
     */
    public static final int e(bp4.c node) {
        if (node instanceof wo1) {
            int kindSet = ((wo1) node).n;
            for (bp4.c child = null; child != null; child = child.e) {
                kindSet |= e(child);
            }
            return kindSet;
        }
        return d(node);
    }

    public static final boolean f(int kindSet) {
        // Non-short-circuit | on the two booleans gives the same result as ||; e.g. 0x80 or
        // 0x400000 alone returns true, 0x100 alone false.
        return (kindSet & 0x80) != 0 | (kindSet & 0x400000) != 0;
    }
}
