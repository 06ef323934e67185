/*
 * Interface that gives access to a TimeSource and to task scheduling; elapsed time defaults to the
 * time source's getSize value.
 */
package unnamed;

public interface TimeSourceHolder extends TimedSource {
    TimeSource getTimeSource();

    void scheduleTask(long delay, long period, BaseSpec spec);

    default long getElapsedTime() {
        return getTimeSource().getSize();
    }
}
