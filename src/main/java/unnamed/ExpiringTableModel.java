/*
 * Swing table model over a list of LogEntry2 rows; each addEntry first drops rows older than
 * maxAgeSeconds, then appends the new row and refreshes the table.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import javax.swing.table.AbstractTableModel;

/**
 * Expiring Table Model
 */
public final class ExpiringTableModel extends AbstractTableModel {
    public int maxAgeSeconds;
    public boolean paused = false;
    public final ArrayList<LogEntry2> entries = new ArrayList<>();

    public ExpiringTableModel(int seconds) {
        this.maxAgeSeconds = seconds;
    }

    public final void clearEntries() {
        entries.clear();
        fireTableDataChanged();
    }

    public final synchronized void addEntry(LogEntry2 entry) {
        // While paused, new entries are dropped, not queued.
        if (paused)  return;
        // Integer.MAX_VALUE turns ageing off. Example: with 60 seconds, an entry stamped 61000 ms
        // before now is removed, one stamped 59000 ms before stays.
        if (maxAgeSeconds != Integer.MAX_VALUE) {
            Iterator<LogEntry2> iter = entries.iterator();
            long now = (new Date()).getTime();
            while (iter.hasNext()) {
                LogEntry2 xe = iter.next();
                if (xe.timestamp + (maxAgeSeconds * 1000) < now) {
                    iter.remove();
                }
            }
        }
        entries.add(entry);
        fireTableDataChanged(); // this notifies the table so that it refreshes its contents
    }
}
