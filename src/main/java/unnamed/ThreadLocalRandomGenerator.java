/*
 * Kotlin Random whose calls go to ThreadLocalRandom.current() on every call, so each thread draws
 * from its own generator. Bound rules follow ThreadLocalRandom, which throws
 * IllegalArgumentException for a non-positive bound or an origin not below bound.
 */
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import kotlin.random.AbstractPlatformRandom;

public final class ThreadLocalRandomGenerator extends AbstractPlatformRandom {
    @Override
    public final long nextLong(long bound) {
        return ThreadLocalRandom.current().nextLong(bound);
    }

    @Override
    public final Random getImpl() {
        Random current = ThreadLocalRandom.current();
        // getClass() null-checks the instance before it is returned.
        current.getClass();
        return current;
    }

    @Override
    public final double nextDouble(double bound) {
        return ThreadLocalRandom.current().nextDouble(bound);
    }

    @Override
    public final int nextInt(int origin, int bound) {
        return ThreadLocalRandom.current().nextInt(origin, bound);
    }

    @Override
    public final long nextLong(long origin, long bound) {
        return ThreadLocalRandom.current().nextLong(origin, bound);
    }
}
