/*
 * Combines several RouteProviders into one. The constructor gathers four values from every child
 * (newest route, primary address, oldest route and secondary address), wraps each array in its own
 * function object and stores the four results. The getters return those stored results, and
 * toString lists the children as innermostOf(a, b, ...).
 */
package unnamed;

public final class InnermostOf implements RouteProvider {
    public final RouteProvider[] children;
    public final FloatInterpolator firstSet;
    public final RouteInfo firstParser;
    public final FloatInterpolator followSet;
    public final RouteInfo followParser;

    /**
     * The combined values are built once here from what each child returns at construction time,
     * and the getters hand back these same instances.
     */
    public InnermostOf(RouteProvider[] routeProviders) {
        this.children = routeProviders;
        FloatInterpolator[] it = new FloatInterpolator[routeProviders.length];
        for (int i = 0; i < routeProviders.length; i++) {
            it[i] = routeProviders[i].getNewestRoute();
        }
        // Each gathered array goes to its own function: newest routes to NewestRouteFunction,
        // primary addresses to RulerPositionFunction, oldest routes to OldestRouteFunction and
        // secondary addresses to RulerFunction.
        this.firstSet = new FloatInterpolator(new NewestRouteFunction(it));
        RouteInfo[] it2 = new RouteInfo[this.children.length];
        for (int i2 = 0; i2 < this.children.length; i2++) {
            it2[i2] = this.children[i2].getPrimaryAddress();
        }
        this.firstParser = new RouteInfo(new RulerPositionFunction(it2));
        FloatInterpolator[] it3 = new FloatInterpolator[this.children.length];
        for (int i3 = 0; i3 < this.children.length; i3++) {
            it3[i3] = this.children[i3].getOldestRoute();
        }
        this.followSet = new FloatInterpolator(new OldestRouteFunction(it3));
        RouteInfo[] it4 = new RouteInfo[this.children.length];
        for (int i4 = 0; i4 < this.children.length; i4++) {
            it4[i4] = this.children[i4].getSecondaryAddress();
        }
        this.followParser = new RouteInfo(new RulerFunction(it4));
    }

    @Override
    public final FloatInterpolator getNewestRoute() {
        return this.firstSet;
    }

    @Override
    public final RouteInfo getPrimaryAddress() {
        return this.firstParser;
    }

    @Override
    public final RouteInfo getSecondaryAddress() {
        return this.followParser;
    }

    @Override
    public final FloatInterpolator getOldestRoute() {
        return this.followSet;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("innermostOf");
        sb.append('(');
        int i = 0;
        for (RouteProvider it : this.children) {
            i++;
            // The separator is added before every child after the first, giving innermostOf(a, b)
            // for two children and innermostOf() for none.
            if (i > 1) {
                sb.append(", ");
            }
            ClickTracker.appendElement(sb, it, null);
        }
        sb.append(')');
        return sb.toString();
    }
}
