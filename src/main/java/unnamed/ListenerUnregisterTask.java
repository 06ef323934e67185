/*
 * Task that unregisters the listener stored under listenerKey in a connection's map f. f and g
 * report the required features and flag c of that registration, if any. h removes the
 * registration, passes the client and task source to its unregister call and clears the holder's
 * two fields. If nothing is registered, h completes the task with false.
 */
package unnamed;

import android.os.RemoteException;

import com.google.android.gms.common.Feature;

public final class ListenerUnregisterTask extends zs8 {
    public final o64.a listenerKey;

    public ListenerUnregisterTask(o64.a listenerKey, ze7 taskSource) {
        super(4, taskSource);
        this.listenerKey = listenerKey;
    }

    @Override
    public final void c(gr8 tracker, boolean flag) {
    }

    @Override
    public final Feature[] f(wr8 connection) {
        // Null when nothing is registered under the key, in which case no features are reported.
        os8 registration = (os8) connection.f.get(this.listenerKey);
        if (registration == null) {
            return null;
        }
        return registration.a.b;
    }

    @Override
    public final boolean g(wr8 connection) {
        os8 registration = (os8) connection.f.get(this.listenerKey);
        return registration != null && registration.a.c;
    }

    @Override
    public final void h(wr8 connection) throws RemoteException {
        // The entry is removed before the unregister call, so a second run for the same key finds
        // nothing and takes the false-result path.
        os8 registration = (os8) connection.f.remove(this.listenerKey);
        if (registration != null) {
            qg.f client = connection.b;
            ze7 taskSource = this.b;
            registration.b.a.b.accept(client, taskSource);
            o64 holder = registration.a.a;
            holder.b = null;
            holder.c = null;
            return;
        }
        // No listener under this key: complete the task with false unless already completed
        ze7 taskSource = this.b;
        Boolean result = Boolean.FALSE;
        vo9 task = taskSource.a;
        // The completed flag is checked and set under the task's lock, so only the first
        // completion stores a result. The follow-up call on task.b runs after the lock is
        // released.
        synchronized (task.a) {
            if (task.c) {
                return;
            }
            task.c = true;
            task.e = result;
        }
        task.b.b(task);
    }
}
