package unnamed;

/**
 * Hosts the Gecko runtime setup treats as trackers; none are listed in this build.
 */
public final class TrackerHosts {

    public static final String[] HOSTS = new String[0];

    private TrackerHosts() {
    }
}
