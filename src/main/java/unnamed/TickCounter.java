/*
 * update replaces lastTick with its negation, floored at zero: the starting -1 becomes 1, then 0,
 * and it stays 0 after that; a value of -5 would become 5.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicLong;

public final class TickCounter extends TickSource {
    public static final IdleScheduler IDLE_SCHEDULER = new IdleScheduler(1);
    public final AtomicLong lastTick = new AtomicLong(-1L);

    @Override
    public final void update() {
        AtomicLong atomicLong = this.lastTick;
        atomicLong.set(Math.max(-atomicLong.get(), 0L));
    }
}
