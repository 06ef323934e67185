/*
 * Provides composition-local values to a content lambda. It computes a new locals scope from the
 * given values and the enclosing scope, stores that scope and the provided values in a keyed
 * group, and on recomposition reuses the stored scope when nothing changed. The providersInvalid
 * flag and providerCache on the shared StreamState are saved and restored around the content call,
 * so nested providers see their own scope. The restart scope receives a block that re-runs this
 * call with the same arguments.
 */
package unnamed;


import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentMap;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
public final class CompositionLocalProviderKt {
    public static final void CompositionLocalProvider(ValueResult<?>[] variables, Function2<? super StateHolder, ? super Integer, Unit> content, StateHolder stateHolder, int changed) {
        StreamState d = stateHolder.getItem(415205898);
        IntStack intStack = d.providersInvalidStack;
        PersistentMap oldScope = d.providerCache;
        // Without a cached scope, the scope is resolved from the reader's parent group.
        if (oldScope == null) {
            oldScope = d.currentCompositionLocalScope(d.reader.parent);
        }
        boolean v;
        d.startGroup(201, Assertions4.provider, null);
        PersistentMap newScope;
        if (d.inserting) {
            PersistentMap after = androidx.compose.runtime.a.b(variables, oldScope, DefaultValue.EMPTY);
            DefaultValue.Builder builder = oldScope.builder();
            builder.putAll(after);
            newScope = builder.build();
            // Slot 0 holds the full scope and slot 1 the provided values; the reads at groupGet
            // index 0 and 1 below depend on this order.
            d.startGroup(204, Assertions4.providerMaps, null);
            d.nextSlot();
            d.updateValue(newScope);
            d.nextSlot();
            d.updateValue(after);
            d.endGroup();
            d.writerHasProvider = true;
            v = false;
        } else {
            ReadPosition reader = d.reader;
            Object value0 = reader.groupGet(reader.currentGroup, 0);
            PersistentMap parentScope = (PersistentMap) value0;
            reader = d.reader;
            value0 = reader.groupGet(reader.currentGroup, 1);
            PersistentMap providerScope = (PersistentMap) value0;
            PersistentMap after = androidx.compose.runtime.a.b(variables, oldScope, providerScope);
            // The group is rebuilt when skipping is off, when reusing, or when the provided values
            // differ from those stored last time.
            v = !d.isSkipping() || d.reusing || !providerScope.equals(after);
            if (v) {
                DefaultValue.Builder builder = oldScope.builder();
                builder.putAll(after);
                newScope = builder.build();
                d.startGroup(204, Assertions4.providerMaps, null);
                d.nextSlot();
                d.updateValue(newScope);
                d.nextSlot();
                d.updateValue(after);
                d.endGroup();
                // After a rebuild, invalidation is needed only when reusing or when the new scope
                // differs from the stored one.
                v = d.reusing || !Objects2.areEqual(newScope, parentScope);
            } else {
                // Skipping the stored group still adds its node count, keeping the composer's node
                // tally right.
                d.groupNodeCount += d.reader.skipGroup();
                newScope = parentScope;
                v = false;
            }
        }
        if (v && !d.inserting) {
            d.recordProviderUpdate(newScope);
        }
        // The enclosing flag is pushed so the pop below can restore it once content returns.
        intStack.push(d.providersInvalid ? 1 : 0);
        d.providersInvalid = v;
        d.providerCache = newScope;
        d.startGroup(202, Assertions4.compositionLocalMap, newScope);
        // The caller's change bits are shifted for the content lambda, e.g. changed 112 gives (112
        // >> 3) & 14 = 14.
        content.invoke(d, (changed >> 3) & 14);
        d.endGroup();
        d.endGroup();
        d.providersInvalid = intStack.pop() == 0 ? false : true;
        // Resetting the cache makes the next provider resolve its scope afresh.
        d.providerCache = null;
        LayoutDelegate scope = d.endRestartGroup();
        // A non-null scope means this call can be restarted, so it gets a block holding the same
        // variables, content and changed.
        if (scope != null) {
            CompositionLocalProviderRestart block = new CompositionLocalProviderRestart(variables, content, changed);
            scope.content = block;
        }
    }
}
