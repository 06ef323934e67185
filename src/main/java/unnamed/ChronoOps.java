/*
 * Declares ten methods over a long time value and a second long y, plus now, isEnabled and a
 * conversion to RangedUri.
 */
package unnamed;

public interface ChronoOps {

    long startOfUnit(long time);

    long addUnits(long time, long y);

    long subtractUnits(long time, long y);

    long roundUnits(long time, long y);

    RangedUri toDate(long time);

    long clampUnits(long time, long y);

    long floorToUnit(long time);

    boolean isEnabled();

    long now();

    long diffUnits(long time, long y);
}
