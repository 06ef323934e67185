/*
 * Runnable that carries four untyped values and a mode fixed at construction, and run casts the
 * values according to that mode. Mode 0 applies a background image to a RainHomeView from two
 * files and a string. Any other mode cancels one work id on every scheduler in the list, then
 * schedules work again with the same scheduler list.
 */
package unnamed;


import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.Configuration;
import androidx.work.impl.WorkDatabase;

import com.norvanex.rainhome.widget.RainHomeView;

import java.io.File;
import java.util.List;

public final class DeferredTask2 implements Runnable {
    public final int mode;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    public DeferredTask2(Object first, Object second, Object third, Object fourth, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public final void run() {
        Object first = this.first;
        switch (this.mode) {
            case 0:
                // These casts assume the constructor received values in exactly this order and of
                // these types; a mismatch throws ClassCastException here, not at construction.
                RainHomeView.applyBackgroundImage2((RainHomeView) first, (File) this.second, (File) this.third,
                        (String) this.fourth);
                break;
            default:
                List schedulers = (List) first;
                WorkGenerationalId generationalId = (WorkGenerationalId) this.second;
                Configuration configuration = (Configuration) this.third;
                WorkDatabase database = (WorkDatabase) this.fourth;
                // Cancellation runs on every scheduler before the schedule call, so each scheduler
                // drops this id first.
                for (Scheduler scheduler : (Iterable<Scheduler>) schedulers) {
                    scheduler.cancel(generationalId.workSpecId);
                }

                Schedulers.schedule(configuration, database, (List<Scheduler>) schedulers);
                break;
        }

    }
}
