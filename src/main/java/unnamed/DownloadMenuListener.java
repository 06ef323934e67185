package unnamed;

import browser.ui.activities.settle.DownloadSettleActivity;

import com.kongzue.dialog.interfaces.OnMenuItemClickListener;

public final class DownloadMenuListener implements OnMenuItemClickListener, SessionFactory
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
    
    @Override
    public void onClick(final String s, final int n) {
        MmkvPrefs.putInt(n, "");
        ((DownloadSettleActivity)this.target).onSetupComplete();
    }
}
