/*
 * Computes sunrise and sunset for a latitude, longitude and time in milliseconds, and stores them
 * in the fields along with a polarStatus. The day count since a fixed reference instant drives the
 * sun's anomaly and declination. From these, the hour angle at the horizon gives the half-day of
 * daylight around solar transit.
 */
package unnamed;

public final class SunTimesCalculator {
    public static SunTimesCalculator cached;
    public long sunriseTime;
    public long sunsetTime;
    public int polarStatus;

    public final void computeSunTimes(double latitude, double longitude, long date) {
        // Elapsed milliseconds are divided by 8.64E07, the number of milliseconds in a day, so
        // this value is a count of days.
        float centuryOffset = (date - 946728000000L) / 8.64E07F;
        float meanAnomalyOfSun = 0.01720197F * centuryOffset + 6.24006F;
        double meanAnomaly = meanAnomalyOfSun;
        double firstCenterTerm = Math.sin(meanAnomaly) * 0.03341960161924362 + meanAnomaly;
        double secondCenterTerm = Math.sin(2.0F * meanAnomalyOfSun) * 0.00034906598739326 + firstCenterTerm;
        double trueAnomaly = Math.sin(meanAnomalyOfSun * 3.0F) * 5.236000106378924e-06 + secondCenterTerm + 1.796593063 + 3.141592653589793;
        double longitudeOffset = -longitude / 360.0;
        double transitBase = Math.round(centuryOffset - 0.0009F - longitudeOffset) + 0.0009F + longitudeOffset;
        double transitCorrected = Math.sin(meanAnomaly) * 0.0053 + transitBase;
        double annualTransit = Math.sin(2.0 * trueAnomaly) * -0.0069 + transitCorrected;
        double sinLongitude = Math.sin(trueAnomaly);
        double declination = Math.asin(Math.sin(0.4092797040939331) * sinLongitude);
        // Converts degrees to radians; the factor is π / 180.
        double latitudeRad = 0.01745329238474369 * latitude;
        double sinRefraction = Math.sin(-0.10471975803375244);
        double sinLatitude = Math.sin(latitudeRad);
        double numerator = sinRefraction - Math.sin(declination) * sinLatitude;
        double cosLatitude = Math.cos(latitudeRad);
        double cosHourAngle = numerator / (Math.cos(declination) * cosLatitude);
        if (cosHourAngle >= 1.0) {
            // the sun stays below the horizon all day
            polarStatus = 1;
            sunsetTime = -1L;
            sunriseTime = -1L;
            return;
        }
        if (cosHourAngle <= -1.0) {
            // the sun stays above the horizon all day
            polarStatus = 0;
            sunsetTime = -1L;
            sunriseTime = -1L;
            return;
        }
        // The hour angle as a fraction of a day: an acos of π/2 gives 0.25, which puts sunrise 6
        // hours before transit and sunset 6 hours after it.
        double hourAngle = (float) (Math.acos(cosHourAngle) / 6.283185307179586);
        sunsetTime = Math.round((annualTransit + hourAngle) * 8.64E07) + 946728000000L;
        // polarStatus ends as 0 when date lies strictly between sunrise and sunset and as 1
        // otherwise, matching the polar cases above.
        if ((sunriseTime = Math.round((annualTransit - hourAngle) * 8.64E07) + 946728000000L) < date && sunsetTime > date) {
            polarStatus = 0;
            return;
        }
        polarStatus = 1;
    }
}
