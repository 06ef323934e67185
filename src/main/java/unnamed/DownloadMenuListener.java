/*
 * Opens a new DatabaseSession over the writable database for each request. createSession casts
 * target to DatabaseHelper, so only an instance built with that constructor can create sessions,
 * and the name argument is ignored.
 */
package unnamed;

import browser.ui.activities.settle.DownloadSettleActivity;

public final class DownloadMenuListener implements SessionFactory
{
    public final Object target;
    
    public DownloadMenuListener(final DatabaseHelper obj) {
        this.target = obj;
    }
    
    public DownloadMenuListener(final DownloadSettleActivity o) {
        this.target = o;
    }
    
    @Override
    public Session createSession(final String s) {
        return new DatabaseSession(((DatabaseHelper) this.target).getWritableDatabase());
    }
}
