package unnamed;

import android.net.Uri;
import android.widget.Toast;

import com.norvanex.modulebase.R;
import com.norvanex.modulebase.events.HomeActivityEvent;
import com.norvanex.modulebase.globalvariable.BaseApplication;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Opens a local web page file in the browser: checked off the main thread, then loaded as a file URL in a new tab.
 */
public final class HtmlOpenTask implements Runnable {
    public final FileOpener owner;
    public final String filePath;

    public HtmlOpenTask(FileOpener owner, String filePath) {
        this.owner = owner;
        this.filePath = filePath;
    }

    @Override
    public void run() {
        final File file = new File(filePath);
        final boolean readable = file.isFile() && file.canRead();
        BaseApplication.getAppContext().getHandler().post(new Runnable() {
            @Override
            public void run() {
                if (!readable) {
                    Toast.makeText(owner.context, R.string.open_failed, Toast.LENGTH_LONG).show();
                    return;
                }
                String url = Uri.fromFile(file).toString();
                if (BrowserUtils.isMainActivity(owner.context)) {
                    EventBus.getDefault().post(new HomeActivityEvent(HomeActivityEvent.Type.TOURLADDTAB, url));
                } else {
                    ActivityLauncher2.openMain(owner.context, url);
                }
            }
        });
    }
}
