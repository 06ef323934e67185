/*
 * Supplies the newest and oldest route interpolators and the primary and secondary address info.
 */
package unnamed;

public interface RouteProvider {
    FloatInterpolator getNewestRoute();

    RouteInfo getPrimaryAddress();

    RouteInfo getSecondaryAddress();

    FloatInterpolator getOldestRoute();
}
