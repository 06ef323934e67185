/*
 * Wraps a function block so that each two-, three- or four-argument invoke looks up a StreamState
 * by this lambda's key, records that state's layout scope, and runs the block with an adjusted
 * int. The int is the caller's value ORed with ShiftUtils.computeShift(n, extra), where n is 2
 * when the state reports a change for this lambda and 1 otherwise, and extra counts the leading
 * arguments before the state. After the block returns, a non-null getScope() receives a restart
 * object that calls back into this lambda, carrying the original leading arguments and int in the
 * three- and four-argument forms.
 */
package unnamed;

import java.util.ArrayList;
import kotlin.jvm.functions.Function2;

public final class RecomposeScopeLambda implements Function2, TriFunction, QuadFunction, PentaFunction, HexaFunction, HeptaFunction, OctaFunction, EnneaFunction, DecaFunction, ms2, os2, ps2, qs2, rs2, ss2, ts2, us2, ws2, xs2 {
    /**
     * Checks.check is given the expected arity, 2, 3 or 4, before each cast of this block.
     */
    public Object block;
    public final int key;
    /**
     * lastScope and scopes hold the scopes seen while tracking; ShiftUtils.equalsOrMatch decides
     * when a new scope replaces a stored one.
     */
    public xz5 lastScope;
    public ArrayList scopes;
    /**
     * When false, recordScope returns at once and nothing is stored.
     */
    public final boolean tracking;

    public RecomposeScopeLambda(int key, boolean isTracked, Function2 blockComposable) {
        this.key = key;
        this.tracking = isTracked;
        this.block = blockComposable;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return invokeComposable((StateHolder) obj, ((Number) obj2).intValue());
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        return invokeComposableWithArg(obj, (StateHolder) obj2, ((Number) obj3).intValue());
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        return invokeComposableWithArgs(obj, obj2, (StateHolder) obj3, ((Number) obj4).intValue());
    }

    public final Object invokeComposable(StateHolder stateHolder, int intValue) {
        StreamState scope = stateHolder.getItem(this.key);
        recordScope(scope);
        int parameterMask = intValue | (scope.isChangedIn(this) ? ShiftUtils.computeShift(2, 0) : ShiftUtils.computeShift(1, 0));
        Object foldFunc = this.block;
        foldFunc.getClass();
        Checks.check(2, foldFunc);
        Object invoke = ((Function2) foldFunc).invoke(scope, Integer.valueOf(parameterMask));
        LayoutDelegate updateScope = scope.getScope();
        if (updateScope != null) {
            // Overwrites whatever content the scope held, so a later run restarts through this
            // lambda.
            updateScope.content = new ComposableRestartRef(this);
        }
        return invoke;
    }

    public final Object invokeComposableWithArg(Object obj, StateHolder stateHolder, int intValue) {
        StreamState scope = stateHolder.getItem(this.key);
        recordScope(scope);
        int parameterMask = (scope.isChangedIn(this) ? ShiftUtils.computeShift(2, 1) : ShiftUtils.computeShift(1, 1)) | intValue;
        Object triFunction = this.block;
        triFunction.getClass();
        Checks.check(3, triFunction);
        Object invoke = ((TriFunction) triFunction).invoke(obj, scope, Integer.valueOf(parameterMask));
        LayoutDelegate updateScope = scope.getScope();
        if (updateScope != null) {
            updateScope.content = new ValueForwardingLambda(this, obj, intValue);
        }
        return invoke;
    }

    public final Object invokeComposableWithArgs(Object obj, Object obj2, StateHolder stateHolder, int intValue) {
        StreamState scope = stateHolder.getItem(this.key);
        recordScope(scope);
        int parameterMask = ((scope.isChangedIn(this) ? ShiftUtils.computeShift(2, 2) : ShiftUtils.computeShift(1, 2)) | intValue);
        Object quadFunction = this.block;
        quadFunction.getClass();
        Checks.check(4, quadFunction);
        Object invoke = ((QuadFunction) quadFunction).invoke(obj, obj2, scope, Integer.valueOf(parameterMask));
        LayoutDelegate scope2 = scope.getScope();
        if (scope2 != null) {
            scope2.content = new ForwardingLambda(this, obj, obj2, intValue);
        }
        return invoke;
    }

    /**
     * Registers the layout as the state's listener, then keeps it as lastScope when it matches the
     * previous one; otherwise it replaces the first matching entry in scopes or is appended, with
     * the list created on first use. lastScope changes only on a match.
     */
    public final void recordScope(StateHolder state) {
        if (this.tracking) {
            LayoutDelegate scope = state.getLayout();
            if (scope != null) {
                state.setListener(scope);
                xz5 lastScope2 = this.lastScope;
                if (ShiftUtils.equalsOrMatch(lastScope2, scope)) {
                    this.lastScope = scope;
                    return;
                }
                ArrayList scopeList = this.scopes;
                if (scopeList == null) {
                    ArrayList scopeList2 = new ArrayList();
                    this.scopes = scopeList2;
                    scopeList2.add(scope);
                    return;
                }
                int count = scopeList.size();
                for (int i = 0; i < count; i++) {
                    xz5 container = (xz5) scopeList.get(i);
                    if (ShiftUtils.equalsOrMatch(container, scope)) {
                        scopeList.set(i, scope);
                        return;
                    }
                }
                scopeList.add(scope);
            }
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4, Object obj5, Object obj6) {
        throw null;
    }
}
